package com.netease.nim.uikit.HttpJsonBean;

/**
 * The VIP status and when it ends; endTime is null when no VIP was ever bought.
 */
public class VipStatusManager {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String endTime;
        private int vipStatus;

        public String getEndTime() {
            return endTime;
        }

        public int getVipStatus() {
            return vipStatus;
        }
    }
}
