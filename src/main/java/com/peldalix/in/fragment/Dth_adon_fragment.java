/*
 * Fetches the add-on plans for one operator from a web service and lists them, and the user picks
 * a price tier to send back to the host activity. init looks up the views and starts the first
 * request only after prepareExecuteAsync confirms a connection. The retry label and
 * swipe-to-refresh rerun History_list_process. OkHttp runs each request on a background thread,
 * and every callback branch hops to the UI thread only while the activity exists and is not
 * finishing. History_bean1 is shared by reference with the adapter and is cleared and refilled on
 * each successful load. Tapping a tier in a row finishes the host activity with RESULT_OK, an
 * amount and a description.
 */
package com.peldalix.in.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldalix.in.R;
import com.peldalix.in.activity.Dth_plan_page;
import com.peldalix.in.bean.Dth_plan_bean;
import com.peldalix.in.utility.CustomProgressBar;
import com.peldalix.in.utility.MyApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dth_adon_fragment extends Fragment
{
	/**
	 * Plan list; the LinearLayoutManager set in init gives it its default vertical orientation.
	 */
	RecyclerView horizontal_recycler_view;
	TextView tv_message, tv_refresh;
	ProgressBar native_progress_bar;
	/**
	 * Null until the first successful parse; the error path checks for null before notifying it.
	 */
	History_adapter_list History_adapter_list1;
	/**
	 * Owned by the fragment and passed to each new adapter by reference, so clearing it here
	 * empties the adapter's data too.
	 */
	ArrayList<Dth_plan_bean> History_bean1;
	/**
	 * Modal dialog shown only for the first load; every response branch dismisses it, so a later
	 * refresh that never showed it just dismisses it again.
	 */
	CustomProgressBar progressDialog;
	SwipeRefreshLayout swipeContainer;
	LinearLayout ly_no_data_layout;
	ImageView image_profile;

	/**
	 * init may enqueue the network request before this view is returned; the callbacks only touch
	 * it later on the UI thread.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.dth_adon_fragment, container, false);
		init(view);
		return view;
	}

	/**
	 * The views must be found before prepareExecuteAsync runs, because the offline branch writes
	 * to them.
	 */
	public void init(View view)
	{
		progressDialog = new CustomProgressBar(getActivity());
		progressDialog.setCancelable(true);
		horizontal_recycler_view = view.findViewById(R.id.rv_top_bat);
		tv_message = view.findViewById(R.id.tv_message);
		tv_refresh = view.findViewById(R.id.tv_refresh);
		native_progress_bar = view.findViewById(R.id.native_progress_bar);
		swipeContainer = view.findViewById(R.id.swipeContainer);
		ly_no_data_layout = view.findViewById(R.id.ly_no_data_layout);
		image_profile = view.findViewById(R.id.image_profile);

		History_bean1 = new ArrayList<>();
		History_bean1.clear();

		horizontal_recycler_view.setNestedScrollingEnabled(true);
		horizontal_recycler_view.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
		horizontal_recycler_view.setLayoutManager(layoutManager);


		// When offline, no request and no dialog are started; prepareExecuteAsync has already
		// switched the screen to the offline state.
		if (prepareExecuteAsync())
		{
			progressDialog.show();
			History_list_process();
		}

		// The listeners are registered even when offline, so the retry label shown by the offline
		// state works.
		onclick();

	}

	public void onclick()
	{
		tv_refresh.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				// Plays the shared animation kept on MyApplication before checking the connection.
				tv_refresh.startAnimation(MyApplication.scale);
				if (prepareExecuteAsync())
				{
					// Retry hides all content and shows the inline spinner instead of the modal
					// dialog; the callbacks hide the spinner again.
					native_progress_bar.setVisibility(View.VISIBLE);
					ly_no_data_layout.setVisibility(View.GONE);
					image_profile.setVisibility(View.GONE);
					tv_message.setVisibility(View.GONE);
					tv_message.setText("You're offline!");
					horizontal_recycler_view.setVisibility(View.GONE);
					tv_refresh.setVisibility(View.GONE);
					History_list_process();

				}
			}
		});

		// When offline, no callback will run, so the refresh spinner has to be stopped here or it
		// spins forever.
		swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				if (prepareExecuteAsync())
				{
					horizontal_recycler_view.setVisibility(View.VISIBLE);
					History_list_process();
				}
				else
				{
					swipeContainer.setRefreshing(false);
				}

			}
		});
	}

	/**
	 * Returns true once the call is enqueued, not once it succeeds, and false only if building the
	 * request throws; the callers ignore the value. All results and errors reach the UI through
	 * the callback.
	 */
	public Boolean History_list_process()
	{
		try
		{
			String url_str = MyApplication.BASE_URL + "Services/rechargeService.asmx/GetPlans";
			final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
			Map<String, String> params = new HashMap<String, String>();
			// type and operatorCode come from static fields on Dth_plan_page, so that activity
			// must set them before this fragment loads; the other keys are sent as empty strings.
			params.put("type", Dth_plan_page.type);
			params.put("operatorCode", Dth_plan_page.operator_name);
			params.put("circle", "");
			params.put("tel", "");
			params.put("code", "");
			params.put("stdCode", "");
			params.put("otp", "");

			JSONObject parameter = new JSONObject(params);
			// A new client is built per call, with HTTP/1.1 only and 60-second connect, read and
			// write timeouts.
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

			// enqueue returns at once; the callback methods below run on an OkHttp worker thread,
			// not the UI thread.
			client.newCall(request).enqueue(new Callback()
			{
				@Override
				public void onFailure(Request request, IOException e)
				{
					// The guard skips UI work once the host activity is gone, so a late failure
					// does nothing.
					if (getActivity() != null && !getActivity().isFinishing())
					{
						getActivity().runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								progressDialog.dismiss();
								swipeContainer.setRefreshing(false);
								native_progress_bar.setVisibility(View.GONE);
								ly_no_data_layout.setVisibility(View.GONE);
								tv_message.setVisibility(View.VISIBLE);
								tv_message.setText("You're offline!");
								horizontal_recycler_view.setVisibility(View.GONE);
								tv_refresh.setVisibility(View.VISIBLE);
							}
						});
					}
				}

				@Override
				public void onResponse(Response response) throws IOException
				{

					// The body is read in full before the status check, so it is consumed in both
					// branches.
					final String jsonData = response.body().string();
					if (response.isSuccessful())
					{

						try
						{
							// Parsing happens on the worker thread; malformed JSON goes to the
							// outer catch, which shows the generic error.
							final JSONObject response_obj = new JSONObject(jsonData);
							if (getActivity() != null && !getActivity().isFinishing())
							{
								getActivity().runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										try
										{
											progressDialog.dismiss();
											swipeContainer.setRefreshing(false);

											// Status is compared ignoring case; any other value
											// shows the server's Message text in the no-data
											// state.
											if (response_obj.getString("Status").equalsIgnoreCase("Success"))
											{
												// The list is cleared before refilling so repeated
												// refreshes do not add duplicate rows.
												History_bean1.clear();
												native_progress_bar.setVisibility(View.GONE);
												ly_no_data_layout.setVisibility(View.GONE);
												tv_message.setVisibility(View.GONE);
												tv_message.setText("You're offline!");
												horizontal_recycler_view.setVisibility(View.VISIBLE);
												tv_refresh.setVisibility(View.GONE);

												// A missing Data or records object makes
												// getJSONObject throw, which lands in the catch
												// below and shows the generic error.
												JSONObject Data = response_obj.getJSONObject("Data");
												JSONObject records = Data.getJSONObject("records");

												// isNull is true for an absent key as well as JSON
												// null, so the get call only runs when the key
												// exists; an empty string also counts as no plans.
												if (records.isNull("Add-On Pack") || records.get("Add-On Pack").equals(""))
												{
													swipeContainer.setRefreshing(false);
													native_progress_bar.setVisibility(View.GONE);
													ly_no_data_layout.setVisibility(View.VISIBLE);
													tv_message.setVisibility(View.VISIBLE);
													tv_message.setText(response_obj.getString("Message"));
													horizontal_recycler_view.setVisibility(View.GONE);
													tv_refresh.setVisibility(View.VISIBLE);
													progressDialog.dismiss();
												}
												else
												{
													// optJSONArray returns null when the value is not an
													// array, for example a non-empty string; length()
													// then throws and the catch below shows the generic
													// error.
													JSONArray jsonArray = records.optJSONArray("Add-On Pack");
													for (int i = 0; i < jsonArray.length(); i++)
													{
														JSONObject jsonObject = jsonArray.getJSONObject(i);
														Log.e("plan", "" + jsonObject.getString("plan_name"));
														Dth_plan_bean Category_bean2 = new Dth_plan_bean();

														// Without a usable rs object, all four prices become
														// "", which the adapter shows as a bare "₹". On
														// Android, getString turns a JSON null into the text
														// "null", which the adapter shows as ₹0. A missing
														// tier key throws and fails the whole list.
														if (jsonObject.isNull("rs") || jsonObject.get("rs").equals(""))
														{
															Category_bean2.set_1YEAR("");
															Category_bean2.set_6MONTHS("");
															Category_bean2.set_1MONTHS("");
															Category_bean2.set_3MONTHS("");
														}
														else
														{
															JSONObject rs = jsonObject.getJSONObject("rs");
															Category_bean2.set_1YEAR(rs.getString("1 YEAR"));
															Category_bean2.set_6MONTHS(rs.getString("6 MONTHS"));
															Category_bean2.set_1MONTHS(rs.getString("1 MONTHS"));
															Category_bean2.set_3MONTHS(rs.getString("3 MONTHS"));
														}

														Category_bean2.setDesc(jsonObject.getString("desc"));
														Category_bean2.setPlan_name(jsonObject.getString("plan_name"));
														Category_bean2.setLast_update(jsonObject.getString("last_update"));

														History_bean1.add(Category_bean2);
													}

													// A fresh adapter is set on each success, wrapping
													// the same list instance.
													History_adapter_list1 = new History_adapter_list(getActivity(), History_bean1);
													horizontal_recycler_view.setAdapter(History_adapter_list1);
												}
											}
											else
											{
												swipeContainer.setRefreshing(false);
												native_progress_bar.setVisibility(View.GONE);
												ly_no_data_layout.setVisibility(View.VISIBLE);
												tv_message.setVisibility(View.VISIBLE);
												tv_message.setText(response_obj.getString("Message"));
												horizontal_recycler_view.setVisibility(View.GONE);
												tv_refresh.setVisibility(View.VISIBLE);
												progressDialog.dismiss();
											}

										}
										catch (Exception e)
										{
											e.printStackTrace();
											History_bean1.clear();
											if (History_adapter_list1 != null)
											{
												History_adapter_list1.notifyDataSetChanged();
											}
											showLoadError();
										}
									}
								});
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
							final Activity activity = getActivity();
							if (activity != null && !activity.isFinishing())
							{
								activity.runOnUiThread(new Runnable()
								{
									@Override
									public void run()
									{
										showLoadError();
									}
								});
							}
						}
					}
					else
					{
						// A non-2xx HTTP status shows the generic error; the body read above is
						// discarded.
						if (getActivity() != null && !getActivity().isFinishing())
						{
							getActivity().runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									swipeContainer.setRefreshing(false);
									native_progress_bar.setVisibility(View.GONE);
									ly_no_data_layout.setVisibility(View.VISIBLE);
									tv_message.setVisibility(View.VISIBLE);
									tv_message.setText("Something went wrong!");
									horizontal_recycler_view.setVisibility(View.GONE);
									tv_refresh.setVisibility(View.VISIBLE);
									progressDialog.dismiss();
								}
							});
						}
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
	 * Switches to the no-data state with a generic message; it touches views, so each caller runs
	 * it from runOnUiThread.
	 */
	private void showLoadError()
	{
		swipeContainer.setRefreshing(false);
		native_progress_bar.setVisibility(View.GONE);
		ly_no_data_layout.setVisibility(View.VISIBLE);
		tv_message.setVisibility(View.VISIBLE);
		tv_message.setText("Something went wrong!");
		horizontal_recycler_view.setVisibility(View.GONE);
		tv_refresh.setVisibility(View.VISIBLE);
		progressDialog.dismiss();
	}

	/**
	 * Returns true when connected. Otherwise it shows the offline state, including the profile
	 * image that the retry path hides again. If the check itself throws, it returns false and
	 * leaves the UI unchanged.
	 */
	private boolean prepareExecuteAsync()
	{
		try
		{
			if (MyApplication.mNetworkConnection.isConnectingToInternet())
			{
				return true;
			}
			else
			{
				native_progress_bar.setVisibility(View.GONE);
				ly_no_data_layout.setVisibility(View.VISIBLE);
				tv_message.setVisibility(View.VISIBLE);
				image_profile.setVisibility(View.VISIBLE);
				tv_message.setText("You're offline!");
				horizontal_recycler_view.setVisibility(View.GONE);
				tv_refresh.setVisibility(View.VISIBLE);

				return false;
			}
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	/**
	 * Each row shows four price tiers, plus the plan's description and name. Tapping a tier
	 * returns it to the activity that started the host.
	 */
	public class History_adapter_list extends RecyclerView.Adapter<History_adapter_list.ViewHolder>
	{
		ArrayList<Dth_plan_bean> Wish_list_bean1;
		Activity context;

		public History_adapter_list(Activity cnt, ArrayList<Dth_plan_bean> Wish_list_bean2)
		{
			// The list is held by reference, so clearing History_bean1 in the fragment changes
			// what this adapter reports.
			this.Wish_list_bean1 = Wish_list_bean2;
			this.context = cnt;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
		{
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.dth_plan_single_item, viewGroup, false);
			ViewHolder viewHolder = new ViewHolder(view);
			return viewHolder;
		}

		/**
		 * For each tier, the text "null" shows as ₹0 and any other value is prefixed with ₹; for
		 * example a 1 YEAR value of "999" shows "₹999". Any exception is swallowed, which can
		 * leave a row partly bound.
		 */
		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int position)
		{
			try
			{
				ViewHolder holder = viewHolder;

				if (Wish_list_bean1.get(position).get_1YEAR().equalsIgnoreCase("null"))
				{
					holder.tv_1YEAR.setText("1 Year");
					holder.tv_price_1YEAR.setText("₹0");
				}
				else
				{
					holder.tv_1YEAR.setText("1 Year");
					holder.tv_price_1YEAR.setText("₹" + Wish_list_bean1.get(position).get_1YEAR());
				}

				if (Wish_list_bean1.get(position).get_6MONTHS().equalsIgnoreCase("null"))
				{
					holder.tv_validity_6MONTHS.setText("6 Months");
					holder.tv_price_6MONTHS.setText("₹0");
				}
				else
				{
					holder.tv_validity_6MONTHS.setText("6 Months");
					holder.tv_price_6MONTHS.setText("₹" + Wish_list_bean1.get(position).get_6MONTHS());
				}

				if (Wish_list_bean1.get(position).get_3MONTHS().equalsIgnoreCase("null"))
				{
					holder.tv_validity_3MONTHS.setText("3 Months");
					holder.tv_price_3MONTHS.setText("₹0");
				}
				else
				{
					holder.tv_validity_3MONTHS.setText("3 Months");
					holder.tv_price_3MONTHS.setText("₹" + Wish_list_bean1.get(position).get_3MONTHS());
				}

				if (Wish_list_bean1.get(position).get_1MONTHS().equalsIgnoreCase("null"))
				{
					holder.tv_validity_1MONTHS.setText("1 Month");
					holder.tv_price_1MONTHS.setText("₹0");
				}
				else
				{
					holder.tv_validity_1MONTHS.setText("1 Month");
					holder.tv_price_1MONTHS.setText("₹" + Wish_list_bean1.get(position).get_1MONTHS());
				}

				holder.tv_description.setText("Plan Description : " + Wish_list_bean1.get(position).getDesc());
				holder.tv_description_plan.setText("Plan Name : " + Wish_list_bean1.get(position).getPlan_name());

				// On click, the tier is read again from the list at this row's position; "null"
				// returns amount "0", otherwise the raw string.
				holder.ly_1YEAR.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (Wish_list_bean1.get(position).get_1YEAR().equalsIgnoreCase("null"))
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "0");
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							// The result goes to whichever activity started the fragment's host;
							// finish then closes the host so that result is delivered.
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
						else
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_1YEAR());
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
					}
				});

				holder.ly_6MONTHS.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (Wish_list_bean1.get(position).get_6MONTHS().equalsIgnoreCase("null"))
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "0");
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
						else
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_6MONTHS());
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
					}
				});

				holder.ly_3MONTHS.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (Wish_list_bean1.get(position).get_3MONTHS().equalsIgnoreCase("null"))
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "0");
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
						else
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_3MONTHS());
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
					}
				});

				holder.ly_1MONTHS.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{

						if (Wish_list_bean1.get(position).get_1MONTHS().equalsIgnoreCase("null"))
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "0");
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
						else
						{
							Intent returnIntent = new Intent();
							returnIntent.putExtra("amount", "" + Wish_list_bean1.get(position).get_1MONTHS());
							returnIntent.putExtra("desc", "" + Wish_list_bean1.get(position).getDesc());
							getActivity().setResult(Activity.RESULT_OK, returnIntent);
							getActivity().finish();
						}
					}
				});
			}
			catch (Exception ex)
			{
			}
		}

		/**
		 * Returning the position gives every row its own view type, so RecyclerView only reuses a
		 * holder for the same position.
		 */
		@Override
		public int getItemViewType(int position)
		{
			return position;
		}

		@Override
		public int getItemCount()
		{
			// Reads the shared list live, so the count follows any clear done by the fragment.
			return Wish_list_bean1.size();
		}

		/**
		 * Looks up each row's text and tap-target views once, when the holder is created, instead
		 * of on every bind.
		 */
		public class ViewHolder extends RecyclerView.ViewHolder
		{
			public TextView tv_price_1YEAR, tv_1YEAR, tv_validity_6MONTHS, tv_price_6MONTHS, tv_validity_1MONTHS, tv_price_1MONTHS,
					tv_validity_3MONTHS, tv_price_3MONTHS, tv_description, tv_description_plan;
			LinearLayout ly_full, ly_1YEAR, ly_6MONTHS, ly_1MONTHS, ly_3MONTHS;

			public ViewHolder(View view)
			{
				super(view);
				tv_price_1YEAR = view.findViewById(R.id.tv_price_1YEAR);
				tv_1YEAR = view.findViewById(R.id.tv_1YEAR);
				tv_validity_6MONTHS = view.findViewById(R.id.tv_validity_6MONTHS);
				tv_price_6MONTHS = view.findViewById(R.id.tv_price_6MONTHS);
				tv_validity_1MONTHS = view.findViewById(R.id.tv_validity_1MONTHS);
				tv_price_1MONTHS = view.findViewById(R.id.tv_price_1MONTHS);
				tv_validity_3MONTHS = view.findViewById(R.id.tv_validity_3MONTHS);
				tv_price_3MONTHS = view.findViewById(R.id.tv_price_3MONTHS);
				tv_description = view.findViewById(R.id.tv_description);
				tv_description_plan = view.findViewById(R.id.tv_description_plan);

				ly_full = view.findViewById(R.id.ly_full);
				ly_1YEAR = view.findViewById(R.id.ly_1YEAR);
				ly_6MONTHS = view.findViewById(R.id.ly_6MONTHS);
				ly_1MONTHS = view.findViewById(R.id.ly_1MONTHS);
				ly_3MONTHS = view.findViewById(R.id.ly_3MONTHS);
			}
		}
	}

}
