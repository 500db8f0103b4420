package com.alrerex.tbmao.bean.getinfobean;

/**
 * One dictionary entry (domain, user type, protocol URL); check is the local selection flag.
 */
public class DomainListBean {

    private String name;
    private String description;
    /**
     * Local only and false on every new object, so selections must be restored after a reload.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
