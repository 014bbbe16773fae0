/*
 * Share data for an item, as a Model subtype: wechatSession and wechatTimeline elements, target
 * platforms, item identity, and cache and follow flags.
 */
package com.brarofen.eyepetizer.cards.model;

import com.brarofen.eyepetizer.mvp.base.Model;
import com.brarofen.eyepetizer.mvp.framework.TemplateType;

import java.util.List;

public class ShareInfo extends Model {
    public ShareElement wechatSession;
    public ShareElement wechatTimeline;

    public List<String> sharePlatform;
    public String cardType;
    public String cardId;
    public boolean enableCache;
    public boolean enableFollow;
    public boolean followed;
    public String itemId;
    public String itemType;

    /**
     * Prefers the wechatSession image url and falls back to the wechatTimeline image. It returns
     * "" when neither element has an image, but a present image with a null url still yields null.
     */
    public String getCover() {
        if (wechatSession != null && wechatSession.image != null) {
            return wechatSession.image.url;
        }
        if (wechatTimeline != null && wechatTimeline.image != null) {
            return wechatTimeline.image.url;
        }
        return "";
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public TemplateType getModelType() {
        return null;
    }

    /**
     * One share target: the image shown and the link shared.
     */
    public static class ShareElement {
        public Metro.ImgInfo image;
        public String link;
    }

}
