/*
 * Holds one daily ledger record as nine strings: OpBal, CloBal, CommPayout, PaymentIn, RefId,
 * PaymentOut, ReverseComm, AddBalance and AddDate. Each setter stores its value unchecked, and
 * each field is null until set. Amounts stay text, so any sum or comparison needs the caller to
 * parse them, and no relation between the balances and the payments is checked here.
 */
package com.peldalix.in.bean;

public class Daily_bean {
    /**
     * Package-private fields, reachable directly from other classes in this package.
     */
    String OpBal, CloBal, CommPayout, PaymentIn, RefId, PaymentOut, ReverseComm, AddBalance, AddDate;

    public String getOpBal() {
        return OpBal;
    }

    public void setOpBal(String opBal) {
        OpBal = opBal;
    }

    public String getCloBal() {
        return CloBal;
    }

    public void setCloBal(String cloBal) {
        CloBal = cloBal;
    }

    public String getCommPayout() {
        return CommPayout;
    }

    public void setCommPayout(String commPayout) {
        CommPayout = commPayout;
    }

    public String getPaymentIn() {
        return PaymentIn;
    }

    public void setPaymentIn(String paymentIn) {
        PaymentIn = paymentIn;
    }

    public String getRefId() {
        return RefId;
    }

    public void setRefId(String refId) {
        RefId = refId;
    }

    public String getPaymentOut() {
        return PaymentOut;
    }

    public void setPaymentOut(String paymentOut) {
        PaymentOut = paymentOut;
    }

    public String getReverseComm() {
        return ReverseComm;
    }

    public void setReverseComm(String reverseComm) {
        ReverseComm = reverseComm;
    }

    public String getAddBalance() {
        return AddBalance;
    }

    public void setAddBalance(String addBalance) {
        AddBalance = addBalance;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }
}
