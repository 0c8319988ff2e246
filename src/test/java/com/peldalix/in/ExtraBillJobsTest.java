/*
 * Drives the Retailer's bill-payment screens end to end, from a home tile through the operator and
 * circle pickers to a submitted payment. Each pay test signs in as retailer1 and opens the screen
 * with openScreen. It fills the customer number, amount and any screen-specific fields, then
 * checks the dialog, the wallet line and the last ledger entry of user 2001. viewPlansAndROffers
 * drives View_plan by hand: planScreen stores the launching intent in started, and choose returns
 * View_plan's result against that intent. badMobileNumberIsFlagged checks that a short number is
 * refused before any balance changes.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peldalix.backend.State;
import com.peldalix.in.activity.Retailer_dashboard;
import com.peldalix.in.activity.View_plan;
import com.peldalix.in.activity.extra.CableTV;
import com.peldalix.in.activity.extra.CreditCard;
import com.peldalix.in.activity.extra.EducationFees;
import com.peldalix.in.activity.extra.Hospital;
import com.peldalix.in.activity.extra.HousingSociety;
import com.peldalix.in.activity.extra.LoanRepayment;
import com.peldalix.in.activity.extra.LpgGas;
import com.peldalix.in.activity.extra.PanCardGeneration;
import com.peldalix.in.activity.extra.Subscription;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The bill screens in activity/extra/, opened from the Retailer home tiles, and View_plan. */
public class ExtraBillJobsTest extends BackendTestBase {

    /**
     * Each extra pair after the customer key is a view id and the request key it must fill; here
     * et_subscriber_code gets "F0" and must arrive under SubscriberCode.
     */
    @Test public void cableTv() { pay(R.id.tile_cable_tv, CableTV.class, "17", "DEN Networks", "CustomerMobileNo", R.id.et_subscriber_code, "SubscriberCode"); }
    @Test public void creditCard() { pay(R.id.tile_credit_card, CreditCard.class, "16", "HDFC Credit Card", "CustomerMobileNo", R.id.et_last_digit, "CreditCardNo"); }
    @Test public void educationFees() { pay(R.id.tile_education_fees, EducationFees.class, "21", "Delhi Public School", "CustomerMobileNo", R.id.et_student_id, "StudentId"); }
    @Test public void hospital() { pay(R.id.tile_hospital, Hospital.class, "22", "Apollo Hospitals", "CustomerMobileNo", R.id.et_registered_mobile, "RegMobileNo"); }
    /**
     * Two extra pairs, so et_flat_no gets "F0" (i = 0) and et_wing_no gets "F2" (i = 2).
     */
    @Test public void housingSociety() { pay(R.id.tile_housing_society, HousingSociety.class, "20", "MyGate Society", "CustomerMobileNo", R.id.et_flat_no, "FlatNo", R.id.et_wing_no, "WingBlockNo"); }
    @Test public void loanRepayment() { pay(R.id.tile_loan_repayment, LoanRepayment.class, "15", "Bajaj Finance", "CustomerMobileNo", R.id.et_loan_no, "LoanNo"); }
    /**
     * No extra fields, and the customer number is expected under customerId rather than
     * CustomerMobileNo.
     */
    @Test public void lpgGas() { pay(R.id.tile_lpg_gas, LpgGas.class, "14", "HP Gas", "customerId"); }
    @Test public void panCard() { pay(R.id.tile_pan_card, PanCardGeneration.class, "24", "NSDL PAN", "customerId"); }
    @Test public void subscription() { pay(R.id.tile_subscription, Subscription.class, "18", "Netflix", "CustomerMobileNo"); }

    /** Pays 120 as the Retailer on the screen of that tile; fields are pairs of a view id and the request key it fills. */
    private static void pay(int tile, Class<? extends Activity> type, String serviceId, String operator, String customerKey, Object... fields) {
        // The wallet starts at 5000.00 after openScreen, so paying 120 should leave 4880.00.
        Activity screen = openScreen(tile, type);
        type(screen, R.id.et_subscriber_id, "9811122233");
        type(screen, R.id.et_amount, "120");
        // fields alternates id, key, id, key, so stepping by 2 visits only the view ids; the index
        // i doubles as the typed value, giving F0, F2 and so on.
        for (int i = 0; i < fields.length; i += 2) {
            type(screen, (Integer) fields[i], "F" + i);
        }
        click(screen, R.id.tv_mobile_recharge);
        // Waits for both a dialog and its header view, because the result dialog appears only
        // after the asynchronous payment answers.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_header_text) != null);
        assertEquals("Recharge request submitted successfully. your current balance is : 4880.00",
                ((TextView) dialog().findViewById(R.id.tv_header_text)).getText().toString());
        assertEquals("Wallet Balance : \u20B94880.00", text(screen, R.id.tv_wallet_balance));
        // The newest payment is the last element of user 2001's ledger, so the checks read
        // ledger.size() - 1.
        List<State.Entry> ledger = backend.state().user("2001").ledger;
        State.Entry entry = ledger.get(ledger.size() - 1);
        assertEquals(operator, entry.operatorName);
        assertEquals(serviceId, entry.serviceId);
        assertEquals(120, entry.amount, 0);
        assertEquals("9811122233", entry.request.get(customerKey));
        // fields[i + 1] is the request key paired with the view id at i, and it must carry the
        // same "F" + i that was typed into it.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals("F" + i, entry.request.get((String) fields[i + 1]));
        }
    }

    /** Signs the Retailer in, opens the screen from its home tile and picks the first operator and circle. */
    private static Activity openScreen(int tile, Class<? extends Activity> type) {
        // Each call signs in afresh and returns a new dashboard.
        Retailer_dashboard dashboard = signIn("retailer1", "ret@123", "9876500002", Retailer_dashboard.class);
        await(() -> dashboard.findViewById(tile) != null);
        click(dashboard, tile);
        Activity screen = next(dashboard, type);
        // Waiting for the 5000.00 balance ensures the screen has finished loading before the
        // pickers are touched.
        await(() -> text(screen, R.id.tv_wallet_balance).equals("Wallet Balance : \u20B95000.00"));
        pick(screen, R.id.et_select_operator);
        pick(screen, R.id.et_select_circle);
        return screen;
    }

    /** Opens a picker (once its list has come) and taps its first row. */
    static void pick(Activity screen, int field) {
        // Clicks again on every poll until a popup is showing, since the picker opens only after
        // its list has arrived; a single click made too early would open nothing.
        await(() -> {
            click(screen, field);
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return window != null && window.isShowing();
        });
        RecyclerView list = popup().findViewById(R.id.rv_tag_friend);
        clickRow(list, 0, R.id.ly_full);
        // A non-empty field after tapping row 0 shows the choice was written back to the screen.
        assertTrue(text(screen, field).length() > 0);
    }

    @Test
    public void viewPlansAndROffers() {
        Activity screen = openScreen(R.id.tile_cable_tv, CableTV.class);
        // Row 0 of each picker gives DEN Networks and Delhi NCR, which fixes which plans and
        // offers load below.
        assertEquals("DEN Networks", text(screen, R.id.et_select_operator));
        assertEquals("Delhi NCR", text(screen, R.id.et_select_circle));

        click(screen, R.id.ly_view_plain);
        View_plan plans = planScreen(screen);
        TabLayout tabs = plans.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Basic", tabs.getTabAt(0).getText().toString());
        assertEquals("HD", tabs.getTabAt(1).getText().toString());
        RecyclerView list = plans.findViewById(R.id.rv_grocery);
        assertEquals(2, rows(list));
        assertEquals("30 days", ((TextView) list.getChildAt(0).findViewById(R.id.tv_validity)).getText().toString());
        // Plan rows carry tv_serial_no and R-offer rows do not, so its presence tells which row
        // layout was used.
        assertNotNull(list.getChildAt(0).findViewById(R.id.tv_serial_no)); // the plan row layout
        // Row 1 is the second plan, which sets the amount to 700 and the plan text asserted next.
        choose(screen, plans, list, 1);
        assertEquals("700", text(screen, R.id.et_amount));
        assertEquals("FTA + 100 SD channels", text(screen, R.id.tv_plan));

        // Round 0 closes the offers without choosing; round 1 reopens them and picks row 1,
        // checking that the screen opens again after a cancel.
        for (int time = 0; time < 2; time++) {
            click(screen, R.id.ly_Dispute);
            View_plan offers = planScreen(screen);
            // R-offers hide the tab strip and use a single page, unlike the two-tab plans.
            assertEquals(View.GONE, offers.findViewById(R.id.ly_tab).getVisibility());
            assertEquals(1, ((ViewPager) offers.findViewById(R.id.view_pager_package)).getAdapter().getCount());
            RecyclerView offerList = offers.findViewById(R.id.rv_grocery);
            assertEquals(3, rows(offerList));
            assertNull(offerList.getChildAt(0).findViewById(R.id.tv_serial_no)); // the R-offer row layout
            if (time == 1) {
                choose(screen, offers, offerList, 1);
            } else {
                offers.finish();
            }
        }
        // The chosen R-offer replaces the 700 plan with 349 and its own description.
        assertEquals("349", text(screen, R.id.et_amount));
        assertEquals("Kids and movies pack for 60 days", text(screen, R.id.tv_plan));
    }

    /**
     * Holds the intent that opened the latest View_plan; choose needs it to deliver the result, so
     * planScreen must run first.
     */
    private static Intent started;

    private static View_plan planScreen(Activity screen) {
        // Polls the screen's started activities until View_plan's launch intent shows up, then
        // builds that activity from it.
        await(() -> (started = shadowOf(screen).getNextStartedActivity()) != null);
        return open(View_plan.class, started);
    }

    /** Taps a plan row and hands View_plan's result back to the calling screen. */
    private static void choose(Activity screen, View_plan plans, RecyclerView list, int row) {
        clickRow(list, row, R.id.ry_full);
        assertTrue(plans.isFinishing());
        // Hands the result back by hand using the stored intent; without this the calling screen
        // never sees the chosen plan.
        shadowOf(screen).receiveResult(started, shadowOf(plans).getResultCode(), shadowOf(plans).getResultIntent());
    }

    @Test
    public void badMobileNumberIsFlagged() {
        Activity screen = openScreen(R.id.tile_loan_repayment, LoanRepayment.class);
        // Five digits instead of ten, so the number check must fail.
        type(screen, R.id.et_subscriber_id, "98111");
        type(screen, R.id.et_amount, "120");
        click(screen, R.id.tv_mobile_recharge);
        assertEquals("Enter 10 digit mobile number", ((EditText) screen.findViewById(R.id.et_subscriber_id)).getError().toString());
        // Balance is still 5000, proving the refused request never reached the backend.
        assertEquals(5000, backend.state().user("2001").Recharge, 0);
    }
}
