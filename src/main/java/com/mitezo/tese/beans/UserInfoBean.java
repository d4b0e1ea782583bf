/*
 * Read-only holder of a user's profile fields. It has no setters and, unlike the other holders,
 * does not implement Serializable.
 */
package com.mitezo.tese.beans;

public class UserInfoBean {

    private String account;
    /**
     * birthday is a long that defaults to 0 when absent, and its unit is not fixed here.
     */
    private long birthday;
    private String headimg;
    private String name;
    private String sex;

    public String getAccount() {
        return account;
    }

    public long getBirthday() {
        return birthday;
    }

    public String getHeadimg() {
        return headimg;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

}
