/*
 * Holds a response with an error code and a data part whose goods list pairs each title with an
 * integer amount. Nothing in the class sets a field, so every value stays null or 0 unless
 * something outside fills it.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.util.List;

/**
 * The AT shop's goods: membership goods first, then AT-coin goods.
 */
public class AtShopManager {
    private String errCode;
    private DataBean data;

    public String getErrCode() {
        return errCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<GoodsInfoBean> goodsInfo;

        public List<GoodsInfoBean> getGoodsInfo() {
            return goodsInfo;
        }

        public static class GoodsInfoBean {
            private String title;
            private int amount;

            public String getTitle() {
                return title;
            }

            public int getAmount() {
                return amount;
            }
        }
    }
}
