/*
 * Models a partner list response. data holds a list of partners, each with an avatar, an integer
 * status, a nested user bean and two language lists. acquire is a plain list of strings, while
 * want holds beans that pair a language string with an integer mastery. Nothing here sets a field,
 * so absent lists stay null and absent integers stay 0.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * Suggested study partners with the languages they speak and learn.
 */
public class StudyFriendsManager {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PartnerListBean> partnerList;

        public List<PartnerListBean> getPartnerList() {
            return partnerList;
        }

        public static class PartnerListBean {
            private String avatar;
            private int status;
            private UserBean user;
            /**
             * acquire and want differ in shape: acquire carries no mastery value, so only want
             * entries can be ranked by it.
             */
            private List<String> acquire;
            private List<WantBean> want;

            public String getAvatar() {
                return avatar;
            }

            public int getStatus() {
                return status;
            }

            public UserBean getUser() {
                return user;
            }

            public List<String> getAcquire() {
                return acquire;
            }

            public List<WantBean> getWant() {
                return want;
            }

            /**
             * User details, contact data such as email and phoneNumber included, stored as
             * received; id is the only numeric key at this level.
             */
            public static class UserBean {
                private int id;
                private String name;
                private String nickname;
                private String birthday;
                private String email;
                private int sex;
                /**
                 * type and sex are integer codes; this class has no mapping for them.
                 */
                private int type;
                private String phoneNumber;
                private int motherlandId;

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getBirthday() {
                    return birthday;
                }

                public String getEmail() {
                    return email;
                }

                public int getSex() {
                    return sex;
                }

                public int getType() {
                    return type;
                }

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public int getMotherlandId() {
                    return motherlandId;
                }
            }

            public static class WantBean {
                private String lang;
                /**
                 * mastery is kept as received; this class does not check or clamp its range.
                 */
                private int mastery;

                public String getLang() {
                    return lang;
                }

                public int getMastery() {
                    return mastery;
                }
            }
        }
    }
}
