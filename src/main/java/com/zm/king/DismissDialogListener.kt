/*
 * Click listener that closes the dialog it was constructed with.
 */
package com.zm.king

import android.app.Dialog
import android.view.View

class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
