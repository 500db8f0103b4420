/*
 * Wraps a list of single-string rows in a nested static bean. setRecords stores the given list
 * itself, and getRecords returns it unchanged, or null when it was never set.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * The hot search words.
 */
public class HotSearchBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One hot search word.
     */
    public static class RecordsBean {

        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
