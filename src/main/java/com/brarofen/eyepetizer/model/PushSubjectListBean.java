/*
 * Gson-mapped list of push subjects, with private fields exposed through getters and setters.
 * item_list becomes a list of ItemListBean, and each item's cover image carries an img_info object
 * with its dimensions. conversionBriefCardModel turns one item into a BriefCardModel.
 */
package com.brarofen.eyepetizer.model;

import com.google.gson.annotations.SerializedName;
import com.brarofen.eyepetizer.mvp.model.BriefCardModel;

import java.io.Serializable;
import java.util.List;

public class PushSubjectListBean implements Serializable {

    /**
     * Null when item_list is missing from the JSON. getItemList returns this same list instance,
     * so changes made through it affect the bean.
     */
    @SerializedName("item_list")
    private List<ItemListBean> itemList;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<ItemListBean> itemList) {
        this.itemList = itemList;
    }

    public static class ItemListBean implements Serializable {
        @SerializedName("cover_image")
        private CoverImageBean coverImage;
        private String description;
        private String link;
        @SerializedName("tag_id")
        private int tagId;
        @SerializedName("status_icon_path")
        private String statusIconPath;
        private String title;
        /**
         * Has no annotation, so under Gson's default naming it binds to a key of the same name.
         * Otherwise it starts false and changes only through setSelectTag.
         */
        private boolean isSelectTag;

        /**
         * Copies only tagId and title into a fresh BriefCardModel; cover image, description, link,
         * status icon and selection state are dropped. For example, an item with tag_id 12 and
         * title "Travel" yields a model with id 12 and title "Travel".
         */
        public BriefCardModel conversionBriefCardModel() {
            BriefCardModel briefCardModel = new BriefCardModel();
            briefCardModel.setId(getTagId());
            briefCardModel.setTitle(getTitle());
            return briefCardModel;
        }

        public CoverImageBean getCoverImage() {
            return coverImage;
        }

        public void setCoverImage(CoverImageBean coverImage) {
            this.coverImage = coverImage;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public int getTagId() {
            return tagId;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public String getStatusIconPath() {
            return statusIconPath;
        }

        public void setStatusIconPath(String statusIconPath) {
            this.statusIconPath = statusIconPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelectTag() {
            return isSelectTag;
        }

        public void setSelectTag(boolean selectTag) {
            isSelectTag = selectTag;
        }

        /**
         * Declared inside ItemListBean but held by CoverImageBean.imgInfo. Width, height and scale
         * are ints and default to 0 when missing.
         */
        public static class ImgInfoBean implements Serializable{
            private int width;
            private int height;
            private int scale;

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getScale() {
                return scale;
            }

            public void setScale(int scale) {
                this.scale = scale;
            }
        }

        public static class CoverImageBean implements Serializable {
            /**
             * Null when the cover has no image info, so check it before reading width or height.
             */
            @SerializedName("img_info")
            private ImgInfoBean imgInfo;
            private String url;

            public ImgInfoBean getImgInfo() {
                return imgInfo;
            }

            public void setImgInfo(ImgInfoBean imgInfo) {
                this.imgInfo = imgInfo;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
}
