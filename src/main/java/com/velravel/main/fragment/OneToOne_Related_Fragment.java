/*
 * Shows the course's evaluation entries in a ListView whose height is set to the total height of
 * its rows, so the list itself does not need to scroll. The entries come from the static
 * OneToOne_Details_Fragment.evaluatelist, which the adapter keeps by reference. Each time this
 * fragment is hidden or shown, the adapter is reattached and the height is recomputed, so entries
 * added to that list later appear once the tabs switch.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velravel.R;
import com.velravel.main.helper.EvaluateHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.List;

public class OneToOne_Related_Fragment extends TFragment {
private ListView onetoone_related_listview;
private MyRelatedAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_one_to_one__related_, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up in onActivityCreated, after onCreateView has inflated the layout
        // that findView searches.
        findviews();
    }

    public void findviews()
    {
        onetoone_related_listview=(ListView)findView(R.id.onetoone_related_listview);
        // The adapter stores the same List object, not a copy, so later changes to evaluatelist
        // show up on the next refresh.
        adapter=new MyRelatedAdapter(getActivity(),
                OneToOne_Details_Fragment.evaluatelist);
        onetoone_related_listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(onetoone_related_listview);
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on both hide and show. Setting the adapter again and recomputing the height picks up
     * any entries added since the last pass.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onetoone_related_listview.setAdapter(adapter);
        setListViewHeightBasedOnChildren(onetoone_related_listview);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sums the measured height of every row and adds one divider between each pair of rows. With 3
     * rows of 100 px and a 2 px divider, the result is 300 + 2×2 = 304. With no adapter, the
     * layout is left unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null as convertView makes the adapter inflate a new row, which is measured
            // with unspecified specs.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度

        listView.setLayoutParams(params);
    }


    class MyRelatedAdapter extends BaseAdapter {
        private Context context;
        private List<EvaluateHelper> list;

        class relatedViewHolder {
            HeadImageView onetoone_related_stuhead;
            TextView onetoone_related_stuname;
            LinearLayout onetoone_related_stugenderimg;
            ImageView onetoone_related_stuvip;
            TextView onetoone_related_stuagetv;
            TextView onetoone_related_stutalktime;
            TextView onetoone_related_stutalktoteacher;
        }
        public MyRelatedAdapter(Context context,List<EvaluateHelper> list)
        {
            this.context=context;
            this.list=list;
        }
        @Override
        public int getCount() {
            return list.size();
        }
        /**
         * Returns the position, not the EvaluateHelper entry.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            relatedViewHolder holder;
            // Rows follow the view-holder pattern: child views are looked up once when a row is
            // inflated, and reused rows read them back from the tag.
            if (convertView == null) {
                holder = new relatedViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.onetoone_related_item_layout, null);
                holder.onetoone_related_stuagetv = (TextView)convertView.findViewById(R.id.onetoone_related_stuagetv);
                holder.onetoone_related_stugenderimg = (LinearLayout) convertView.findViewById(R.id.onetoone_related_stugenderimg);
                holder.onetoone_related_stuhead = (HeadImageView) convertView.findViewById(R.id.onetoone_related_stuhead);
                holder.onetoone_related_stuname = (TextView)convertView.findViewById(R.id.onetoone_related_stuname);
                holder.onetoone_related_stutalktime = (TextView)convertView.findViewById(R.id.onetoone_related_stutalktime);
                holder.onetoone_related_stutalktoteacher = (TextView)convertView.findViewById(R.id.onetoone_related_stutalktoteacher);
                holder.onetoone_related_stuvip = (ImageView)convertView.findViewById(R.id.onetoone_related_stuvip);
                convertView.setTag(holder);
            } else {
                holder = (relatedViewHolder) convertView.getTag();
            }
            EvaluateHelper eh=list.get(position);
            holder.onetoone_related_stuagetv.setText(StringUtil.getAgeByTime(eh.getUserBirthday()));
            holder.onetoone_related_stuhead.loadBuddyAvatar("http://203.0.113.10:8188"+eh.getUserHead());
            // Falls back to the user name only when the nickname is null, so an empty nickname is
            // still shown.
            holder.onetoone_related_stuname.setText(eh.getUserNickname()!=null?eh.getUserNickname():eh.getUserName());
            holder.onetoone_related_stutalktime.setText(StringUtil.getTimeByString(eh.getTime()));
            holder.onetoone_related_stutalktoteacher.setText(eh.getEvaluate());
            // Sex codes "0" and "1" use the man drawable and "2" uses the woman drawable. For null
            // or any other value the background is not set here.
            if(eh.getUserSex()!=null)
            {
                switch (eh.getUserSex())
                {
                    case "0":
                        holder.onetoone_related_stugenderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                        break;
                    case "1":
                        holder.onetoone_related_stugenderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                        break;
                    case "2":
                        holder.onetoone_related_stugenderimg.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                        break;
                }
            }
            // Comparing in the order "1".equals(...) lets a null status hide the VIP image instead
            // of throwing.
            if("1".equals(eh.getUserStatus()))
            {
                holder.onetoone_related_stuvip.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.onetoone_related_stuvip.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
