/*
 * Tests payments by a User who lacks balance, with a shadow of the Paytm TransactionManager
 * standing in for the gateway. The shadow reads the order and callback that TransactionManager
 * holds and answers success for the full order amount on the main looper. The first test pays a
 * gas bill and a cable TV bill this way and expects the User's recharge balance to stay at 0. The
 * second makes two balance transfers and checks the resulting balance of user 2001.
 */
package com.peldalix.in;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.peldalix.in.activity.Balance_transfer;
import com.peldalix.in.activity.Gass_page;
import com.peldalix.in.activity.User_home_page;
import com.peldalix.in.activity.extra.CableTV;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/** A User short of balance tops up through a gateway that answers paid (here, in the tests alone). */
@Config(shadows = PaidTopUpTest.PaidGateway.class, instrumentedPackages = "com.paytm.pgsdk")
public class PaidTopUpTest extends BackendTestBase {

    /**
     * startTransaction never opens the real gateway; it answers TXN_SUCCESS for the order's own id
     * and amount.
     */
    @Implements(TransactionManager.class)
    public static class PaidGateway {
        @RealObject
        TransactionManager real;

        @Implementation
        protected void startTransaction(Activity activity, int requestCode) {
            // The order and callback are private fields of TransactionManager, so they are read by
            // reflection from the real object.
            PaytmOrder order = ReflectionHelpers.getField(real, "order");
            PaytmPaymentTransactionCallback callback = ReflectionHelpers.getField(real, "callback");
            Bundle bundle = new Bundle();
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("TXNID", "PAID" + order.getOrderId());
            bundle.putString("ORDERID", order.getOrderId());
            bundle.putString("TXNAMOUNT", order.getAmount());
            // Posting to the main looper delivers the response after startTransaction returns, so
            // the screen gets it as a later callback rather than during the call.
            new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(bundle));
        }
    }

    @Test
    public void paidTopUpPaysTheEnteredAmount() {
        Gass_page screen = BillJobsTest.screen(true, R.id.tile_gas, Gass_page.class);
        BillJobsTest.pickOperator(screen, "MAHA", "Mahanagar Gas");
        type(screen, R.id.et_pincode, "400001");
        // Index 1 of pay's result is the dialog message; the payable amount equals the 600 entered
        // because the User has no balance.
        assertEquals("Recharge request submitted successfully. payable amount is : \u20B9600",
                BillJobsTest.pay(screen, "MG4455", "600")[1]);
        // User 1001's recharge balance stays at 0.0, so the paid amount went to the bill, not into
        // the wallet.
        assertEquals(0.0, backend.state().user("1001").Recharge, 0);

        Activity dashboard = signIn("user1", "user@123", "9876500001", User_home_page.class);
        click(dashboard, R.id.tile_cable_tv);
        CableTV cable = next(dashboard, CableTV.class);
        // Reuses the pickers from ExtraBillJobsTest, since the User's cable TV screen has the same
        // operator and circle fields.
        ExtraBillJobsTest.pick(cable, R.id.et_select_operator);
        ExtraBillJobsTest.pick(cable, R.id.et_select_circle);
        type(cable, R.id.et_subscriber_id, "9811122233");
        type(cable, R.id.et_amount, "150");
        click(cable, R.id.tv_mobile_recharge);
        // Waits for the exact paid message, as the dialog may appear before the gateway's answer
        // fills in its header.
        await(() -> dialog().findViewById(R.id.tv_header_text) != null && "Recharge request submitted successfully. payable amount is : \u20B9150"
                .equals(((android.widget.TextView) dialog().findViewById(R.id.tv_header_text)).getText().toString()));
        assertEquals(0.0, backend.state().user("1001").Recharge, 0);
    }

    @Test
    public void secondBalanceTransferTopsUpWhatTheFirstUsed() {
        Balance_transfer screen = BillJobsTest.screen(true, R.id.tile_balance_transfer, Balance_transfer.class);
        type(screen, R.id.et_distributor_id, "3001");
        type(screen, R.id.et_remarks, "float");
        BillJobsTest.pay(screen, "2001", "200");
        // The second transfer's payable amount is its own 400.
        assertEquals("Recharge request submitted successfully. payable amount is : \u20B9400",
                BillJobsTest.pay(screen, "2001", "400")[1]);
        // 5600 matches user 2001's starting 5000 plus the 200 and 400 transferred to it.
        assertEquals(5600.0, backend.state().user("2001").Recharge, 0);
    }
}
