/*
 * Mutable holder for one payment: an int price and the game's order ID, both read when a payment
 * is sent to UC.
 */
package com.cylarex.sdk;

/**
 * 支付参数：金额，游戏订单ID
 */
public class PayParams {
    private int price;
    private String orderID;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }
}
