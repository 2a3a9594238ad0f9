/*
 * Shows a pull-to-refresh list of small-class lessons through SmallClassAdapter and opens
 * SmallClassAboutActivity for the tapped lesson, using request code 1. It follows the same order
 * as the one-to-one list: find the views, build the adapter over the fragment's own list, and
 * attach MyClassListener with a count callback. It then fires one automatic refresh. The count
 * callback, typed by MyClass_OneToOne.listRefresh, switches between the list and an empty-course
 * image.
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
import com.velravel.main.activity.SmallClassAboutActivity;
import com.velravel.main.adapter.SmallClassAdapter;
import com.velravel.main.helper.PullToRefreshLayout;
import com.velravel.main.helper.PullableListView;
import com.velravel.main.model.MyClassListener;
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;
import com.netease.nim.uikit.common.fragment.TFragment;

import java.util.ArrayList;
import java.util.List;

    public class MyClass_PrivateClass extends TFragment {
        private PullableListView listview;
        /**
         * Ensures that the automatic refresh in onWindowFocusChanged runs only once per fragment
         * instance.
         */
        private boolean isFirstIn = true;
        private PullToRefreshLayout ptrl;
        private ImageView empty_smallcourse;
        private int pageNum = 2;
        /**
         * The same list object is given to both the adapter and MyClassListener, so the click
         * handler's positions line up with the adapter's rows.
         */
        private  List<SmallClassManager.DataBean.LessonListBean> list = new ArrayList<>();
        SmallClassAdapter madapter;
        @Override

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return inflater.inflate(R.layout.chat_room_smallclass_layout, container, false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            findviews();
            onlistinit();
            // Must come after onlistinit, because the refresh layout is assigned there and
            // autoRefresh would otherwise hit a null field.
            onWindowFocusChanged(true);
        }

        private void findviews() {
            listview = (PullableListView) findView(R.id.chat_room_smallclass);
            empty_smallcourse = (ImageView) findView(R.id.empty_smallcourse);
        }
    protected      void onlistinit() {
            madapter = new SmallClassAdapter(getContext(), list);
            listview.setAdapter(madapter);
        // The refresh layout is looked up here rather than in findviews, which is why onlistinit
        // has to run before the first refresh.
        ptrl=(PullToRefreshLayout)findView(R.id.refresh_view);
            ptrl.setOnRefreshListener(new MyClassListener(getContext(), madapter, list, new MyClass_OneToOne.listRefresh() {
                @Override
                public void onRefresh(int count) {

                    boolean isempty;
                    //是否要显示没有数据的图片
                    if (count == 0) {
                        isempty = true;
                    } else {
                        isempty = false;
                    }
                    // Zero items shows the empty image and hides the refresh layout; any other
                    // count does the opposite.
                    empty_smallcourse.setVisibility(isempty ? View.VISIBLE : View.GONE);
                    ptrl.setVisibility(!isempty ? View.VISIBLE : View.GONE);
                }
            }));

            listview.setOnItemClickListener(mItemClickListener);
        }

        AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SmallClassAboutActivity.class);

                // Reads the tapped lesson by its position; unlike the one-to-one list, no room id
                // is passed.
                int lessonId = list.get(position).getLessonId();
                int classNo = list.get(position).getCurrentLesson();
                int classById = list.get(position).getClassBuyId();
                intent.putExtra("lessonId", lessonId);
                intent.putExtra("classNo", classNo);
                intent.putExtra("classById", classById);
                // Launched for a result with request code 1 rather than as a plain start.
                startActivityForResult(intent, 1);
            }
        };

        public void onWindowFocusChanged(boolean hasFocus) {
            if (isFirstIn) {
                // Starts the first load through the refresh layout, then clears the flag so later
                // calls do nothing.
                ptrl.autoRefresh();
                isFirstIn = false;
            }
        }

    }
