package lib.base.data.music

import com.zm.base.Kue
import lib.player.core.SongInfo

object MusicSource {
    /**
     * The four songs of the music page's menu, ids "0" to "3", played from res/raw.
     */
    fun getSongList(): List<SongInfo> {
        return (0..3).map {
            // For it = 2: id "2", name 歌曲3, file raw/jy_music2 in this package.
            SongInfo("$it", "歌曲${it + 1}", "android.resource://${Kue.context.packageName}/raw/jy_music$it")
        }
    }
}
