package com.peldalix.in.bean;

/**
 * Holds one account statement row as eight strings: Id, TransType, Credit, Debit, Amount,
 * RechargeDate, Against and RefId. Credit, Debit and Amount are each set on their own, and no
 * setter checks that they agree or that they parse as numbers. Every field is null until its
 * setter runs.
 */
public class account_statement_bean {
    /**
     * Package-private fields, reachable directly from classes in this package.
     */
    String Id, TransType, Credit, Debit, Amount, RechargeDate, Against, RefId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTransType() {
        return TransType;
    }

    public void setTransType(String transType) {
        TransType = transType;
    }

    public String getCredit() {
        return Credit;
    }

    public void setCredit(String credit) {
        Credit = credit;
    }

    public String getDebit() {
        return Debit;
    }

    public void setDebit(String debit) {
        Debit = debit;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getRechargeDate() {
        return RechargeDate;
    }

    /**
     * Stores the date text as given; any formatting or parsing is up to the caller.
     */
    public void setRechargeDate(String rechargeDate) {

        RechargeDate = rechargeDate;
    }

    public String getAgainst() {
        return Against;
    }

    public void setAgainst(String against) {
        Against = against;
    }

    public String getRefId() {
        return RefId;
    }

    public void setRefId(String refId) {
        RefId = refId;
    }
}
