/*
 * Shows a pull-to-refresh list of small-class lessons and lets the user open one in
 * SmallClassAboutActivity. Setup runs from onActivityCreated: findviews registers the fragment
 * with ChatRoomListFragment and picks langId, onlistinit binds the adapter and refresh listener,
 * and the first focus call fires one automatic refresh. Label or text searches arrive through
 * updateLangId, post to the server with OkHttpUtils and parse the reply with Gson into
 * SmallClassManager. All network results land in the shared list field and reach the screen only
 * through messages to handler, which owns the adapter updates.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.activity.SmallClassAboutActivity;
import com.velravel.main.adapter.SmallClassAdapter;
import com.velravel.main.helper.CourseObserverListener;
import com.velravel.main.helper.PullToRefreshLayout;
import com.velravel.main.helper.PullableListView;
import com.velravel.main.model.MyListener;
import com.velravel.main.model.PullRefreshListener;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager.DataBean.LessonListBean;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SmallClassFragment extends TFragment implements CourseObserverListener {

    /**
     * Guards the automatic first refresh so it runs once per fragment instance, even if
     * onActivityCreated runs again for a recreated view.
     */
    private boolean isFirstIn = true;
    private SmallClassAdapter madapter;
    private PullToRefreshLayout ptrl;
    private PullableListView listview;
    /**
     * Static, so every instance and any outside reader share one value; findviews overwrites it on
     * each setup.
     */
    public static  String langId  =  "0";
    /**
     * Passed once to MyListener in onlistinit; being an int it is copied there, so later changes
     * to this field would not reach the listener.
     */
    private int pageNum = 2;
    /**
     * Single backing list shared by every adapter this fragment creates; searches replace its
     * contents and the refresh callback replaces or appends, so entries are never swapped for a
     * new list object.
     */
    private List<LessonListBean> list = new ArrayList<LessonListBean>();

    /**
     * Static search state; onActivityResult reads both fields to decide which query to repeat, and
     * setting one never clears the other.
     */
    public static String searchData = "";
    public static String label = "";


    /**
     * Created with the no-argument constructor, so messages run on the looper of the thread that
     * built the fragment; the network and refresh callbacks only post here and leave view changes
     * to this method.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Search succeeded: closes the dialog opened by updateLangId and builds a new
                // adapter over the refilled list instead of reusing the old one.
                case 0:
                    DialogMaker.dismissProgressDialog();
                    madapter = new SmallClassAdapter(getContext(),list);
                    listview.setAdapter(madapter);
                    madapter.notifyDataSetChanged();
                    break;
                // Any search failure, whether a bad errCode, a non-success status or a transport
                // error, ends here and shows a short toast.
                case 1:
                    DialogMaker.dismissProgressDialog();
                    Toast.makeText(getActivity(),"\u5237\u65b0\u5931\u8d25",Toast.LENGTH_SHORT).show();
                    break;
                // Pull-to-refresh result: the list was already changed in place, so notifying the
                // current adapter is enough.
                case 2:
                    madapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_room_smallclass_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();
        onlistinit();
        // Simulates the window gaining focus so the first automatic refresh starts as soon as the
        // views exist.
        onWindowFocusChanged(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code and result code must both equal COURSE_DETAILS_CODE_OK, which is the
        // request code the item click uses.
        if(resultCode == ChatRoomListFragment.COURSE_DETAILS_CODE_OK && requestCode ==ChatRoomListFragment.COURSE_DETAILS_CODE_OK){
            // A missing extra defaults to true and is treated as a purchase, so the list is
            // reloaded.
            boolean isBuyClass = data.getBooleanExtra("isBuyClass",true);
            //该课程被购买.刷新列表
            if(isBuyClass){

                // Repeats whichever query is active: only searchData set, e.g. label "" and
                // searchData "abc", reruns the text search; only label set reruns the label
                // search; both set or both empty fall back to a plain pull refresh.
                if(label.equals("") && !searchData.equals("") )
                {
                    findCourseBySearch();
                }
               else if(!label.equals("") && searchData.equals("") )
                {
                    findCourseByLabel();
                }else {
                    ptrl.autoRefresh();
                }
            }




        }
    }

    private void findviews() {

        // Registers this fragment with the shared ChatRoomListFragment instance, which is how
        // updateLangId calls reach it.
        ChatRoomListFragment.getInstance().add(this);

        // Uses the id of the first language the current account wants to learn; an empty list
        // gives "1".
        if(NimUserInfoCache.getInstance().getWant(DemoCache.getAccount()).size()>0){
            langId = String.valueOf(((UserLanguageBean) NimUserInfoCache.getInstance().getWant(DemoCache.getAccount()).get(0)).getLanguagesId());
        }else {
            langId = "1";
        }

        listview = (PullableListView) findView(R.id.chat_room_smallclass);
        listview.setDivider(new ColorDrawable(getResources().getColor(R.color.color_gray_f5f5f5)));
        // Divider height is in pixels and matches the gray gap between lesson cards.
        listview.setDividerHeight(15);
    }


    /**
     * Posts the current searchData with the user token and type "1"; the reply is handled as in
     * findCourseByLabel.
     */
    public void findCourseBySearch() {
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonsBySearch.action")
                .params("userToken",Preferences.getMYUserToken())
                .params("searchStr", searchData)
                .params("type","1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Gson gson = new Gson();
                        SmallClassManager sm = gson.fromJson(s,SmallClassManager.class);
                        // Replaces the list only when errCode is "0" and the data status is
                        // "success"; any other combination sends message 1 and keeps the old rows.
                        if(sm.getErrCode().equals("0")){
                            if(sm.getData().getStatus().equals("success")){
                                // Clears before copying so the results replace, rather than
                                // extend, what the list showed.
                                list.clear();
                                for (int i =0;i<sm.getData().getLessonList().size();i++){
                                    list.add(sm.getData().getLessonList().get(i));
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }else {
                                Message msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                        }else {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport or HTTP failures take the same failure path as a rejected
                        // reply.
                        handler.sendEmptyMessage(1);
                    }

                });
    }

    /**
     * Posts the current label with the user token and type "1"; a successful reply clears the
     * list, copies every returned lesson in order and sends message 0.
     */
    public void findCourseByLabel(){
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonsByLabel.action")
                .params("userToken",Preferences.getMYUserToken())
                .params("label",label)
                .params("type","1")
                .params("langId","0")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        SmallClassManager sm = gson.fromJson(s,SmallClassManager.class);
                        if (sm.getErrCode().equals("0")) {
                            if(sm.getData().getStatus().equals("success")){

                                list.clear();
                                for (int i =0;i<sm.getData().getLessonList().size();i++){
                                    list.add(sm.getData().getLessonList().get(i));
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);

                            }else {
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
                        super.onError(call, response, e);
                        handler.sendEmptyMessage(1);
                    }
                });
    }



    /**
     * Binds an initial adapter over the still-empty list and attaches the pull-to-refresh listener
     * and item click handler; must run after findviews has set listview.
     */
    protected void onlistinit() {
        madapter = new SmallClassAdapter(getContext(), list);
        listview.setAdapter(madapter);

        ptrl = (PullToRefreshLayout) findView(R.id.refresh_view);
        ptrl.setOnRefreshListener(new MyListener(getContext(), new PullRefreshListener() {
            @Override
            public void adapterRefresh(List<LessonListBean> relist,int code) {
                // Code 1 means a fresh first page, so the list is replaced; any other code appends
                // the rows as a further page.
                if(code == 1){
                    list.clear();
                    list.addAll(relist);
                }else {
                    list.addAll(relist);
                }
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
            }
        },pageNum));



        listview.setOnItemClickListener(mItemClickListener);
    }

    /**
     * Sends the tapped lesson's ids to the detail screen, reading them from list by position, so
     * list must match what the adapter shows.
     */
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), SmallClassAboutActivity.class);
            int lessonId = list.get(position).getLessonId();
            int classNo = list.get(position).getCurrentLesson();
            int classById = list.get(position).getClassBuyId();
            int roomId = list.get(position).getRoomId();
            intent.putExtra("lessonId",lessonId);
            intent.putExtra("classNo",classNo);
            intent.putExtra("classById",classById);
            intent.putExtra("roomId",roomId);
            // Uses COURSE_DETAILS_CODE_OK as the request code so onActivityResult can recognise
            // the return from this screen.
            startActivityForResult(intent,ChatRoomListFragment.COURSE_DETAILS_CODE_OK);
        }
    };

    /**
     * Only the first call triggers a refresh; the hasFocus flag is not checked.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirstIn) {
            ptrl.autoRefresh();
            isFirstIn = false;
        }
    }

    /**
     * The first argument holds the search value, not a language id: for SEARCH_LABEL it becomes
     * label, for SEARCH_DATA it becomes searchData, and a progress dialog is shown until handler
     * gets message 0 or 1.
     */
    @Override
    public void updateLangId(String langId, int code) {

        // Codes other than the two search codes are ignored.
        switch (code){

            case ChatRoomListFragment.SEARCH_LABEL:
                label = langId;
                DialogMaker.showProgressDialog(getActivity(),"\u6b63\u5728\u641c\u7d22...");
                findCourseByLabel();
                break;

            case ChatRoomListFragment.SEARCH_DATA:
                searchData = langId;
                DialogMaker.showProgressDialog(getActivity(),"\u6b63\u5728\u641c\u7d22...");
                findCourseBySearch();
                break;
        }

    }

}
