/*
 * Carries one image for syncing: its content, a content type defaulting to "image", a content hash
 * and an LbsImageBean of extra details. Lombok's @Data generates the remaining members and skips
 * the setters written here.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans.sync;

import com.brarofen.eyepetizer.ui.lbsui.beans.LbsImageBean;

import lombok.Data;

@Data
public class SyncImageBean {

    String content;
    //图片内容
    String contentType = "image";
    //image
    String contentHash;
    //内容Hash值
    LbsImageBean extInfo;

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentHash(String contentHash) {
        this.contentHash = contentHash;
    }


    public void setExtInfo(LbsImageBean extInfo) {
        this.extInfo = extInfo;
    }

}
