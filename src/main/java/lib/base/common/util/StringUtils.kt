/*
 * Treats null or zero-length text as empty, so whitespace alone counts as content.
 */
package lib.base.common.util

object StringUtils {
    fun isEmpty(str: CharSequence?): Boolean {
        return str.isNullOrEmpty()
    }
}
