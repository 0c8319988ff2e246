/*
 * Plain holder for a bank entry with a code, a name and an id, all kept as strings and set and
 * read through pass-through accessors, with nothing validated.
 */
package com.peldalix.in.bean;

public class Bank_bean {
    private String bankCode;
    private String bankName;
    private String id;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
