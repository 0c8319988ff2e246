/*
 * Read-only holder for DTH account details that Gson fills from snake_case JSON keys via
 * @SerializedName; with no setters or constructor logic, values come only from deserialization and
 * are read back through the getters.
 */
package com.peldalix.in.bean;

import com.google.gson.annotations.SerializedName;

public class DthInfoBean {

    /**
     * Each String field stays null when its JSON key is absent, and numbers or dates arrive as
     * unparsed text.
     */
    @SerializedName("last_recharge")
    private String lastRecharge;
    @SerializedName("account_balance")
    private String accountBalance;
    @SerializedName("next_due")
    private String nextDue;
    @SerializedName("last_recharge_date")
    private String lastRechargeDate;
    /**
     * The only numeric field, so it reads 0 rather than null when the key is missing.
     */
    @SerializedName("monthly_plan")
    private int monthlyPlan;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("plan_details")
    private String planDetails;
    @SerializedName("status")
    private String status;

    public String getLastRecharge() {
        return lastRecharge;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public String getNextDue() {
        return nextDue;
    }

    public String getLastRechargeDate() {
        return lastRechargeDate;
    }

    public int getMonthlyPlan() {
        return monthlyPlan;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPlanDetails() {
        return planDetails;
    }

    public String getStatus() {
        return status;
    }
}
