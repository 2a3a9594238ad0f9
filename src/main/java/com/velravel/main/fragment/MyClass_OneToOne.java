/*
 * Shows a pull-to-refresh list of one-to-one lessons and opens OneToOneAboutActivity for the
 * tapped lesson. On activity creation it finds the views and builds the adapter over the
 * fragment's own list. It then hands the adapter, the list and a count callback to
 * MyOneToOneListener and triggers one automatic refresh. The callback switches between the list
 * and an empty-course image based on the count it receives. The steps must run in this order
 * because the automatic refresh uses the refresh layout that onlistinit looks up.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velravel.R;
import com.velravel.main.activity.OneToOneAboutActivity;
import com.velravel.main.adapter.OneToOneAdapter;
import com.velravel.main.helper.PullToRefreshLayout;
import com.velravel.main.helper.PullableListView;
import com.velravel.main.model.MyOneToOneListener;
import com.netease.nim.uikit.HttpJsonBean.OneToOneClassManager;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

public class MyClass_OneToOne extends TFragment {
    private PullableListView onelist;
    /**
     * Guards the automatic refresh so that it runs only on the first onWindowFocusChanged call for
     * this instance.
     */
    private boolean isFirstIn = true;
    private PullToRefreshLayout onetoone_ptrl;
    private ImageView empty_course;
    private int pageNum = 2;
    /**
     * Shared by reference with the adapter and the refresh listener; the click handler indexes it
     * by row position, so it must match what the adapter shows.
     */
    List<OneToOneClassManager.DataBean.LessonListBean> list = new ArrayList<>();
    private OneToOneAdapter madapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.chat_room_onetoone_layout, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Redraws the rows when the fragment becomes visible again, so any changes to the list
        // made while it was hidden appear.
        if (hidden == false) {
            madapter.notifyDataSetChanged();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();
        onlistinit();
        // Called directly with true to fire the first refresh once the views and the refresh
        // listener exist.
        onWindowFocusChanged(true);
    }

    public void findviews() {
        onelist = (PullableListView) findView(R.id.chat_room_onetoone);
        empty_course = (ImageView) findView(R.id.empty_course);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (isFirstIn) {
            onetoone_ptrl.autoRefresh();
            isFirstIn = false;
        }
    }

    public void onlistinit() {
        //设置适配的adapter
        madapter = new OneToOneAdapter(getContext(), list);
        onelist.setAdapter(madapter);
        onetoone_ptrl = (PullToRefreshLayout) findView(R.id.onetoone_refresh_view);
        // The listener receives the same adapter and list objects the fragment uses, together with
        // a callback that decides which view is shown after a refresh.
        onetoone_ptrl.setOnRefreshListener(new MyOneToOneListener(getContext(), madapter, list, new listRefresh() {
            @Override
            public void onRefresh(int count) {

                boolean isempty;
                //是否要显示没有数据的图片
                if (count == 0) {
                    isempty = true;
                } else {
                    isempty = false;
                }
                // A count of zero shows the empty image and hides the whole refresh layout; any
                // other count shows the layout and hides the image.
                empty_course.setVisibility(isempty ? View.VISIBLE : View.GONE);
                onetoone_ptrl.setVisibility(!isempty ? View.VISIBLE : View.GONE);
            }
        }));
        onelist.setOnItemClickListener(mItemClickListener);
    }

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), OneToOneAboutActivity.class);
            // The row position indexes straight into the list; the extras carry the lesson id,
            // current lesson number, purchase id (under "classById") and room id.
            int lessonId = list.get(position).getLessonId();
            int classNo = list.get(position).getCurrentLesson();
            int classById = list.get(position).getClassBuyId();
            int roomId = list.get(position).getRoomId();
            intent.putExtra("lessonId", lessonId);
            intent.putExtra("classNo", classNo);
            intent.putExtra("classById", classById);
            intent.putExtra("roomId", roomId);
            startActivity(intent);
        }
    };
    /**
     * Callback that reports how many items a refresh produced; MyClass_PrivateClass reuses it as
     * well.
     */
    public interface listRefresh {

        void onRefresh(int count);
    }
}
