/*
 * Exercises the collect feature through its views: the add dialog opened from home, its tag popup
 * and save button, and the collect list page. The helpers open the dialog, type and save text, and
 * read each list row as title|tag|content. The tests check that a saved entry is trimmed and
 * carries a timestamped title and the chosen tag, that blank text is refused with a toast and
 * nothing stored, that an empty list shows the empty view, and that the close icon dismisses the
 * dialog.
 */
package com.zm.king

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.jianyin.R
import configs.getPreferences
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CollectTest : JyTestBase() {

    private fun openDialog(): Dialog {
        click(R.id.iv_collect_add)
        // The dialog is taken from Robolectric's record of the latest one shown, which is the one
        // this click opened.
        return ShadowDialog.getLatestDialog()
    }

    private fun save(dialog: Dialog, content: String) {
        dialog.findViewById<EditText>(R.id.et_content).setText(content)
        click(dialog.findViewById<View>(R.id.tv_save))
    }

    private fun rows(): List<String> {
        val list = find<RecyclerView>(R.id.rv_collect)
        return (0 until list.adapter!!.itemCount).map {
            // Only bound view holders are read, and this lookup gives null for a row that is not
            // laid out.
            val row = list.findViewHolderForAdapterPosition(it)!!.itemView
            listOf(R.id.tv_title, R.id.tv_tag, R.id.tv_content_msg)
                .joinToString("|") { id -> row.findViewById<TextView>(id).text }
        }
    }

    @Test
    fun savedEntriesShowInTheCollectList() {
        var dialog = openDialog()
        val label = dialog.findViewById<TextView>(R.id.tv_chose)
        click(label)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        val tags = popup.contentView as RecyclerView
        assertEquals(5, tags.adapter!!.itemCount)
        // Position 2 of the five tags is the one labelled 人生, as the next assertion shows.
        click(tags.findViewHolderForAdapterPosition(2)!!.itemView)
        assertEquals("人生", label.text.toString())
        assertFalse(popup.isShowing)

        save(dialog, " 第一条 ")
        assertFalse(dialog.isShowing)
        // Saving leaves home for the collect list page.
        assertTrue(page() is JyAddCollectFragment)
        val first = rows().single()
        assertTrue(first, first.matches(Regex(".+ \\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}\\|人生\\|第一条")))
        // cl_collect is the empty view, hidden once a row exists.
        assertFalse(find<View>(R.id.cl_collect).isShown)

        click(R.id.iv_back)
        dialog = openDialog()
        save(dialog, "第二条")
        // Rows keep the order in which the entries were saved.
        assertEquals(listOf("第一条", "第二条"), rows().map { it.substringAfterLast("|") })
    }

    @Test
    fun emptyTextIsNotSaved() {
        val dialog = openDialog()
        save(dialog, "   ")
        assertEquals("请填写完整信息", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // A refused save never writes collect_list to the configs preferences.
        assertNull(getPreferences(RuntimeEnvironment.getApplication()).getString("collect_list", null))
    }

    @Test
    fun emptyCollectListShowsTheEmptyView() {
        click(R.id.iv_collect_see)
        assertTrue(find<View>(R.id.cl_collect).isShown)
        assertFalse(find<View>(R.id.rv_collect).isShown)
    }

    @Test
    fun closeDismissesTheDialog() {
        val dialog = openDialog()
        click(dialog.findViewById<View>(R.id.iv_close))
        assertFalse(dialog.isShowing)
    }
}
