/*
 * Wraps a list of company rows in a nested static bean of two strings. getRecords returns the
 * stored list itself, and every field stays null until its setter runs.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of partner companies.
 */
public class QiYeBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One partner company: its name and address.
     */
    public static class RecordsBean {

        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
