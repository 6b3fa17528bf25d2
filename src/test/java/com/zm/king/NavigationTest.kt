/*
 * Checks navigation from home: at start home is showing, each home button opens its page over home
 * and hides it, and back brings back the same home instance. The quotes page is checked for both
 * types it opens with, by row count, author visibility and title image.
 */
package com.zm.king

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zm.jianyin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class NavigationTest : JyTestBase() {

    @Test
    fun startOpensHome() {
        assertTrue(page() is JyHomeFragment)
        assertTrue(page().isVisible)
    }

    @Test
    fun everyPageOpensFromHomeAndGoesBack() {
        // iv_rb1 and iv_rb2 both open JyJuziFragment; the quotes test below tells them apart by
        // content.
        val pages = mapOf(
            R.id.iv_more_music to JyMusicFragment::class.java,
            R.id.iv_rb1 to JyJuziFragment::class.java,
            R.id.iv_rb2 to JyJuziFragment::class.java,
            R.id.iv_rb3 to JyMovieFragment::class.java,
            R.id.iv_collect_see to JyAddCollectFragment::class.java,
        )
        // Each round starts and ends on home, so page() at the top of the loop is home every time.
        for ((button, pageClass) in pages) {
            val home = page()
            click(button)
            assertEquals(pageClass, page().javaClass)
            assertTrue(home.isHidden)
            click(R.id.iv_back)
            // The identity check means back must show the hidden instance again, not a new one.
            assertTrue(page() === home && home.isVisible)
        }
    }

    @Test
    fun quotesPageShowsQuotesOrSayingsByType() {
        click(R.id.iv_rb1)
        assertQuotesPage(rows = 8, authorShown = true, title = R.mipmap.jy_tv_juzi)
        click(R.id.iv_back)
        click(R.id.iv_rb2)
        assertQuotesPage(rows = 10, authorShown = false, title = R.mipmap.jy_suipian)
    }

    private fun assertQuotesPage(rows: Int, authorShown: Boolean, title: Int) {
        val list = find<RecyclerView>(R.id.rv_juzi)
        assertEquals(rows, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(authorShown, row.findViewById<android.view.View>(R.id.tv_author).isShown)
        // createdFromResId is the resource Robolectric recorded when the drawable was loaded.
        assertEquals(title, shadowOf(find<ImageView>(R.id.iv_title).drawable).createdFromResId)
        assertFalse(row.findViewById<android.widget.TextView>(R.id.tv_title).text.isEmpty())
    }
}
