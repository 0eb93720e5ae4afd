/*
 * Immutable pair of a numeric id and a file path for one picture, both fixed at construction.
 */
package com.sf.trtms.lib.photo.config;

/**
 * 一张本地图片
 */
public class Photo {
    private final int id;
    private final String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
