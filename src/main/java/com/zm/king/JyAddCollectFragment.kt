/*
 * Shows saved collection entries, each with a time, tag and content, parsed from a JSON array
 * string kept in preferences under "collect_list". When nothing is stored, it shows an empty-state
 * layout instead. On first visibility it wires the back button, attaches the adapter to a vertical
 * list, then loads the entries.
 */
package com.zm.king

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.base.Kue
import com.zm.base.ext.hide
import com.zm.base.ext.show
import com.zm.jianyin.R
import com.zm.king.adapter.JyAddCollectAdapter
import com.zm.king.bean.JyCollectEntity
import configs.getPreferences
import org.json.JSONArray

@Route(path = "/module_flavor/addcollect")
class JyAddCollectFragment : BaseFragment() {

    private val jyAddCollectAdapter by lazy { JyAddCollectAdapter() }

    /**
     * Reused across loads and handed to the adapter by reference, so changing it later also
     * changes the adapter's data.
     */
    private var collectList: MutableList<JyCollectEntity> = mutableListOf()

    /**
     * Reads the saved collection list and switches between the list and the empty view.
     */
    private fun loadCollectList() {
        val pre = getPreferences(Kue.context)
        val value = pre.getString("collect_list","")
        // When the stored string is null or empty, parsing is skipped: the list keeps its current
        // contents and the adapter is not updated.
        if (!value.isNullOrEmpty()) {
            // Cleared before re-parsing so that a repeated load does not add duplicate entries.
            collectList.clear()
            // Malformed JSON, or a missing "time", "tag" or "content" key, throws a JSONException
            // here or in getString, and this method does not catch it.
            val array = JSONArray(value)
            val len = array.length()
            for (index in 0 until len) {
                val json = array.getJSONObject(index)
                val time = json.getString("time")
                val tag = json.getString("tag")
                val text = json.getString("content")
                collectList.add(JyCollectEntity(time, tag, text))
            }
            jyAddCollectAdapter.setList(collectList)
        }
        // With no stored data, the list stays empty, so the empty-state layout is shown and the
        // list is hidden.
        if (collectList.size == 0) {
            view?.findViewById<ConstraintLayout>(R.id.cl_collect)?.show()
            view?.findViewById<RecyclerView>(R.id.rv_collect)?.hide()
        } else {
            view?.findViewById<ConstraintLayout>(R.id.cl_collect)?.hide()
            view?.findViewById<RecyclerView>(R.id.rv_collect)?.show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.jy_fragment_collect, container, false)
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        view?.findViewById<AppCompatImageView>(magicx.ad.R.id.iv_back)?.setOnClickListener {
            getController().back()
        }

        view?.findViewById<RecyclerView>(R.id.rv_collect)?.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = false
            adapter = jyAddCollectAdapter
        }

        // Runs after the adapter is attached, so the parsed entries go into a list that is already
        // on screen.
        loadCollectList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
