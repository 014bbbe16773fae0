/*
 * Item that also keeps a link back to its LbsImageBean.
 */
package com.brarofen.eyepetizer.ui.lbsui.beans;

public class LbsItem extends Item {
    public LbsImageBean imageBean;
    public LbsItem(long id, String mimeType, long size, long duration, LbsImageBean lbsImageBean) {
        // Null is passed as the MIME type, so the content URI is built on the general external
        // files collection.
        super(id, null, size, duration);
        this.imageBean = lbsImageBean;
    }
}
