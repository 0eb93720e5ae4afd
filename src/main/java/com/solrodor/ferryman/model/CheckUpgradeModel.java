/*
 * Carries the result of an upgrade check as raw string fields, returned as stored. The one
 * exception is isGrayTest, which reads is_gray_test as a flag. There are no setters or
 * constructor, so nothing here writes the fields.
 */
package com.solrodor.ferryman.model;

public class CheckUpgradeModel {
    /**
     * 版本名
     */
    private String version;

    /**
     * 更新描述
     */
    private String msg;

    /**
     * 更新标题
     */
    private String title;

    /**
     * apk下载地址
     */
    private String url;

    /**
     * 服务端下发文件大小（srv下发）
     */
    private String size;

    /**
     * 是否强制更新
     */
    private String is_force;

    /**
     * srv参考版本
     */
    private String stable_version;

    /**
     * 是否是灰度版本，1为灰度版本
     */
    private String is_gray_test;

    /**
     * 灰度版本
     */
    private String gray_version;

    public String getGrayVersion() {
        return gray_version;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getMsg() {
        return msg;
    }

    public String getSize() {
        return size;
    }

    public String getStableVersion() {
        return stable_version;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Only the exact string "1" counts, so null, "0", "true" or " 1" all give false. Calling
     * equals on the literal keeps a null field from throwing.
     */
    public boolean isGrayTest() {
        return "1".equals(is_gray_test);
    }
}
