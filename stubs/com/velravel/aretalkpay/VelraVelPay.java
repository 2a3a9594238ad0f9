/*
 * Stand-in for the app's Alipay and WeChat Pay side, which needs those payment services and an
 * order service that can't be had here: billing is not rebuilt. No payment is ever made; every
 * payment answers unpaid, with the order status "1" (failed) that the shop reads.
 */
package com.velravel.aretalkpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.netease.nim.uikit.HttpJsonBean.AtShopManager;

public class VelraVelPay {
    /** The order status of a payment that was not made. */
    public static final String UNPAID = "1";

    public interface AliSuccessListener {
        void success(Message msg);
    }

    private final Activity activity;

    public VelraVelPay(Activity activity) {
        this.activity = activity;
    }

    public void AliPay(AtShopManager.DataBean.GoodsInfoBean goods, AliSuccessListener listener) {
        answerUnpaid(listener);
    }

    public void getWXPayParam(String type, AtShopManager.DataBean.GoodsInfoBean goods, AliSuccessListener listener) {
        answerUnpaid(listener);
    }

    private void answerUnpaid(final AliSuccessListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    listener.success(Message.obtain(null, 0, UNPAID));
                }
            }
        });
    }
}
