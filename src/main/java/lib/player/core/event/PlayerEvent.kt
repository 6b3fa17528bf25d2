package lib.player.core.event

import lib.player.core.SongInfo

/**
 * One playback stage: "IDEA" (idle), "SWITCH" (another song is loading), "PLAYING", "PAUSE" or
 * "ERROR" (with errorMsg); songInfo is the song it concerns.
 */
class PlayerEvent(val stage: String, val errorMsg: String, val songInfo: SongInfo?)
