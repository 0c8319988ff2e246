/*
 * A title-less dialog with a transparent window, set up entirely in its constructor.
 */
package com.peldalix.in.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
        // Window features must be requested before content is added, which is why this happens in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
