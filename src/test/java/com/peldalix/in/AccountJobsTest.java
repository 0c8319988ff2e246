/*
 * Drives the account screens end to end under Robolectric. Each test signs in through the
 * BackendTestBase helpers, clicks through dashboard views, and then checks the screen and the
 * backend's stored state. USERS holds the three roles, so one loop can repeat a flow for each
 * role. The backend is reset before each test, but a change made inside a test, such as a new
 * password, carries over to its later steps.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.in.activity.Add_wallet;
import com.peldalix.in.activity.Distributor_dashboard;
import com.peldalix.in.activity.Electricity_page;
import com.peldalix.in.activity.Login_page;
import com.peldalix.in.activity.My_account;
import com.peldalix.in.activity.Payment_page;
import com.peldalix.in.activity.Retailer_dashboard;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.fragment.Debit_fragment;
import com.peldalix.in.fragment.Dth_report_fragment;
import com.peldalix.in.utility.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Change password, log out, the dashboard's settings, My account and Add money. */
public class AccountJobsTest extends BackendTestBase {

    /**
     * Each row holds a user name, password, mobile number, dashboard class and the id of that
     * dashboard's password-change view. The user dashboard uses a different id from the retailer
     * and distributor ones.
     */
    private static final Object[][] USERS = {
            {"user1", "user@123", "9876500001", User_home_page.class, R.id.ly_Password_change},
            {"retailer1", "ret@123", "9876500002", Retailer_dashboard.class, R.id.ly_Password2},
            {"distributor1", "dist@123", "9876500003", Distributor_dashboard.class, R.id.ly_Password2}};

    /**
     * Signs in with the row's name and mobile but the given password, so the same row works both
     * before and after a password change.
     */
    @SuppressWarnings("unchecked")
    private static Activity dashboard(Object[] user, String password) {
        return signIn((String) user[0], password, (String) user[2], (Class<Activity>) user[3]);
    }

    @Test
    public void changePasswordFromEachDashboard() {
        for (Object[] user : USERS) {
            Activity dashboard = dashboard(user, (String) user[1]);
            // Opens the change-password popup. A wrong old password is tried first and must be
            // refused with a toast before the right one is tried in the same popup.
            click(dashboard, (int) user[4]);
            View popup = popup();
            ((EditText) popup.findViewById(R.id.et_olt_password)).setText("wrong");
            ((EditText) popup.findViewById(R.id.et_new_password)).setText("new+pass1");
            ((EditText) popup.findViewById(R.id.et_confirm_password)).setText("new+pass1");
            popup.findViewById(R.id.ly_send).performClick();
            awaitToast("Old password is incorrect");
            ((EditText) popup.findViewById(R.id.et_olt_password)).setText((String) user[1]);
            // Only the old-password field was changed, so the new and confirm fields still hold
            // their values from the refused attempt.
            popup.findViewById(R.id.ly_send).performClick();
            // A successful change returns to the login screen. Signing in again with the new
            // password proves the change was saved.
            next(dashboard, Login_page.class);
            dashboard(user, "new+pass1");
        }
        // The first user's password is still the new one here. After sign-in, the electricity tile
        // must still load the untouched 500.00 wallet balance.
        Activity home = dashboard(USERS[0], "new+pass1");
        click(home, R.id.tile_electricity);
        Electricity_page bills = next(home, Electricity_page.class);
        await(() -> "Wallet Balance : \u20B9500.00".equals(text(bills, R.id.tv_wallet_balance)));
    }

    @Test
    public void logoutClearsTheStoredUser() {
        // Pairs a user row with the logout view to click. The retailer is tried from both of its
        // logout views.
        Object[][] paths = {{USERS[0], R.id.ly_logout}, {USERS[1], R.id.ly_logout}, {USERS[1], R.id.ly_logout_menu},
                {USERS[2], R.id.ly_logout_menu}};
        for (Object[] path : paths) {
            Object[] user = (Object[]) path[0];
            Activity dashboard = dashboard(user, (String) user[1]);
            click(dashboard, (int) path[1]);
            // Confirms the logout. Both the stored user id and the notification entry must be gone
            // afterwards.
            dialog().findViewById(R.id.ly_yes).performClick();
            next(dashboard, Login_page.class);
            assertNull(MyApplication.sharedPreferences_user_id.getString("user_id", null));
            assertNull(MyApplication.share_notification.getString("notification", null));
        }
    }

    @Test
    public void fingerprintSwitchShareAndBack() {
        // The shadow controls whether biometrics can authenticate, so the fingerprint menu can be
        // checked hidden for one sign-in and shown for the next.
        ShadowBiometricManager biometric = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        biometric.setCanAuthenticate(false);
        Activity user = dashboard(USERS[0], "user@123");
        assertEquals(View.GONE, user.findViewById(R.id.ly_fingerprint_menu).getVisibility());

        biometric.setCanAuthenticate(true);
        Activity retailer = dashboard(USERS[1], "ret@123");
        assertEquals(View.VISIBLE, retailer.findViewById(R.id.ly_fingerprint_menu).getVisibility());
        // Turning the switch on must store true under the biometric key.
        click(retailer, R.id.switch_fingerprint);
        assertTrue(MyApplication.sharedPreferences_biometric.getBoolean("biometric", false));

        click(retailer, R.id.ly_share);
        // Share must start a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(retailer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Back asks for confirmation first; accepting it must finish the dashboard.
        retailer.onBackPressed();
        dialog().findViewById(R.id.ly_yes).performClick();
        assertTrue(retailer.isFinishing());
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test when
     * none is attached.
     */
    private static View tab(My_account account, Class<? extends Fragment> type) {
        for (Fragment fragment : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads one text view from a row. The list must already be laid out, for example by rows(), or
     * the row child is missing.
     */
    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void myAccountListsTheLedgerByCreditAndDebit() {
        Activity dashboard = dashboard(USERS[1], "ret@123");
        click(dashboard, R.id.ly_my_account);
        My_account account = next(dashboard, My_account.class);
        RecyclerView credit = tab(account, Dth_report_fragment.class).findViewById(R.id.rv_top_bat);
        View debitTab = tab(account, Debit_fragment.class);
        RecyclerView debit = debitTab.findViewById(R.id.rv_top_bat);
        // Waits until both tabs have loaded: two credit rows and three debit rows for the
        // retailer.
        await(() -> rows(credit) == 2 && rows(debit) == 3);
        assertEquals("Wallet top-up", cell(credit, 0, R.id.tv_particular));
        assertEquals("1000.00", cell(credit, 0, R.id.tv_amount));
        assertEquals("CR", cell(credit, 1, R.id.tv_dr_cr));
        assertEquals("Delhi Jal Board payment for DJB778899", cell(debit, 0, R.id.tv_particular));
        assertEquals("5251.00", cell(debit, 0, R.id.tv_opening));
        assertEquals("5000.00", cell(debit, 0, R.id.tv_closing));

        // Books a new 100 debit for the retailer directly in the backend. Refresh must reload the
        // debit tab with four rows, with the new entry first.
        backend.state().book(backend.state().user("2001"), "Recharge", "dr", 100, "Test payment");
        debitTab.findViewById(R.id.tv_refresh).performClick();
        await(() -> rows(debit) == 4 && cell(debit, 0, R.id.tv_particular).equals("Test payment"));

        // The profile view must also lead to My_account.
        click(dashboard, R.id.ly_profile);
        next(dashboard, My_account.class);
    }

    @Test
    public void addMoneyUnpaidIsRefusedAndPaymentPageReadsItsFields() {
        Activity dashboard = dashboard(USERS[0], "user@123");
        click(dashboard, R.id.ly_payment);
        Add_wallet wallet = next(dashboard, Add_wallet.class);
        // Waits for the wallet balance to load before entering an amount.
        await(() -> text(wallet, R.id.tv_wallet_balance).equals("Wallet Balance : \u20B9500.00"));
        type(wallet, R.id.et_amount, "200");
        // Adding 200 without a completed payment must end in a Failed dialog, and the user's
        // backend balance must stay at 500.
        click(wallet, R.id.tv_add_money);
        await(() -> {
            TextView header = ShadowDialog.getLatestDialog().findViewById(R.id.tv_header_text);
            return header != null && header.getText().toString().equals("Failed");
        });
        assertEquals("Payment not received, the wallet is not credited",
                ((TextView) dialog().findViewById(R.id.tv_status)).getText().toString());
        assertEquals(500, backend.state().user("1001").Recharge, 0);
        click(dashboard, R.id.ly_Addwallet);
        next(dashboard, Add_wallet.class);

        // Opens Payment_page directly with an empty intent. The toast must echo the typed amount
        // as TXNAMOUNT=25.
        Payment_page page = open(Payment_page.class, new Intent(RuntimeEnvironment.getApplication(), Payment_page.class));
        type(page, R.id.txnAmountId, "25");
        click(page, R.id.txnProcessBtn);
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("TXNAMOUNT=25"));
    }
}
