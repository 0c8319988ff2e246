/*
 * Plain data holder for one account mapping record: eight private String fields written through
 * setters and stored as given, with no checks.
 */
package com.peldalix.in.bean;

public class Aeps_mapping_bean {
    private String account;
    private String bank_code;
    /**
     * The ifsc value is stored as given, with no length or format check.
     */
    private String ifsc;
    private String name;
    private String recipient_id;
    private String rejection_reason;
    /**
     * Status is free text, and nothing here limits it to a fixed set of values, so comparisons
     * must match whatever the source sends.
     */
    private String status;
    private String status_description;

    /**
     * Getters return null for any field that was never set.
     */
    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecipient_id() {
        return recipient_id;
    }

    public void setRecipient_id(String recipient_id) {
        this.recipient_id = recipient_id;
    }

    public void setRejection_reason(String rejection_reason) {
        this.rejection_reason = rejection_reason;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_description(String status_description) {
        this.status_description = status_description;
    }
}
