/*
 * Drives the Retailer's money-transfer and AEPS screens from dashboard tiles and checks both the
 * UI and the backend's MoneyTransfer data. Every test gets its screens through tile, which signs
 * in once per test and reuses that dashboard. Pickers go through the local pick, which retries
 * until the popup list is showing. The settlement tests reopen the accounts screen after each
 * action to check the updated unsettled fund, remaining limit and account count.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.backend.MoneyTransfer;
import com.peldalix.backend.State;
import com.peldalix.in.activity.Add_beneficiary;
import com.peldalix.in.activity.Aeps_add_beneficiary;
import com.peldalix.in.activity.Aeps_mini_statment;
import com.peldalix.in.activity.Aeps_transactions_page;
import com.peldalix.in.activity.MappedBankDetails_page;
import com.peldalix.in.activity.New_add_beneficiary;
import com.peldalix.in.activity.New_beneficiary_page;
import com.peldalix.in.activity.Payment_transaction_history;
import com.peldalix.in.activity.Retailer_dashboard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Money-transfer customers, beneficiaries and history; AEPS records, mini statement and settlement. */
public class MoneyTransferJobsTest extends BackendTestBase {
    /**
     * Dashboard reused by every tile call in one test; JUnit makes a new test instance per test
     * method, so each test signs in at most once.
     */
    private Retailer_dashboard home;

    @Test
    public void onboardCustomer() {
        New_beneficiary_page screen = tile(R.id.tile_new_beneficiary, New_beneficiary_page.class);
        int[] ids = {R.id.et_f_name, R.id.et_l_name, R.id.et_mobile, R.id.et_pincode, R.id.et_city, R.id.et_address, R.id.et_area, R.id.et_District};
        String[] values = {"Anil", "Mehta", "9811100002", "400001", "Mumbai", "12 Marine Lines", "Fort", "Mumbai"};
        for (int i = 0; i < ids.length; i++) {
            type(screen, ids[i], values[i]);
        }
        click(screen, R.id.tv_submit);
        // Submitting before a state is chosen is refused with an error on et_state.
        assertEquals("Please enter state", ((EditText) screen.findViewById(R.id.et_state)).getError().toString());
        // Row 1 of the state list is Maharashtra, which the backend stores as stateId "2".
        pick(screen, R.id.et_state, 1);
        assertEquals("Maharashtra", text(screen, R.id.et_state));
        click(screen, R.id.et_dob);
        DatePickerDialog dob = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month 2 is March and the field reads 1990-03-05.
        dob.updateDate(1990, 2, 5);
        // Pressing the positive button runs the dialog's date-set listener, which writes the date
        // into et_dob.
        dob.onClick(dob, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1990-03-05", text(screen, R.id.et_dob));
        click(screen, R.id.tv_submit);
        awaitToast("Customer Anil Mehta registered");
        assertTrue(screen.isFinishing());
        assertEquals("2", data().customers.get("9811100002").get("stateId").getAsString());
    }

    @Test
    public void addAndVerifyBeneficiary() {
        Add_beneficiary screen = tile(R.id.tile_add_beneficiary, Add_beneficiary.class);
        type(screen, R.id.et_mobile, "9811100001");
        type(screen, R.id.et_account_no, "30099999999");
        type(screen, R.id.et_name, "Sunil Yadav");
        type(screen, R.id.et_ifsc_code, "SBIN0001234");
        pick(screen, R.id.et_bank_name, 0);
        click(screen, R.id.tv_verify_beneficiary);
        // The first account number is unknown to the bank, so verification fails with a toast
        // naming account and bank.
        awaitToast("Account 30099999999 not found at State Bank of India");
        type(screen, R.id.et_account_no, "30012345678");
        click(screen, R.id.tv_verify_beneficiary);
        awaitToast("Account verified: Sunil Yadav");
        click(screen, R.id.tv_add_beneficiary);
        await(screen::isFinishing);
        // Only the verified account is stored; the bank picked as row 0 is saved as bankCode SBIN.
        assertEquals(1, data().beneficiaries.size());
        assertEquals("SBIN", data().beneficiaries.get(0).get("bankCode").getAsString());
        assertEquals("30012345678", data().beneficiaries.get(0).get("accountNumber").getAsString());

        // Opened directly with the mobile_no extra instead of typing the number, and the second
        // account is appended at index 1.
        New_add_beneficiary other = open(New_add_beneficiary.class, new Intent().putExtra("mobile_no", "9811100001"));
        type(other, R.id.et_account_no, "30087654321");
        type(other, R.id.et_name, "Sunil Yadav");
        type(other, R.id.et_ifsc_code, "SBIN0001234");
        pick(other, R.id.et_bank_name, 0);
        click(other, R.id.tv_add_beneficiary);
        await(other::isFinishing);
        assertEquals("30087654321", data().beneficiaries.get(1).get("accountNumber").getAsString());
    }

    @Test
    public void transferHistoryListsBalanceTransfersAndSeedRecords() {
        State state = backend.state();
        // Books a 750 credit to user 2001 straight into the backend state before the screen opens,
        // then fills the fields the history rows read.
        State.Entry credit = state.book(state.user("2001"), "Recharge", "cr", 750, "Balance transfer from Dev Sharma");
        credit.operatorName = "Balance transfer";
        credit.customer = "3001";
        credit.request = Map.of("userId", "3001", "CrUserId", "2001", "DbUserId", "3001", "remarks", "top up", "amount", "750");
        Payment_transaction_history screen = tile(R.id.tile_payment_history, Payment_transaction_history.class);
        RecyclerView list = screen.findViewById(R.id.rv_top_bat);
        // Polls until the list settles at three rows; the new credit shows first, with Ravi Kumar
        // credited and Dev Sharma debited.
        await(() -> rows(list) == 3); // the 45-day-old transfer is out of the 30 days
        assertEquals("Credit", text(list.getChildAt(0), R.id.tv_type));
        assertEquals("Ravi Kumar", text(list.getChildAt(0), R.id.tv_credit_user));
        assertEquals("Dev Sharma", text(list.getChildAt(0), R.id.tv_debit_user));
        assertEquals("₹750.00", text(list.getChildAt(0), R.id.tv_amount));
        // Typing filters the list in place, with no wait, down to the one NEFT record.
        type(screen, R.id.et_search, "neft");
        assertEquals(1, rows(list));
        assertEquals("NEFT7002", text(list.getChildAt(0), R.id.tv_transaction_id));
    }

    @Test
    public void aepsTransactionsOfNinetyDaysWithSearch() {
        Aeps_transactions_page screen = tile(R.id.tile_aeps_transactions, Aeps_transactions_page.class);
        RecyclerView list = screen.findViewById(R.id.rv_top_bat);
        // Five of the six records fall within 90 days; searching mohan leaves one row, a failed
        // one.
        await(() -> rows(list) == 5); // the 120-day-old record is out of the 90 days
        assertEquals("Kamla Devi", text(list.getChildAt(0), R.id.tv_CustomerName));
        assertEquals("₹2008.00", text(list.getChildAt(0), R.id.tv_total_amount));
        type(screen, R.id.et_search, "mohan");
        assertEquals(1, rows(list));
        assertEquals("Failed", text(list.getChildAt(0), R.id.tv_status));
    }

    @Test
    public void aepsMiniStatementWithSearch() {
        Aeps_mini_statment screen = tile(R.id.tile_aeps_mini_statement, Aeps_mini_statment.class);
        RecyclerView list = screen.findViewById(R.id.rv_top_bat);
        // Two statement rows load; searching geeta narrows them to one, identified by its bank
        // reference number.
        await(() -> rows(list) == 2);
        assertEquals("Ramesh Singh", text(list.getChildAt(0), R.id.tv_CustomerName));
        type(screen, R.id.et_search, "geeta");
        assertEquals(1, rows(list));
        assertEquals("512300404", text(list.getChildAt(0), R.id.tv_bank_ref_num));
    }

    @Test
    public void settleTheUnsettledFund() {
        // Starts from 1500.00 unsettled, 25000.00 remaining limit and one mapped account.
        MappedBankDetails_page screen = settlementAccounts("₹1500.00", "₹25000.00", 1);
        RecyclerView list = screen.findViewById(R.id.rv_top_bat);
        clickRow(list, 0, R.id.tv_send_money);
        ((EditText) popup().findViewById(R.id.et_mobile)).setText("9876500002");
        ((EditText) popup().findViewById(R.id.et_amount)).setText("2000");
        popup().findViewById(R.id.ly_send).performClick();
        // 2000 is more than the 1500 unsettled, so it is refused and the same popup stays open for
        // a new amount.
        awaitToast("Amount exceeds the unsettled fund of 1500.00");
        ((EditText) popup().findViewById(R.id.et_amount)).setText("500");
        popup().findViewById(R.id.ly_send).performClick();
        awaitToast("500.00 settled to Ravi Kumar, ICIC a/c 001201556677");
        // After settling 500, reopening shows 1500 - 500 = 1000 unsettled and 25000 - 500 = 24500
        // remaining.
        settlementAccounts("₹1000.00", "₹24500.00", 1);
    }

    @Test
    public void addSettlementAccountFromTheAddIcon() {
        MappedBankDetails_page accounts = settlementAccounts("₹1500.00", "₹25000.00", 1);
        click(accounts, R.id.image_add_beneficiary);
        Aeps_add_beneficiary screen = next(accounts, Aeps_add_beneficiary.class);
        type(screen, R.id.et_account, "1234000999");
        type(screen, R.id.et_ifsc_code, "PUNB0123400");
        // Bank row 3 is Punjab National Bank, matching the PUNB IFSC.
        pick(screen, R.id.et_bank_name, 3);
        pick(screen, R.id.et_state, 0);
        click(screen, R.id.ly_send);
        awaitToast("Account 1234000999 not found at Punjab National Bank");
        type(screen, R.id.et_account, "1234000100045");
        click(screen, R.id.ly_send);
        awaitToast("Settlement account of Ravi Kumar added");
        assertTrue(screen.isFinishing());
        // Adding an account leaves both amounts unchanged and appends it as the second row, listed
        // by account number and bank code.
        RecyclerView list = settlementAccounts("₹1500.00", "₹25000.00", 2).findViewById(R.id.rv_top_bat);
        assertEquals("1234000100045", text(list.getChildAt(1), R.id.tv_accno));
        assertEquals("PUNB", text(list.getChildAt(1), R.id.tv_bank_name));
    }

    /** Opens the settlement accounts and checks the unsettled fund, remaining limit and number of accounts. */
    private MappedBankDetails_page settlementAccounts(String unsettled, String remaining, int accounts) {
        MappedBankDetails_page screen = tile(R.id.tile_mapped_bank_details, MappedBankDetails_page.class);
        // Waits on the unsettled fund because the screen loads it asynchronously; the limit and
        // row count are read once it has arrived.
        await(() -> text(screen, R.id.tv_Sender_id).equals(unsettled));
        assertEquals(remaining, text(screen, R.id.tv_Mobile_no));
        assertEquals(accounts, rows(screen.findViewById(R.id.rv_top_bat)));
        return screen;
    }

    private <T extends Activity> T tile(int id, Class<T> type) {
        // Signs in lazily on the first tile of a test; later calls click tiles on the same
        // dashboard.
        if (home == null) {
            home = signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class);
        }
        click(home, id);
        return next(home, type);
    }

    /** Opens a picker once its list has loaded and picks a row. */
    private static void pick(Activity screen, int field, int row) {
        // Clicks on every poll until a popup shows, since the list may not have loaded when the
        // first click lands.
        await(() -> {
            screen.findViewById(field).performClick();
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        clickRow(popup().findViewById(R.id.rv_tag_friend), row, R.id.ly_full);
    }

    /**
     * Reads a TextView inside a given list row, unlike the inherited text, which takes an
     * activity.
     */
    private static String text(android.view.View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    private static MoneyTransfer.Data data() {
        // Gets the MoneyTransfer part of the backend state, with Data::new supplied as its
        // factory.
        return backend.state().part(MoneyTransfer.Data.class, MoneyTransfer.Data::new);
    }
}
