/*
 * Callback interface whose one method receives a parsed JSON object.
 */
package com.peldalix.in.network;

import org.json.JSONObject;

public interface VolleyCallback {

    void onSuccess(JSONObject obj);

}
