/*
 * Holds a list of vertical ad items, each of whose data text is parsed into a VerticalCardAdModel
 * when set.
 */
package com.brarofen.eyepetizer.cards.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.brarofen.eyepetizer.mvp.model.VerticalCardAdModel;

import java.util.ArrayList;

public class VerticalADListWrapper {


    public ArrayList<VerticalAD> itemList;


    public static class VerticalAD {
        public String type;
        public int id;
        public String tag;

        public Object data;
        @JSONField(name = "data")
        public void setData(String s) {
            this.data = s;
            try {
                this.model = JSON.parseObject(s, VerticalCardAdModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public VerticalCardAdModel model;
        public int adIndex;
    }
}
