/*
 * Shows a borderless progress dialog by swapping in a custom layout once the dialog is shown.
 */
package com.peldalix.in.utility;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.peldalix.in.R;

public class CustomProgressBar extends AlertDialog {

	View v;
	Context mContext;
	int mProgressVal;

	public CustomProgressBar(Context context) {
		super(context);
		mContext = context;

	}

	@Override
	public void show() {
		super.show();
		// This runs after super.show(), so the custom layout replaces the content the alert dialog
		// set up while it was being created.
		setContentView(R.layout.dialog_progress2);
		// The transparent window background lets only the layout's own drawing show, with no
		// dialog frame around it.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}


}
