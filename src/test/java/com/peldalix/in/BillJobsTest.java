/*
 * Exercises the bill and transfer screens reached from the home tiles, plus the plan page they
 * open. Each test uses screen() to sign in as the user or the retailer and open a tile's activity,
 * pickOperator() to choose from the searchable operator popup, and pay() to submit and read the
 * result dialog. The assertions then compare that dialog with balances and ledger entries held in
 * the backend. The user starts with 500 in the recharge wallet and the retailer with 5000, and
 * every success or failure below follows from those two amounts.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.peldalix.backend.State;
import com.peldalix.in.activity.Balance_transfer;
import com.peldalix.in.activity.Broadband_recharge;
import com.peldalix.in.activity.Dth_plan_page;
import com.peldalix.in.activity.Electricity_page;
import com.peldalix.in.activity.Gass_page;
import com.peldalix.in.activity.Retailer_dashboard;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.activity.Water_recharge;
import com.peldalix.in.utility.CustomProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** The bill screens of activity/, opened from the home tiles, and the DTH-style plans. */
public class BillJobsTest extends BackendTestBase {

    @Test
    public void electricityFetchesTheBillAndPaysAsRetailer() {
        Electricity_page screen = screen(false, R.id.tile_electricity, Electricity_page.class);
        pickOperator(screen, "bses", "BSES Rajdhani");
        // Fetching with no customer id must be refused by a toast before any bill is shown.
        click(screen, R.id.ly_Dispute);
        awaitToast("Please select operator and customer id");
        type(screen, R.id.et_customer_id, "100200300");
        click(screen, R.id.ly_Dispute);
        // Waits for a dialog that has the customer-name view, so an unrelated dialog does not end
        // the wait.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_customer_name) != null);
        Dialog bill = dialog();
        // The expected bill date is 12 days before today and the due date 20 days after that, both
        // formatted with State.DAY.
        LocalDate billed = LocalDate.now().minusDays(12);
        assertEquals("Ravi Kumar", text(bill, R.id.txt_customer_name));
        assertEquals("1240.00", text(bill, R.id.txt_bill_amount));
        assertEquals(billed.format(State.DAY), text(bill, R.id.txt_bill_date));
        assertEquals(billed.plusDays(20).format(State.DAY), text(bill, R.id.txt_due_date));

        // The retailer pays 300 from 5000, leaving 4700.00. The last ledger entry then records the
        // operator, customer, 300.0 and a commission of 3.0.
        type(screen, R.id.et_pincode, "110001");
        assertEquals("Recharge request submitted successfully. your current balance is : 4700.00", pay(screen, "100200300", "300")[1]);
        State.User retailer = backend.state().user("2001");
        State.Entry entry = retailer.ledger.get(retailer.ledger.size() - 1);
        assertEquals("BSES Rajdhani 100200300 300.0 3.0", entry.operatorName + " " + entry.customer + " " + entry.amount + " " + entry.commission);
    }

    @Test
    public void gasSearchesUpperCaseAndFailsWhenUserIsShort() {
        Gass_page screen = screen(true, R.id.tile_gas, Gass_page.class);
        pickOperator(screen, "MAHA", "Mahanagar Gas");
        // Validation goes field by field: the customer id error comes first, and the amount error
        // appears only once the id is filled.
        click(screen, R.id.tv_mobile_recharge);
        assertEquals("Please customer id", ((EditText) screen.findViewById(R.id.et_customer_id)).getError().toString());
        type(screen, R.id.et_customer_id, "MG4455");
        click(screen, R.id.tv_mobile_recharge);
        assertEquals("Please enter amount", ((EditText) screen.findViewById(R.id.et_amount)).getError().toString());

        type(screen, R.id.et_pincode, "400001");
        // 10.5 must be refused with the valid-amount error before any request is sent.
        type(screen, R.id.et_amount, "10.5");
        click(screen, R.id.tv_mobile_recharge);
        assertEquals("Please enter a valid amount", ((EditText) screen.findViewById(R.id.et_amount)).getError().toString());
        // 600 is more than the user's 500, so the payment fails and both the backend and the
        // screen still show 500.
        String[] result = pay(screen, "MG4455", "600");
        assertEquals("Failed", result[0]);
        assertEquals(500.0, backend.state().user("1001").Recharge, 0);
        assertEquals("Wallet Balance : \u20B9500.00", text(screen, R.id.tv_wallet_balance));
    }

    @Test
    public void waterPaysFromTheUsersWallet() {
        Water_recharge screen = screen(true, R.id.tile_water, Water_recharge.class);
        pickOperator(screen, "jal", "Delhi Jal Board");
        // 200 from the user's 500 leaves 300.00, which shows both in the dialog and on the
        // screen's balance line.
        assertEquals("Recharge request submitted successfully. your current balance is : 300.00", pay(screen, "DJB778899", "200")[1]);
        assertEquals("Wallet Balance : \u20B9300.00", text(screen, R.id.tv_wallet_balance));
    }

    @Test
    public void broadbandShowsTheRechargeBalanceAfterPayingAndFailing() {
        Broadband_recharge screen = screen(true, R.id.tile_broadband, Broadband_recharge.class);
        pickOperator(screen, "act", "ACT Fibernet");
        // 400 from 500 leaves 100.00. The next payment of 600 is more than that, so it fails and
        // the dialog still reports 100.00.
        assertEquals("Recharge request submitted successfully. your current balance is : 100.00", pay(screen, "ACT12345", "400")[1]);
        pickOperator(screen, "hath", "Hathway Broadband");
        String[] failed = pay(screen, "HW1001", "600");
        assertEquals("Failed", failed[0]);
        assertEquals("Recharge request submitted failed. your current balance is : 100.00", failed[1]);
        assertEquals(100.0, backend.state().user("1001").Recharge, 0);
    }

    @Test
    public void balanceTransferMovesTheAmountAndRefusesAShortBalance() {
        Balance_transfer screen = screen(true, R.id.tile_balance_transfer, Balance_transfer.class);
        // The user sends 200 to retailer 2001, moving the balances from 500 to 300 and from 5000
        // to 5200. A further 400 is more than the 300 left, so it is refused and the retailer
        // stays at 5200.
        type(screen, R.id.et_distributor_id, "3001");
        type(screen, R.id.et_remarks, "float");
        assertEquals("Recharge request submitted successfully. payable amount is : \u20B9200", pay(screen, "2001", "200")[1]);
        assertEquals(300.0, backend.state().user("1001").Recharge, 0);
        assertEquals(5200.0, backend.state().user("2001").Recharge, 0);

        String[] refused = pay(screen, "2001", "400");
        assertEquals("Failed", refused[0]);
        assertEquals("Recharge request submitted failed. your current balance is : 300.00", refused[1]);
        assertEquals(5200.0, backend.state().user("2001").Recharge, 0);

        // Signing in again keeps the backend as it is, so the retailer starts from 5200. Sending
        // 300 to the user leaves 4900.00.
        Balance_transfer retailer = screen(false, R.id.tile_balance_transfer, Balance_transfer.class);
        type(retailer, R.id.et_distributor_id, "3001");
        type(retailer, R.id.et_remarks, "shop float");
        assertEquals("Recharge request submitted successfully. your current balance is : 4900.00", pay(retailer, "1001", "300")[1]);
        State.Entry entry = backend.state().user("2001").ledger.get(backend.state().user("2001").ledger.size() - 1);
        // The double space in the expected text is the empty operator name. The entry carries
        // service id 11 and no commission.
        assertEquals("11 1001 300.0  0.0", entry.serviceId + " " + entry.customer + " " + entry.amount + " " + entry.operatorName + " " + entry.commission);
    }

    @Test
    public void dthPlanPageFillsTheAmountAndPlanOfTheCaller() {
        // Plans opened from electricity must be of type elc, with two rows in the first tab; the
        // second row's six-month price reads as a rupee zero.
        Electricity_page electricity = screen(false, R.id.tile_electricity, Electricity_page.class);
        pickOperator(electricity, "bses", "BSES Rajdhani");
        Fragment plans = plans(electricity, "elc", 0, 2);
        RecyclerView list = plans.getView().findViewById(R.id.rv_top_bat);
        assertEquals("\u20B90", ((TextView) list.getChildAt(1).findViewById(R.id.tv_price_6MONTHS)).getText().toString());
        // Choosing the three-month option of the first plan must fill the caller's amount with
        // 1900 and its plan text with the description.
        choose(electricity, plans, R.id.ly_3MONTHS);
        assertEquals("1900", text(electricity, R.id.et_amount));
        assertEquals("100 units a month", text(electricity, R.id.tv_plan));

        // Plans opened from broadband must be of type dth, with one add-on row; its one-month
        // choice fills 199.
        Broadband_recharge broadband = screen(false, R.id.tile_broadband, Broadband_recharge.class);
        pickOperator(broadband, "act", "ACT Fibernet");
        choose(broadband, plans(broadband, "dth", 1, 1), R.id.ly_1MONTHS);
        assertEquals("199", text(broadband, R.id.et_amount));
        assertEquals("Streaming apps bundle", text(broadband, R.id.tv_plan));
    }

    /** Signs in (a User or the Retailer) and opens a screen from its home tile, once it shows the balance. */
    static <T extends Activity> T screen(boolean user, int tile, Class<T> type) {
        // Each call signs in afresh. The backend keeps any changes made earlier in the same test,
        // while the screens start new.
        Activity dashboard = user ? signIn("user1", "user@123", "9876500001", User_home_page.class)
                : signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class);
        click(dashboard, tile);
        T screen = next(dashboard, type);
        // The balance arrives in a network reply after the screen opens, so this waits for
        // non-empty text.
        await(() -> !text(screen, R.id.tv_wallet_balance).isEmpty());
        return screen;
    }

    /** Opens the operator popup once the list is in, searches it and picks the one operator found. */
    static void pickOperator(Activity screen, String query, String name) {
        // Taps again on every pass until a popup is showing, because the operator list loads
        // asynchronously.
        await(() -> {
            screen.findViewById(R.id.et_select_operator).performClick();
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return window != null && window.isShowing();
        });
        ((EditText) popup().findViewById(R.id.et_search)).setText(query);
        // The search must narrow the list to exactly one row, which is clicked on its full-row
        // view.
        RecyclerView list = popup().findViewById(R.id.rv_tag_friend);
        assertEquals(1, rows(list));
        clickRow(list, 0, R.id.ly_full);
        assertEquals(name, text(screen, R.id.et_select_operator));
    }

    /** Pays on the screen: answers the result dialog's status and text, once the spinner is down. */
    static String[] pay(Activity screen, String customer, String amount) {
        // Records the latest dialog before paying, so the wait can tell a new result dialog from
        // an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        type(screen, R.id.et_customer_id, customer);
        type(screen, R.id.et_amount, amount);
        click(screen, R.id.tv_mobile_recharge);
        await(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a new, showing dialog that has the header view counts; any dialog without that
            // view is passed over.
            return latest != before && latest.isShowing() && latest.findViewById(R.id.tv_header_text) != null;
        });
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Fails if any CustomProgressBar is still showing once the result dialog is up.
        assertFalse("spinner still up", shown.stream().anyMatch(d -> d instanceof CustomProgressBar && d.isShowing()));
        // Returns the status view's text first and the header view's text second.
        return new String[] {text(dialog(), R.id.tv_status), text(dialog(), R.id.tv_header_text)};
    }

    private static String text(Dialog dialog, int id) {
        // Same as the base class's text(), but reads from a dialog instead of an activity.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Opens Dth_plan_page from "view plan" and answers the fragment of the given tab, with its rows counted. */
    private static Fragment plans(Activity caller, String type, int tab, int count) {
        // Opens the plan page, then checks the type the caller set and the titles of both tabs.
        click(caller, R.id.ly_view_plain);
        Dth_plan_page page = next(caller, Dth_plan_page.class);
        assertEquals(type, Dth_plan_page.type);
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals("Plan", tabs.getTabAt(0).getText().toString());
        assertEquals("Add-On Pack", tabs.getTabAt(1).getText().toString());
        // Waits for both tab fragments and then for the chosen list's adapter, so the row count is
        // not taken too early.
        await(() -> page.getSupportFragmentManager().getFragments().size() == 2);
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = fragment.getView().findViewById(R.id.rv_top_bat);
        await(() -> list.getAdapter() != null);
        assertEquals(count, rows(list));
        return fragment;
    }

    /** Taps a duration of the first plan and hands Dth_plan_page's result back to its caller. */
    private static void choose(Activity caller, Fragment plans, int duration) {
        // Takes the plan page from the fragment; tapping a duration must finish that page.
        Activity page = plans.requireActivity();
        clickRow(plans.getView().findViewById(R.id.rv_top_bat), 0, duration);
        assertTrue(page.isFinishing());
        // Hands the page's result code and intent to the caller through the shadow, so the caller
        // fills its fields as it would on a real return.
        shadowOf(caller).receiveResult(page.getIntent(), shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }
}
