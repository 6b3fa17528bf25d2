// Stand-in for an outside popup library that no registry serves, under the minified names the
// music page calls: only those members, over android.widget.PopupWindow.
package k.b0.c.a

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class CustomPopWindow private constructor(private val window: PopupWindow) {

    class PopupWindowBuilder(private val context: Context?) {
        private var view: View? = null
        private var focusable = false
        private var outsideTouchable = false

        /** The content view. */
        fun p(view: View) = apply { this.view = view }

        /** Whether the popup takes focus. */
        fun g(focusable: Boolean) = apply { this.focusable = focusable }

        /** Whether a touch outside closes it. */
        fun k(outsideTouchable: Boolean) = apply { this.outsideTouchable = outsideTouchable }

        fun create(): CustomPopWindow {
            val window = PopupWindow(context)
            window.contentView = view
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.isFocusable = focusable
            window.isOutsideTouchable = outsideTouchable
            return CustomPopWindow(window)
        }
    }

    /** Shows the popup below the anchor, moved by x and y. */
    fun C(anchor: View, x: Int, y: Int) {
        window.showAsDropDown(anchor, x, y)
    }

    /** Dismisses it. */
    fun x() {
        window.dismiss()
    }
}
