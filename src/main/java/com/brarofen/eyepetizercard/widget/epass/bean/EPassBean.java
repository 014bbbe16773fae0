/*
 * Plain data tree with public fields: a status, an action and tracking data wrap a DataBean
 * holding a redirect URL, a cancel flag, a body image with size and corner settings, and a
 * background image with its dimensions. Each nested class is Serializable as well, which Java
 * serialization needs for every object it reaches.
 */
package com.brarofen.eyepetizercard.widget.epass.bean;

import com.brarofen.eyepetizercard.model.Tracking;

import java.io.Serializable;

public class EPassBean implements Serializable {

    public boolean status;
    public DataBean data;
    public String action;
    public Tracking trackingData;


    public static class DataBean implements Serializable {

        public boolean enableCancel;
        public String redirectUrl;
        public BodyBean body;
        public BgImageBean bgImage;


        public static class BodyBean implements Serializable {

            public String url;
            public int cornerRadius;
            public double widthRatio;
            public float scale;
        }


        public static class BgImageBean implements Serializable {

            public String url;
            public ImgInfoBean imgInfo;


            public static class ImgInfoBean implements Serializable {

                public double scale;
                public int width;
                public int height;

            }
        }
    }
}
