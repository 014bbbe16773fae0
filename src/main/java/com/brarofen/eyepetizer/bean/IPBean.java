/*
 * Serializable location lookup result: a status code, info texts, province, city, adcode, a
 * rectangle, and latitude and longitude stored as strings.
 */
package com.brarofen.eyepetizer.bean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: com.brarofen.eyepetizer.bean.IPBean
 * @Description: IP地址对象
 */
@Getter
@Setter
public class IPBean implements Serializable {

    private String adcode;
    private String city;
    private String info;
    private String infocode;
    private String latitude;
    private String longtitue;
    private String province;
    private String rectangle;
    private int status;

    @Override
    public String toString() {
        // Prints every field in single quotes, status included even though it is an int, and in a
        // different order from the field declarations.
        return "IPBean{" +
                "status='" + status + '\'' +
                ", info='" + info + '\'' +
                ", infocode='" + infocode + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", adcode='" + adcode + '\'' +
                ", rectangle='" + rectangle + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longtitue='" + longtitue + '\'' +
                '}';
    }
}
