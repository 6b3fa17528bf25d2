/*
 * One playable song: an id, a display name and a URI string for its source.
 */
package lib.player.core

data class SongInfo(val songId: String, val songName: String, val songUrl: String)
