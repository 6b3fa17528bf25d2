/*
 * Shared click listener that makes the player skip to the previous song.
 */
package com.zm.king

import android.view.View
import lib.player.core.MusicPlayer

object PreviousListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MusicPlayer.getInstance().skipToPrevious()
    }
}
