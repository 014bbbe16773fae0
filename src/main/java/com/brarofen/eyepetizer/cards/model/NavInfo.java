/*
 * Describes navigation tabs as a list of Nav entries, each with page identity, request data and
 * display flags, plus a default index. Lombok's @Data generates the accessors, and Gson's @Expose
 * marks which fields are serialised when exposure is required.
 */
package com.brarofen.eyepetizer.cards.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class NavInfo implements Serializable {

    @Expose
    private ArrayList<Nav> navList;
    private int defaultIndex;

    @Data
    public static class Nav implements Serializable {

        @Expose
        private int id;
        @Expose
        private String title;

        @Expose
        private String pageLabel; // 页面标志

        @Expose
        private String pageType;

        @Expose
        private String url;
        @Expose
        private NavApiRequest apiRequest;
        /**
         * Stays normal when the JSON omits type.
         */
        @Expose
        private String type = "normal";

        @Expose
        private boolean defaultDisplay;
        @Expose
        private boolean forceRefresh;

        @Expose
        private String pageUrl;
        @Expose
        private String pageUrlParameter;

        /**
         * Returns "" when pageUrl is empty, ignoring any parameter. Otherwise it joins the two
         * with "?": pageUrl a/b and parameter x=1 give a/b?x=1, and an empty parameter gives a/b
         * alone.
         */
        public String getPageBaseUrl() {
            if (TextUtils.isEmpty(pageUrl)) {
                return "";
            }
            return TextUtils.isEmpty(pageUrlParameter) ?
                    pageUrl :
                    pageUrl + "?" + pageUrlParameter;
        }

    }

    @Data
    public static class NavApiRequest implements Serializable {
        @Expose
        String url; // 请求地址
        @Expose
        List<NavApiRequestParams> params; // 请求参数
    }

    @Data
    public static class NavApiRequestParams implements Serializable {
    }

}
