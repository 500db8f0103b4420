/*
 * Plain value holder for a single offer, with no logic: each getter returns what its setter stored
 * and every field is null until set. Unlike the row in ZhaoPinListBean it carries no id, and it
 * adds contact, address and description to the fields the two share.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * One job offer: title, salary, company, contact phone, address, requirements and description.
 */
public class ZhaoPinDetailBean {

    private String title;
    /**
     * salary is kept as text, not a number, so it cannot be compared or summed without parsing.
     */
    private String salary;
    private String companyName;
    private String contact;
    /**
     * province, city and address are three separate fields; joining them into one line is left to
     * whoever displays them.
     */
    private String province;
    private String city;
    private String address;
    private String jobNeed;
    private String description;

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

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getJobNeed() {
        return jobNeed;
    }

    public void setJobNeed(String jobNeed) {
        this.jobNeed = jobNeed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
