/*
 * Shows the lessons of the course currently open in `OneToOne_Details_Fragment`, read from its
 * static `lessonlist`, in a ListView. After each bind, the ListView's height is set to the total
 * of all its rows, so it shows every row without scrolling on its own. The adapter keeps a
 * reference to that shared list rather than a copy, and the view is rebound and resized whenever
 * the fragment's hidden state changes.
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
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class OneToOne_Catelog_Fragment extends TFragment {

    private MyCatelogAdapter adapter;
    private ListView onetoone_catelog_listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one__catelog_, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        findviews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show. It rebinds, re-measures and notifies, so rows added to
        // `lessonlist` since creation appear and the height matches the new count.
        onetoone_catelog_listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(onetoone_catelog_listview);


        adapter.notifyDataSetChanged();
    }

    public void findviews() {

        onetoone_catelog_listview = (ListView) findView(R.id.onetoone_catelog_listview);

        // The adapter stores this list reference, so `getCount` and `getView` always reflect the
        // current contents of `lessonlist`.
        adapter = new MyCatelogAdapter(getActivity(), OneToOne_Details_Fragment.lessonlist);

        onetoone_catelog_listview.setAdapter(adapter);

        // Must follow `setAdapter`, since the height method reads `listView.getAdapter()` and
        // returns without doing anything when it is null.
        setListViewHeightBasedOnChildren(onetoone_catelog_listview);


        adapter.notifyDataSetChanged();


    }

    /**
     * Inflates every row with `getView`, measures each with unspecified width and height
     * (`measure(0, 0)`), and adds up the measured heights. It then adds one divider between each
     * pair of rows. For example, 3 rows of 120px with a 2px divider give 360 + 2×2 = 364. An empty
     * adapter gives 0, because `Math.max` stops a negative divider count.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();

        for (int i = 0; i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Passing null as `convertView` makes every row a fresh view, so measurements are not
            // taken from a reused view.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

        listView.setLayoutParams(params);
    }

    class MyCatelogAdapter extends BaseAdapter {

        private Context context;
        private List<SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean> list;

        public MyCatelogAdapter(Context context, List<SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the lesson bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            catelogViewHolder holder = null;

            // A new row gets its four TextViews found once and stored in a tag. A recycled row
            // takes its holder back from the tag, which avoids repeated `findViewById` calls.
            if (convertView == null) {
                holder = new catelogViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.small_course_item_layout, null);

                holder.course_item_title = (TextView) convertView.findViewById(R.id.course_item_title);

                holder.course_item_describe = (TextView) convertView.findViewById(R.id.course_item_describe);

                holder.course_item_lessonid = (TextView) convertView.findViewById(R.id.course_item_lessonid);

                holder.course_item_time = (TextView) convertView.findViewById(R.id.course_item_time);

                convertView.setTag(holder);

            } else {

                holder = (catelogViewHolder) convertView.getTag();

            }


            SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean ld = list.get(position);


            // The start time passes through three `TimeUtil` steps: converted by
            // `getCurrentGMTDate`, turned into seconds, then formatted for display with the flag
            // set to false.
            holder.course_item_time.setText(TimeUtil.getTimeShowString(TimeUtil.timeStrToSecond(TimeUtil.getCurrentGMTDate(ld.getStartTime())), false));

            holder.course_item_title.setText(ld.getTitle());

            // `String.valueOf` is needed because `setText` with a raw int would treat the number
            // as a string resource id.
            holder.course_item_lessonid.setText(String.valueOf(ld.getClassNo()));
            holder.course_item_describe.setText(ld.getLessonDescribe());

            return convertView;
        }

        class catelogViewHolder {
            private TextView course_item_title;

            private TextView course_item_describe;

            private TextView course_item_lessonid;

            private TextView course_item_time;


        }
    }
}
