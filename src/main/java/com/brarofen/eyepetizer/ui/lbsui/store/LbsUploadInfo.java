/*
 * Carries everything one location-based upload needs: picture paths, the owning account, the
 * chosen album groups, item metadata keyed by path, a tag and a type. LbsUploadManager and the
 * callbacks in this package read and rewrite its package-private fields directly, for example
 * swapping in compressed paths. It builds the poster model shown in the upload views. Its equals,
 * hashCode and toString all include that model and the lazily loaded account.
 */
package com.brarofen.eyepetizer.ui.lbsui.store;

import com.brarofen.account.dto.AccountBean;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.mvp.model.PosterModel;
import com.brarofen.eyepetizer.mvp.model.PosterUGCModel;
import com.brarofen.eyepetizer.mvp.model.UploadInfoModel;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageSubGroup;
import com.brarofen.eyepetizer.ui.lbsui.beans.LbsItem;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 记录LBS UploadInfoModel 数据
 */
public class LbsUploadInfo {

    /**
     * 图片地址列表
     */
    List<String> picturePaths;
    /**
     * May be null until getAccount fills it from the signed-in account.
     */
    AccountBean account;
    /**
     * 表示{@link #picturePaths} 已经压缩过了
     */
    boolean picsCompressed;
    /**
     * The cover image loaded into each upload view and used as the poster header.
     */
    String mediaUrl;
    /**
     * Keyed by picture path. After compression it holds both the original and the compressed path
     * for the same item.
     */
    LinkedHashMap<String, LbsItem> lbsItemsMap;
    LbsImageSubGroup subImageGroup;
    LbsImageGroup imageGroup;
    /**
     * The distance sent with the publish request, as text.
     */
    int poiRange;
    private String tagId = "";
    /**
     * Defaults to IMAGE, which makes buildPosterModel use the picture source type.
     */
    private UploadInfoModel.TYPE type = UploadInfoModel.TYPE.IMAGE;
    /**
     * 话题标签
     */
    private String tag = "";

    /**
     * Builds a new model on each call. subImageGroup must be non-null because its description is
     * read unconditionally.
     */
    public PosterModel buildPosterModel() {
        PosterUGCModel posterModel = new PosterUGCModel();
        posterModel.setTagName("");
        posterModel.setDescription(subImageGroup.getUiDescription());
        posterModel.setHeaderImage(mediaUrl);
        posterModel.setType(type);
        posterModel.setTagId(tagId);
        if (type == UploadInfoModel.TYPE.IMAGE) {
            if (!ManagerUtils.isEmptyCollection(picturePaths)) {
                int size = picturePaths.size();
                // Only more than one picture marks the poster as multi-picture; a null or empty
                // list or a single picture leaves it unset.
                if (size > 1) {
                    posterModel.setMulPic(true);
                }
            }
            posterModel.setSourceType("ugc_picture");
        } else {
            posterModel.setSourceType("ugc_video");
        }
        return posterModel;
    }

    public String getTagId() {
        return tagId;
    }

    public AccountBean getAccount() {
        // The first call with no account stored copies the current signed-in account. Later calls
        // keep returning that account even if the user switches.
        if (null == account) {
            account = AccountManager2.getInstance().getAccount();
        }
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setImageGroup(LbsImageGroup imageGroup) {
        this.imageGroup = imageGroup;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LbsUploadInfo)) {
            return false;
        }
        LbsUploadInfo other = (LbsUploadInfo) o;
        if (picsCompressed != other.picsCompressed) {
            return false;
        }
        if (poiRange != other.poiRange) {
            return false;
        }
        if (picturePaths == null ? other.picturePaths != null : !picturePaths.equals(other.picturePaths)) {
            return false;
        }
        // Goes through getAccount, so comparing two instances may fill their account fields as a
        // side effect.
        AccountBean thisAccount = getAccount();
        AccountBean otherAccount = other.getAccount();
        if (thisAccount == null ? otherAccount != null : !thisAccount.equals(otherAccount)) {
            return false;
        }
        if (mediaUrl == null ? other.mediaUrl != null : !mediaUrl.equals(other.mediaUrl)) {
            return false;
        }
        // Compares freshly built poster models, which carry the description, cover, type, tag id
        // and multi-picture flag.
        if (!buildPosterModel().equals(other.buildPosterModel())) {
            return false;
        }
        if (lbsItemsMap == null ? other.lbsItemsMap != null : !lbsItemsMap.equals(other.lbsItemsMap)) {
            return false;
        }
        if (subImageGroup == null ? other.subImageGroup != null : !subImageGroup.equals(other.subImageGroup)) {
            return false;
        }
        if (imageGroup == null ? other.imageGroup != null : !imageGroup.equals(other.imageGroup)) {
            return false;
        }
        if (tagId == null ? other.tagId != null : !tagId.equals(other.tagId)) {
            return false;
        }
        if (type == null ? other.type != null : !type.equals(other.type)) {
            return false;
        }
        if (tag == null ? other.tag != null : !tag.equals(other.tag)) {
            return false;
        }
        return true;
    }

    public void setLbsItemsMap(LinkedHashMap<String, LbsItem> lbsItemsMap) {
        this.lbsItemsMap = lbsItemsMap;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setPicsCompressed(boolean picsCompressed) {
        this.picsCompressed = picsCompressed;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result*59 plus its hash, with 79 or 97 for the boolean and 43 for
        // null. For example, picsCompressed true and poiRange 200 give 1*59+79=138, then
        // 138*59+200=8342.
        int result = 1;
        result = result * 59 + (picsCompressed ? 79 : 97);
        result = result * 59 + poiRange;
        result = result * 59 + (picturePaths == null ? 43 : picturePaths.hashCode());
        // Uses the same lazy account load as equals, so both methods see the same account for
        // equal instances.
        AccountBean currentAccount = getAccount();
        result = result * 59 + (currentAccount == null ? 43 : currentAccount.hashCode());
        result = result * 59 + (mediaUrl == null ? 43 : mediaUrl.hashCode());
        result = result * 59 + buildPosterModel().hashCode();
        result = result * 59 + (lbsItemsMap == null ? 43 : lbsItemsMap.hashCode());
        // albumName 始终为空
        result = result * 59 + 43;
        result = result * 59 + (subImageGroup == null ? 43 : subImageGroup.hashCode());
        result = result * 59 + (imageGroup == null ? 43 : imageGroup.hashCode());
        result = result * 59 + (tagId == null ? 43 : tagId.hashCode());
        result = result * 59 + (type == null ? 43 : type.hashCode());
        result = result * 59 + (tag == null ? 43 : tag.hashCode());
        return result;
    }

    public void setPicturePaths(List<String> picturePaths) {
        this.picturePaths = picturePaths;
    }

    public void setPoiRange(int poiRange) {
        this.poiRange = poiRange;
    }

    public void setSubImageGroup(LbsImageSubGroup subImageGroup) {
        this.subImageGroup = subImageGroup;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setType(UploadInfoModel.TYPE type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Also calls getAccount, so logging an instance fills its account field.
        return "LbsUploadInfoModel(picturePath=" + picturePaths
                + ", account=" + getAccount()
                + ", picsCompressed=" + picsCompressed
                + ", mediaUrl=" + mediaUrl
                + ", posterModel=" + buildPosterModel()
                + ", lbsItemsMap=" + lbsItemsMap
                + ", albumName=null"
                + ", subImageGroup=" + subImageGroup
                + ", imageGroup=" + imageGroup
                + ", PoiRange=" + poiRange
                + ", tagIds=" + tagId
                + ", type=" + type
                + ", tag=" + tag + ")";
    }

}
