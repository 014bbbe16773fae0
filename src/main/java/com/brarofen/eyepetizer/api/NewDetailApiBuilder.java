package com.brarofen.eyepetizer.api;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the page urls of the detail lists. They are relative v1 paths with the query, e.g.
 * "v1/content/baobab/get_comment_list?resource_id=12&resource_type=pgc_video&last_item_id=30";
 * the data lists recognise the endpoint by the path prefix and read last_item_id (and sort_type)
 * back from the query. An empty or null value leaves its parameter out.
 */
public class NewDetailApiBuilder {

    public static String buildRelatedRecommend(String resourceId, String resourceType, String lastItemId) {
        return build("v1/content/item/get_related_recommend", resourceId, resourceType, lastItemId, null);
    }

    public static String buildCmsCommentList(String resourceId, String resourceType, String lastItemId, String sortType) {
        return build("v1/item/comment/get_cms_comment_list", resourceId, resourceType, lastItemId, sortType);
    }

    public static String buildCommentList(String resourceId, String resourceType, String lastItemId) {
        return build("v1/content/baobab/get_comment_list", resourceId, resourceType, lastItemId, null);
    }

    public static String buildHotCommentList(String resourceId, String resourceType, String lastItemId) {
        return build("v1/content/baobab/get_hot_comment_list", resourceId, resourceType, lastItemId, null);
    }

    private static String build(String path, String resourceId, String resourceType, String lastItemId, String sortType) {
        StringBuilder url = new StringBuilder(path);
        char separator = '?';
        String[][] params = {{"resource_id", resourceId}, {"resource_type", resourceType},
                {"last_item_id", lastItemId}, {"sort_type", sortType}};
        for (String[] param : params) {
            if (!TextUtils.isEmpty(param[1])) {
                url.append(separator).append(param[0]).append('=').append(Uri.encode(param[1]));
                separator = '&';
            }
        }
        return url.toString();
    }
}
