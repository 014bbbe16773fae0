/*
 * Collects click details into a JSON object and passes it to TrackingManager for reporting. Both
 * public entry points go through trackClickDetailed: trackClick sends no status by passing -1,
 * while trackClickWithStatus forwards the caller's status. Each string field is added under its
 * own key only when it is non-null and non-empty, so the event holds just the fields that were
 * supplied.
 */
package com.brarofen.eyepetizer.cards.tracking

import android.text.TextUtils
import com.brarofen.eyepetizer.mvp.model.VideoModel
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 详细的点击追踪辅助类，提供精细的点击事件追踪方法
 */
object ClickTracker {
    
    /**
     * Static for Java callers; with only clickName set to "play" and every other argument null,
     * the event sent is {"click_name":"play"}.
     */
    @JvmStatic
    @JvmOverloads
    fun trackClick(
        clickName: String?,
        clickAction: String?,
        clickElement: String?,
        elementType: String?,
        elementContent: String?,
        elementId: String?,
        resourceId: String?,
        resourceType: String?,
        title: String?
    ) {
        trackClickDetailed(
            clickName, clickAction, clickElement, elementType, elementContent, 
            elementId, resourceId, resourceType, title, -1, null
        )
    }
    
    /**
     * 内部方法，处理详细的点击追踪
     */
    private fun trackClickDetailed(
        clickName: String?,
        clickAction: String?,
        clickElement: String?,
        elementType: String?,
        elementContent: String?,
        elementId: String?,
        resourceId: String?,
        resourceType: String?,
        title: String?,
        status: Int = -1,
        model: VideoModel?
    ) {
        // Any exception while building or sending the event is printed and swallowed, so tracking
        // never breaks the calling click handler.
        try {
            val jsonObject = JSONObject()
            
            // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the key
            // out.
            if (!TextUtils.isEmpty(clickName)) {
                jsonObject.put("click_name", clickName)
            }
            
            if (!TextUtils.isEmpty(clickAction)) {
                jsonObject.put("click_action", clickAction)
            }
            
            if (!TextUtils.isEmpty(clickElement)) {
                jsonObject.put("click_element", clickElement)
            }
            
            if (!TextUtils.isEmpty(elementType)) {
                jsonObject.put("element_type", elementType)
            }
            
            if (!TextUtils.isEmpty(elementContent)) {
                jsonObject.put("element_content", elementContent)
            }
            
            if (!TextUtils.isEmpty(elementId)) {
                jsonObject.put("element_id", elementId)
            }
            
            if (!TextUtils.isEmpty(resourceId)) {
                jsonObject.put("resource_id", resourceId)
            }
            
            if (!TextUtils.isEmpty(resourceType)) {
                jsonObject.put("resource_type", resourceType)
            }
            
            if (!TextUtils.isEmpty(title)) {
                // The backslash stops string-template expansion, so the key is the literal text
                // $title rather than the value of the title variable.
                jsonObject.put("\$title", title)
            }
            
            // -1 means no status is reported
            if (status != -1) {
                // Zero and negative values other than -1 are still reported.
                jsonObject.put("status", status)
            }

            TrackingManager.getInstance().trackClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Takes the same fields as trackClick plus a status; for example, status 0 adds "status":0 to
     * the event.
     */
    @JvmStatic
    @JvmOverloads
    fun trackClickWithStatus(
        clickName: String?,
        clickAction: String?,
        clickElement: String?,
        elementType: String?,
        elementContent: String?,
        elementId: String?,
        resourceId: String?,
        resourceType: String?,
        title: String?,
        status: Int
    ) {
        trackClickDetailed(
            clickName, clickAction, clickElement, elementType, elementContent, 
            elementId, resourceId, resourceType, title, status, null
        )
    }
}
