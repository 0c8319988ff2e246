/*
 * Plain holder for one commission row with nine private String fields, each read and written
 * through a pass-through getter and setter.
 */
package com.peldalix.in.bean;

public class Commision_bean {
    /**
     * Amount, balance and commAmt are text, so no summing or rounding happens here; callers must
     * parse them before doing any arithmetic.
     */
    private String amount;
    private String balance;
    private String commAmt;
    private String id;
    /**
     * The mobile number is a String rather than a number, so it is stored exactly as given,
     * leading zeros included.
     */
    private String mobile;
    private String operator;
    /**
     * The recharge date is a raw string with no format enforced.
     */
    private String rechargeDate;
    private String refId;
    private String user;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getCommAmt() {
        return commAmt;
    }

    public void setCommAmt(String commAmt) {
        this.commAmt = commAmt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getRechargeDate() {
        return rechargeDate;
    }

    public void setRechargeDate(String rechargeDate) {
        this.rechargeDate = rechargeDate;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
