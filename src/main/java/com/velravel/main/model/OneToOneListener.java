/*
 * Pages through type 2 (one-to-one) lessons, ten per page, for pull-to-refresh and load-more, and
 * hands each page to an OnePullRefreshListener. A refresh clears SmallClassFragment's static label
 * and searchData, sets the page counter to 2 and loads page 1. A load-more asks for the page the
 * counter names and raises it only when that page arrives. Every result ends the layout's
 * operation through a main-looper Handler, with 0 for success and 1 for any error code, other
 * status or failed request. The counter is the only state kept between calls.
 */
package com.velravel.main.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velravel.config.preference.Preferences;
import com.velravel.main.fragment.SmallClassFragment;
import com.velravel.main.helper.PullToRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.OneToOneClassManager;

import okhttp3.Call;
import okhttp3.Response;

public class OneToOneListener implements PullToRefreshLayout.OnRefreshListener {


    private OnePullRefreshListener pullRefreshListener;
    private Context context;
    /**
     * Holds the page that the next load-more requests; it starts at the constructor value and is
     * set to 2 by each refresh.
     */
    private int  pageNum;

    public OneToOneListener(Context context, OnePullRefreshListener pullRefreshListener, int pageNum) {
        this.context=context;
        this.pageNum=pageNum;
        this.pullRefreshListener=pullRefreshListener;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // These shared static fields are emptied before the request is sent, whether or not the
        // refresh later succeeds.
        SmallClassFragment.label="";
        SmallClassFragment.searchData="";
        // Set to 2 because a refresh always loads page 1, so page 2 is the next one due.
        pageNum=2;
        // Sends page 1, displayCount 10, langId 2 and type 2, with the user token read from
        // Preferences.
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessons.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("langId", "2")
                .params("pageNumber", "1")
                .params("displayCount", "10")
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g =new Gson();
                        OneToOneClassManager oom =g.fromJson(s,OneToOneClassManager.class);
                        // Only errCode "0" and status "success" reach the callback; every other
                        // case finishes the refresh with code 1 and leaves the data as it was.
                        if (oom.getErrCode().equals("0")){
                            if (oom.getData().getStatus().equals("success")){

                                // Type 1 marks a refresh result; load-more sends 2 to the same
                                // method.
                                pullRefreshListener.adapterRefresh(oom.getData().getLessonList(),1);
                                // A Handler on the main looper puts the layout call on the main
                                // thread.
                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                         pullToRefreshLayout.refreshFinish(0);

                                    }
                                }.sendEmptyMessage(0);

                            }else {
                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {

                                        pullToRefreshLayout.refreshFinish(1);

                                    }
                                }.sendEmptyMessage(0);

                            }
                        }else {
                                    new Handler(context.getMainLooper()){
                                        @Override
                                        public void handleMessage(Message msg) {
                                            pullToRefreshLayout.refreshFinish(1);

                                        }
                                    }.sendEmptyMessage(0);



                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Base error handling runs first, then the refresh ends with code 1; the
                        // page counter keeps the value that refresh already set.
                        super.onError(call, response, e);
                        new Handler(context.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                pullToRefreshLayout.refreshFinish(1);

                            }
                        }.sendEmptyMessage(0);

                    }
                });
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // Same request as refresh, but for page pageNum; after one refresh and one good load-more,
        // this asks for page 3.
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessons.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("langId", "2")
                .params("pageNumber", String.valueOf(pageNum))
                .params("displayCount", "10")
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g =new Gson();
                        OneToOneClassManager oom =g.fromJson(s, OneToOneClassManager.class);
                        if (oom.getErrCode().equals("0")){
                            if (oom.getData().getStatus().equals("success")){

                                // Type 2 marks a load-more page for the callback.
                                pullRefreshListener.adapterRefresh(oom.getData().getLessonList(),2);

                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {

                                        pullToRefreshLayout.loadmoreFinish(0);
                                        // Raised only after a page loads: from 2 to 3 after the
                                        // first load-more following a refresh. A failure keeps the
                                        // value, so the next try asks for the same page.
                                        pageNum=pageNum+1;
                                    }
                                }.sendEmptyMessage(0);
                            }else {
                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        pullToRefreshLayout.loadmoreFinish(1);
                                    }
                                }.sendEmptyMessage(0);
                            }
                        }else {
                            new Handler(context.getMainLooper()){
                                @Override
                                public void handleMessage(Message msg) {
                                    pullToRefreshLayout.loadmoreFinish(1);
                                }
                            }.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Base error handling runs, then the load-more ends with code 1 and
                        // pageNum stays the same.
                        super.onError(call, response, e);
                        new Handler(context.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                pullToRefreshLayout.loadmoreFinish(1);
                            }
                        }.sendEmptyMessage(0);
                    }
                });
    }
}
