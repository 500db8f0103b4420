/*
 * Holds a list of job rows in a nested static bean whose five fields are all strings, each with a
 * plain getter and setter and no checks.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of order-taking hall jobs.
 */
public class JieDanListBean {

    /**
     * Shared by reference: getRecords returns the stored list, so a caller that appends to it also
     * grows this bean's list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One job: title, description, details, budget and contact phone.
     */
    public static class RecordsBean {

        private String title;
        private String description;
        private String details;
        /**
         * budget and contact are strings, so the bean keeps whatever text it is given; any numeric
         * use of budget needs the caller to parse it first.
         */
        private String budget;
        private String contact;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getBudget() {
            return budget;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }
    }
}
