package com.peldalix.in.bean;

/**
 * Holds one account history line as seven strings: Accno, Date, Particulars, Amount, Opening,
 * Closing and DR_CR. Fields stay null until set, and setters accept any text, so whether DR_CR
 * marks a debit or a credit is left to whoever reads it.
 */
public class History_bean {
    /**
     * Package-private; the field named Date is a String, not a date type, so any date handling
     * parses it.
     */
    String Accno, Date, Particulars, Amount, Opening, Closing, DR_CR;

    public String getAccno() {
        return Accno;
    }

    public String getDate() {
        return Date;
    }

    public String getParticulars() {
        return Particulars;
    }

    public String getAmount() {
        return Amount;
    }

    public String getOpening() {
        return Opening;
    }

    public String getClosing() {
        return Closing;
    }

    public String getDR_CR() {
        return DR_CR;
    }

    public void setAccno(String accno) {
        Accno = accno;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setParticulars(String particulars) {
        Particulars = particulars;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setOpening(String opening) {
        Opening = opening;
    }

    public void setClosing(String closing) {
        Closing = closing;
    }

    public void setDR_CR(String DR_CR) {
        this.DR_CR = DR_CR;
    }
}
