/*
 * Holds a region's key, name and value as one Serializable entry of a sectioned list, marked as
 * either a header or an ordinary row.
 */
package com.brarofen.eyepetizer.bean

import com.chad.library.adapter.base.entity.SectionEntity
import java.io.Serializable

class RegionSection(key: String, name: String, value: String, isHeader: Boolean) : SectionEntity, Serializable {

    val key = key
    val name = name
    val value = value
    override val isHeader = isHeader

    /**
     * Header entries report -99 and other rows -100.
     */
    override val itemType: Int
        get() {
            if (isHeader) {
                return -99
            } else {
                return -100
            }
        }
}
