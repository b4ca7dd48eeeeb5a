/*
 * Holds the message list: result wraps a data list of DataBean entries, each with an id, a
 * category, a title, the message text and a time, all as Strings. There is no page here, unlike
 * the paged lists.
 */
package com.briterel.xiangls.vo;

import java.util.List;

/**
 * @description：消息列表
 */
public class MessagesBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            /**
             * message_id is a String, so compare ids with equals rather than ==.
             */
            private String message_id;
            /**
             * category is kept as a String, so any check on it must be a text match that also
             * handles null.
             */
            private String category;
            private String title;
            private String message;
            /**
             * add_time is a String as received; sorting by time needs parsing first.
             */
            private String add_time;

            public String getMessage_id() {
                return message_id;
            }

            public void setMessage_id(String message_id) {
                this.message_id = message_id;
            }

            public String getCategory() {
                return category;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
