package lib.player.core

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zm.base.Kue
import lib.player.core.event.PlayerEvent
import java.io.IOException

/**
 * The app's one player: a song list played in order through android.media.MediaPlayer. While a song
 * plays, the progress listener hears its position once a second.
 */
class MusicPlayer private constructor() {

    private val player = MediaPlayer()
    /**
     * Main looper: progress ticks and state updates all run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val state = MutableLiveData<PlayerEvent>()
    private var songs: List<SongInfo> = emptyList()
    private var index = 0
    private var isLoop = false
    private var paused = false
    private var progressListener: ProgressListener? = null

    private val progressTask = object : Runnable {
        override fun run() {
            // Stops rescheduling once playback stops; start() posts it again.
            if (player.isPlaying) {
                progressListener?.onPlayProgress(player.currentPosition.toLong(), player.duration.toLong())
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        player.setOnCompletionListener {
            // At the end of the list without loop, the player goes idle.
            if (isSkipToNextEnabled()) skipToNext() else post("IDEA")
        }
        player.setOnErrorListener { _, what, extra ->
            fail("MediaPlayer error $what, $extra")
            // True marks the error handled, so MediaPlayer does not also call the completion
            // listener.
            true
        }
    }

    fun playbackState(): LiveData<PlayerEvent> = state

    fun setOnPlayProgressListener(listener: ProgressListener?) {
        progressListener = listener
    }

    fun playMusic(list: List<SongInfo>, index: Int) {
        songs = list
        play(index)
    }

    fun playMusicById(songId: String) {
        play(songs.indexOfFirst { it.songId == songId })
    }

    /**
     * Songs play in list order (mode 100, the only one); isLoop goes on from the last to the first.
     */
    fun setRepeatMode(mode: Int, isLoop: Boolean) {
        this.isLoop = isLoop
    }

    fun isPlaying() = player.isPlaying

    fun isPaused() = paused

    fun pause() {
        if (player.isPlaying) {
            player.pause()
            paused = true
            post("PAUSE")
        }
    }

    /**
     * Goes on from a pause; a stopped player starts the current song again.
     */
    fun resume() {
        if (paused) start() else if (!player.isPlaying) play(index)
    }

    fun stopMusic() {
        handler.removeCallbacks(progressTask)
        player.reset()
        paused = false
        post("IDEA")
    }

    /**
     * With 4 songs at index 3, this is true only when isLoop.
     */
    fun isSkipToNextEnabled() = isLoop || index < songs.size - 1

    fun isSkipToPreviousEnabled() = index > 0

    fun skipToNext() {
        // At the last song with loop: (3 + 1) % 4 = 0, the first song.
        if (isSkipToNextEnabled()) play((index + 1) % songs.size)
    }

    fun skipToPrevious() {
        if (isSkipToPreviousEnabled()) play(index - 1)
    }

    fun seekTo(position: Long) {
        // Milliseconds as Int; positions past Int.MAX_VALUE (about 24.8 days) would overflow.
        player.seekTo(position.toInt())
    }

    fun getNowPlayingSongInfo(): SongInfo? = songs.getOrNull(index)

    private fun play(position: Int) {
        index = position
        // The index is set before posting, so SWITCH and a later ERROR both name the new song.
        post("SWITCH")
        // reset() accepts any state and must come before setDataSource.
        player.reset()
        try {
            player.setDataSource(Kue.context, Uri.parse(songs[index].songUrl))
            player.prepare()
        } catch (e: IOException) {
            fail(e.toString())
            return
        }
        start()
    }

    private fun start() {
        player.start()
        paused = false
        post("PLAYING")
        // Removed first, so at most one progress loop runs.
        handler.removeCallbacks(progressTask)
        handler.post(progressTask)
    }

    private fun fail(msg: String) {
        handler.removeCallbacks(progressTask)
        paused = false
        post("ERROR", msg)
    }

    /**
     * Each event is its own main-thread message, so every observer sees every stage, even one that
     * an earlier observer's reaction follows with another (postValue would keep only the last).
     */
    private fun post(stage: String, errorMsg: String = "") {
        val event = PlayerEvent(stage, errorMsg, getNowPlayingSongInfo())
        handler.post { state.value = event }
    }

    companion object {
        private val musicPlayer by lazy { MusicPlayer() }

        @JvmStatic
        fun getInstance() = musicPlayer
    }
}
