/*
 * Shared click listener that makes the player skip to the next song.
 */
package com.zm.king

import android.view.View
import lib.player.core.MusicPlayer

object NextListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MusicPlayer.getInstance().skipToNext()
    }
}
