/*
 * Carries one row of recharge history as eleven String fields, each with a plain getter and
 * setter. Amounts, cost, balances and the date are all kept as text, so a caller that needs to
 * sum, compare or sort them must parse them first. Nothing here validates a value or supplies a
 * default, so an unset field stays null.
 */
package com.peldalix.in.bean;

public class Recharge_history_bean {
    /**
     * Kept exactly as the setter received it. No check is made that the text is numeric, so any
     * formatting or a non-numeric value passes through unchanged to whoever reads it.
     */
    private String amount;
    private String closingBalance;
    private String cost;
    /**
     * Stored as plain text with no parsing or format applied, so the order of two dates cannot be
     * read from this class.
     */
    private String date1;
    private String mobileNo;
    private String openingBalance;
    private String operator;
    /**
     * A plain string. Nothing in this class loads, resolves or checks it.
     */
    private String operator_image;
    private String referenceId;
    private String status;
    private String transactionId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public void setClosingBalance(String closingBalance) {
        this.closingBalance = closingBalance;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getDate1() {
        return date1;
    }

    public void setDate1(String date1) {
        this.date1 = date1;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public void setOpeningBalance(String openingBalance) {
        this.openingBalance = openingBalance;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator_image() {
        return operator_image;
    }

    public void setOperator_image(String operator_image) {
        this.operator_image = operator_image;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
