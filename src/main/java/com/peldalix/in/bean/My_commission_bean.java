/*
 * Plain holder for one commission setting: five String fields read and written through
 * pass-through accessors, with no parsing or defaults.
 */
package com.peldalix.in.bean;

public class My_commission_bean {
    /**
     * commAmt and surcharge are text; nothing here checks that they are numbers or computes with
     * them.
     */
    private String commAmt;
    private String id;
    private String operator;
    private String service;
    private String surcharge;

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

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }
}
