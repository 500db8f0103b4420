/*
 * A page wrapper holding a list of RecordsBean rows and nothing else. records stays null until
 * set, so callers walking the page must cope with null as well as an empty list. Each row is a
 * plain holder whose getters return what their setters stored.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * One page of job offers.
 */
public class ZhaoPinListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One job offer row: id, title, salary, company, province and city, and requirements.
     */
    public static class RecordsBean {

        /**
         * id is the one field this row has that ZhaoPinDetailBean lacks; as an int it reads 0
         * until set.
         */
        private int id;
        private String title;
        /**
         * salary is text here as in the detail bean, so sorting rows by pay needs parsing first.
         */
        private String salary;
        private String companyName;
        private String province;
        private String city;
        /**
         * jobNeed holds the requirements as one String; the row has no contact, address or
         * description.
         */
        private String jobNeed;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSalary() {
            return salary;
        }

        public void setSalary(String salary) {
            this.salary = salary;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getJobNeed() {
            return jobNeed;
        }

        public void setJobNeed(String jobNeed) {
            this.jobNeed = jobNeed;
        }
    }
}
