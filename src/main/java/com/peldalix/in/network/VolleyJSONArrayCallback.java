/*
 * Callback interface whose one method receives a parsed JSON array.
 */
package com.peldalix.in.network;

import org.json.JSONArray;

public interface VolleyJSONArrayCallback {

    void onSuccess(JSONArray obj);

}
