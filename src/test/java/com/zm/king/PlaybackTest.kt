/*
 * Drives the MusicPlayer singleton the app uses, with every song lasting sixty seconds under the
 * shadow media player, and checks that the home and music pages' controls follow it. Playback
 * starts by itself at launch with song "0". idle advances the main looper, which runs the player's
 * one-second progress task and its posted state events, so position checks come after
 * idle(seconds). failSong makes one song's source throw, so each page's error toast and its next
 * step can be checked: home moves on, the music page stops.
 */
package com.zm.king

import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.zm.jianyin.R
import lib.player.core.MusicPlayer
import lib.player.core.util.TimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PlaybackTest : JyTestBase() {

    private val player = MusicPlayer.getInstance()

    private fun songId() = player.getNowPlayingSongInfo()!!.songId

    private fun icon(id: Int) = shadowOf(find<ImageView>(id).drawable).createdFromResId

    private fun text(id: Int) = find<TextView>(id).text.toString()

    /**
     * The icon shows the action the next click takes: play while paused, pause while playing.
     */
    private fun assertPlayButtonToggles(button: Int) {
        click(button)
        assertFalse(player.isPlaying())
        assertEquals(R.drawable.jy_play, icon(button))
        click(button)
        assertTrue(player.isPlaying())
        assertEquals(R.drawable.jy_pause, icon(button))
    }

    @Test
    fun homePlaysTheListAndItsControlsFollowThePlayer() {
        assertEquals("0", songId())
        assertTrue(player.isPlaying())
        assertEquals(R.drawable.jy_pause, icon(R.id.iv_jy_play))
        // The first song has no previous one, so that button is disabled.
        assertFalse(find<ImageView>(R.id.iv_jy_last).isEnabled)

        assertPlayButtonToggles(R.id.iv_jy_play)

        click(R.id.iv_jy_next)
        assertEquals("1", songId())
        assertTrue(find<ImageView>(R.id.iv_jy_last).isEnabled)
        click(R.id.iv_jy_last)
        assertEquals("0", songId())
        assertFalse(find<ImageView>(R.id.iv_jy_last).isEnabled)

        idle(2)
        val seekBar = find<SeekBar>(R.id.jy_seek_music)
        // After two seconds at least one progress tick has moved the bar past 1000 ms.
        assertTrue(seekBar.progress >= 1000)
        assertEquals(60_000, seekBar.max)
        assertEquals(TimeFormatter.formatTime(seekBar.progress.toLong()), text(R.id.tv_currenttime))
        // 01:00 is the 60000 ms length from the media info provider, through formatTime.
        assertEquals("01:00", text(R.id.tv_totaltime))
    }

    @Test
    fun seekMovesThePositionAndResumesAPausedSong() {
        val seekBar = find<SeekBar>(R.id.jy_seek_music)
        click(R.id.iv_jy_play)
        seekBar.progress = 30_000
        // The stop-tracking callback is called directly, as the end of a drag would call it.
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        idle(2)
        assertTrue(player.isPlaying())
        // Two seconds of playing after the seek to 30000 ms keep the bar between 30000 and 32000.
        assertTrue(seekBar.progress in 30_000..32_000)
    }

    @Test
    fun nextGoesOnFromTheLastSongToTheFirst() {
        // Three skips from song 0 reach the last song, 3; next stays enabled there and a fourth
        // skip wraps to 0.
        repeat(3) { click(R.id.iv_jy_next) }
        assertEquals("3", songId())
        assertTrue(find<ImageView>(R.id.iv_jy_next).isEnabled)
        click(R.id.iv_jy_next)
        assertEquals("0", songId())
    }

    @Test
    fun homeShowsTheErrorAndSkipsAFailingSong() {
        failSong("1")
        click(R.id.iv_jy_next)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("broken"))
        // The home page moves past the failed song 1 to song 2 and keeps playing.
        assertEquals("2", songId())
        assertTrue(player.isPlaying())
    }

    @Test
    fun musicPageShowsThePlayingSongAndPlaysFromItsMenu() {
        click(R.id.iv_more_music)
        assertEquals("歌曲1", text(R.id.tv_title))
        assertTrue(text(R.id.tv_content).startsWith("人们往往"))

        click(R.id.iv_menu)
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        // iv_music3 is the third song, id 2, named 歌曲3.
        click(menu.contentView.findViewById(R.id.iv_music3))
        assertFalse(menu.isShowing)
        assertEquals("2", songId())
        assertEquals("歌曲3", text(R.id.tv_title))
        assertTrue(text(R.id.tv_content).startsWith("忆观当年"))

        idle(2)
        // Switching songs restarts the position, so two seconds in reads 00:02.
        assertEquals("00:02", text(R.id.tv_currenttime))
        assertPlayButtonToggles(R.id.iv_play)
    }

    @Test
    fun musicPageShowsTheErrorAndStopsOnAFailingSong() {
        failSong("3")
        click(R.id.iv_more_music)
        click(R.id.iv_menu)
        click(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.iv_music4))
        assertTrue(ShadowToast.getTextOfLatestToast().contains("broken"))
        assertFalse(player.isPlaying())
        assertEquals(R.drawable.jy_play, icon(R.id.iv_play))
    }

    @Test
    fun homeFollowsThePlayerAgainAfterTheMusicPage() {
        click(R.id.iv_more_music)
        // Five seconds pass while home is hidden behind the music page; after back, one more
        // second must bring home's bar up to the player's position.
        idle(5)
        click(R.id.iv_back)
        idle(1)
        val seekBar = find<SeekBar>(R.id.jy_seek_music)
        assertTrue(seekBar.progress >= 5000)
        assertEquals(TimeFormatter.formatTime(seekBar.progress.toLong()), text(R.id.tv_currenttime))
    }
}
