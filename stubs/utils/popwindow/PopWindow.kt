// Stand-in for an outside popup library that no registry serves: only what the home page's tag
// picker calls, over android.widget.PopupWindow.
package utils.popwindow

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

class PopWindow private constructor(private val window: PopupWindow) {

    /**
     * Where the popup shows: PopDown is below its anchor.
     */
    enum class PopWindowStyle { PopDown }

    class Builder(private val activity: Activity?) {
        private var view: View? = null

        fun setStyle(style: PopWindowStyle) = this

        fun setView(view: View) = apply { this.view = view }

        /**
         * Shows the view below the anchor; the popup takes focus, so a touch outside closes it.
         */
        fun show(anchor: View): PopWindow {
            val window = PopupWindow(activity)
            window.contentView = view
            window.width = ViewGroup.LayoutParams.WRAP_CONTENT
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.isFocusable = true
            window.showAsDropDown(anchor)
            return PopWindow(window)
        }
    }

    fun dismiss() {
        window.dismiss()
    }
}
