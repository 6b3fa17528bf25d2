/*
 * MusicPlayer calls this about once a second while playing, with position and length in
 * milliseconds.
 */
package lib.player.core

interface ProgressListener {
    fun onPlayProgress(currPos: Long, duration: Long)
}
