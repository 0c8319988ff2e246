/*
 * Lets the account saved in preferences send a credit request for a customer id and a distributor
 * id with an amount and remarks, first topping up its wallet through the Paytm payment SDK when
 * the stored balance is too low. onCreate reads the saved user id, name, password and account
 * type, and init then loads the operator list and the wallet balance in parallel. The submit
 * button validates the form and routes by account type. A 'User' whose wallet_balance covers the
 * amount goes straight to AddCredit, while a shortfall runs token generation, the payment SDK and
 * AddWallet before AddCredit; a 'Retailer' calls DoRecharge. Every request is an asynchronous
 * OkHttp call whose callback switches to the UI thread, and many outcomes end in a user-details
 * lookup that refreshes the balance and shows a success or failure dialog. Steps pass state to
 * each other through fields such as wallet_balance, order_id, progressDialog and the static
 * operator_name.
 */
package com.peldalix.in.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldalix.in.R;
import com.peldalix.in.bean.Circle_bean;
import com.peldalix.in.bean.Operator_list_bean;
import com.peldalix.in.bean.Plan_inner_bean;
import com.peldalix.in.bean.Plan_outer_bean;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;
import com.paytm.pgsdk.TransactionManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network callbacks change fields and views only inside runOnUiThread blocks, and the click
 * handlers already run on the main thread, so the shared field state below is read and written on
 * the main thread.
 */
public class Balance_transfer extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance of this activity and outlives any single
     * one. init resets it to empty, a row tap in Operator_adapter sets it, and the view-plan
     * button refuses to open the plan page while it is empty. Successful submissions and the
     * failure dialog path clear it again.
     */
    public static String operator_name ="";
	/**
	 * view_plan receives the amount returned from the plan page. circle_code is only ever assigned
	 * the empty string in this class.
	 */
	String circle_code="",view_plan="";
	String operator_code="";
	int recharge_type=0;
	String rechagre_type_text="";
	String circle_name="";
	/**
	 * Public and static so other classes can reach it; init replaces it with a new empty list each
	 * time the screen is created.
	 */
	public static ArrayList<Plan_outer_bean> Plan_outer_bean1;
	ArrayList<Plan_inner_bean> Plan_inner_bean1;
	/**
	 * Filled by Operator_process from the Data array of the operator reply. Each 2xx reply clears
	 * it first, so a repeated load replaces the rows instead of appending to them.
	 */
	ArrayList<Operator_list_bean> Operator_list_bean1;
	ArrayList<Circle_bean> Circle_bean1;
	/**
	 * One progress indicator shared by every request. In chained steps such as token generation,
	 * payment confirmation and credit, one step can leave it showing and a later step dismisses
	 * it.
	 */
	CustomProgressBar progressDialog;
	Operator_adapter Operator_adapter1;
    EditText et_customer_id,et_distributor_id,et_remarks,et_amount;
    TextView  tv_plan,tv_wallet_balance,tv_mobile_recharge,tv_select_plan;
    LinearLayout ly_Dispute,ly_view_plain,ly_back,ly_prepaid,ly_postpaid;
    ImageView  image_prepaid,image_postpaid;
    LinearLayout ly_view_plan_textview;
	/**
	 * Loaded once in onCreate from shared preferences. type selects the submission path, compared
	 * ignoring case against 'User' and 'Retailer'. user_name and passwordd build the URL of every
	 * user-details lookup.
	 */
	String user_id,user_name,passwordd,type;
	/**
	 * Last balance parsed from a user-details reply, as an int. It stays 0 until the first reply
	 * arrives, so a 'User' who submits any positive amount before then has the whole amount
	 * treated as shortfall.
	 */
	int wallet_balance=0;
	/**
	 * Set by Submit_start_paymet and read by go_paytm_paymeny_gateway for the order and the
	 * callback URL. It must be set before the gateway method runs, because that method's
	 * validation rejects an empty order id.
	 */
	String order_id="";
	private PopupWindow popWindow;
	/**
	 * Merchant id passed to PaytmOrder. go_paytm_paymeny_gateway will not start a transaction
	 * while it is empty.
	 */
	String mid= "YOUR_PAYTM_MID";
	/**
	 * Request code given to startTransaction and matched in onActivityResult. It is an Integer, so
	 * the == comparison there unboxes it and it must not be null.
	 */
	Integer ActivityRequestCode = 2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The preferences are read before init because init's User_details_process builds its URL
		// from user_name and passwordd. A missing user_name key yields null, which string
		// concatenation writes into that URL as the text 'null'.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.balance_transfer);
		user_id = MyApplication.sharedPreferences_user_id.getString("user_id", null);
		user_name = MyApplication.sharedPreferences_user_name.getString("user_name", null);
		// passwordd comes from the share_notification preferences under the 'notification' key. It
		// is sent URL-encoded as the Password query parameter of each user-details lookup.
		passwordd = MyApplication.share_notification.getString("notification", null);
		// type is read from the last-name preference, and the submit handler compares it with
		// 'User' and 'Retailer'.
		type = MyApplication.sharedPreferences_user_last_name.getString("user_last_name", null);
		init();
	}

	/**
	 * Receives the payment result when it comes back as an activity result with
	 * ActivityRequestCode, the code startTransaction was given. The 'response' extra is JSON whose
	 * STATUS, ORDERID and TXNAMOUNT feed the same Submit_after_payment step that the SDK callback
	 * in go_paytm_paymeny_gateway uses.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ActivityRequestCode && data != null)
		{
			try
			{
				String res = data.getStringExtra("response");
				// Short-circuit order matters here: the connectivity check, and its offline toast,
				// runs only once a non-empty response is present. optString returns an empty
				// string for a missing key, so a reply without STATUS still reaches the server,
				// with an empty status.
				if (res != null && !res.equalsIgnoreCase("") && prepareExecuteAsync())
				{
					JSONObject res_obj = new JSONObject(res);
					Submit_after_payment(res_obj.optString("STATUS"), res_obj.optString("ORDERID"), res_obj.optString("TXNAMOUNT"), res);
				}
			}catch (Exception e){
				// A response that is not valid JSON ends here and is only logged, and nothing is
				// sent to AddWallet from this path.
				Log.e("er_ex",""+e);
			}
		}
	}

	/**
	 * Resets the static operator_name and the selection strings so a recreated screen starts with
	 * no operator chosen, binds the views, and creates fresh lists. It starts the operator and
	 * balance requests only when online, but it wires the click handlers in every case.
	 */
	private void init()
	{
		operator_code="";circle_code="";view_plan="";circle_name="";operator_name="";
		progressDialog = new CustomProgressBar(this);
		// Cancelable, so the user can dismiss the indicator while a request is still in flight.
		// Nothing here cancels the request, so its callback still runs and updates the views.
		progressDialog.setCancelable(true);
		ly_Dispute=findViewById(R.id.ly_Dispute);
		ly_view_plain=findViewById(R.id.ly_view_plain);
		et_customer_id = findViewById(R.id.et_customer_id);
		et_distributor_id = findViewById(R.id.et_distributor_id);
		et_remarks = findViewById(R.id.et_remarks);
		et_amount = findViewById(R.id.et_amount);
		tv_wallet_balance=findViewById(R.id.tv_wallet_balance);
		tv_plan=findViewById(R.id.tv_plan);
		Operator_list_bean1=new ArrayList<>();
		Operator_list_bean1.clear();
		Circle_bean1=new ArrayList<>();
		Circle_bean1.clear();
		Plan_outer_bean1=new ArrayList<>();
		Plan_outer_bean1.clear();
		ly_back=findViewById(R.id.ly_back);
		image_prepaid=findViewById(R.id.image_prepaid);
		image_postpaid=findViewById(R.id.image_postpaid);
		tv_mobile_recharge=findViewById(R.id.tv_mobile_recharge);
		tv_select_plan=findViewById(R.id.tv_select_plan);
		// Both requests are enqueued back to back and run in parallel. Only Operator_process shows
		// and dismisses the progress indicator; the balance text fills in whenever the
		// user-details reply arrives.
		if (prepareExecuteAsync())
		{
			Operator_process();
			User_details_process();
		}
		onclick();
	}
	
	/**
	 * Wires the screen's buttons. The submit handler holds the routing between a wallet-only
	 * credit, a top-up payment followed by a credit, and a retailer recharge.
	 */
	private void onclick()
	{
		ly_Dispute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		ly_view_plain.setOnClickListener(new View.OnClickListener() {
			@Override

			public void onClick(View v) {
				// The plan lookup depends on an operator chosen in Operator_adapter; until one is
				// chosen, operator_name is the empty string set by init.
				if (operator_name.equalsIgnoreCase(""))
				{
					Toast toast = Toast.makeText(getApplicationContext(), "Please select operator", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else
				{
					// The old plan description is hidden and cleared before launching, so if the
					// user backs out without picking a plan, no stale description remains.
					// et_amount is left as it was.
					tv_plan.setVisibility(View.GONE);tv_plan.setText("");
					Intent in=new Intent(Balance_transfer.this,Dth_plan_page.class);
					in.putExtra("operator_name",operator_name);
					// Launched through the result launcher registered when the fields are
					// initialised; its callback fills the amount field from the chosen plan.
					someActivityResultLauncher.launch(in);
				}
			}
		});
		ly_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});


		// Checks connectivity, then the three required fields, then parses the amount before
		// choosing a path. Integer.parseInt throws NumberFormatException for decimal input such as
		// '99.5' or for a number beyond int range, and the handler reports that on the amount
		// field instead of sending anything.
		tv_mobile_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					if (prepareExecuteAsync())
					{
						if (Login_validration())
						{
							String amt=et_amount.getText().toString();
							int amt2=Integer.parseInt(amt);
							Log.e("wallet_balance",""+wallet_balance);
							Log.e("amount",""+amt2);
							if (prepareExecuteAsync())
							{
								// Routing by account type. For a 'User', wallet_balance is
								// compared with the parsed amount: with a balance of 300, an
								// amount of 250 goes straight to Submit_Dth_recharge, while an
								// amount of 500 starts a payment for the shortfall. A 'Retailer'
								// skips the wallet check. Any other type does nothing, and a null
								// type throws inside equalsIgnoreCase, which the final catch drops
								// silently.
								if (type.equalsIgnoreCase("User"))
								{
									if (wallet_balance >= amt2)
									{
										Log.e("wallet", "big");
										Submit_Dth_recharge(amt);
									}
									else
									{
										Log.e("wallet", "less");
										// Only the missing part is paid: a balance of 300 and an
										// amount of 500 give 500 - 300 = 200 for
										// Submit_start_paymet. After payment, Submit_after_payment
										// submits the full 500 read from the amount field.
										int amt_less = amt2 - wallet_balance;
										Log.e("amt_less", "" + amt_less);
										Submit_start_paymet(amt_less);
									}
								}
								else if (type.equalsIgnoreCase("Retailer"))
								{
									Submit_Dth_retailer_recharge(amt);
								}
							}
						}
					}
				}catch (NumberFormatException ex){
					et_amount.setError("Please enter a valid amount");
				}catch (Exception ex){}

			}
		});
	}
	
	/**
	 * Checks the customer id, the distributor id and the amount, in that order, and stops at the
	 * first failure, marking only that field. A field counts as empty when its text has length
	 * zero or is exactly one space, so two spaces pass. Reaching a later check clears the error on
	 * each earlier field. Whether the amount is numeric is left to the caller's parseInt.
	 */
	private boolean Login_validration()
	{
		if (!(et_customer_id.getText().toString().length() != 0 && !et_customer_id.getText().toString().equalsIgnoreCase(" ")))
		{
			et_customer_id.setError("Please customer id");
			// setFocusable(true) only makes the field focusable; it does not move focus or the
			// cursor to it.
			et_customer_id.setFocusable(true);
			return false;
		}
		et_customer_id.setError(null);
		if (!(et_distributor_id.getText().toString().length() != 0 && !et_distributor_id.getText().toString().equalsIgnoreCase(" ")))
		{
			et_distributor_id.setError("Please distributor id");
			et_distributor_id.setFocusable(true);
			return false;
		}
		et_distributor_id.setError(null);
		if (!(et_amount.getText().toString().length() != 0 && !et_amount.getText().toString().equalsIgnoreCase(" ")))
		{
			et_amount.setError("Please enter amount");
			et_amount.setFocusable(true);
			return false;
		}
		et_amount.setError(null);
		return true;
	}
	
	
	/**
	 * Tests connectivity through MyApplication.mNetworkConnection. It returns true when connected;
	 * otherwise it shows an offline toast and returns false. An exception inside the check also
	 * returns false, but without the toast.
	 */
	private boolean prepareExecuteAsync()
	{
		try {
			if (MyApplication.mNetworkConnection.isConnectingToInternet())
			{
				return true;
			}
			else {
				Toast toast = Toast.makeText(this, "You're offline!", Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Can be called from OkHttp's background callback threads because it posts the dismiss and the
	 * generic error toast to the UI thread. It does nothing once the activity is finishing.
	 */
	private void showResponseError()
	{
		if (Balance_transfer.this != null && !isFinishing())
		{
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					progressDialog.dismiss();
					Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			});
		}
	}





	/**
	 * Fetches the operator list with a GET and stores it in Operator_list_bean1 for the operator
	 * adapter. The Boolean result says only whether the request was built and enqueued. The
	 * server's answer arrives later in the callbacks, so true does not mean the list loaded.
	 */
	public Boolean Operator_process()
	{
		// serviceId=11 matches the serviceId that Submit_wallet_recharge and
		// Submit_Dth_retailer_recharge send in their JSON bodies.
		String url_str = MyApplication.BASE_URL+"Services/rechargeservice.asmx/GetOperators?serviceId=11";
		// Shown before the call and dismissed on each callback path: on failure (while the
		// activity is not finishing), on a non-2xx reply, and in the UI-thread block or
		// showResponseError of a 2xx reply.
		progressDialog.show();
		OkHttpClient client = new OkHttpClient();
		try {
			RequestBody formBody = new MultipartBuilder()
					.type(MultipartBuilder.FORM)
					.addFormDataPart("uid", "")
					.addFormDataPart("pass","" )
					.build();
			// HTTP/1.1 only, with 30-second connect, read and write timeouts. Each method here
			// creates its own OkHttpClient, so these settings apply only to this request.
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(30, TimeUnit.SECONDS);
			client.setReadTimeout(30, TimeUnit.SECONDS);
			client.setWriteTimeout(30, TimeUnit.SECONDS);
			Request request = new Request.Builder()
					.url(url_str)
					.get()
					.build();
			// enqueue runs the request on an OkHttp worker thread, and its callbacks also arrive
			// off the main thread, so every view change below is wrapped in runOnUiThread.
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(final Request request, final IOException e) {
					if (!isFinishing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								Log.e("e",""+String.valueOf(e));
								Log.e("requeste",""+String.valueOf(request));
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException {

					if (response.isSuccessful())
					{
						// The body is read once on the worker thread and parsed before switching
						// threads. A parse failure skips the UI block and goes to
						// showResponseError.
						final String jsonData = response.body().string();
						try
						{
							final JSONObject response_obj = new JSONObject(jsonData);
							runOnUiThread(new Runnable()
							{@Override
							public void run()
							{
								try
								{
									progressDialog.dismiss();
									// Cleared before the status check, so a reply whose Status is
									// not Success leaves the list empty and shows the server's
									// Message in a toast.
									Operator_list_bean1.clear();

									// Status is compared ignoring case. getString throws when a
									// key is missing, and the catch below only logs it; the
									// progress indicator has already been dismissed by then.
									if (response_obj.getString("Status").equalsIgnoreCase("Success"))
									{
										JSONArray jsonarray_1 = response_obj.getJSONArray("Data");
										for (int j = 0; j < jsonarray_1.length(); j++)
										{
											JSONObject jsonobject_1 = jsonarray_1.getJSONObject(j);
											Operator_list_bean operator_list_bean = new Operator_list_bean();
											operator_list_bean.setId(jsonobject_1.getString("Id"));
											operator_list_bean.setOperatorCode(jsonobject_1.getString("OperatorCode"));
											operator_list_bean.setOperatorName(jsonobject_1.getString("OperatorName"));
											operator_list_bean.setImgName(jsonobject_1.getString("ImgName"));
											operator_list_bean.setImgUrl(jsonobject_1.getString("ImgUrl"));
											operator_list_bean.setStatus(jsonobject_1.getString("Status"));
											Operator_list_bean1.add(operator_list_bean);
										}

									}
									else
									{
										Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"), Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						// Closing the unread body releases the connection on a non-2xx reply. The
						// 2xx branch releases it by reading the body with string(), which closes
						// it.
						response.body().close();
						runOnUiThread(new Runnable()
						{ @Override
						public void run() {
							progressDialog.dismiss();
							Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						});
					}
				}
			});
		}
		catch (Exception e) {
            return false;
		}
		return true;
    }
    /**
     * Looks up the account's details with a GET that carries the user name and the URL-encoded
     * password in the query string, then updates the balance text and wallet_balance. It neither
     * shows nor dismisses the progress indicator and opens no dialog, so it refreshes the balance
     * silently on start and after a successful credit.
     */
    public Boolean User_details_process()
    {
        String url_str=MyApplication.BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        // The logged URL stops at the user name, so the Password query part is not written to the
        // log.
        Log.e("url_str",""+MyApplication.BASE_URL+"users.aspx?UserName="+user_name);
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass","" )
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(25, TimeUnit.SECONDS);
            client.setReadTimeout(25, TimeUnit.SECONDS);
            client.setWriteTimeout(25, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    if (!isFinishing())
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Log.e("e",""+String.valueOf(e));
                                Log.e("requeste",""+String.valueOf(request));
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {

                    // The body is read before the status check, so it is consumed and closed on
                    // both 2xx and error replies.
                    final String jsonData = response.body().string();

                    if (response.isSuccessful())
                    {
                        try
                        {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            runOnUiThread(new Runnable()
                            { @Override
                            public void run() {
                                try
                                {
                                    if (response_obj.getString("Status").equalsIgnoreCase("Success"))
                                    {
                                        JSONObject data_object=response_obj.getJSONObject("Data");
                                        // A null or missing Recharge and an empty-string Recharge
                                        // both mean a zero balance. Any other value must be a JSON
                                        // object: a non-object value makes getJSONObject throw,
                                        // and the catch only logs it, which leaves the previous
                                        // balance on screen and in wallet_balance.
                                        if (!data_object.isNull("Recharge"))
                                        {
                                            if (!data_object.get("Recharge").equals(""))
                                            {
                                                JSONObject DMR = data_object.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : ₹"+DMR.optString("Balance"));
                                                // The text shows Balance exactly as sent, while
                                                // optInt converts it: a Balance of '250.75' displays
                                                // as 250.75 but stores 250, and a missing or
                                                // non-numeric Balance stores 0. The submit handler
                                                // compares the amount against this stored int.
                                                wallet_balance=DMR.optInt("Balance");
                                            }
                                            else
                                            {
                                                tv_wallet_balance.setText("Wallet Balance : ₹"+"0");
                                                wallet_balance=0;
                                            }
                                        }
                                        else
                                        {
                                            tv_wallet_balance.setText("Wallet Balance : ₹"+"0");
                                            wallet_balance=0;
                                        }

                                    }
                                    else
                                    {
                                        Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        { @Override
                        public void run() {
                            Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        });
                    }
                }
            });
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
    /**
     * Same user-details lookup as User_details_process but with 60-second timeouts, run after a
     * successful recharge submission. It dismisses the progress indicator the submit step left
     * showing, updates the balance, and shows the custome_alert2 success dialog with the new
     * balance. A network failure shows the exception text in a toast.
     */
    public Boolean User_details_process2(final String message)
    {
        String url_str=MyApplication.BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
        Log.e("url_str",""+MyApplication.BASE_URL+"users.aspx?UserName="+user_name);
        OkHttpClient client = new OkHttpClient();
        try {
            RequestBody formBody = new MultipartBuilder()
                    .type(MultipartBuilder.FORM)
                    .addFormDataPart("uid", "")
                    .addFormDataPart("pass","" )
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            Request request = new Request.Builder()
                    .url(url_str)
                    .get()
                    .build();

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    if (!isFinishing())
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast toast = Toast.makeText(getApplicationContext(), ""+ String.valueOf(e), Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException {

                    final String jsonData = response.body().string();
                    Log.e("response",""+jsonData);
                    if (response.isSuccessful())
                    {
                        try
                        {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            runOnUiThread(new Runnable()
                            { @Override
                            public void run() {
                                try
                                {
                                    // Dismissed first, so the indicator from the submit step goes
                                    // away even when the lookup's Status is not Success or a JSON
                                    // field is missing.
                                    progressDialog.dismiss();
                                    if (response_obj.getString("Status").equalsIgnoreCase("Success"))
                                    {
                                        JSONObject data_object=response_obj.getJSONObject("Data");
                                        if (!data_object.isNull("Recharge"))
                                        {
                                            if (!data_object.get("Recharge").equals(""))
                                            {
                                                JSONObject DMR = data_object.getJSONObject("Recharge");
                                                tv_wallet_balance.setText("Wallet Balance : ₹"+DMR.optString("Balance"));
                                                wallet_balance=DMR.optInt("Balance");

                                                // Each dialog is built fresh from custome_alert2.
                                                // Its window background is set to transparent after
                                                // create() and before show(), and each of ly_yes,
                                                // ly_cancel2 and image_cancel simply dismisses it.
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder1.setView(dialogLayout);

                                                final AlertDialog alertmsg = builder1.create();
                                                alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : "+DMR.optString("Balance"));

                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                alertmsg.show();

                                            }
                                            else
                                            {
                                                // An empty-string Recharge still produces the
                                                // success dialog, with the balance shown as 0.
                                                tv_wallet_balance.setText("Wallet Balance : ₹"+"0");
                                                wallet_balance=0;

                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);
                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder1.setView(dialogLayout);

                                                final AlertDialog alertmsg = builder1.create();
                                                alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
                                                LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
                                                tv_header_text.setText("Recharge request submitted successfully. your current balance is : ₹"+"0");

                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                alertmsg.show();
                                            }
                                        }
                                        else
                                        {
                                            // A null Recharge is handled like the empty case: the
                                            // success dialog shows a zero balance.
                                            tv_wallet_balance.setText("Wallet Balance : ₹"+"0");
                                            wallet_balance=0;
                                            AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);
                                            LayoutInflater inflater = getLayoutInflater();
                                            View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                            builder1.setView(dialogLayout);

                                            final AlertDialog alertmsg = builder1.create();
                                            alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                            TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
                                            LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
                                            LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
                                            LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                            ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
                                            tv_header_text.setText("Recharge request submitted successfully. your current balance is : ₹"+"0");

                                            ly_yes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertmsg.dismiss();
                                                }
                                            });
                                            ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertmsg.dismiss();
                                                }
                                            });
                                            image_cancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    alertmsg.dismiss();
                                                }
                                            });
                                            alertmsg.show();
                                        }

                                    }
                                    else
                                    {
                                        // A Status other than Success shows the server's Message
                                        // and no dialog.
                                        Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
                                        toast.setGravity(Gravity.CENTER, 0, 0);
                                        toast.show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showResponseError();
                        }
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        { @Override
                        public void run() {
                            progressDialog.dismiss();
                            Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        });
                    }
                }
            });
        }
        catch (Exception e)
        {
            return false;
        }
        return true;
    }
    /**
     * Registered as a field initializer, which runs while the activity is constructed and so
     * before it reaches STARTED; registerForActivityResult must be called by then or it throws.
     * Only RESULT_OK results are used: the plan page's 'amount' goes into view_plan and the amount
     * field, and its 'desc' is shown in tv_plan.
     */
    ActivityResultLauncher<Intent> someActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK)
                    {
                        // There are no request codes
                        Intent data = result.getData();
                        // The amount arrives as a string and is put into the field unchanged. The
                        // submit handler's parseInt later decides whether it is usable.
                        String amount=data.getStringExtra("amount");
                        String desc=data.getStringExtra("desc");
                        tv_plan.setVisibility(View.VISIBLE);
                        tv_plan.setText(""+desc);
                        view_plan=amount;
                        et_amount.setText(""+amount);
                    }
                }
            });

    /**
     * First step of the top-up for a 'User' whose wallet is short. It creates an order id, asks
     * the backend's GenerateTransactionToken for a payment token for amt, and on a usable token
     * hands both to go_paytm_paymeny_gateway. amt is the shortfall, not the full amount entered.
     */
    public void Submit_start_paymet(int amt)
    {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("ddMMyyyy", Locale.US);
        String date = df.format(c.getTime());
        Random rand = new Random();
        int min =1000, max= 9999;
        // rand.nextInt(9999 - 1000 + 1) = nextInt(9000) returns 0 to 8999, so adding min yields a
        // four-digit number from 1000 to 9999.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        // The order id joins the ddMMyyyy date, the four-digit random number and the epoch
        // milliseconds, giving 8 + 4 + 13 digits for current clock values. It is stored in the
        // field because go_paytm_paymeny_gateway reads it from there.
        order_id = date + String.valueOf(randomNum) + System.currentTimeMillis();
        Log.e("order_id",""+order_id);
        try
        {
            progressDialog.show();
            String url_str = MyApplication.BASE_URL + "Services/paymentService.asmx/GenerateTransactionToken";
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            Map<String,String> params = new HashMap<String, String>();

            // The JSON body carries userId, orderId and the amount; all are strings in the map, so
            // each becomes a JSON string value.
            params.put("userId",user_id);
            params.put("orderId",order_id);
            params.put("amount",""+amt);

            JSONObject parameter = new JSONObject(params);
            OkHttpClient client = new OkHttpClient();
            RequestBody body = RequestBody.create(JSON, parameter.toString());
            Request request = new Request.Builder()
                    .url(url_str)
                    .post(body)
                    .addHeader("content-type", "application/json; charset=utf-8")
                    .build();
            client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
            client.setConnectTimeout(60, TimeUnit.SECONDS);
            client.setReadTimeout(60, TimeUnit.SECONDS);
            client.setWriteTimeout(60, TimeUnit.SECONDS);
            client.newCall(request).enqueue(new Callback()
            {
                @Override
                public void onFailure(final Request request, final IOException e)
                {
                    // Any IOException, including a 60-second timeout, arrives here and is reported
                    // as offline.
                    if (Balance_transfer.this != null && !isFinishing())
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progressDialog.dismiss();
                                Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        });
                    }
                }
                @Override
                public void onResponse(Response response) throws IOException
                {
                    final String jsonData = response.body().string();
					Log.e("response code",""+response.code());
                    if (response.isSuccessful())
                    {
                        try {
                            final JSONObject response_obj = new JSONObject(jsonData);
                            if (Balance_transfer.this != null && !isFinishing())
                            {
                                runOnUiThread(new Runnable()
                                {
                                    public void run()
                                    {
                                        try
                                        {
                                            // A Success reply must carry Data.body.txnToken. A
                                            // token that is empty or is the literal text 'null'
                                            // counts as missing, and the user is asked to try
                                            // again. A missing key throws and ends in
                                            // showResponseError. Any other Status runs
                                            // User_details_process_failed, which refreshes the
                                            // balance and shows the Failed dialog.
                                            if (response_obj.getString("Status").equalsIgnoreCase("Success"))
                                            {
                                                String tnx_token = response_obj.getJSONObject("Data").getJSONObject("body").getString("txnToken");
                                                if (tnx_token.equalsIgnoreCase("null") ||tnx_token.equalsIgnoreCase("") )
                                                {
                                                    progressDialog.dismiss();
                                                    Toast toast = Toast.makeText(getApplicationContext(), "Please try again!", Toast.LENGTH_LONG);
                                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                                    toast.show();
                                                }
                                                else
                                                {
                                                    // The progress indicator is still showing from the
                                                    // start of this method; go_paytm_paymeny_gateway
                                                    // dismisses it. The int amount is passed as text
                                                    // because the gateway method takes the amount as a
                                                    // String.
                                                    go_paytm_paymeny_gateway(tnx_token,""+amt);
                                                }
                                            }
                                            else
                                            {
												User_details_process_failed();
                                            }

                                        }
                                        catch (Exception e)
                                        {
                                            e.printStackTrace();
                                            showResponseError();
                                        }

                                    }

                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            showResponseError();
                        }
                    }
                    else
                    {
                        showResponseError();
                    }

                }

            });

        }catch (Exception e){}

    }

    /**
     * Starts the payment SDK transaction for the token from Submit_start_paymet. It first builds a
     * message for each empty input (merchant id, order_id, token, amount) and starts the
     * transaction only when there are none; otherwise it only logs. The result comes back either
     * through onTransactionResponse below or through onActivityResult with ActivityRequestCode,
     * and both forward STATUS, ORDERID and TXNAMOUNT to Submit_after_payment.
     */
    public  void go_paytm_paymeny_gateway(String tnx_token,String amt)
    {
        try
        {
            progressDialog.show();
            String host = "https://securegw.paytm.in/";

            String errors = "";
            if (mid.equalsIgnoreCase(""))
                errors += "Enter valid MID here\n";
            if (order_id.equalsIgnoreCase(""))
                errors += "Enter valid Order ID here\n";
            if (tnx_token.equalsIgnoreCase(""))
                errors += "Enter valid Txn Token here\n";
            if (amt.equalsIgnoreCase(""))
                errors += "Enter valid Amount here\n";
            Log.e("errors",errors+"null");
            // Dismissed here whether or not validation passed, so neither branch leaves the
            // indicator from token generation showing.
            progressDialog.dismiss();
            if(errors.equalsIgnoreCase(""))
            {
                String orderDetails = "MID: " + mid + ", OrderId: " + order_id + ", Amount: " + amt;
                Log.e("orderDetails",""+orderDetails);
                // The callback URL is the gateway host followed by the paytmCallback path, with
                // this order id appended as ORDER_ID.
                String callBackUrl = host + "theia/paytmCallback?ORDER_ID=" + order_id;
                PaytmOrder paytmOrder = new PaytmOrder(order_id, mid, tnx_token, amt, callBackUrl);

                TransactionManager transactionManager = new TransactionManager(paytmOrder, new PaytmPaymentTransactionCallback() {
                    @Override
                    public void onTransactionResponse(Bundle bundle) {
                        try
                        {
                            Log.e("response on",""+bundle.toString());
                            String STATUS=bundle.getString("STATUS");
                            String TXNID=bundle.getString("TXNID");
                            String ORDERID=bundle.getString("ORDERID");
                            String TXNAMOUNT=bundle.getString("TXNAMOUNT");

                            if (prepareExecuteAsync())
                            {
                                Submit_after_payment(STATUS,ORDERID,TXNAMOUNT,bundle.toString());
                            }
                        }catch (Exception e){
                            Log.e("er_ex",""+e);
                        }

                    }

                    // The remaining callbacks only log. None of them dismisses anything or resets
                    // fields, so after a cancel or an error the form keeps its entered values.
                    @Override
                    public void networkNotAvailable() {
                        Log.e("networkNotAvailable","networkNotAvailable");
                    }

                    @Override
                    public void onErrorProceed(String s) {
                        Log.e("onErrorProceed",""+s);
                    }

                    @Override
                    public void clientAuthenticationFailed(String s) {
                        Log.e("c Authentication Failed",""+s);
                    }

                    @Override
                    public void someUIErrorOccurred(String s) {
                        Log.e("someUIErrorOccurred",""+s);
                    }

                    @Override
                    public void onErrorLoadingWebPage(int i, String s, String s1) {
                        Log.e("onErrorLoadingWebPage",""+s+" "+s1+" "+i);
                    }

                    @Override
                    public void onBackPressedCancelTransaction()
                    {
                        Log.e("onBackCancelTransaction","onBackPressedCancelTransaction");
                    }

                    @Override
                    public void onTransactionCancel(String s, Bundle bundle) {
                        Log.e("onTransactionCancel",""+s);
                    }
                });
                transactionManager.setShowPaymentUrl(host + "theia/api/v1/showPaymentPage");
                // startTransaction receives this activity and ActivityRequestCode, the same code
                // that onActivityResult checks before reading the 'response' extra.
                transactionManager.startTransaction(Balance_transfer.this, ActivityRequestCode);
            } else {
                Log.e("error","errorrr");
            }
        }catch (Exception e){Log.e("ex",""+e);}
    }

    /**
     * Reports the payment outcome to the backend's AddWallet with the order id, the status, the
     * amount and the raw result text, which is sent as both requestPayload and response. On a
     * Success reply the flow continues to Submit_Dth_recharge with the amount still in the field;
     * otherwise User_details_process_failed refreshes the balance and shows the Failed dialog.
     */
    public void Submit_after_payment(String patstatus,String orderId,String amt,String res_json)
	{
		try
		{
			progressDialog.show();
			String url_str = MyApplication.BASE_URL + "Services/paymentService.asmx/AddWallet";
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			Map<String,String> params = new HashMap<String, String>();
			params.put("userId",user_id);
			params.put("orderId",orderId);
			params.put("paytmStatus",patstatus);
			params.put("amount",amt);
			params.put("requestPayload",res_json);
			params.put("response",res_json);
			JSONObject parameter = new JSONObject(params);
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON, parameter.toString());

			Request request = new Request.Builder()
					.url(url_str)
					.post(body)
					.addHeader("content-type", "application/json; charset=utf-8")
					.build();
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(final Request request, final IOException e)
				{
					if (Balance_transfer.this != null && !isFinishing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException
				{
					// Reading the body before the status check consumes and closes it on every
					// reply.
					final String jsonData = response.body().string();
					Log.e("response pay ",""+jsonData);
					Log.e("response code",""+response.code());
					if (response.isSuccessful())
					{
						try {
							final JSONObject response_obj = new JSONObject(jsonData);
							if (Balance_transfer.this != null && !isFinishing())
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										try
										{
											if (response_obj.getString("Status").equalsIgnoreCase("Success"))
											{
												// The field text is read before it is cleared, so
												// the credit uses the full amount the user entered
												// and not the paid shortfall: with a balance of 300
												// and 500 entered, 200 was paid and 500 goes to
												// AddCredit.
												String entered = et_amount.getText().toString();
												et_amount.setText("");
												Toast toast = Toast.makeText(getApplicationContext(), response_obj.getString("Message"),Toast.LENGTH_LONG);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												// The progress indicator is left showing here;
												// Submit_Dth_recharge shows it again and dismisses
												// it when its reply arrives.
												if (prepareExecuteAsync())
												{
													Submit_Dth_recharge(entered);
												}
											}
											else
											{
												progressDialog.dismiss();
												User_details_process_failed();
											}

										}
										catch (Exception e)
										{
											e.printStackTrace();
											showResponseError();

										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						showResponseError();
					}
				}
			});
		}catch (Exception e){}

	}

	/**
	 * Posts the credit to AddCredit with the signed-in user, the customer id as CrUserId, the
	 * distributor id as DbUserId, the remarks and payment_amount. On Success it refreshes the
	 * balance silently, resets the selection state, clears the customer id and amount (the
	 * distributor id and remarks stay filled), and shows the success dialog naming the payable
	 * amount. Otherwise User_details_process_failed shows the Failed dialog.
	 */
	public void Submit_Dth_recharge(String payment_amount)
	{
		try
		{
			progressDialog.show();
			String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/AddCredit";
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			Map<String,String> params = new HashMap<String, String>();

			params.put("userId",user_id);
			params.put("CrUserId",et_customer_id.getText().toString());
			params.put("DbUserId",et_distributor_id.getText().toString());
			params.put("remarks",et_remarks.getText().toString());
			params.put("amount",payment_amount);
			JSONObject parameter = new JSONObject(params);
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON, parameter.toString());
			Request request = new Request.Builder()
					.url(url_str)
					.post(body)
					.addHeader("content-type", "application/json; charset=utf-8")
					.build();
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(final Request request, final IOException e)
				{
					if (Balance_transfer.this != null && !isFinishing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException
				{
					final String jsonData = response.body().string();
					Log.e("response dth ",""+jsonData);
					Log.e("response code",""+response.code());
					if (response.isSuccessful())
					{
						try {
							final JSONObject response_obj = new JSONObject(jsonData);
							if (Balance_transfer.this != null && !isFinishing())
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										try
										{
											if (response_obj.getString("Status").equalsIgnoreCase("Success"))
											{
												progressDialog.dismiss();
												// User_details_process starts before the dialog is
												// shown; its reply arrives later and updates the
												// balance text behind the dialog.
												User_details_process();
												circle_code = "";
												view_plan = "";
												circle_name = "";
												operator_name = "";
												et_customer_id.setText("");
												et_amount.setText("");
												tv_plan.setVisibility(View.GONE);
												tv_plan.setText("");
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);

                                                LayoutInflater inflater = getLayoutInflater();
                                                View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
                                                builder1.setView(dialogLayout);

                                                final AlertDialog alertmsg = builder1.create();
                                                alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
                                                TextView tv_status =dialogLayout.findViewById(R.id.tv_status);
                                                LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
                                                LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
                                                LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
                                                ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
                                                tv_header_text.setText("Recharge request submitted successfully. payable amount is : ₹"+payment_amount);


                                                ly_yes.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                ly_cancel2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                image_cancel.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertmsg.dismiss();
                                                    }
                                                });
                                                alertmsg.show();
											}
											else
											{

												User_details_process_failed();
											}

										}
										catch (Exception e)
										{
											e.printStackTrace();
											showResponseError();

										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						showResponseError();
					}
				}
			});
		}catch (Exception e){}

	}


	/**
	 * Posts a DoRechargeB2C request with the customer id, payment_amount, an empty pin code and
	 * service id 11. On Success it resets the form and calls User_details_process2, which
	 * dismisses the indicator still showing and opens the success dialog with the refreshed
	 * balance. Otherwise the Failed dialog path runs.
	 */
	public void Submit_wallet_recharge(String payment_amount)
	{
		try
		{
			progressDialog.show();
			String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/DoRechargeB2C";
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			Map<String,String> params = new HashMap<String, String>();

			params.put("userId",user_id);
			params.put("customerId",et_customer_id.getText().toString());
			params.put("amount",payment_amount);
			params.put("pinCode","");
			params.put("serviceId","11");
			JSONObject parameter = new JSONObject(params);
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON, parameter.toString());
			Request request = new Request.Builder()
					.url(url_str)
					.post(body)
					.addHeader("content-type", "application/json; charset=utf-8")
					.build();
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(final Request request, final IOException e)
				{
					if (Balance_transfer.this != null && !isFinishing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException
				{
					final String jsonData = response.body().string();
					Log.e("response dth ",""+jsonData);
					Log.e("response code",""+response.code());
					if (response.isSuccessful())
					{
						try {
							final JSONObject response_obj = new JSONObject(jsonData);
							if (Balance_transfer.this != null && !isFinishing())
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										try
										{
											if (response_obj.getString("Status").equalsIgnoreCase("Success"))
											{
												circle_code = "";
												view_plan = "";
												circle_name = "";
												operator_name = "";
												et_customer_id.setText("");
												et_amount.setText("");
												tv_plan.setVisibility(View.GONE);
												tv_plan.setText("");
												User_details_process2(response_obj.getString("Message"));
											}
											else
											{
												User_details_process_failed();
											}

										}
										catch (Exception e)
										{
											e.printStackTrace();
											showResponseError();

										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						showResponseError();
					}
				}
			});
		}catch (Exception e){}

	}

	/**
	 * Retailer path: posts DoRecharge with the customer id and the entered amount, with no wallet
	 * comparison and no payment step. Replies are handled as in Submit_wallet_recharge: a reset
	 * and User_details_process2 on Success, User_details_process_failed otherwise, and
	 * showResponseError on a non-2xx or unparsable reply.
	 */
	public void Submit_Dth_retailer_recharge(String payment_amount)
	{
		try
		{
			progressDialog.show();
			String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/DoRecharge";
			MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			Map<String,String> params = new HashMap<String, String>();

			params.put("userId",user_id);
			params.put("customerId",et_customer_id.getText().toString());
			params.put("amount",payment_amount);  //Amount
			params.put("pinCode","");
			params.put("serviceId","11");
			JSONObject parameter = new JSONObject(params);
			OkHttpClient client = new OkHttpClient();
			RequestBody body = RequestBody.create(JSON, parameter.toString());

			Request request = new Request.Builder()
					.url(url_str)
					.post(body)
					.addHeader("content-type", "application/json; charset=utf-8")
					.build();
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(final Request request, final IOException e)
				{
					if (Balance_transfer.this != null && !isFinishing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								Toast toast = Toast.makeText(getApplicationContext(), "You're offline!",Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException
				{
					final String jsonData = response.body().string();
					Log.e("response retailer ",""+jsonData);
					if (response.isSuccessful())
					{
						try {
							final JSONObject response_obj = new JSONObject(jsonData);
							if (Balance_transfer.this != null && !isFinishing())
							{
								runOnUiThread(new Runnable()
								{
									public void run()
									{
										try
										{
											if (response_obj.getString("Status").equalsIgnoreCase("Success"))
											{
												circle_code = "";
												view_plan = "";
												circle_name = "";
												operator_name = "";
												et_customer_id.setText("");
												et_amount.setText("");
												tv_plan.setVisibility(View.GONE);
												tv_plan.setText("");
												User_details_process2(response_obj.getString("Message"));
											}
											else
											{
												User_details_process_failed();
											}

										}
										catch (Exception e)
										{
											e.printStackTrace();
											showResponseError();

										}
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						showResponseError();
					}
				}
			});
		}catch (Exception e){}

	}

	/**
	 * Shared failure path for token generation, AddWallet, AddCredit and both recharge calls. It
	 * fetches user details with 60-second timeouts and dismisses the progress indicator. On a
	 * Success lookup it resets the selection state, clears the customer id and amount, and shows
	 * custome_alert2 with a red 'Failed' status and the current balance.
	 */
	public Boolean User_details_process_failed()
	{
		String url_str=MyApplication.BASE_URL+"users.aspx?UserName="+user_name+"&Password="+Uri.encode(passwordd);
		Log.e("url_str",""+MyApplication.BASE_URL+"users.aspx?UserName="+user_name);
		OkHttpClient client = new OkHttpClient();
		try {
			RequestBody formBody = new MultipartBuilder()
					.type(MultipartBuilder.FORM)
					.addFormDataPart("uid", "")
					.addFormDataPart("pass","" )
					.build();
			client.setProtocols(Arrays.asList(Protocol.HTTP_1_1));
			client.setConnectTimeout(60, TimeUnit.SECONDS);
			client.setReadTimeout(60, TimeUnit.SECONDS);
			client.setWriteTimeout(60, TimeUnit.SECONDS);
			Request request = new Request.Builder()
					.url(url_str)
					.get()
					.build();

			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(final Request request, final IOException e)
				{
					if (!isFinishing())
					{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast toast = Toast.makeText(getApplicationContext(), ""+ String.valueOf(e), Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
						});
					}
				}
				@Override
				public void onResponse(Response response) throws IOException {

					final String jsonData = response.body().string();
					Log.e("response",""+jsonData);
					if (response.isSuccessful())
					{
						try
						{
							final JSONObject response_obj = new JSONObject(jsonData);
							runOnUiThread(new Runnable()
							{ @Override
							public void run() {
								try
								{
									progressDialog.dismiss();
									if (response_obj.getString("Status").equalsIgnoreCase("Success"))
									{
										circle_code = "";
										view_plan = "";
										circle_name = "";
										operator_name = "";
										et_customer_id.setText("");
										et_amount.setText("");
										tv_plan.setVisibility(View.GONE);
										tv_plan.setText("");

										JSONObject data_object=response_obj.getJSONObject("Data");
										// Null and empty-string Recharge are tested in one
										// condition here; either leads to the zero-balance failure
										// dialog.
										if (!data_object.isNull("Recharge") && !data_object.get("Recharge").equals(""))
										{
											JSONObject DMR = data_object.getJSONObject("Recharge");
											tv_wallet_balance.setText("Wallet Balance : ₹"+DMR.optString("Balance"));
											wallet_balance=DMR.optInt("Balance");

											AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);
											LayoutInflater inflater = getLayoutInflater();
											View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
											builder1.setView(dialogLayout);

											final AlertDialog alertmsg = builder1.create();
											alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
											LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
											LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
											LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
											ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
											// Only these failure dialogs change tv_status. The
											// success dialogs leave it as the layout defines it.
											TextView tv_status =dialogLayout.findViewById(R.id.tv_status);
											tv_status.setText("Failed");
											tv_status.setTextColor(Color.RED);
											tv_header_text.setText("Recharge request submitted failed. your current balance is : "+DMR.optString("Balance"));


											ly_yes.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											ly_cancel2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											image_cancel.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											alertmsg.show();

										}
										else
										{
											tv_wallet_balance.setText("Wallet Balance : ₹"+"0");
											wallet_balance=0;

											AlertDialog.Builder builder1 = new AlertDialog.Builder(Balance_transfer.this);
											LayoutInflater inflater = getLayoutInflater();
											View dialogLayout = inflater.inflate(R.layout.custome_alert2, null);
											builder1.setView(dialogLayout);

											final AlertDialog alertmsg = builder1.create();
											alertmsg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
											TextView tv_header_text =dialogLayout.findViewById(R.id.tv_header_text);
											LinearLayout ly_yes =dialogLayout.findViewById(R.id.ly_yes);
											LinearLayout ly_cancel2 =dialogLayout.findViewById(R.id.ly_cancel2);
											LinearLayout ly_cancel=dialogLayout.findViewById(R.id.ly_cancel);
											ImageView image_cancel=dialogLayout.findViewById(R.id.image_cancel);
											TextView tv_status =dialogLayout.findViewById(R.id.tv_status);
											tv_status.setText("Failed");
											tv_status.setTextColor(Color.RED);
											tv_header_text.setText("Recharge request submitted failed. your current balance is : ₹"+"0");


											ly_yes.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											ly_cancel2.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											image_cancel.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertmsg.dismiss();
												}
											});
											alertmsg.show();
										}

									}
									else
									{
										// A lookup whose Status is not Success shows its Message
										// and leaves the form filled.
										Toast toast = Toast.makeText(getApplicationContext(), ""+response_obj.getString("Message"), Toast.LENGTH_LONG);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							});
						} catch (JSONException e) {
							e.printStackTrace();
							showResponseError();
						}
					}
					else
					{
						runOnUiThread(new Runnable()
						{ @Override
						public void run() {
							progressDialog.dismiss();
							Toast toast = Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						});
					}
				}
			});
		}
		catch (Exception e)
		{
			return false;
		}
		return true;
	}



	
	/**
	 * RecyclerView adapter over an operator list. Each row shows the operator name and logo, and
	 * tapping a row records that operator's code and name in operator_code and the static
	 * operator_name, which the view-plan button requires, then dismisses popWindow.
	 */
	public class Operator_adapter extends RecyclerView.Adapter<Operator_adapter.PersonViewHolder> {
		Activity activity;
		ArrayList<Operator_list_bean> Wish_list_bean1;
		private LayoutInflater inflater=null;

		Operator_adapter(Activity a, ArrayList<Operator_list_bean> Wish_list_bean2) {
			activity = a;
			Wish_list_bean1 = Wish_list_bean2;
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
			super.onAttachedToRecyclerView(recyclerView);
		}

		@NonNull
		@Override
		public Operator_adapter.PersonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

			// Rows are inflated with the parent's context and attachToRoot set to false, as
			// RecyclerView requires, so the RecyclerView attaches them itself.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_row, viewGroup, false);
			Operator_adapter.PersonViewHolder pvh = new Operator_adapter.PersonViewHolder(v);
			return pvh;
		}

		@Override
		public void onBindViewHolder(@NonNull final PersonViewHolder personViewHolder, final int position) {

			try {
				personViewHolder.tvItem.setText(Wish_list_bean1.get(position).getOperatorName());

				// Glide loads the logo from the bean's image URL into image_logo, center-cropped,
				// and shows the placeholder drawable until the image arrives.
				Glide.with(Balance_transfer.this).load(Wish_list_bean1.get(position).getImgUrl()).centerCrop().placeholder(R.drawable.placeholder).into(personViewHolder.image_logo);
				personViewHolder.ly_full.setOnClickListener(new View.OnClickListener() {
					@Override

					public void onClick(View view) {
						// The tapped row's code and name become the current selection.
						// operator_name is static, so the later plan-page launch reads the value
						// set here.
						operator_code = "";operator_code=Wish_list_bean1.get(position).getOperatorCode();
						operator_name=Wish_list_bean1.get(position).getOperatorName();
						popWindow.dismiss();
					}
				});
			} catch (Exception e) {

			}
		}

		/**
		 * Returns the position itself, so every row has its own view type and a holder is reused
		 * only for the same position.
		 */
		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			// Counts the list passed to the constructor. The adapter keeps that same list object,
			// so changes made by the holder of the list appear once the adapter is notified.
			return Wish_list_bean1.size();
		}

		/**
		 * Holds the three row views found in item_row so onBindViewHolder does not look them up
		 * again on each bind.
		 */
		public class PersonViewHolder extends RecyclerView.ViewHolder {
			Locale myLocale;
			TextView tvItem;LinearLayout ly_full;ImageView image_logo;
			PersonViewHolder(View itemView) {
				super(itemView);
				tvItem = itemView.findViewById(R.id.tvItem);
				ly_full = itemView.findViewById(R.id.ly_full);
				image_logo=itemView.findViewById(R.id.image_logo);
			}
		}
	}

}
