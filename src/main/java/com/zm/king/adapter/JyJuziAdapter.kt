/*
 * Binds each JyJuziEntity to a jy_item_juzi row, always setting the title and showing the author
 * line only when an author exists.
 */
package com.zm.king.adapter

import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zm.base.ext.hide
import com.zm.base.ext.show
import com.zm.jianyin.R
import com.zm.king.bean.JyJuziEntity

class JyJuziAdapter: BaseQuickAdapter<JyJuziEntity,BaseViewHolder>(R.layout.jy_item_juzi){
    override fun convert(holder: BaseViewHolder, item: JyJuziEntity) {
        // Null and empty authors both hide the view; show is called because a recycled holder may
        // still have the author hidden from an earlier item.
        if (item.author.isNullOrEmpty()){
            holder.getView<AppCompatTextView>(R.id.tv_author).hide()
        }else{
            holder.getView<AppCompatTextView>(R.id.tv_author).show()
            holder.getView<AppCompatTextView>(R.id.tv_author).text=item.author
        }
        holder.getView<AppCompatTextView>(R.id.tv_title).text=item.title
    }

}
