/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no package registry serves. It is a
 * billing service and is not rebuilt: this order only carries the values the screens hand in.
 */
package com.paytm.pgsdk;

public class PaytmOrder {
    private final String orderId;
    private final String amount;

    public PaytmOrder(String orderId, String mid, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }
}
