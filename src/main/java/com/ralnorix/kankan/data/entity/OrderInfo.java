/*
 * Pairs an Order with a payData string in plain public fields, with no checks or copying.
 */
package com.ralnorix.kankan.data.entity;

public class OrderInfo {
    public Order order;
    public String payData;

    public Order getOrder() {
        return order;
    }

    public String getPayData() {
        return payData;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public void setPayData(String payData) {
        this.payData = payData;
    }
}
