/*
 * Maps each server endpoint to its full URL string, which callers read via getURL. Seven constants
 * append a path to MyApplication.BASE_URL when the enum initializes; COMPANY_INFO instead holds a
 * fixed absolute URL.
 */
package com.peldalix.in.Enum;

import com.peldalix.in.utility.MyApplication;

public enum Url_list {
    NORMAL_LOGIN(MyApplication.BASE_URL + "ValidateOTP.aspx"),
    COMPANY_INFO("https://wallet-service.example/mobile3/Services/AdminService.asmx/ValidateCompanyInfo"),
    COMMISSION_EARN(MyApplication.BASE_URL + "Services/UserService.asmx/CommissionEarned"),
    MY_COMMISSION(MyApplication.BASE_URL + "Services/userService.asmx/MyCommission"),
    ONBOARD_SERVICE(MyApplication.BASE_URL + "Retpassword.asp"),
    CHANGE_PIN(MyApplication.BASE_URL + "Retpin.asp"),
    HISTORY_LIST(MyApplication.BASE_URL + "RetAcc.asp"),
    SERVICE_PROVIDER(MyApplication.BASE_URL + "vendor/location/subcategory/search");

    public String mURL;

    private Url_list(String mURL) {
        this.mURL = mURL;
    }

    /**
     * Returns the URL stored in mURL by the constructor.
     */
    public String getURL() {
        return this.mURL;
    }
}
