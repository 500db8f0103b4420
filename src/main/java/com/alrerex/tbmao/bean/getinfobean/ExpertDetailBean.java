/*
 * Holds one expert's profile as four Strings with plain accessors. domain is kept whole as one
 * String, so splitting it into separate domains, for example "a,b" into "a" and "b", is left to
 * the caller.
 */
package com.alrerex.tbmao.bean.getinfobean;

/**
 * An expert's profile: name, photo, introduction and comma-separated domains.
 */
public class ExpertDetailBean {

    private String name;
    private String photo;
    private String content;
    private String domain;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
