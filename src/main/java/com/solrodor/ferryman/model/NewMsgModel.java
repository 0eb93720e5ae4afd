/*
 * Models a new-message push payload in three nested levels: a wrapper holding a post_back string
 * and a list of messages, and each message carrying an Ext with ids, type, links and tag data.
 * Gson @SerializedName annotations map the snake_case JSON keys on the Ext fields. Fields without
 * the annotation match keys by their own field names, such as post_back, content_available, mid
 * and time. Every nested class implements Serializable, so a whole NewMsgModel can be passed
 * through Java serialization.
 */
package com.solrodor.ferryman.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 有新消息的model
 */
public class NewMsgModel implements Serializable {
    /**
     * Null until set, either by setMessage or by deserialization; callers must check it before
     * reading the list.
     */
    private MessageWrapper message;

    public MessageWrapper getMessage() {
        return message;
    }

    public void setMessage(MessageWrapper message) {
        this.message = message;
    }

    public static class MessageWrapper implements Serializable {

        /**
         * Explicit no-argument constructor, so instances can be built empty and filled through the
         * setters.
         */
        public MessageWrapper() {}

        public List<Message> getList() {
            return list;
        }

        public String getPost_back() {
            return post_back;
        }

        public void setList(List<Message> list) {
            this.list = list;
        }

        public void setPost_back(String post_back) {
            this.post_back = post_back;
        }

        /**
         * 业务参数
         */
        private String post_back;

        /**
         * 推送消息
         */
        private List<Message> list;

        /**
         * One pushed message: display text and sound plus an Ext with routing data. The
         * isDeprecated flag is kept alongside them and can be changed after parsing.
         */
        public static class Message implements Serializable {
            /**
             * 推送标题
             */
            private String title;

            /**
             * 推送文本
             */
            private String content;

            /**
             * 推送声音
             */
            private String sound;

            /**
             * 推送后台别名
             */
            private String badge;

            private String content_available;

            /**
             * Holds the message's ids, type, link and tag data; it may be null when the payload
             * has no ext object.
             */
            private Ext ext;

            /**
             * 已废弃
             */
            private boolean isDeprecated = false;

            public String getBadge() {
                return badge;
            }

            public String getContent() {
                return content;
            }

            public String getContent_available() {
                return content_available;
            }

            public Ext getExt() {
                return ext;
            }

            public String getSound() {
                return sound;
            }

            public String getTitle() {
                return title;
            }

            /**
             * 是否推送已被废弃
             */
            public boolean isDeprecated() {
                // Starts false and changes only through setDeprecated. It is a plain non-transient
                // field, so it is serialized with the other fields.
                return isDeprecated;
            }

            public void setBadge(String badge) {
                this.badge = badge;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setContent_available(String content_available) {
                this.content_available = content_available;
            }

            public void setDeprecated(boolean deprecated) {
                isDeprecated = deprecated;
            }

            public void setExt(Ext ext) {
                this.ext = ext;
            }

            public void setSound(String sound) {
                this.sound = sound;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Its implicit no-argument constructor runs the field initializers, so needAlert
             * starts at 1 before any value is read in.
             */
            public static class Ext implements Serializable {
                /**
                 * 文件ID
                 */
                private String id;

                /**
                 * 推送类型
                 */
                private int type;

                /**
                 * 文件下载地址
                 */
                private String url;

                /**
                 * 推送URL
                 */
                @SerializedName("link_url")
                private String linkUrl;

                /**
                 * 消息ID
                 */
                private String mid;

                /**
                 * Defaults to 1. If the JSON has no need_alert key, the value stays 1 rather than
                 * the int default of 0, while an explicit 0 in the JSON replaces it.
                 */
                @SerializedName("need_alert") private int needAlert = 1;
                /**
                 * 消息推送的标签
                 */
                @SerializedName("msg_tag") private String msgTag;
                /**
                 * 消息推送标签描述
                 */
                @SerializedName("msg_tag_desc") private String msgTagDesc;

                public String getId() {
                    return id;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getMid() {
                    return mid;
                }

                public String getMsgTag() {
                    return msgTag;
                }

                public String getMsgTagDesc() {
                    return msgTagDesc;
                }

                public int getNeedAlert() {
                    return needAlert;
                }

                /**
                 * Returns the time field declared after the setters at the end of the class,
                 * stored as a string.
                 */
                public String getTime() {
                    return time;
                }

                public int getType() {
                    return type;
                }

                public String getUrl() {
                    return url;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setLinkUrl(String linkUrl) {
                    this.linkUrl = linkUrl;
                }

                public void setMid(String mid) {
                    this.mid = mid;
                }

                public void setMsgTag(String msgTag) {
                    this.msgTag = msgTag;
                }

                public void setMsgTagDesc(String msgTagDesc) {
                    this.msgTagDesc = msgTagDesc;
                }

                public void setNeedAlert(int needAlert) {
                    this.needAlert = needAlert;
                }

                /**
                 * Only the stored string is kept; no parsing or format check happens here.
                 */
                public void setTime(String time) {
                    this.time = time;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                /**
                 * 更新时间
                 */
                private String time;
            }
        }
    }
}
