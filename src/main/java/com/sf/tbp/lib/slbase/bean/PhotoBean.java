/*
 * Carries the file path of a taken or picked photo back to the page that asked for it.
 */
package com.sf.tbp.lib.slbase.bean;

/**
 * 拍照/相册选图结果，返回给 H5 调用方
 */
public class PhotoBean extends BaseBean {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
