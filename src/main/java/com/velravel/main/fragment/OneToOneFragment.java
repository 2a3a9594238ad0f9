/*
 * Shows one-to-one lessons in a pull-to-refresh list and keeps them in the single `list` field,
 * which backs the adapter and is indexed by row clicks. Pull refresh and load-more results come
 * through the `OneToOneListener` callback. Label and search results come from POST requests that
 * `updateLangId` or `onActivityResult` start. Each path writes into `list` and then posts a
 * message to `handler`, which updates the adapter and dismisses the progress dialog on the
 * handler's looper thread. `onActivityCreated` must find the views and install the refresh
 * listener before `onWindowFocusChanged` starts the first automatic refresh.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.OneToOneAboutActivity;
import com.velravel.main.adapter.OneToOneAdapter;
import com.velravel.main.helper.CourseObserverListener;
import com.velravel.main.helper.PullToRefreshLayout;
import com.velravel.main.helper.PullableListView;
import com.velravel.main.model.OnePullRefreshListener;
import com.velravel.main.model.OneToOneListener;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.PostRequest;
import com.netease.nim.uikit.HttpJsonBean.OneToOneClassManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implementing `CourseObserverListener` lets the `ChatRoomListFragment` instance this fragment is
 * added to route label and search events into `updateLangId`.
 */
public class OneToOneFragment extends TFragment implements CourseObserverListener {


    private PullableListView onelist;
    private OneToOneAdapter adapter;


    //下拉刷新
    private PullToRefreshLayout onetoone_ptrl;

    /**
     * Ensures `onWindowFocusChanged` starts an automatic refresh only once for this fragment
     * instance.
     */
    private boolean isFirstIn = true;

    /**
     * Passed by value to `OneToOneListener` when it is built, so changing this field later would
     * not reach the listener.
     */
    private int pageNum = 2;

    /**
     * Shared by the adapter, every result callback and the click listener; a ListView position is
     * used directly as an index into it.
     */
    List<OneToOneClassManager.DataBean.LessonListBean> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_onetoone_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();

        onlistinit();
        // Called by hand after `onlistinit`, because `autoRefresh` needs `onetoone_ptrl`, which
        // `onlistinit` assigns.
        onWindowFocusChanged(true);
    }

    public void findviews() {
        ChatRoomListFragment.getInstance().add(this);

        onelist = (PullableListView) findView(R.id.chat_room_onetoone);
    }

    public void onlistinit() {


        // The adapter wraps this same list object, so changing `list` and calling
        // `notifyDataSetChanged` redraws the rows without a new adapter.
        adapter = new OneToOneAdapter(getContext(), list);
        onelist.setAdapter(adapter);

        onetoone_ptrl = (PullToRefreshLayout) findView(R.id.onetoone_refresh_view);
        // A code of 1 replaces the rows and any other code appends. For example, with 10 rows
        // shown, a load-more result of 5 gives 15 rows, while a refresh result of 8 gives 8 rows.
        onetoone_ptrl.setOnRefreshListener(new OneToOneListener(getContext(), new OnePullRefreshListener() {
            @Override
            public void adapterRefresh(List<OneToOneClassManager.DataBean.LessonListBean> relist, int code) {
                if (code == 1)// 1代表刷新，2代表加载更多
                {
                    list.clear();
                    list.addAll(relist);

                } else
                    list.addAll(relist);// 加载更多时在原先的基础上进行增加

                // The change is posted as `what=2` rather than notifying the adapter here, so
                // `notifyDataSetChanged` runs on the handler's thread whichever thread delivers
                // this callback.
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        }, pageNum));

        onelist.setOnItemClickListener(mItemClickListener);
    }


    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {


        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


            // Sends the tapped lesson's four ids to the detail screen. The request code is
            // `COURSE_DETAILS_CODE_OK`, which `onActivityResult` checks for.
            Intent i = new Intent(getActivity(), OneToOneAboutActivity.class);

            int lessonId = list.get(position).getLessonId();
            int classNo = list.get(position).getCurrentLesson();
            int classById = list.get(position).getClassBuyId();
            int roomId = list.get(position).getRoomId();

            i.putExtra("lessonId", lessonId);
            i.putExtra("classNo", classNo);
            i.putExtra("classById", classById);
            i.putExtra("roomId", roomId);

            OneToOneFragment.this.startActivityForResult(i, ChatRoomListFragment.COURSE_DETAILS_CODE_OK);


        }
    };


    /**
     * Message codes: 0 is a label or search success (dismiss the dialog and rebind), 1 is any
     * failure (dismiss the dialog and show a toast), 2 is a pull refresh or load-more (notify
     * only).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    DialogMaker.dismissProgressDialog();
                    // Replaces the `adapter` field with a new adapter over the same list and sets
                    // it on the view, so later `what=2` messages notify this new instance.
                    adapter = new OneToOneAdapter(getContext(), list);
                    onelist.setAdapter(adapter);

                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    DialogMaker.dismissProgressDialog();
                    Toast.makeText(getActivity(), "刷新失败", Toast.LENGTH_SHORT).show();
                    break;

                case 2:

                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };


    /**
     * `hasFocus` is not read; only the first call after creation triggers `autoRefresh`.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirstIn) {
            onetoone_ptrl.autoRefresh();
            isFirstIn = false;
        }

    }

    @Override
    public void updateLangId(String langId, int code) {
        // Codes other than `SEARCH_LABEL` and `SEARCH_DATA` do nothing, so no progress dialog is
        // shown for them.
        switch (code) {
            case ChatRoomListFragment.SEARCH_LABEL://点选标签触发事件

                // 开始找数据
                DialogMaker.showProgressDialog(getActivity(), "正在搜索...");

                findCourseByLabel();

                break;

            case ChatRoomListFragment.SEARCH_DATA://点击搜索触发事件

                // 开始找数据
                DialogMaker.showProgressDialog(getActivity(), "正在搜索...");

                findCourseBySearch();
                break;
        }
    }

    public void findCourseBySearch() {

        // Posts the user token, `SmallClassFragment.searchData` and type "2"; the JSON reply is
        // parsed into `OneToOneClassManager` with Gson.
        PostRequest postRequest = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonsBySearch.action")
                .params("userToken", Preferences
                        .getMYUserToken())
                .params("searchStr", SmallClassFragment.searchData)
                .params("type", "2");

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                OneToOneClassManager oom = gson
                        .fromJson(s, OneToOneClassManager.class);

                // Success needs both `errCode` "0" and data status "success". Then the whole list
                // is cleared and refilled in server order before `what=0` is sent. Any other reply
                // sends `what=1`.
                if (oom.getErrCode().equals("0")) {

                    if (oom.getData().getStatus().equals(
                            "success")) {

                        list.clear();

                        for (
                                int i = 0; i < oom
                                .getData()
                                .getLessonList().size(); i++) {

                            list.add(oom
                                    .getData()
                                    .getLessonList().get(i));
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }

                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request sends `what=1`, which dismisses the dialog and shows the
                // failure toast.
                handler.sendEmptyMessage(1);
            }
        });

    }


    public void findCourseByLabel() {

        // Same flow as the search query, but sends `SmallClassFragment.label` and `langId` "0"
        // instead of a search string.
        PostRequest postRequest = OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonsByLabel.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("label", SmallClassFragment.label)
                .params("type", "2")
                .params("langId", "0");

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                OneToOneClassManager oom = gson.fromJson(s, OneToOneClassManager.class);
                if (oom.getErrCode().equals("0")) {
                    if (
                            oom.getData().getStatus().equals("success")) {
                        list.clear();
                        for (int i = 0; i < oom.getData().getLessonList().size(); i++) {

                            list.add(oom.getData().getLessonList().get(i));
                        }
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Unlike the search callback, this one also runs the base `onError` before
                // signalling failure.
                super.onError(call, response, e);
                handler.sendEmptyMessage(1);
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result whose request code and result code both equal `COURSE_DETAILS_CODE_OK`
        // causes a reload.
        if (resultCode == ChatRoomListFragment.COURSE_DETAILS_CODE_OK && requestCode == ChatRoomListFragment.COURSE_DETAILS_CODE_OK) {

            // A missing `isBuyClass` extra counts as true, so the list reloads.
            if (data.getBooleanExtra("isBuyClass", true)) {

                // Repeats whichever single filter is active. For example, an empty label with
                // search text "math" reruns the search. A label with no search text reruns the
                // label query. If both are empty, or both are set, a plain pull refresh runs.
                if (SmallClassFragment.label.equals("") && !SmallClassFragment.searchData.equals("")) {

                    findCourseBySearch();

                } else if (!SmallClassFragment.label.equals("") && SmallClassFragment.searchData.equals("")) {

                    findCourseByLabel();

                } else {
                    onetoone_ptrl.autoRefresh();
                }

            }

        }

    }
}
