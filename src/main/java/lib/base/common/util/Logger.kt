/*
 * Passes debug messages to android.util.Log under the given tag.
 */
package lib.base.common.util

import android.util.Log

object Logger {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
