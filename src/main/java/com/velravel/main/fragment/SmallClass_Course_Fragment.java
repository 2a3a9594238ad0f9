/*
 * Shows the scheduled sessions of a small-class lesson as a list sized to fit all its rows. The
 * host calls init with the session beans and current lesson number after onActivityCreated has
 * found the ListView. init binds the inner adapter and then measures every row so the ListView
 * takes the full height it needs. Each row shows the session's start time, title, class number and
 * description.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velravel.R;
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallClass_Course_Fragment extends TFragment {
    private ListView small_course_listview;
    MyCourseAdapter adapter;
    private List<LessonDetailBean> lessonlist = new ArrayList<LessonDetailBean>();
    private int currentLesson = 0 ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smallclass_course_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();
    }

    public void findviews() {
        small_course_listview = (ListView) findView(R.id.small_course_listview);

    }
    /**
     * Must run after onActivityCreated; the beans are copied into the field, but the adapter is
     * given the caller's list, so the rows shown follow that list.
     */
    public void init( List<LessonDetailBean> lessonlist,int currentLesson )
    {
        this.lessonlist.addAll(lessonlist);
        this.currentLesson = currentLesson;
        adapter = new MyCourseAdapter(getActivity(), lessonlist);
        small_course_listview.setAdapter(adapter);
        // Sets the height before notifying so every row is visible without scrolling inside the
        // list.
        setListViewHeightBasedOnChildren(small_course_listview);
        adapter.notifyDataSetChanged();
    }
    /**
     * Adds the natural height of every row and one divider between each pair; e.g. four 80-pixel
     * rows with a 2-pixel divider give 320 + 2 * 3 = 326. Does nothing if no adapter is set.
     */
    public void setListViewHeightBasedOnChildren(ListView listView){
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Binds one session per row, reusing recycled rows through the holder stored in the view tag;
     * getItem returns the position rather than the bean.
     */
    class MyCourseAdapter extends BaseAdapter {

        class courseViewHolder
        {
            private TextView course_item_time;
            private TextView course_item_describe;
            private TextView course_item_lessonid;
            private TextView course_item_title;
        }
        private Context context;
        private List<LessonDetailBean> list;
        public MyCourseAdapter(Context context,List<LessonDetailBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            courseViewHolder holder = null;
            if(null == convertView){
                holder = new courseViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.small_course_item_layout, null);
                holder.course_item_title = (TextView) convertView.findViewById(R.id.course_item_title);
                holder.course_item_describe = (TextView) convertView.findViewById(R.id.course_item_describe);
                holder.course_item_lessonid = (TextView) convertView.findViewById(R.id.course_item_lessonid);
                holder.course_item_time = (TextView) convertView.findViewById(R.id.course_item_time);
                convertView.setTag(holder);
            }else{
                holder = (courseViewHolder) convertView.getTag();
            }
            LessonDetailBean ld = list.get(position);
            // The start time goes through GMT-date conversion and seconds before being turned into
            // a display string.
            holder.course_item_time.setText(TimeUtil.getTimeShowString(TimeUtil.timeStrToSecond(TimeUtil.getCurrentGMTDate(ld.getStartTime())),false));
            holder.course_item_title.setText(ld.getTitle());
            // Shows the session's class number as text, since setText with a bare int would be
            // read as a resource id.
            holder.course_item_lessonid.setText(String.valueOf(ld.getClassNo()));
            holder.course_item_describe.setText(ld.getLessonDescribe());
            return convertView;
        }
    }
}
