/*
 * Mutable album that keeps its photos in insertion order and takes its cover from the first photo
 * added, unless a cover was set before that.
 */
package com.sf.trtms.lib.photo.config;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个图片目录（相册）：名称、封面与其中的图片，最新的在前
 */
public class PhotoDirectory {
    private String id;
    private String name;
    private String coverPath;
    /**
     * Starts empty; getPhotos returns this list itself, so a caller that adds to it changes the
     * directory.
     */
    private List<Photo> photos = new ArrayList<>();

    public PhotoDirectory(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public void setPhotos(List<Photo> photos) {
        this.photos = photos;
    }

    public void addPhoto(int id, String path) {
        photos.add(new Photo(id, path));
        // The cover is filled only while still null, so when photos are added newest first the
        // newest becomes the cover; setPhotos does not touch the cover.
        if (coverPath == null) {
            coverPath = path;
        }
    }

    /** A new list of the photos' paths. */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (Photo photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }
}
