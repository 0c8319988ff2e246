/*
 * Collects merchant id, order id, transaction token and amount from a form and hands them to the
 * payment SDK's TransactionManager. onCreate binds the fields and pre-fills them, using the
 * current time in milliseconds as the order id. A tap on the process button runs btnProcessEvent.
 * It picks the staging or production gateway base from the checkbox, checks that each field is
 * non-empty and starts the transaction. Results come back through the SDK callback or
 * onActivityResult, and both only log and toast them.
 */
package com.peldalix.in.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldalix.in.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;

import java.util.Calendar;

public class Payment_page extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar;
    Button btnPayNow;
    EditText mid, orderId, txnToken, txnAmount;
    /**
     * Passed to startTransaction and matched again in onActivityResult to recognise the SDK's
     * returned result.
     */
    Integer ActivityRequestCode = 2;
    CheckBox environment;

    String txnAmountString, midString, orderIdString, txnTokenString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_page);

        progressBar = findViewById(R.id.progressBar);
        btnPayNow = findViewById(R.id.txnProcessBtn);
        btnPayNow.setOnClickListener(this);
        mid = findViewById(R.id.midId);
        orderId = findViewById(R.id.orderId);
        txnToken = findViewById(R.id.txnTokenId);
        txnAmount = findViewById(R.id.txnAmountId);
        environment = findViewById(R.id.environmentCheckbox);

        // The order id is the current epoch time in milliseconds as text, so two launches only
        // share an id within the same millisecond. The field declared below is initialised before
        // onCreate runs, so this assignment is kept.
        order_id =  "" + Calendar.getInstance().getTimeInMillis();

        Log.e("order_id", "" + order_id);
        orderId.setText(order_id);
        mid.setText("YOUR_MERCHANT_ID");
        txnAmount.setText("10");
        txnToken.setText("YOUR_TXN_TOKEN");
    }
    String order_id = "";

    public void btnProcessEvent() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            txnAmountString = txnAmount.getText().toString();
            midString = mid.getText().toString();
            orderIdString = orderId.getText().toString();
            txnTokenString = txnToken.getText().toString();
            String serverUrl = "https://securegw-stage.paytm.in/";
            // Unchecked uses the staging gateway base and checked uses the production base. The
            // callback and payment-page URLs below both derive from this one value.
            if (environment.isChecked()) {
                serverUrl = "https://securegw.paytm.in/";
            }

            String errorMessage = "";

            // The checks only reject empty text: " " passes. The messages accumulate, and any
            // non-empty result skips the transaction.
            if (midString.equalsIgnoreCase("")) {
                errorMessage += "Enter valid MID here\n";
            }

            if (orderIdString.equalsIgnoreCase("")) {
                errorMessage += "Enter valid Order ID here\n";
            }
            if (txnTokenString.equalsIgnoreCase("")) {
                errorMessage += "Enter valid Txn Token here\n";
            }
            if (txnAmountString.equalsIgnoreCase("")) {
                errorMessage += "Enter valid Amount here\n";
            }
            Log.e("errors", errorMessage + "null");
            // Hidden right after validation, so the bar is only visible while this method runs
            // synchronously.
            progressBar.setVisibility(View.GONE);
            if (errorMessage.equalsIgnoreCase("")) {
                String summary = "MID: " + midString + ", " +
                        "OrderId: " + orderIdString + ", " +
                        "TxnToken: " + txnTokenString + ", " +
                        "Amount: " + txnAmountString;

                // The callback URL carries the same order id and gateway base as the order, so it
                // matches the chosen environment.
                String callBackUrl = serverUrl + "theia/paytmCallback?ORDER_ID=" + orderIdString;
                PaytmOrder Order = new PaytmOrder(orderIdString, midString, txnTokenString, txnAmountString, callBackUrl);
                // Each callback only logs its argument; onTransactionResponse also shows the
                // response bundle in a toast.
                TransactionManager transactionManager = new TransactionManager(Order, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        Log.e("response", "" + bundle.toString());
                        Toast.makeText(Payment_page.this, "Response (onTransactionResponse) : " + bundle.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void networkNotAvailable() {
                        Log.e("networkNotAvailable", "networkNotAvailable");
                    }

                    @Override
                    public void onErrorProceed(String s) {
                        Log.e("onErrorProceed", "" + s);
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                        Log.e("c Authentication Failed", "" + s);
                    }

                    @Override
                    public void someUIErrorOccurred(String s) {
                        Log.e("someUIErrorOccurred", "" + s);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        Log.e("onErrorLoadingWebPage", s + " " + s1 + " " + i);
                    }

                    @Override
                    public void onBackPressedCancelTransaction() {
                        Log.e("onBackCancelTransaction", "onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Log.e("onTransactionCancel", "" + s);
                    }
                });

                transactionManager.setShowPaymentUrl(serverUrl + "theia/api/v1/showPaymentPage");
                // Launches the SDK flow from this activity with the request code above; its result
                // can arrive in onActivityResult.
                transactionManager.startTransaction(this, ActivityRequestCode);
            } else {
                Log.e("error", "errorrr");
            }

        } catch (Exception ex) {
            Log.e("ex", "" + ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent is ignored, so a result with no data shows nothing.
        if (requestCode == ActivityRequestCode && data != null) {
            Log.e("response", "" + data.getExtras());
            Toast.makeText(this, "Response (onActivityResult) : " + data.getExtras(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the process button registers this activity as its click listener, so only its id is
        // handled.
        switch (v.getId()) {
            case R.id.txnProcessBtn:
                btnProcessEvent();
                break;
        }
    }
}
