/*
 * Handles pull-to-refresh for a list of type 1 lessons. A refresh fetches the whole lesson set for
 * the stored user token and writes the result into a list it shares by reference. It then tells
 * the adapter and a listRefresh callback about the change. Every outcome, good or bad, ends the
 * refresh on the main looper: code 0 after a successful fetch and code 1 otherwise, in which case
 * the list is emptied. Load-more does no fetching.
 */
package com.velravel.main.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.velravel.config.preference.Preferences;
import com.velravel.main.adapter.SmallClassAdapter;
import com.velravel.main.fragment.MyClass_OneToOne;
import com.velravel.main.helper.PullToRefreshLayout;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MyClassListener implements PullToRefreshLayout.OnRefreshListener {
    private SmallClassAdapter adapter;
    /**
     * This lesson list is refilled in place by each refresh; the adapter is only notified, and
     * never handed this list by this class.
     */
    private List<SmallClassManager.DataBean.LessonListBean> list;
    private Context context;
    /**
     * Receives the list size after every refresh outcome, including 0 after any failure.
     */
    private MyClass_OneToOne.listRefresh listRefresh;

    public MyClassListener(Context context, SmallClassAdapter adapter, List<SmallClassManager.DataBean.LessonListBean> list, MyClass_OneToOne.listRefresh listRefresh) {
        this.context=context;
        this.list=list;
        this.adapter=adapter;
        this.listRefresh=listRefresh;
    }

    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // Asks for type "1" lessons with only the user token; there are no paging parameters, so
        // the response replaces the whole list.
        OkHttpUtils
            .post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getMyLessons.action")
            .params("userToken", Preferences.getMYUserToken())
            .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson g = new Gson();
                        SmallClassManager sm = g.fromJson(s, SmallClassManager.class);
                        // A refresh succeeds only when errCode is "0" and status is "success"; any
                        // other pair empties the list and finishes the refresh with code 1.
                        if (sm.getErrCode().equals("0")) {
                            if (sm.getData().getStatus().equals("success")) {
                                // The list is cleared before the copy, so it holds exactly the
                                // latest response and never builds up across refreshes.
                                list.clear();
                                for (int i = 0; i < sm.getData().getLessonList().size(); i++) {
                                    list.add(sm.getData().getLessonList().get(i));
                                }
                                // This Handler is bound to the main looper, so finishing the
                                // refresh, notifying the adapter and reporting the size all run on
                                // the main thread.
                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        pullToRefreshLayout.refreshFinish(0);
                                        adapter.notifyDataSetChanged();
                                        listRefresh.onRefresh(list.size());
                                    }
                                }.sendEmptyMessage(0);
                            } else {
                                list.clear();
                                new Handler(context.getMainLooper()){
                                    @Override
                                    public void handleMessage(Message msg) {
                                        pullToRefreshLayout.refreshFinish(1);
                                        adapter.notifyDataSetChanged();
                                        listRefresh.onRefresh(list.size());
                                    }
                                }.sendEmptyMessage(0);
                            }
                        } else {
                            list.clear();
                            new Handler(context.getMainLooper()){
                                @Override
                                public void handleMessage(Message msg) {
                                    pullToRefreshLayout.refreshFinish(1);
                                    adapter.notifyDataSetChanged();
                                    listRefresh.onRefresh(list.size());
                                }
                            }.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // A failed request also empties the list, so the view shows no lessons
                        // instead of old ones, and it reports size 0.
                        list.clear();
                        new Handler(context.getMainLooper()){
                            @Override
                            public void handleMessage(Message msg) {
                                pullToRefreshLayout.refreshFinish(1);
                                adapter.notifyDataSetChanged();
                                listRefresh.onRefresh(list.size());
                            }
                        }.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * Nothing is paged here: load-more only marks the load as finished, with code 0, on the main
     * thread.
     */
    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        new Handler(context.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessage(0);
    }
}
