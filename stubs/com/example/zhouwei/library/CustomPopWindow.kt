// Stand-in for the CustomPopwindow library (served only by JitPack, which no registry here
// reaches): only the members the music page calls, over android.widget.PopupWindow.
package com.example.zhouwei.library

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
        fun setView(view: View) = apply { this.view = view }

        /** Whether the popup takes focus. */
        fun setFocusable(focusable: Boolean) = apply { this.focusable = focusable }

        /** Whether a touch outside closes it. */
        fun setOutsideTouchable(outsideTouchable: Boolean) = apply { this.outsideTouchable = outsideTouchable }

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
    fun showAsDropDown(anchor: View, x: Int, y: Int) {
        window.showAsDropDown(anchor, x, y)
    }

    /** Dismisses it; the name keeps the library's spelling. */
    fun dissmiss() {
        window.dismiss()
    }
}
