/*
 * A reply entry extended with message fields, whose id and title replace the inherited ones.
 */
package com.brarofen.eyepetizer.mvp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

/**
 * With callSuper false, equals and hashCode compare only the fields declared in this class, not
 * those of ReplyModel.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class ReplyMessageModel extends ReplyModel implements Serializable {

    private static final long serialVersionUID = -4071877129458023479L;

    public enum ReplyActionType {
        @SerializedName("reply")
        REPLY,
        @SerializedName("like")
        LIKE,
        @SerializedName("myReply")
        MY_REPLY,
        @SerializedName("merge_like")
        MERGE_LIKE,
    }

    private long replyId;

    private String title;

    private String subTitle;

    private String icon;

    private ReplyActionType replyActionType;

    private boolean viewed;

    @Override
    public long getModelId() {
        return replyId;
    }

    @Override
    public String getSubTitle() {
        return subTitle;
    }

    /**
     * When the inherited isMerge is true, the inherited mergeNickName is returned in place of
     * title.
     */
    @Override
    public CharSequence getTitle() {
        if (isMerge()) {
            return mergeNickName;
        }
        return title;
    }

}
