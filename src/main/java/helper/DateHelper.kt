/*
 * Formats the current time with a pattern in the default locale, using a new formatter for each
 * call.
 */
package helper

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateHelper {
    fun formatNow(pattern: String): String {
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
    }
}
