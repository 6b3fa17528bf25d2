/*
 * Backs a tag list with BaseQuickAdapter, which inflates the row layout and calls convert with
 * each position's string to set its text.
 */
package com.zm.king.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.jianyin.R

/**
 * One jy_item_tag row per tag text.
 */
class JyTagAdapter: BaseQuickAdapter<String,BaseViewHolder>(R.layout.jy_item_tag){
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.getView<AppCompatTextView>(R.id.tv_tag).text=item
    }

}
