package com.peldalix.in.bean;

/**
 * Holds one payment transaction row as sixteen strings: ids, type, amounts, charge, date, the
 * parties on both sides, mode and status. The getter and setter pairs store and return values
 * unchanged, and every field is null until set.
 */
public class Payment_transaction_history_bean {
    /**
     * Amount, TotalAmt and Charge are stored separately and never derived from one another, so a
     * caller showing a total reads TotalAmt rather than adding Amount and Charge. Package-private,
     * so classes in this package can read them directly.
     */
    String Id, TransType, TotalAmt, Charge, AddDate, User, CreditUser, DebitUser, Usertype, UserId, Amount, Mode, TransactionId, Sender, Receiver, Status;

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

    public String getTotalAmt() {
        return TotalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        TotalAmt = totalAmt;
    }

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String addDate) {
        AddDate = addDate;
    }

    public String getUser() {
        return User;
    }

    public void setUser(String user) {
        User = user;
    }

    /**
     * CreditUser and DebitUser are independent fields; nothing ties them to Sender and Receiver.
     */
    public String getCreditUser() {
        return CreditUser;
    }

    public void setCreditUser(String creditUser) {
        CreditUser = creditUser;
    }

    public String getDebitUser() {
        return DebitUser;
    }

    public void setDebitUser(String debitUser) {
        DebitUser = debitUser;
    }

    public String getUsertype() {
        return Usertype;
    }

    public void setUsertype(String usertype) {
        Usertype = usertype;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getMode() {
        return Mode;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public String getSender() {
        return Sender;
    }

    public void setSender(String sender) {
        Sender = sender;
    }

    public String getReceiver() {
        return Receiver;
    }

    public void setReceiver(String receiver) {
        Receiver = receiver;
    }

    /**
     * Status is free text, not an enum, so callers compare it as a string.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
