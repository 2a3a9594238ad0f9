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

        public static class LessonListBean {
            private int lessonId;
            private int currentLesson;
            private int classBuyId;
            private int roomId;
            private int currentStudents;
            private List<LessonLabelBean> lessonLabel;
            private int motherlandId;
            private String name;
            private String time;
            private String title;
            private String userImgUrl;
            private String birthday;
            private int sex;

            public int getLessonId() {
                return lessonId;
            }

            public int getCurrentLesson() {
                return currentLesson;
            }

            public int getClassBuyId() {
                return classBuyId;
            }

            public int getRoomId() {
                return roomId;
            }

            public int getCurrentStudents() {
                return currentStudents;
            }

            public List<LessonLabelBean> getLessonLabel() {
                return lessonLabel;
            }

            public int getMotherlandId() {
                return motherlandId;
            }

            public String getName() {
                return name;
            }

            public String getTime() {
                return time;
            }

            public String getTitle() {
                return title;
            }

            public String getUserImgUrl() {
                return userImgUrl;
            }

            public String getBirthday() {
                return birthday;
            }

            public int getSex() {
                return sex;
            }

            public static class LessonLabelBean {
                private String label;

                public String getLabel() {
                    return label;
                }
            }
        }
    }
}
