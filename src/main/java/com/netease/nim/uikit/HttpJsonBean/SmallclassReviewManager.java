/*
 * Models a review list response. data holds a list whose entries each pair a review (text and time
 * string) with a user-info bean, and that bean nests the user's nickname, birthday and sex one
 * level down. Any level may be null, so reading a nickname goes through getData(),
 * getEvaluateList(), an entry's getUserInfo() and then getUser(), checking each step.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * A lesson's reviews, each with its author.
 */
public class SmallclassReviewManager {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<EvaluateListBean> evaluateList;

        public List<EvaluateListBean> getEvaluateList() {
            return evaluateList;
        }

        public static class EvaluateListBean {
            /**
             * Here evaluate is the bean, while EvaluateBean's own evaluate field is the review
             * text; the two share one name.
             */
            private EvaluateBean evaluate;
            private UserInfoBean userInfo;

            public EvaluateBean getEvaluate() {
                return evaluate;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public static class EvaluateBean {
                private String evaluate;
                private String time;

                public String getEvaluate() {
                    return evaluate;
                }

                public String getTime() {
                    return time;
                }
            }

            /**
             * Separate from the UserInfoBean in SmallClassAboutManager; the two share no fields or
             * base class. avatar and status sit at this level, and the user's details sit one
             * level down in user.
             */
            public static class UserInfoBean {
                private String avatar;
                private int status;
                private UserBean user;

                public String getAvatar() {
                    return avatar;
                }

                public int getStatus() {
                    return status;
                }

                public UserBean getUser() {
                    return user;
                }

                public static class UserBean {
                    private String nickname;
                    private String birthday;
                    private int sex;

                    public String getNickname() {
                        return nickname;
                    }

                    public String getBirthday() {
                        return birthday;
                    }

                    public int getSex() {
                        return sex;
                    }
                }
            }
        }
    }
}
