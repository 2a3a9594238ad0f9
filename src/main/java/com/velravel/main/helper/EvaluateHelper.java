/*
 * Holds one lesson review and a snapshot of its author's profile, all as strings filled in by
 * setters. Getters exist for the review text, its time and the author's birthday, head, name,
 * nickname, sex and status. The ids, email, phone fields and type can be set but not read back.
 */
package com.velravel.main.helper;

/**
 * One review of a one-to-one lesson with its author, as the detail screen reads it.
 */
public class EvaluateHelper {
    /**
     * The review text itself; every other field identifies the review or describes who wrote it.
     */
    private String evaluate;
    private String evaluateId;
    private String lessonId;
    /**
     * Kept exactly as the string it arrives in; nothing here parses it.
     */
    private String time;
    private String userMotherlandId;
    private String userBirthday;
    private String userCountryId;
    private String userEmail;
    /**
     * Returned unchanged by getUserHead, in whatever form the setter was given.
     */
    private String userHead;
    private String userId;
    private String userName;
    private String userNickname;
    private String userPhoneCountryId;
    private String userPhoneNumber;
    private String userSex;
    private String userStatus;
    private String userType;

    public String getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(String evaluate) {
        this.evaluate = evaluate;
    }

    /**
     * The setter name differs from the field it fills, so anything that maps values onto setters
     * by name must use setEvalutaId.
     */
    public void setEvalutaId(String evaluateId) {
        this.evaluateId = evaluateId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUserMotherlandId(String userMotherlandId) {
        this.userMotherlandId = userMotherlandId;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserCountryId(String userCountryId) {
        this.userCountryId = userCountryId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserPhoneCountryId(String userPhoneCountryId) {
        this.userPhoneCountryId = userPhoneCountryId;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
