/*
 * Models a comment list response: data holds a total and a page of ListBean comments, each with
 * its own list of ListCommentsBean replies. A reply names both its sender and the person it
 * answers through from and to fields. Counts are ints that default to 0; everything else is a
 * string or a list that stays null until set.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：课时评论 (comment service: its payload is under data, not result)
 */
public class CommentBean {
    /**
     * Null until set, so callers check it before reading total or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * total counts all comments, 20 a page.
     */
    public static class DataBean {
        /**
         * total is an int that reads 0 when unset, so by itself it can't tell an empty result from
         * a missing one. total and list are set independently, so the list size and total need not
         * agree.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A comment; haveLiked is "1" when this user liked it.
         */
        public static class ListBean {
            private String id;
            private String nickname;
            private String avatar;
            private String content;
            /**
             * showTime is kept as a ready-made string; nothing here parses it as a date.
             */
            private String showTime;
            /**
             * likeCount is an int but haveLiked is a string, and both are set separately. Code
             * that toggles a like must update the count and the flag together: liking a comment
             * with likeCount 4 gives 5.
             */
            private int likeCount;
            private String haveLiked;
            /**
             * Replies nested under this comment; null when unset.
             */
            private List<ListCommentsBean> listComments;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getShowTime() {
                return showTime;
            }

            public void setShowTime(String showTime) {
                this.showTime = showTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public String getHaveLiked() {
                return haveLiked;
            }

            public void setHaveLiked(String haveLiked) {
                this.haveLiked = haveLiked;
            }

            public List<ListCommentsBean> getListComments() {
                return listComments;
            }

            public void setListComments(List<ListCommentsBean> listComments) {
                this.listComments = listComments;
            }

            /**
             * A reply; toId is empty when it answers the comment itself.
             */
            public static class ListCommentsBean {
                /**
                 * Each reply has a sender triple (id, nickname, avatar) and a target pair (id,
                 * nickname), all strings set independently of one another.
                 */
                private String fromId;
                private String fromNickname;
                private String fromAvatar;
                /**
                 * Test toId with a check that handles both null and empty, such as
                 * TextUtils.isEmpty, since it is a String that may be either.
                 */
                private String toId;
                private String toNickname;
                private String content;
                /**
                 * A reply carries its own showTime, separate from the parent comment's.
                 */
                private String showTime;

                public String getFromId() {
                    return fromId;
                }

                public void setFromId(String fromId) {
                    this.fromId = fromId;
                }

                public String getFromNickname() {
                    return fromNickname;
                }

                public void setFromNickname(String fromNickname) {
                    this.fromNickname = fromNickname;
                }

                public String getFromAvatar() {
                    return fromAvatar;
                }

                public void setFromAvatar(String fromAvatar) {
                    this.fromAvatar = fromAvatar;
                }

                public String getToId() {
                    return toId;
                }

                public void setToId(String toId) {
                    this.toId = toId;
                }

                public String getToNickname() {
                    return toNickname;
                }

                public void setToNickname(String toNickname) {
                    this.toNickname = toNickname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getShowTime() {
                    return showTime;
                }

                public void setShowTime(String showTime) {
                    this.showTime = showTime;
                }
            }
        }
    }
}
