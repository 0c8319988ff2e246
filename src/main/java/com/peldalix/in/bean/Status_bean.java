package com.peldalix.in.bean;

/**
 * Pairs a status label with its StatusId, both strings left null until set.
 */
public class Status_bean {
    String Status, StatusId;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }
}
