/*
 * Shared click listener that toggles playback: it pauses when the player is playing and resumes
 * otherwise.
 */
package com.zm.king

import android.view.View
import lib.player.core.MusicPlayer

object PlayPauseListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (MusicPlayer.getInstance().isPlaying()) {
            MusicPlayer.getInstance().pause()
        } else {
            MusicPlayer.getInstance().resume()
        }
    }
}
