/*
 * Drives pull-to-refresh and load-more for a paged list of type 1 lessons, ten lessons per page,
 * and hands each page to a PullRefreshListener that owns the data. A refresh always fetches page 1
 * and resets the page counter. A load-more fetches the page the counter names and advances the
 * counter only on success. Each outcome ends the layout's refresh or load-more with 0 on success
 * and 1 otherwise, posted through a Handler on the main looper. The page counter is the only state
 * this class keeps.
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
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;

import okhttp3.Call;
import okhttp3.Response;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {

    private PullRefreshListener pullRefreshListener;
    private Context context;
    /**
     * Holds the next page that load-more will request; it starts at the constructor value and
     * becomes 2 after any refresh.
     */
    private int  pageNum;


    public MyListener(Context context, PullRefreshListener pullRefreshListener, int pageNum) {
        this.context=context;
        this.pageNum=pageNum;
        this.pullRefreshListener=pullRefreshListener;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // This is reset before the request is sent, and it is reset even if the refresh then
        // fails, because page 1 is the page a refresh always loads.
        pageNum=2;
        SmallClassFragment.label="";
        SmallClassFragment.searchData="";
        // Requests page 1 with displayCount 10, langId 2 and type 1; the token is read from
        // Preferences at the moment of the call.
        OkHttpUtils
                .post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessons.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("langId", "2")
                .params("pageNumber", "1")
                .params("displayCount", "10")
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g =new Gson();
                        SmallClassManager sm =g.fromJson(s, SmallClassManager.class);
                        // Success needs errCode "0" and status "success"; anything else finishes
                        // the refresh with code 1 and does not call the PullRefreshListener.
                        if (sm.getErrCode().equals("0")){
                            if (sm.getData().getStatus().equals("success")){
                                    // Type 1 marks a refresh result; load-more passes type 2 to
                                    // the same callback.
                                    pullRefreshListener.adapterRefresh(sm.getData().getLessonList(),1);
                                // Posting through a Handler on the main looper keeps the layout
                                // call on the main thread.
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
        // Sends the same request as refresh but for page pageNum; for example, right after a
        // refresh it asks for page 2.
        OkHttpUtils
                .post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessons.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("langId", "2")
                .params("pageNumber", String.valueOf(pageNum))
                .params("displayCount", "10")
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g =new Gson();
                        SmallClassManager sm =g.fromJson(s, SmallClassManager.class);
                        if (sm.getErrCode().equals("0")){
                            if (sm.getData().getStatus().equals("success")){

                                 // Type 2 marks this as a load-more page for the callback.
                                 pullRefreshListener.adapterRefresh(sm.getData().getLessonList(),2);

                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        pullToRefreshLayout.loadmoreFinish(0);
                                        // The counter moves forward only here, after a page loads:
                                        // a refresh sets 2, load-more fetches page 2 and then sets
                                        // 3. On any failure the value stays, so the next load-more
                                        // asks for the same page again.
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
                        // Runs the base StringCallback error handling before finishing the
                        // load-more with code 1.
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
