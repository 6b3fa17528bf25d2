package com.zm.king

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.zm.jianyin.MainActivity
import lib.player.core.MusicPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.IOException
import java.time.Duration

/**
 * Starts the app through the manifest's launcher intent, as the host does; every song source plays
 * for a minute.
 */
@RunWith(RobolectricTestRunner::class)
abstract class JyTestBase {

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun startApp() {
        // Every data source lasts 60,000 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Proves the manifest names MainActivity as the launcher.
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        // Runs the messages posted during start, such as player events.
        idle()
    }

    /** The player outlives the app in this process, so it is left stopped for the next test. */
    @After
    fun closeApp() {
        controller.pause().stop().destroy()
        MusicPlayer.getInstance().stopMusic()
        idle()
    }

    fun idle(seconds: Long = 0) {
        // Moves the paused main looper's clock and runs what falls due; idle(0) runs only messages
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    /** The page on top. */
    fun page(): Fragment = controller.get().supportFragmentManager.findFragmentById(android.R.id.content)!!

    fun <T : View> find(id: Int): T = page().requireView().findViewById(id)

    fun click(id: Int) = click(find<View>(id))

    fun click(view: View) {
        view.performClick()
        idle()
    }

    /** Makes the song with this id fail to load. */
    fun failSong(songId: String) {
        // Must match the URI MusicSource builds, including the package name.
        val uri = Uri.parse("android.resource://com.zm.jianyin/raw/jy_music$songId")
        // setDataSource then throws this IOException, which play() posts as ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), IOException("broken"))
    }
}
