/*
 * Drives the home screen: when first visible it wires the navigation icons, loads the song list
 * into the shared MusicPlayer and binds the play/pause, previous, next and seek controls. Player
 * output comes back along two paths. A progress listener updates the seek bar and time labels, and
 * an observed playback-state stream swaps the play icon, enables the skip buttons and skips past
 * errors. The progress listener is cleared in onDestroyView and installed again in
 * onBackStackChanged, so those two must stay in step. An add-collection dialog lets the user pick
 * a tag from a popup list and type text, which saveCollect appends as a JSON entry under
 * collect_list before the collection page opens.
 */
package com.zm.king

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.util.ToastUtils
import com.zm.king.adapter.JyTagAdapter
import com.zm.share.R
import configs.getPreferences
import helper.DateHelper
import lib.base.common.router.MusicController
import lib.base.common.util.Logger
import lib.base.common.util.StringUtils
import lib.base.data.music.MusicSource
import lib.player.core.MusicPlayer
import lib.player.core.ProgressListener
import lib.player.core.event.PlayerEvent
import lib.player.core.util.TimeFormatter
import org.json.JSONArray
import org.json.JSONObject
import utils.popwindow.PopWindow

/**
 * 首页
 */
@Route(path= "/module_flavor/home")
class JyHomeFragment : BaseFragment() {

    /**
     * The seek bar and time labels are fields rather than locals because the progress listener
     * built in onBackStackChanged must reach them as well.
     */
    private var seekBar: SeekBar? = null
    /**
     * The skip buttons are kept as fields so refreshControls can enable or disable them on each
     * PLAYING or ERROR stage.
     */
    private var nextButton: AppCompatImageView? = null//下一曲
    private var prevButton: AppCompatImageView? = null//上一曲
    private var currentTimeView: AppCompatTextView? = null
    private var totalTimeView: AppCompatTextView? = null


    /**
     * Holds the most recently shown tag popup so that a tag click can dismiss it; each tap on the
     * tag field replaces it.
     */
    private var popWindow: PopWindow? = null
    /**
     * Created on first use and shared by every dialog this fragment opens, so its list and click
     * listener are reset each time the popup is built.
     */
    private val popTagAdapter: JyTagAdapter by lazy {
        JyTagAdapter()
    }

    /**
     * Fixed choices fed to the tag popup; the chosen string is stored as the entry's tag.
     */
    private val tagList = listOf("治愈","电影","人生","美景","哲理")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.zm.jianyin.R.layout.jy_fragment_home, container, false)
    }

    /**
     * Each lookup goes through view?, so a view that is not found leaves only that control unwired
     * and does not stop the rest of the setup.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        //播放进度
        seekBar = view?.findViewById(com.zm.jianyin.R.id.jy_seek_music)
        //当前播放时间
        currentTimeView = view?.findViewById(com.zm.jianyin.R.id.tv_currenttime)
        //总播放时间
        totalTimeView = view?.findViewById(com.zm.jianyin.R.id.tv_totaltime)
        //播放、暂停
        val playView = view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_jy_play)
        //上一曲
        prevButton  = view?.findViewById(com.zm.jianyin.R.id.iv_jy_last)
        //下一曲
        nextButton  = view?.findViewById(com.zm.jianyin.R.id.iv_jy_next)
        //更多音乐
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_more_music)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getController().navigate("/module_flavor/music")
            }
        })
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_rb1)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The type value, 0 here and 1 below, is the only difference between the two
                // quote-page shortcuts.
                getController().navigate("/module_flavor/juzi", mapOf("type" to 0))
            }
        })
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_rb2)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getController().navigate("/module_flavor/juzi", mapOf("type" to 1))
            }
        })
        //电影
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_rb3)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getController().navigate("/module_flavor/movie")
            }
        })
        //收藏列表
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_collect_see)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                getController().navigate("/module_flavor/addcollect")
            }
        })
        //添加收藏
        view?.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.iv_collect_add)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                showAddCollectDialog()
            }
        })
        //添加音乐进播放列表
        MusicPlayer.getInstance().playMusic(MusicSource.getSongList(), 0)
        //播放模式
        MusicPlayer.getInstance().setRepeatMode(100, true)
        //播放/暂停
        playView?.setOnClickListener(PlayPauseListener)
        //上一曲
        prevButton?.setOnClickListener(PreviousListener)
        //下一曲
        nextButton?.setOnClickListener(NextListener)
        //播放进度监听
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {

            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }
            // Seeks only once the finger lifts, so dragging does not seek on every step; the bar's
            // units match the duration used as its max, so progress is passed straight through.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekPlayback(seekBar.progress.toLong())
            }
        })
        // Example: duration 215000 and currPos 60000 set max to 215000 and progress to 60000; max
        // is reassigned only when the reported duration differs from it.
        MusicPlayer.getInstance().setOnPlayProgressListener(object : ProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) {
                seekBar?.let {
                    if (it.max.toLong() != duration) {
                        it.max = duration.toInt()
                    }
                    it.progress = currPos.toInt()
                }
                currentTimeView?.setText(TimeFormatter.formatTime(currPos))
                totalTimeView?.setText(TimeFormatter.formatTime(duration))
            }
        })

        // Observed with this fragment as lifecycle owner; SWITCH and any stage not listed below
        // leave the UI unchanged.
        MusicPlayer.getInstance().playbackState().observe(this, object :Observer<PlayerEvent>{
            override fun onChanged(event: PlayerEvent) {
                when (event.stage) {
                    "SWITCH" -> {}
                    "IDEA",//空闲
                    "PAUSE" -> {
                        //暂停
                        playView?.setImageResource(com.zm.jianyin.R.drawable.jy_play)
                    }
                    "PLAYING" -> {
                        //播放中
                        refreshControls()
                        playView?.setImageResource(com.zm.jianyin.R.drawable.jy_pause)
                    }
                    "ERROR" -> {
                        // On error the play icon is reset, the message is shown and the player
                        // moves to the next song, so the queue keeps going past the failed track.
                        Logger.d("GlobalMusicListenerTag", "errorMsg=${event.errorMsg},error songInfo=${event.songInfo}")
                        playView?.setImageResource(com.zm.jianyin.R.drawable.jy_play)
                        showToast(event.errorMsg)
                        refreshControls()
                        MusicPlayer.getInstance().skipToNext()
                    }
                }
            }
        })
    }

    /**
     * Installs the same progress callback that onDestroyView clears; after onDestroyView this is
     * the only place in this class that sets it again, so the seek bar and labels stay still until
     * this hook runs.
     */
    override fun onBackStackChanged() {
        super.onBackStackChanged()
        Logger.d("OnBackStackChangedTag","onBackStackChanged")
        MusicPlayer.getInstance().setOnPlayProgressListener(object : ProgressListener {
            override fun onPlayProgress(currPos: Long, duration: Long) {
                seekBar?.let {
                    if (it.max.toLong() != duration) {
                        it.max = duration.toInt()
                    }
                    it.progress = currPos.toInt()
                }
                currentTimeView?.setText(TimeFormatter.formatTime(currPos))
                totalTimeView?.setText(TimeFormatter.formatTime(duration))
            }
        })
    }


    /**
     * Appends one {time, tag, content} entry to the JSON array kept as a string under
     * collect_list; the whole array is read, extended and written back, so each save rewrites the
     * full list.
     */
    private fun saveCollect(tag:String,content:String){
        var dataString = getPreferences(Kue.context).getString("collect_list", "")
        // An empty stored value starts a new array; non-empty text must parse as a JSON array, or
        // the JSONArray constructor throws and nothing is saved.
        if(!StringUtils.isEmpty(dataString)){
            var arr = JSONArray(dataString)
            var json = JSONObject()
            // The time field holds the current moment formatted as weekday name, then date, then
            // time to the minute.
            json.put("time",DateHelper.formatNow("EEEE yyyy年MM月dd日 HH:mm"))//收藏时间
            json.put("tag", tag)//标签
            json.put("content", content)//内容
            arr.put(json)
            //保存文件
            val editor = getPreferences(Kue.context).edit()
            editor.putString("collect_list", arr.toString())
            editor.apply()
        }else{
            var arr = JSONArray()
            var json = JSONObject()
            json.put("time",DateHelper.formatNow("EEEE yyyy年MM月dd日 HH:mm"))//收藏时间
            json.put("tag", tag)//标签
            json.put("content", content)//内容
            arr.put(json)
            //保存文件
            val editor = getPreferences(Kue.context).edit()
            editor.putString("collect_list", arr.toString())
            editor.apply()
        }

    }

    /**
     * Builds a fresh dialog on each call; touches outside it are ignored, but back still cancels
     * it because it is cancelable.
     */
    private fun showAddCollectDialog() {
        val dialog = Dialog(requireActivity(), R.style.DialogCommon)
        dialog.setCanceledOnTouchOutside(false) // 外部点击不取消
        dialog.setCancelable(true)
        val root = View.inflate(context, com.zm.jianyin.R.layout.jy_dialog_add_collect, null)
        dialog.setContentView(root)//设置布局
        //关闭
        root.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_close).setOnClickListener(DismissDialogListener(dialog))

        //选择标签
        val saveView   = root.findViewById<AppCompatImageView>(com.zm.jianyin.R.id.tv_save)
        val text       = root.findViewById<AppCompatEditText>(com.zm.jianyin.R.id.et_content)
        val choseView  = root.findViewById<AppCompatTextView>(com.zm.jianyin.R.id.tv_chose)
        choseView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //弹出选择标签
                val onePopContent: View =
                    LayoutInflater.from(getActivity()).inflate(com.zm.jianyin.R.layout.jy_pop_tag, null)
                val rlPopTag = onePopContent.findViewById<RecyclerView>(com.zm.jianyin.R.id.rlPopTag)
                rlPopTag.setAdapter(getTagAdapter())
                getTagAdapter().setList(tagList)
                getTagAdapter().setOnItemClickListener(object :OnItemClickListener{
                    override fun onItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // The tapped tag becomes the label text, which the save button later reads
                        // as the tag.
                        choseView.text = getTagAdapter().data[position]
                        popWindow?.dismiss()
                    }
                })
                popWindow = PopWindow.Builder(getActivity())
                    .setStyle(PopWindow.PopWindowStyle.PopDown)
                    .setView(onePopContent)
                    .show(choseView)

            }
        })

        //保存
        saveView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Input that is only whitespace counts as empty: the toast appears and the dialog
                // stays open.
                var textStr = text.text.toString().trim()
                if (textStr.isEmpty()) {
                    ToastUtils.show("请填写完整信息")
                    return
                }
                //保存收藏
                saveCollect(choseView.text.toString(), textStr)
                dialog.dismiss()
                getController().navigate("/module_flavor/addcollect")

            }
        })

        dialog.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The player outlives this page, so it must not keep the listener that holds these views.
        MusicPlayer.getInstance().setOnPlayProgressListener(null)
    }

    /**
     * Resumes first when paused, so seeking from a paused state also restarts playback, then jumps
     * to the given position.
     */
    private fun seekPlayback(position: Long) {
        if (MusicPlayer.getInstance().isPaused()) {
            MusicPlayer.getInstance().resume()
        }
        MusicPlayer.getInstance().seekTo(position)
    }

    /**
     * Called on PLAYING and ERROR so the skip buttons follow the player's current ability to move
     * back or forward.
     */
    private fun refreshControls() {
        prevButton?.isEnabled = MusicPlayer.getInstance().isSkipToPreviousEnabled()
        nextButton?.isEnabled = MusicPlayer.getInstance().isSkipToNextEnabled()
    }

    /**
     * Returns the lazily built adapter, creating it on the first call.
     */
    private fun getTagAdapter(): JyTagAdapter {
        return popTagAdapter
    }

}
