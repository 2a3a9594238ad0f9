/*
 * A wallet history row for a class payment. It keeps the record, user, lesson and class ids with
 * the coin amount, and only the coin amount, held as text, has a getter.
 */
package com.velravel.main.helper;

/**
 * AT coins spent on a class.
 */
public class CostHistory extends PayHistory {
    private String id;
    private String userId;
    private String lessonId;
    private String classNo;
    private String coin;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
