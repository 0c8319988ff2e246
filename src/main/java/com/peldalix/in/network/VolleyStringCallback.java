/*
 * Callback interface whose one method receives a plain string result.
 */
package com.peldalix.in.network;

public interface VolleyStringCallback {

    void onSuccess(String result);

}
