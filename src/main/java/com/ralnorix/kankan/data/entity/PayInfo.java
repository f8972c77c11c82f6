/*
 * Bundles lists of Payway and ProductSort, a UserInfo, a Coupon, the int cpsCnt and a payTips
 * string into one object with no logic. Every member is a public field with a plain getter and
 * setter. Fields that are never set stay null, or 0 for cpsCnt.
 */
package com.ralnorix.kankan.data.entity;

import java.util.List;

public class PayInfo {
    /**
     * Setters store the list reference they are given, so later edits to that list show through
     * the getters.
     */
    public List<Payway> payWays;
    public UserInfo user;
    public List<ProductSort> products;
    public Coupon coupon;
    public int cpsCnt;
    public String payTips;

    public Coupon getCoupon() {
        return coupon;
    }

    public int getCpsCnt() {
        return cpsCnt;
    }

    public String getPayTips() {
        return payTips;
    }

    public List<Payway> getPayWays() {
        return payWays;
    }

    public List<ProductSort> getProducts() {
        return products;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setCpsCnt(int cpsCnt) {
        this.cpsCnt = cpsCnt;
    }

    public void setPayTips(String payTips) {
        this.payTips = payTips;
    }

    public void setPayWays(List<Payway> payWays) {
        this.payWays = payWays;
    }

    public void setProducts(List<ProductSort> products) {
        this.products = products;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }
}
