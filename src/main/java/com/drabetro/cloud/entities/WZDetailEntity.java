/*
 * Models one consult's detail as a tree. data.content carries the title, creation time, author
 * name and group name, a contents block with text, images and videos, and a list of replies. An
 * image keeps its content as a plain string, while a video's content is a nested UrlBean whose
 * only field is sd, next to a thumb and a state. Each reply holds its id, the answering group, a
 * message and rating numbers. All classes have only getters, so any level missing from the answer
 * stays null and callers must check each step.
 */
package com.drabetro.cloud.entities;

import java.util.List;

/**
 * A consult's detail as the CMS answers it: data.content with its contents and replies.
 */
public class WZDetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ContentBean content;

        public ContentBean getContent() {
            return content;
        }

        public static class ContentBean {
            private String title;
            private String created;
            private String realname;
            private String groupname;
            /**
             * A single object, not a list, holding the text plus any number of images and videos.
             */
            private ContentsBean contents;
            /**
             * Replies in the order the answer lists them; the list stays null when the answer
             * omits it.
             */
            private List<ReplyBean> reply;

            public String getTitle() {
                return title;
            }

            public String getCreated() {
                return created;
            }

            public String getRealname() {
                return realname;
            }

            public String getGroupname() {
                return groupname;
            }

            public ContentsBean getContents() {
                return contents;
            }

            public List<ReplyBean> getReply() {
                return reply;
            }

            public static class ContentsBean {
                private String text;
                private List<ImageBean> image;
                private List<VideoBean> video;

                public String getText() {
                    return text;
                }

                public List<ImageBean> getImage() {
                    return image;
                }

                public List<VideoBean> getVideo() {
                    return video;
                }

                public static class ImageBean {
                    private String content;

                    public String getContent() {
                        return content;
                    }
                }

                public static class VideoBean {
                    /**
                     * Unlike ImageBean's plain string, a video's content is an object, so check
                     * getContent() for null before calling getSd().
                     */
                    private UrlBean content;
                    private String thumb;
                    private String state;

                    public UrlBean getContent() {
                        return content;
                    }

                    public String getThumb() {
                        return thumb;
                    }

                    public String getState() {
                        return state;
                    }

                    public static class UrlBean {
                        private String sd;

                        public String getSd() {
                            return sd;
                        }
                    }
                }
            }

            public static class ReplyBean {
                private int replyid;
                /**
                 * The answering group is an object that holds only a name.
                 */
                private GroupBean group;
                private String created;
                private String message;
                /**
                 * israted is an int rather than a boolean; rate, satcount and unsatcount are
                 * separate ints, and nothing here keeps them consistent with each other.
                 */
                private int israted;
                private int rate;
                private int satcount;
                private int unsatcount;

                public int getReplyid() {
                    return replyid;
                }

                public GroupBean getGroup() {
                    return group;
                }

                public String getCreated() {
                    return created;
                }

                public String getMessage() {
                    return message;
                }

                public int getIsrated() {
                    return israted;
                }

                public int getRate() {
                    return rate;
                }

                public int getSatcount() {
                    return satcount;
                }

                public int getUnsatcount() {
                    return unsatcount;
                }

                public static class GroupBean {
                    private String name;

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
