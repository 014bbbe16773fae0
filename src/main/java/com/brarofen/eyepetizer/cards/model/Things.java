package com.brarofen.eyepetizer.cards.model;

import java.io.Serializable;

/**
 * 背包
 */
public class Things<D> implements Serializable {
    /**
     * 背包的类型: author, label, item 等
     */
    public String key;
    /**
     * 背包类型对应的文字
     */
    public String text;
    /**
     * 背包类型对应的传参实体
     */
    public D value;
}
