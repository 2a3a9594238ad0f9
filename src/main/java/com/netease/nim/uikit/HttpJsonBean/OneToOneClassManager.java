/*
 * Holds a page of one-to-one lessons: an error code, a status string and a lesson list. Each list
 * entry inherits every LessonItemBean field and adds a birthday string and an integer sex.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * A page of one-to-one lessons. classBuyId is -1 while the lesson is not bought.
 */
public class OneToOneClassManager {
    private String errCode;
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String status;
        private List<LessonListBean> lessonList;

        public String getStatus() {
            return status;
        }

        public List<LessonListBean> getLessonList() {
            return lessonList;
        }

        /**
         * Because it extends the shared lesson base, code written for LessonItemBean can take
         * these entries as they are.
         */
        public static class LessonListBean extends LessonItemBean {
            private String birthday;
            private int sex;

            public String getBirthday() {
                return birthday;
            }

            public int getSex() {
                return sex;
            }
        }
    }
}
