/*
 * Covers sign-in from the login form through the verification-code screen to the dashboard for
 * each user type. The first test checks the form's refusals and the extras handed to
 * OtpVerificationActivity. The second checks that a wrong code is refused and the right one opens
 * the dashboard. The third checks the names, phone numbers and three balances shown on each
 * dashboard.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.peldalix.in.activity.Distributor_dashboard;
import com.peldalix.in.activity.Login_page;
import com.peldalix.in.activity.Retailer_dashboard;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.activity.extra.OtpVerificationActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Log in, verify the code, and the dashboard of each user type. */
public class LoginJobsTest extends BackendTestBase {

    @Test
    public void loginOpensOtpScreenAndRefusesBadInput() throws Exception {
        Login_page login = open(Login_page.class, new Intent());
        type(login, R.id.et_username, "retailer1");
        click(login, R.id.tv_login);
        // A missing password is caught on the form, and no activity is started.
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.et_password)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        awaitToast("Invalid user name or password");
        assertNull(shadowOf(login).getNextStartedActivity());

        // After the two refusals, valid credentials reach the verification screen, which receives
        // the username, password and the login reply as JSON.
        OtpVerificationActivity otp = login("retailer1", "ret@123");
        Intent extras = otp.getIntent();
        assertEquals("retailer1", extras.getStringExtra("username"));
        assertEquals("ret@123", extras.getStringExtra("password"));
        // The login reply nests the user under Data; retailer1 is user 2001.
        assertEquals("2001", new JSONObject(extras.getStringExtra("json")).getJSONObject("Data").getString("UserId"));
    }

    @Test
    public void otpOpensTheDashboardOfEachUserType() {
        OtpVerificationActivity screen = login("user1", "user@123");
        String code = otp(screen, "9876500001");
        // Picks a wrong code that is sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(screen, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(screen, R.id.btn_verify_code);
        awaitToast("Incorrect Verification Code");
        assertNull(shadowOf(screen).getNextStartedActivity());
        type(screen, R.id.et_code, code);
        click(screen, R.id.btn_verify_code);
        next(screen, User_home_page.class);

        // Retailer and distributor sign-ins must each land on their own dashboard class.
        signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class);
        signIn("distributor1", "dist@123", "9876500003", Distributor_dashboard.class);
    }

    @Test
    public void dashboardsShowNamePhoneAndBalances() {
        checkDashboard(signIn("user1", "user@123", "9876500001", User_home_page.class),
                "Asha Verma", "9876500001", "500.00", "0.00", "0.00");
        checkDashboard(signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class),
                "Ravi Kumar", "9876500002", "5000.00", "2000.00", "1500.00");
        checkDashboard(signIn("distributor1", "dist@123", "9876500003", Distributor_dashboard.class),
                "Dev Sharma", "9876500003", "20000.00", "5000.00", "0.00");
    }

    private static void checkDashboard(Activity dashboard, String name, String phone, String recharge, String dmr, String aeps) {
        // Waits on the wallet line first because balances fill in asynchronously; the other fields
        // are then read directly.
        await(() -> text(dashboard, R.id.tv_phone1).equals("Wallet Balance : \u20B9" + recharge));
        assertEquals("Hi " + name, text(dashboard, R.id.tv_name));
        assertEquals(phone, text(dashboard, R.id.tv_phone));
        assertEquals("DMR Balance : \u20B9" + dmr, text(dashboard, R.id.tv_drs_balance));
        assertEquals("AEPS Balance : \u20B9" + aeps, text(dashboard, R.id.tv_aeps_balance));
        // The recharge balance appears twice, once as the wallet line and once in the home
        // summary.
        assertEquals("Recharge Balance : \u20B9" + recharge, text(dashboard, R.id.tv_home_recharge));
        assertEquals("DMR Balance : \u20B9" + dmr, text(dashboard, R.id.tv_home_dmr));
        assertEquals("AEPS Balance : \u20B9" + aeps, text(dashboard, R.id.tv_home_aeps));
    }
}
