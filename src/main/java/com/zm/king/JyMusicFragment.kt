/*
 * Runs the music page: the current song's title and text, a current-time readout, a play/pause
 * button and a popup menu of four songs. On first visibility it looks up its views, registers a
 * progress listener on the shared MusicPlayer singleton and observes the player's playback-state
 * LiveData to switch the play icon. Picking a song in the popup starts that id and calls
 * updateSongInfo, which uses the song id as an index into texts. The progress listener is removed
 * in onDestroyView so the player drops its hold on the view.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.example.zhouwei.library.CustomPopWindow
import com.zm.base.BaseFragment
import com.zm.jianyin.R
import lib.base.common.util.Logger
import lib.player.core.MusicPlayer
import lib.player.core.ProgressListener
import lib.player.core.event.PlayerEvent
import lib.player.core.util.TimeFormatter

@Route(path = "/module_flavor/music")
class JyMusicFragment : BaseFragment() {
    /**
     * Built on the first menu tap and reused after that, so the four song listeners are set only
     * once.
     */
    private var popupWindow: CustomPopWindow? = null
    private var titleView: AppCompatTextView? = null
    private var contentView: AppCompatTextView? = null
    // Text shown for each song, indexed by the song id
    private val texts = mutableListOf(
        "人们往往被自己需要与目标牵着走，忘记了他们已经取得的与已经实现的成就，舍不得花时间享受胜利成果或者为自己已经获得的成功而高兴。永无止境的需要与渴望，冲淡了成功的喜悦，并使我们感觉自己离原定目标越来越远。",
        "高山流水，琴箫和鸣，一笺心语寄于风月，有一种温暖是陪你走过，有一种缘分是永不分离。煮一壶茶，邀你话古今，让我们，以文字之眸阅尽古往今来，用季风之弦弹拨红尘悠扬，拿真情之伞撑起生命晴天。从此，恋恋风尘，你歇我唱，你唱我和，时光不老，我们不散。",
        "忆观当年相依望风月，今宵别梦却离长亭外。庭院深深，独自数阶梯，望向寒夜梅，未语泪却先自流。芳华即逝怎堪流年利，花开可比红颜娇，花落岂知容颜老，春来春去还复来，怎晓春光无限好。",
        "拥着清风，飞舞在花丛，亲吻每一朵花的芳菲，在花开花落里，赞叹生命的无常，从花的蓓蕾，到慢慢绽放，开至茶靡，美到惊艳，阳光下不骄纵，风雨中不低头，不向黑暗屈服，站立着，怒放着自己的生命。"
    )

    /**
     * Writes only the current position to the time view; the duration argument is ignored, so a
     * position of 65000 ms shows as whatever TimeFormatter makes of that single value.
     */
    private class PlaybackProgressListener(private val timeView: AppCompatTextView?) : ProgressListener {
        override fun onPlayProgress(currPos: Long, duration: Long) {
            timeView?.text = TimeFormatter.formatTime(currPos)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jy_fragment_music, container, false)
    }


    /**
     * Views are found here rather than in onCreateView. The time view is not kept in a field and
     * is reached only through the progress listener.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val backButton = view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)
        backButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getController().back()
            }

        })
        titleView = view?.findViewById(magicx.ad.R.id.tv_title)
        val timeView = view?.findViewById<AppCompatTextView>(R.id.tv_currenttime)
        val playButton = view?.findViewById<AppCompatImageView>(R.id.iv_play)
        val menuButton = view?.findViewById<AppCompatImageView>(R.id.iv_menu)
        contentView = view?.findViewById(magicx.ad.R.id.tv_content)

        menuButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (popupWindow == null) {
                    popupWindow = createMusicPopup()
                }
                // Anchors the popup under the menu button, shifted 10 pixels down.
                popupWindow?.showAsDropDown(menuButton, 0, 10)
            }
        })
        // Fills in the title and text for a song that was already playing before this page opened.
        updateSongInfo()
        // Replaces any listener set earlier on the singleton, since the player holds only one at a
        // time.
        MusicPlayer.getInstance().setOnPlayProgressListener(PlaybackProgressListener(timeView))

        playButton?.setOnClickListener(PlayPauseClickListener)

        // Switch the play button icon according to the playback stage
        MusicPlayer.getInstance().playbackState().observe(this, object : Observer<PlayerEvent> {
            override fun onChanged(event: PlayerEvent) {
                // Stages are matched as exact strings. SWITCH and any stage not listed leave the
                // icon unchanged.
                when(event.stage){
                    "SWITCH" -> {}
                    "ERROR" -> {
                        Logger.d("GlobalMusicListenerTag", "errorMsg=${event.errorMsg},error songInfo=${event.songInfo}")
                        // On error the icon goes back to play, the message is shown, and playback
                        // is stopped so isPlaying no longer reports a failed song.
                        playButton?.setImageResource(R.drawable.jy_play)
                        this@JyMusicFragment.showToast(event.errorMsg)
                        MusicPlayer.getInstance().stopMusic();
                    }
                    "IDEA" ->  playButton?.setImageResource(R.drawable.jy_play)
                    "PAUSE" ->  playButton?.setImageResource(R.drawable.jy_play)
                    "PLAYING" -> playButton?.setImageResource(R.drawable.jy_pause)
                }
            }

        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player outlives this page, so it must not keep the listener that holds the time view.
        MusicPlayer.getInstance().setOnPlayProgressListener(null)
    }

    /**
     * Shared by every instance of the page. It only asks the player to pause or resume, and the
     * icon change arrives later through the playback-state observer.
     */
    private object PlayPauseClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            if(MusicPlayer.getInstance().isPlaying()){
                MusicPlayer.getInstance().pause()
            }else{
                MusicPlayer.getInstance().resume()
            }
        }
    }

    /**
     * Each of the four icons plays ids "0" to "3", closes the popup, then refreshes the title and
     * text.
     */
    private fun createMusicPopup(): CustomPopWindow {
        val view =
            LayoutInflater.from(context).inflate(R.layout.jy_pop_music, null)
        val iv1 = view.findViewById<AppCompatImageView>(R.id.iv_music1)
        val iv2 = view.findViewById<AppCompatImageView>(R.id.iv_music2)
        val iv3 = view.findViewById<AppCompatImageView>(R.id.iv_music3)
        val iv4 = view.findViewById<AppCompatImageView>(R.id.iv_music4)
        iv1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The string id is later read back by updateSongInfo with toInt, so "0" shows
                // texts[0].
                MusicPlayer.getInstance().playMusicById("0")
                popupWindow?.dissmiss()
                updateSongInfo()
            }

        })
        iv2.setOnClickListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                MusicPlayer.getInstance().playMusicById("1")
                popupWindow?.dissmiss()
                updateSongInfo()
            }

        })
        iv3.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MusicPlayer.getInstance().playMusicById("2")
                popupWindow?.dissmiss()
                updateSongInfo()

            }

        })
        iv4.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                MusicPlayer.getInstance().playMusicById("3")
                popupWindow?.dissmiss()
                updateSongInfo()
            }

        })

        return CustomPopWindow.PopupWindowBuilder(context)
            .setView(view)
            .setFocusable(true)
            .setOutsideTouchable(true)
            .create()
    }

    /**
     * Does nothing when the player reports no current song. songId must parse as an integer from 0
     * to 3: a non-numeric id makes toInt throw, and an id outside that range makes get throw.
     */
    private fun updateSongInfo() {
        val info = MusicPlayer.getInstance().getNowPlayingSongInfo()
        info?.let {
            titleView?.setText(it.songName)
            contentView?.setText(texts.get(it.songId.toInt()))
        }

    }
}
