/*
 * Binds each JyCollectEntity to one jy_item_collect row, copying its three strings into three text
 * views.
 */
package com.zm.king.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.jianyin.R
import com.zm.king.bean.JyCollectEntity

class JyAddCollectAdapter: BaseQuickAdapter<JyCollectEntity,BaseViewHolder>(R.layout.jy_item_collect){
    override fun convert(holder: BaseViewHolder, item: JyCollectEntity) {
        // The time string fills the title view, not a separate time field.
        holder.getView<AppCompatTextView>(R.id.tv_title).text=item.time
        holder.getView<AppCompatTextView>(R.id.tv_tag).text=item.tag
        holder.getView<AppCompatTextView>(R.id.tv_content_msg).text=item.content
    }

}
