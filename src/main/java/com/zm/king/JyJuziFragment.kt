/*
 * Shows a scrolling list of short text entries and picks one of two fixed lists, with a matching
 * title image, from the routed type value. The router sets pageType, and the first-visible
 * callback reads it. That callback then wires the back button, the RecyclerView and the adapter,
 * and fills the adapter. Each view is looked up when needed, and a view that is not found is
 * skipped without error.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.jianyin.R
import com.zm.king.adapter.JyJuziAdapter
import com.zm.king.bean.JyJuziEntity

/**
 * Routed under this path, and the "type" parameter of the route fills pageType when injection
 * runs.
 */
@Route(path = "/module_flavor/juzi")
class JyJuziFragment : BaseFragment() {

    // 0 shows the quotes, any other value shows the sayings
    @Autowired(name = "type")
    @JvmField
    var pageType = 0

    /**
     * Built on first access in onFragmentFirstVisible and reused after that.
     */
    private val jyJuziAdapter by lazy { JyJuziAdapter() }
    /**
     * Each entry here pairs a text with a separate attribution string.
     */
    val quotes: List<JyJuziEntity> = mutableListOf(
        JyJuziEntity("自私自利之心，是立人达人之障", "——  吕坤"),
        JyJuziEntity("富贵不淫贫贱乐，男儿到此是豪雄", "——  程颢"),
        JyJuziEntity("志不强者智不达", "——  墨翟"),
        JyJuziEntity("自私自利之心，是立人达人之障", "——  吕坤"),
        JyJuziEntity("富贵不淫贫贱乐，男儿到此是豪雄", "——  程颢"),
        JyJuziEntity("志不强者智不达", "——  墨翟"),
        JyJuziEntity("自私自利之心，是立人达人之障", "——  吕坤"),
        JyJuziEntity("富贵不淫贫贱乐，男儿到此是豪雄", "——  程颢"),
    )
    /**
     * These entries use the one-argument constructor, so they have no attribution, and the number
     * is part of the text.
     */
    val sayings: List<JyJuziEntity> = mutableListOf(
        JyJuziEntity("1、你不一定非要长成玫瑰或者向日葵，你乐意的话 做茉莉 做雏菊 ，做无名小花 做千千万万。"),
        JyJuziEntity("2、梦想是不会发光的，发光的是追梦的你。"),
        JyJuziEntity("3、日落是免费的，春夏秋冬也是，不要觉得人生是那么无望，希望你也快乐。"),
        JyJuziEntity("4、四方食事，不过一碗人间烟火。"),
        JyJuziEntity("5、没关系的，大家都会做错选择，会莫名其妙掉眼泪，走在路上会突然崩溃，但这并不影响我们去看看晚霞，再次爱上这个世界。"),
        JyJuziEntity("6、夏日里的遗憾，一定会被秋风温柔化解。你也一定要跨过星河，去拥抱更好的自己。"),
        JyJuziEntity("7、不要慌，不要慌，太阳下山有月光。"),
        JyJuziEntity("8、我折一根柱枝，看下午最长的日影，要等待十一月的回答从微风中吹来。"),
        JyJuziEntity("9、花开不是为了花落，而是为了开得更加灿烂。"),
        JyJuziEntity("10、上了生活的贼船，就要做个快乐的海盗。"),
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.jy_fragment_juzi, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)?.setOnClickListener {
            getController().back()
        }

        // With a fixed size, content changes do not resize the list, and scrolls are not passed on
        // to a parent.
        view?.findViewById<RecyclerView>(R.id.rv_juzi)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = jyJuziAdapter
        }
        // The title image and the list are chosen together, and any non-zero value, negatives
        // included, goes to the else branch.
        if (pageType == 0) {
            view?.findViewById<AppCompatImageView>(com.zm.share.R.id.iv_title)?.setImageResource(R.mipmap.jy_tv_juzi)
            jyJuziAdapter.setList(quotes)
        } else {
            view?.findViewById<AppCompatImageView>(com.zm.share.R.id.iv_title)?.setImageResource(R.mipmap.jy_suipian)
            jyJuziAdapter.setList(sayings)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
