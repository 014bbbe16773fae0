/*
 * Serializable region list: each RegionBean has a key and a list of SampleBean name and value
 * pairs, all held in public fields.
 */
package com.brarofen.eyepetizer.bean;

import java.io.Serializable;
import java.util.List;

public class RegionsList implements Serializable {
    public List<RegionBean> itemList;

    public static class RegionBean implements Serializable {
        public String key;
        public List<SampleBean> items;
    }

    public static class SampleBean implements Serializable {
        public String name;
        public String value;
    }
}
