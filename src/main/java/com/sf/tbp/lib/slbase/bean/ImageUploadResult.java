/*
 * Holds the object name the server gives back for an uploaded image.
 */
package com.sf.tbp.lib.slbase.bean;

/**
 * 图片上传结果：服务端保存的对象名
 */
public class ImageUploadResult extends BaseBean {
    private String objectName;

    public String getObjectName() {
        return objectName;
    }
}
