/*
 * Lists lessons similar to the one on the detail screen and opens a tapped lesson in a fresh
 * SmallClassAboutActivity. The host calls init with the similar-lesson beans once the views exist;
 * init appends them, binds the inner adapter and stretches the ListView to the full height of its
 * rows. The adapter binds each bean into a reused item layout, hiding the enter button and both
 * labels and pinning the start-time text to the right. Tapping a row starts the detail activity
 * for that lesson and finishes the current one.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravel.R;
import com.velravel.main.activity.SmallClassAboutActivity;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager.DataBean.LessonBean.AlikeLessonBean;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.ImageViewLoad;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SmallClass_CourseAbout_Fragment extends TFragment {
    private ListView likelesson_listview;
    /**
     * Public and appended to by init; the adapter and the click handler both read this same list,
     * so row positions match.
     */
    public   List<AlikeLessonBean> otherlessonlist = new ArrayList<AlikeLessonBean>();
    private MyLikeLessonAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CourseAbout", "CourseAbout");
        return inflater.inflate(R.layout.smallclass_courseabout_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findviews();
    }

    public void findviews() {
        likelesson_listview = (ListView) findView(R.id.likelesson_listview);
        // Needs the ListView found above, so init may only run after onActivityCreated.
        likelesson_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SmallClassAboutActivity.class);
                int lessonId = otherlessonlist.get(position).getLessonId();
                int classNo = otherlessonlist.get(position).getCurrentLesson();
                int classById = otherlessonlist.get(position).getClassBuyId();
                intent.putExtra("lessonId",lessonId);
                intent.putExtra("classNo",classNo);
                intent.putExtra("classById",classById);
                // The hosting activity is finished right after starting the new one, so the new
                // detail screen replaces the current one rather than stacking on it.
                startActivityForResult(intent,1);
                getActivity().finish();
            }
        });
    }
    /**
     * Appends rather than replaces, so each call adds its beans after any already shown; the
     * adapter wraps the field, not the argument.
     */
    public void init( List<AlikeLessonBean> otherlessonlist ){
        this.otherlessonlist.addAll(otherlessonlist);
        adapter = new MyLikeLessonAdapter(getContext(),this.otherlessonlist);
        likelesson_listview.setAdapter(adapter);
        // Height is set from freshly measured rows before notifying, so the list is sized for
        // every row at once.
        setListViewHeightBasedOnChildren(likelesson_listview);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums the measured height of every row plus the dividers between them; e.g. three 100-pixel
     * rows with a 15-pixel divider give 300 + 15 * 2 = 330. Does nothing if no adapter is set.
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
            // Measuring with 0 for both specs means UNSPECIFIED, so each row reports its natural
            // size.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there is one fewer than the row count.
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Holds the fragment's own list reference, so appends made by init show after
     * notifyDataSetChanged without a new adapter.
     */
    class MyLikeLessonAdapter extends BaseAdapter{

        class likeLessonViewHolder {
            ImageViewLoad imghead;
            TextView titletv;
            TextView timetv;
            TextView label1tv;
            TextView label2tv;
            ImageView isStartimg;
            TextView isStarttv;
            Button smallclass_enterbtn;
            TextView personcounttv;
            HeadImageView techimghead;
            TextView smallclass_techname;
            ImageView smallclass_techcountry;
            TextView smallclass_course_title;

        }
        private Context context;
        private List<AlikeLessonBean> list;
        public MyLikeLessonAdapter(Context context,List<AlikeLessonBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position as an Integer, not the bean; callers needing data must read the
            // list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates and looks up the views only when no recycled row is given; recycled rows
            // carry their holder in the view tag.
            SmallClass_CourseAbout_Fragment.MyLikeLessonAdapter.likeLessonViewHolder holder = null;
            if(null == convertView){
                holder = new SmallClass_CourseAbout_Fragment.MyLikeLessonAdapter.likeLessonViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.smallclass_item_layout, null);
                holder.imghead = (ImageViewLoad) convertView.findViewById(R.id.smallclass_imghead);
                holder.titletv = (TextView) convertView.findViewById(R.id.smallclass_title);
                holder.label1tv = (TextView) convertView.findViewById(R.id.smallclass_labelone);
                holder.label2tv = (TextView) convertView.findViewById(R.id.smallclass_labeltwo);
                holder.timetv =(TextView) convertView.findViewById(R.id.smallclass_time);
                holder.smallclass_enterbtn = (Button) convertView.findViewById(R.id.smallclass_enterbtn);
                holder.personcounttv = (TextView) convertView.findViewById(R.id.smallclass_personcount);
                holder.techimghead = (HeadImageView) convertView.findViewById(R.id.smallclass_techerhead);
                holder.isStarttv = (TextView) convertView.findViewById(R.id.smallclass_isStart);
                holder.smallclass_techname = (TextView) convertView.findViewById(R.id.smallclass_techname);
                holder.smallclass_techcountry = (ImageView) convertView.findViewById(R.id.smallclass_techcountry);
                holder.smallclass_course_title = (TextView) convertView.findViewById(R.id.smallclass_course_title);
                convertView.setTag(holder);
            }else{
                holder = (SmallClass_CourseAbout_Fragment.MyLikeLessonAdapter.likeLessonViewHolder) convertView.getTag();
            }
            AlikeLessonBean al = list.get(position);
            holder.smallclass_techname.setText(al.getName());
            // Rows here are for browsing only, so the enter button and both label views are always
            // hidden.
            holder.smallclass_enterbtn.setVisibility(View.GONE);
            holder.timetv.setText(String.valueOf(al.getDuration()));
            // Converts the bean's time to the current GMT date, then to seconds, then to a display
            // string.
            holder.isStarttv.setText(TimeUtil.getTimeShowString(TimeUtil.timeStrToSecond(TimeUtil.getCurrentGMTDate(al.getTime())),false));
            // Re-adding the same alignment rules on a recycled row has the same result, so binding
            // can repeat safely.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.isStarttv.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.setMargins(0,0,20,0);
            holder.isStarttv.setLayoutParams(params);
            holder.personcounttv.setText(String.valueOf(al.getCurrentStudents()));
            holder.titletv.setText(al.getLittleTitle());
            holder.smallclass_course_title.setText(al.getTitle());
            // Country ids start at 1 while the icon lookup is indexed from 0, so id 1 maps to
            // index 0.
            holder.smallclass_techcountry.setImageResource(CountryInfoManager.getInstance().getHorIconById(al.getMotherlandId() -1));
            holder.label1tv.setVisibility(View.GONE);
            holder.label2tv.setVisibility(View.GONE);
            // Bean image paths are relative and are prefixed with the server's base URL before
            // loading.
            holder.imghead.loadImg("http://203.0.113.10:8188" + al.getHeadurl());
            holder.techimghead.loadBuddyAvatar("http://203.0.113.10:8188" + al.getUserImgUrl());
            return convertView;
        }
    }
}
