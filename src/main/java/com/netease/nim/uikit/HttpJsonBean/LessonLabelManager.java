/*
 * Holds a label response: an error code plus a data part listing label names with their integer
 * counts. Fields are only read here, so anything not filled stays null or 0, and the list itself
 * may be null.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * The course labels, each with the number of lessons that carry it.
 */
public class LessonLabelManager {
    private String errCode;
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<LessonLabelsBean> lessonLabels;

        public List<LessonLabelsBean> getLessonLabels() {
            return lessonLabels;
        }

        public static class LessonLabelsBean {
            private String labelName;
            private int count;

            public String getLabelName() {
                return labelName;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
