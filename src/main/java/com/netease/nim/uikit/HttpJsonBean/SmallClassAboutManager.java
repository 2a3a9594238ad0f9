/*
 * Models one lesson's detail response as a tree of beans. data holds a lesson, which holds a
 * picture bean, an info bean with times and counts, a user bean, a face picture bean, a comment
 * string, a list of per-class details and a list of similar lessons. Any object or list in the
 * tree may be null when the response lacks it, so a reader must check each level in turn, for
 * example getData(), then getLesson(), then getLessonInfo(). Nothing in the class sets a field, so
 * values stay at Java defaults unless something outside fills them.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * One lesson's detail: its picture, its schedule, its teacher, its classes and lessons like it.
 */
public class SmallClassAboutManager {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private LessonBean lesson;

        public LessonBean getLesson() {
            return lesson;
        }

        /**
         * Single container for all parts of the detail. Each getter returns the stored reference
         * itself, so changes made to a returned list show in this bean.
         */
        public static class LessonBean {
            private LessonImgBean lessonImg;
            private LessonInfoBean lessonInfo;
            private UserInfoBean userInfo;
            private UserImgFaceBean userImgFace;
            private String userComment;
            private List<LessonDetailBean> lessonDetail;
            private List<AlikeLessonBean> alikeLesson;

            public LessonImgBean getLessonImg() {
                return lessonImg;
            }

            public LessonInfoBean getLessonInfo() {
                return lessonInfo;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public UserImgFaceBean getUserImgFace() {
                return userImgFace;
            }

            public String getUserComment() {
                return userComment;
            }

            public List<LessonDetailBean> getLessonDetail() {
                return lessonDetail;
            }

            public List<AlikeLessonBean> getAlikeLesson() {
                return alikeLesson;
            }

            public static class LessonImgBean {
                private String detailImgUrl;

                public String getDetailImgUrl() {
                    return detailImgUrl;
                }
            }

            /**
             * Start and end times are kept as strings exactly as received. Nothing here parses
             * them, so any format check or conversion falls to the caller; the integer counts
             * default to 0 when absent.
             */
            public static class LessonInfoBean {
                private String startTime;
                private String endTime;
                private int currentLesson;
                /**
                 * classhour and duration are separate integers; this bean neither relates them nor
                 * fixes their units.
                 */
                private int classhour;
                private int duration;
                private int totalStudentCount;
                private String lessonDescribe;

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public int getCurrentLesson() {
                    return currentLesson;
                }

                public int getClasshour() {
                    return classhour;
                }

                public int getDuration() {
                    return duration;
                }

                public int getTotalStudentCount() {
                    return totalStudentCount;
                }

                public String getLessonDescribe() {
                    return lessonDescribe;
                }
            }

            /**
             * sex and motherlandId are plain integer codes; this class has no mapping for them.
             */
            public static class UserInfoBean {
                private String name;
                private String nickname;
                private String birthday;
                private int motherlandId;
                private int sex;

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getBirthday() {
                    return birthday;
                }

                public int getMotherlandId() {
                    return motherlandId;
                }

                public int getSex() {
                    return sex;
                }
            }

            public static class UserImgFaceBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }

            /**
             * One entry per class of the lesson. classNo is stored as given and the list is not
             * sorted here, so its order is the order of the data.
             */
            public static class LessonDetailBean {
                private int classNo;
                private String title;
                private String lessonDescribe;
                private String startTime;

                public int getClassNo() {
                    return classNo;
                }

                public String getTitle() {
                    return title;
                }

                public String getLessonDescribe() {
                    return lessonDescribe;
                }

                public String getStartTime() {
                    return startTime;
                }
            }

            /**
             * Similar lessons reuse the shared lesson base, so they carry classBuyId and the other
             * base fields, plus duration, littleTitle and headurl.
             */
            public static class AlikeLessonBean extends LessonItemBean {
                private int duration;
                private String littleTitle;
                private String headurl;

                public int getDuration() {
                    return duration;
                }

                public String getLittleTitle() {
                    return littleTitle;
                }

                public String getHeadurl() {
                    return headurl;
                }
            }
        }
    }
}
