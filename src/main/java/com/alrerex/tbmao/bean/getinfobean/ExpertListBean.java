/*
 * Wraps one page of experts as a records list of nested RecordsBean items with plain accessors and
 * no logic.
 */
package com.alrerex.tbmao.bean.getinfobean;

import java.util.List;

/**
 * A page of experts.
 */
public class ExpertListBean {

    /**
     * records is null until set, and the setter stores the given list reference itself.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public void setRecords(List<RecordsBean> records) {
        this.records = records;
    }

    /**
     * One expert: id, name, photo, description and comma-separated domains.
     */
    public static class RecordsBean {

        private int id;
        private String name;
        private String photo;
        private String description;
        /**
         * domain is one String per expert. Splitting it on the comma, for example "a,b" into "a"
         * and "b", is left to the caller, and an unset domain is null, so it must be checked
         * before splitting.
         */
        private String domain;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
