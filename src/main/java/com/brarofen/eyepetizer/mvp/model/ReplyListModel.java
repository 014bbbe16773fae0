/*
 * One page of replies for Gson, with counts and the link to the following page.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.brarofen.eyepetizer.mvp.model.interfaces.LinkedPage;
import com.google.gson.annotations.Expose;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class ReplyListModel implements Serializable, LinkedPage {

    private static final long serialVersionUID = -7631989368490041614L;

    @Expose
    private List<ReplyModel> replyList;
    @Expose
    private int count;
    @Expose
    private String nextPageUrl;
    @Expose
    private long total;

    /**
     * The varargs are ignored; the stored nextPageUrl is returned as is, null if never set.
     */
    @Override
    public String getNextPageUrl(String... args) {
        return nextPageUrl;
    }

}
