/*
 * Entity stored in the ACCOUNT table by AccountDao. userId is the primary key, userInfo is stored
 * as JSON text, and ctime and utime are stored as epoch milliseconds. The accessors only get and
 * set fields.
 */
package com.ralnorix.kankan.data.dao;

import com.ralnorix.kankan.data.entity.UserInfo;

import java.util.Date;

public class Account {
    private String userId;
    private String username;
    private String password;
    private String token;
    private UserInfo userInfo;
    private Date ctime;
    private Date utime;

    /**
     * AccountDao.readEntity needs this no-arg constructor to create an empty Account before
     * filling it from a cursor row.
     */
    public Account() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Date getCtime() {
        return ctime;
    }

    public void setCtime(Date ctime) {
        this.ctime = ctime;
    }

    public Date getUtime() {
        return utime;
    }

    public void setUtime(Date utime) {
        this.utime = utime;
    }
}
