/*
 * Binds settings rows from DynamicBean.Item: title, info text, an optional right-arrow view and a
 * bottom divider. For the cache-cleaning row, unless its stored content is "0MB", the info text is
 * recomputed on each bind by summing file sizes across several cache directories.
 */
package com.brarofen.eyepetizer.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brarofen.eyepetizer.EyepetizerApplication
import com.brarofen.eyepetizer.R
import com.brarofen.eyepetizer.manager.version.model.DynamicBean
import com.brarofen.eyepetizer.util.CommonUtils
import com.brarofen.eyepetizer.util.ImageCacheManager
import com.brarofen.eyepetizer.util.proxycache.ProxyCacheManager
import java.io.File
import java.util.Locale

class SettingsAdapter: BaseQuickAdapter<DynamicBean.Item, BaseViewHolder>(R.layout.item_setting) {

    override fun convert(holder: BaseViewHolder, data: DynamicBean.Item) {
        holder.setText(R.id.setting_title, data.title)
            .setText(R.id.setting_info, if (data.settingType == "clean_cache" && data.content != "0MB") {
                // Sum of the image caches and the video proxy cache, shown in MB
                var size = 0.0
                // Only regular files are counted via walkTopDown, and each source is added only
                // when its total is positive, so missing or empty directories add nothing.
                val directory = File(CommonUtils.getRootDirectory() + "fresco-cache")
                val directory2 = File(CommonUtils.getRootDirectory() + "fresco-small")
                if (directory.exists()) {
                    val length = directory.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
                    if (length > 0) {
                        size += length.toDouble()
                    }
                }
                if (directory2.exists()) {
                    val length = directory2.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
                    if (length > 0) {
                        size += length.toDouble()
                    }
                }
                // The proxy cache and its directory are both checked for null before walking,
                // since either may be absent.
                if (ProxyCacheManager.getInstance().cache != null && ProxyCacheManager.getInstance().cache.cacheDir != null) {
                    val length = ProxyCacheManager.getInstance().cache.cacheDir.walkTopDown().filter { it.isFile }.map { it.length() }.sum()
                    if (length > 0) {
                        size += length.toDouble()
                    }
                }
                // Each getDirectorySize call has its own try block, so a failure on one directory
                // only drops that directory from the total.
                try {
                    val newCacheSize = ImageCacheManager.getInstance().getDirectorySize(File("${EyepetizerApplication.getInstance().cacheDir}/image_cache"))
                    if (newCacheSize > 0) {
                        size += newCacheSize
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                try {
                    val cacheSize2 = ImageCacheManager.getInstance().getDirectorySize(File("${EyepetizerApplication.getInstance().externalCacheDir}/image_cache"))
                    if (cacheSize2 > 0) {
                        size += cacheSize2
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                // Bytes are divided by 1024 twice and formatted to two decimals, e.g. 3,145,728
                // bytes gives "3.00MB"; the Chinese locale keeps a dot as the decimal separator.
                val cleanNum = String.format(Locale.CHINESE, "%.2f", size / 1024.0 / 1024.0) + "MB"
                cleanNum
            } else {
                data.content
            })
            .setGone(R.id.setting_right, !data.iconAngleRight)

        val settingBottom = holder.getView<View>(R.id.setting_bottom)
        val layoutParams = settingBottom.layoutParams
        // Divider is 5dp under the last item of a group and 1dp otherwise, including the list's
        // final row; dp becomes px with +0.5 for rounding, e.g. at density 3.0, 5dp gives 15.5 and
        // truncates to 15.
        layoutParams.height = ((if (data.isGroupLast && holder.bindingAdapterPosition != this.data.size - 1) 5.0f else 1.0f) * context.resources.displayMetrics.density + 0.5f).toInt()
        settingBottom.layoutParams = layoutParams
    }

}
