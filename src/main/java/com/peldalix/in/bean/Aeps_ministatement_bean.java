/*
 * Holds one mini-statement entry as plain strings: customer and user names, amount, charge, bank
 * and client reference ids, and transaction date. Every field starts null until its setter runs,
 * and no setter checks or converts its value, so callers must parse amounts themselves.
 */
package com.peldalix.in.bean;

public class Aeps_ministatement_bean {
    /**
     * Package-private, so classes in this package can read these directly and skip the getters.
     */
    String Customer_Name, UserName, TransactionAmount, Charge;
    String bank_ref_num;
    String client_ref_id;
    String transaction_date;

    public String getClient_ref_id() {
        return client_ref_id;
    }

    public void setClient_ref_id(String ref_id) {
        this.client_ref_id = ref_id;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    /**
     * Stores the argument as transaction_date, the same field getTransaction_date returns.
     */
    public void setTransaction_date(String ref_id) {
        this.transaction_date = ref_id;
    }

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getCustomer_Name() {
        return Customer_Name;
    }

    public void setCustomer_Name(String customer_Name) {
        Customer_Name = customer_Name;
    }

    public String getBank_ref_num() {
        return bank_ref_num;
    }

    public void setBank_ref_num(String bank_ref_num) {
        this.bank_ref_num = bank_ref_num;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
