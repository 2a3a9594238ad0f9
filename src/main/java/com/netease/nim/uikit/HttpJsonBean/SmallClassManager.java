/*
 * Holds a page of small-class lessons: an error code, a status string and a list whose entries
 * extend the shared lesson base with headurl, littleTitle, duration and real start and end times.
 * Any field not filled stays null or 0.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * A page of small-class lessons. classBuyId is -1 while the lesson is not bought.
 */
public class SmallClassManager {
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

        public static class LessonListBean extends LessonItemBean {
            private String headurl;
            private String littleTitle;
            private int duration;
            /**
             * realStartTime and realEndTime sit beside the base class's time field as separate
             * strings; nothing here compares or parses them.
             */
            private String realStartTime;
            private String realEndTime;

            public String getHeadurl() {
                return headurl;
            }

            public String getLittleTitle() {
                return littleTitle;
            }

            public int getDuration() {
                return duration;
            }

            public String getRealStartTime() {
                return realStartTime;
            }

            public String getRealEndTime() {
                return realEndTime;
            }
        }
    }
}
