/*
 * Same behaviour as MyProgressDialog, but shows the dialog_progress2 layout instead.
 */
package com.drametia.xeraedge.utility

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.peldalix.`in`.R

class MyProgressDialog_white (context: Context) : AlertDialog(context) {
    init {
        val window = window!!
        // A transparent window background means nothing is drawn around the layout's own views.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun show() {
        super.show()
        setContentView(R.layout.dialog_progress2)
    }
}
