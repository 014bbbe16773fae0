/*
 * Keeps the side index in step with scrolling: after each scroll it takes the first fully visible
 * row and, if that row is a header, marks its key in both the index bar and the adapter.
 */
package com.brarofen.eyepetizer.ui.activity

import androidx.recyclerview.widget.RecyclerView
import com.brarofen.eyepetizer.bean.RegionSection

class RegionsScrollListener(private val activity: RegionsActivity) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        try {
            // Keep the index bar in sync with the first fully visible header
            val layoutManager = activity.layoutManager!!
            val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            // When no row is fully visible, the position is -1 and get throws; the catch below
            // logs the error and ignores it.
            val region = activity.adapter.data.get(firstVisiblePosition) as RegionSection
            if (region.isHeader) {
                activity.indexView.setCurrentKey(region.key)
                activity.adapter.setSelectedKey(region.key)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
