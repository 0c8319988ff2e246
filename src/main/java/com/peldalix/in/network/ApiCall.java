/*
 * Sends one POST with a JSON body through OkHttp's asynchronous enqueue and brings every outcome
 * back to the main looper. A network failure shows an offline toast. A reply that parses as a JSON
 * object goes to callback.onSuccess. A reply that does not parse is logged and shows a general
 * error toast. As a result, the callback runs only for replies that parse.
 */
package com.peldalix.in.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Posts a JSON body off the main thread and hands the JSON reply to the callback on the main thread.
 */
public class ApiCall {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static void postMethod(Context context, String url, JSONObject body, VolleyCallback callback) {
        // A fresh client is built on each call, with 60-second connect and read timeouts.
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(60, TimeUnit.SECONDS);
        client.setReadTimeout(60, TimeUnit.SECONDS);
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(JSON, body.toString()))
                .build();
        // Toasts and the callback touch the UI, so each is posted to this main-thread Handler
        // instead of running on OkHttp's callback thread.
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                main.post(() -> Toast.makeText(context, "You're offline!", Toast.LENGTH_LONG).show());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is read in full on the worker thread. The HTTP status is not checked,
                // so any body that parses as a JSON object is passed on.
                String reply = response.body().string();
                try {
                    JSONObject json = new JSONObject(reply);
                    main.post(() -> callback.onSuccess(json));
                } catch (JSONException e) {
                    // The raw reply is logged so that a non-JSON response can be inspected; the
                    // user only sees the toast.
                    Log.e("ApiCall", "not JSON: " + reply);
                    main.post(() -> Toast.makeText(context, "Something went wrong", Toast.LENGTH_LONG).show());
                }
            }
        });
    }
}
