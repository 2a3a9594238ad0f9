/*
 * Shared base for lesson entries. The lesson-list beans in OneToOneClassManager and
 * SmallClassManager, and the similar-lesson bean in SmallClassAboutManager, extend it, so a field
 * added here appears in all of them.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * What every lesson of a lesson list carries. classBuyId is -1 while the lesson is not bought.
 */
public class LessonItemBean {
    private int lessonId;
    private int currentLesson;
    /**
     * An instance that was never filled holds 0 here, not -1, so a check for "not bought" only
     * works on a filled instance.
     */
    private int classBuyId;
    private int roomId;
    private int currentStudents;
    /**
     * May be null when absent; each entry carries a single label string.
     */
    private List<LessonLabelBean> lessonLabel;
    private int motherlandId;
    private String name;
    private String time;
    private String title;
    private String userImgUrl;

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

    public static class LessonLabelBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
