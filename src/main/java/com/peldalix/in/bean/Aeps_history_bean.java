/*
 * Plain data holder for one history record: twelve private String fields, each with a getter and a
 * setter that store and return the value unchanged, with no parsing, validation or defaults.
 */
package com.peldalix.in.bean;

public class Aeps_history_bean {
    /**
     * Amounts and charges are kept as text, so the bean does no arithmetic or rounding; code that
     * sums or compares them must parse them first.
     */
    private String amount;
    private String bank_ref_num;
    private String charge;
    private String client_ref_id;
    private String comment;
    private String customerName;
    /**
     * Because the field name starts with a capital letter, its accessors are getFAmount and
     * setFAmount.
     */
    private String FAmount;
    private String operator;
    private String stan;
    private String status;
    /**
     * The date stays a raw string with no format enforced here, so sorting it as text orders it
     * correctly only if the source format does.
     */
    private String transaction_date;
    private String user_Code;

    /**
     * Like every getter here, this returns null until its setter has been called.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBank_ref_num() {
        return bank_ref_num;
    }

    public void setBank_ref_num(String bank_ref_num) {
        this.bank_ref_num = bank_ref_num;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getClient_ref_id() {
        return client_ref_id;
    }

    public void setClient_ref_id(String client_ref_id) {
        this.client_ref_id = client_ref_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getFAmount() {
        return FAmount;
    }

    public void setFAmount(String FAmount) {
        this.FAmount = FAmount;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStan() {
        return stan;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public String getUser_Code() {
        return user_Code;
    }

    public void setUser_Code(String user_Code) {
        this.user_Code = user_Code;
    }
}
