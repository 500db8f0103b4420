/*
 * Wraps a list of help entries in a nested static bean that has only paired getters and setters.
 * The list is stored and handed back as the same object, and it stays null until setRecords is
 * called.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of help questions and answers.
 */
public class HelpListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One help entry: question title and answer content.
     */
    public static class RecordsBean {

        /**
         * Both strings stay null until their setters run.
         */
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
