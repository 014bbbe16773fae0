/*
 * Binds a sectioned region list: header rows show a region key and normal rows show a section
 * name. The adapter holds one selected key, and convertHeader styles each header as selected or
 * plain by comparing its key with it.
 */
package com.brarofen.eyepetizer.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.bean.RegionSection

class RegionAdapter : BaseSectionQuickAdapter<RegionSection, BaseViewHolder>(R.layout.item_region, null) {

    private var selectedKey = ""

    init {
        setNormalLayout(R.layout.item_category_section_header)
        addChildClickViewIds(R.id.section_header_title)
    }

    override fun convert(holder: BaseViewHolder, section: RegionSection) {
        holder.setText(R.id.section_header_title, section.name)
    }

    override fun convertHeader(helper: BaseViewHolder, region: RegionSection) {
        val tv = helper.getView<TextView>(R.id.region_item_title)
        val layout = helper.getView<FrameLayout>(R.id.region_item_container)
        tv.text = region.key
        // Text colour, typeface and background all switch on the same comparison, so a rebound row
        // never keeps a stale style.
        tv.setTextColor(if (selectedKey == region.key) Color.parseColor("#6219FF") else Color.BLACK)
        tv.setTypeface(Typeface.defaultFromStyle(if (selectedKey == region.key) Typeface.BOLD else Typeface.NORMAL))
        layout.background = ContextCompat.getDrawable(context,  if (selectedKey == region.key) R.drawable.region_selected_normal else R.drawable.region_normal)
    }

    fun setSelectedKey(selectedKey: String) {
        this.selectedKey = selectedKey
        // Rebinds every row, not just the new one, because only the key is stored and the
        // previously selected header must be redrawn in the plain style.
        notifyItemRangeChanged(0, data.size)
    }

}
