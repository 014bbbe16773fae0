/*
 * Adds type, tag, id and source fields to the poster data; Lombok @Data generates their accessors.
 */
package com.brarofen.eyepetizer.mvp.model;

import lombok.Data;

@Data
public class PosterUGCModel extends PosterModel {

    private UploadInfoModel.TYPE type;
    private String tagName;
    private boolean isMulPic;
    private String id;
    private String tagId;
    private String sourceType;

}
