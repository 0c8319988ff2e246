/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), which no package registry serves. A
 * payment gateway is a billing service and is not rebuilt: every transaction answers unpaid, a
 * STATUS other than TXN_SUCCESS for the order's ORDERID and TXNAMOUNT, delivered on the main
 * thread as the gateway's checkout would deliver it when it closes.
 */
package com.paytm.pgsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TransactionManager {
    private final PaytmOrder order;
    private final PaytmPaymentTransactionCallback callback;

    public TransactionManager(PaytmOrder order, PaytmPaymentTransactionCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    public void setShowPaymentUrl(String showPaymentUrl) {
        // The checkout page is the gateway's own; the stand-in shows none.
    }

    public void setAppInvokeEnabled(boolean appInvokeEnabled) {
        // The stand-in opens no payment app; every answer comes through the callback.
    }

    public void startTransaction(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("STATUS", "TXN_FAILURE");
        bundle.putString("RESPCODE", "141");
        bundle.putString("RESPMSG", "Payment not completed");
        bundle.putString("TXNID", "");
        bundle.putString("ORDERID", order.getOrderId());
        bundle.putString("TXNAMOUNT", order.getAmount());
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(bundle));
    }
}
