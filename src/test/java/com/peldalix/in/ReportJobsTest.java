/*
 * Drives the report screens opened from the retailer dashboard's drawer under Robolectric and
 * checks what their lists show against retailer1's seed ledger. Each test signs in, clicks a
 * drawer entry, takes the activity that opens next and waits for the list to settle. It then
 * changes the dates through the screen's date pickers and Go, and checks row texts, search results
 * or the no-data message. The pick helper idles the main looper after each choice so the field
 * shows the new date before the next click. The dispute test also reads the backend's stored state
 * to confirm the dispute was saved.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldalix.backend.Reports;
import com.peldalix.in.activity.Account_statement;
import com.peldalix.in.activity.Commision_page;
import com.peldalix.in.activity.Daily_report;
import com.peldalix.in.activity.Distributor_dashboard;
import com.peldalix.in.activity.My_commission;
import com.peldalix.in.activity.Recharge_history_page;
import com.peldalix.in.activity.Retailer_dashboard;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** The reports of the dashboards' drawer, read from retailer1's seed ledger (lines 40, 10, 3, 1 and 1 days ago). */
public class ReportJobsTest extends BackendTestBase {

    /**
     * Uses the same dd/MM/yyyy pattern as the screens' date fields, so its result can be compared
     * with their text directly; ago(0) is today.
     */
    private static String ago(int days) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    /**
     * Every test starts as retailer1, whose seed ledger the expected counts and amounts come from.
     */
    private static Retailer_dashboard retailer() {
        return signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class);
    }

    /** Picks a day in the date picker the field opens. */
    private static void pick(Activity screen, int field, int daysAgo) {
        click(screen, field);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        LocalDate day = LocalDate.now().minusDays(daysAgo);
        // DatePicker months are zero-based while LocalDate's are one-based, so month value 3 is
        // passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks the OK click posted, so the chosen date is already in the field when the
        // next step clicks or reads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * All five report screens here show their rows in this same view id.
     */
    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_top_bat);
    }

    /**
     * Waits for both conditions together, so a visible empty layout with a different message does
     * not pass.
     */
    private static void awaitNoData(Activity screen, String message) {
        await(() -> screen.findViewById(R.id.ly_no_data_layout).getVisibility() == View.VISIBLE
                && message.equals(text(screen, R.id.tv_message)));
    }

    /** Picks from (tv_end_date, no later than the shown to) and to (tv_start_date), then Go. */
    private static void range(Activity screen, int from, int to) {
        pick(screen, R.id.tv_end_date, from);
        pick(screen, R.id.tv_start_date, to);
        click(screen, R.id.tv_go);
    }

    @Test
    public void rechargeHistoryListsSearchesAndDisputes() {
        Retailer_dashboard dashboard = retailer();
        click(dashboard, R.id.ly_Recharge_History);
        Recharge_history_page screen = next(dashboard, Recharge_history_page.class);
        // The default range starts 30 days back, as the next assertion checks on the from field.
        await(() -> rows(list(screen)) == 3);
        assertEquals(ago(30), text(screen, R.id.tv_end_date));

        // No seed line falls between 9 and 4 days ago (they lie 40, 10, 3, 1 and 1 days back), so
        // the screen must show the no-data message.
        range(screen, 9, 4);
        awaitNoData(screen, "No records found");
        // The to field is picked first: it still holds 4 days ago, and picking from = 3 first
        // would put from after the shown to.
        pick(screen, R.id.tv_start_date, 1);
        pick(screen, R.id.tv_end_date, 3);
        click(screen, R.id.tv_go);
        await(() -> list(screen).getVisibility() == View.VISIBLE && rows(list(screen)) == 2);

        // Asserted right after typing, with no Go and no await, so this search filters the rows
        // already shown.
        type(screen, R.id.et_search, "djb");
        assertEquals(1, rows(list(screen)));
        View row = list(screen).getChildAt(0);
        assertEquals("Delhi Jal Board", ((android.widget.TextView) row.findViewById(R.id.tv_operator)).getText().toString());
        assertEquals("\u20B9251.00", ((android.widget.TextView) row.findViewById(R.id.tv_price)).getText().toString());
        // Kept to match the toast text and the key of the stored dispute.
        String id = ((android.widget.TextView) row.findViewById(R.id.tv_tx_id)).getText().toString();

        clickRow(list(screen), 0, R.id.ly_dispute);
        android.app.Dialog dispute = dialog();
        ((android.widget.EditText) dispute.findViewById(R.id.et_message)).setText("Bill not updated");
        dispute.findViewById(R.id.ly_yes).performClick();
        awaitToast("Dispute registered for " + id);
        // The disputes are stored by transaction id, with the typed message as the value.
        assertEquals("Bill not updated", backend.state().part(Reports.Disputes.class, Reports.Disputes::new).byTransaction.get(id));
    }

    @Test
    public void accountStatementListsTheLedgerOfTheDates() {
        Retailer_dashboard dashboard = retailer();
        click(dashboard, R.id.ly_AccountStatement);
        Account_statement screen = next(dashboard, Account_statement.class);
        await(() -> rows(list(screen)) == 4);

        range(screen, 3, 1);
        await(() -> rows(list(screen)) == 3);
        View top = list(screen).getChildAt(0);
        assertEquals("Delhi Jal Board payment for DJB778899", ((android.widget.TextView) top.findViewById(R.id.tv_Against)).getText().toString());
        assertEquals("\u20B9251.00", ((android.widget.TextView) top.findViewById(R.id.tv_Debit)).getText().toString());
        assertEquals("\u20B95000.00", ((android.widget.TextView) top.findViewById(R.id.tv_Amount)).getText().toString());

        type(screen, R.id.et_search, "top-up");
        // Unlike the recharge history, this search only applies after Go, hence the click and the
        // await.
        click(screen, R.id.tv_go);
        await(() -> rows(list(screen)) == 1);
        assertEquals("\u20B91000.00", ((android.widget.TextView) list(screen).getChildAt(0).findViewById(R.id.tv_Credit)).getText().toString());

        // The to field holds 1 day ago here, so from = 9 can be picked first without passing it.
        range(screen, 9, 4);
        awaitNoData(screen, "No records found");
    }

    @Test
    public void dailyReportSumsTheChosenDay() {
        Retailer_dashboard dashboard = retailer();
        click(dashboard, R.id.ly_DailyReport);
        Daily_report screen = next(dashboard, Daily_report.class);
        // The screen opens on today, and no seed line is dated today, so the message names today's
        // date.
        awaitNoData(screen, "No records found for " + ago(0));

        pick(screen, R.id.tv_start_date, 1);
        click(screen, R.id.tv_go);
        await(() -> list(screen).getVisibility() == View.VISIBLE && rows(list(screen)) == 1);
        View row = list(screen).getChildAt(0);
        assertEquals(ago(1), ((android.widget.TextView) row.findViewById(R.id.tv_AddDate)).getText().toString());
        // The balances agree: opening 4251.00 + payment in 1000.00 − payment out 251.00 = closing
        // 5000.00.
        assertEquals("\u20B94251.00", ((android.widget.TextView) row.findViewById(R.id.tv_OpBal)).getText().toString());
        assertEquals("\u20B95000.00", ((android.widget.TextView) row.findViewById(R.id.tv_CloBal)).getText().toString());
        assertEquals("\u20B91000.00", ((android.widget.TextView) row.findViewById(R.id.tv_PaymentIn)).getText().toString());
        assertEquals("\u20B9251.00", ((android.widget.TextView) row.findViewById(R.id.tv_PaymentOut)).getText().toString());
        // The same 1.26 the commission screen shows on the Delhi Jal Board row.
        assertEquals("\u20B91.26", ((android.widget.TextView) row.findViewById(R.id.tv_AddBalance)).getText().toString());
    }

    @Test
    public void commissionEarnedListsTheLast30Days() {
        Retailer_dashboard dashboard = retailer();
        click(dashboard, R.id.ly_CommissionEarned);
        Commision_page screen = next(dashboard, Commision_page.class);
        await(() -> rows(list(screen)) == 3);
        View top = list(screen).getChildAt(0);
        assertEquals("Delhi Jal Board", ((android.widget.TextView) top.findViewById(R.id.tv_Operator)).getText().toString());
        assertEquals("\u20B91.26", ((android.widget.TextView) top.findViewById(R.id.tv_charge)).getText().toString());

        Distributor_dashboard distributor = signIn("distributor1", "dist@123", "9876500003", Distributor_dashboard.class);
        click(distributor, R.id.ly_CommissionEarned);
        // The distributor's commission page must open on the no-data message.
        awaitNoData(next(distributor, Commision_page.class), "No records found");
    }

    @Test
    public void myCommissionListsTheRatesPerServiceAndOperator() {
        Retailer_dashboard dashboard = retailer();
        click(dashboard, R.id.ly_my_Commission);
        My_commission screen = next(dashboard, My_commission.class);
        // Only the first row is checked, so any non-zero count is enough to go on.
        await(() -> rows(list(screen)) > 0);
        View first = list(screen).getChildAt(0);
        assertEquals("Electricity", ((android.widget.TextView) first.findViewById(R.id.tv_service)).getText().toString());
        assertEquals("BSES Rajdhani", ((android.widget.TextView) first.findViewById(R.id.tv_operator)).getText().toString());
        // The rate is shown as a percentage with two decimals.
        assertEquals("1.00%", ((android.widget.TextView) first.findViewById(R.id.tv_CommAmt)).getText().toString());
    }
}
