/*
 * Shows short toasts on Kue's application context, so Kue.context must be set before any call.
 */
package com.zm.base.util

import android.widget.Toast
import com.zm.base.Kue

object ToastUtils {
    fun show(msg: CharSequence?) {
        Toast.makeText(Kue.context, msg, Toast.LENGTH_SHORT).show()
    }
}
