/*
 * Shows a list of small-class lessons in each row (course image, teacher avatar, name and country
 * flag, labels, duration, student count and start time) next to an enter button. The button's
 * state follows the lesson's real start and end times. getView reuses rows through a view holder
 * stored as the view tag, so every bind has to reset text, visibility, button state and the click
 * listener. The list is held by reference, so the owner fills it and calls notifyDataSetChanged to
 * refresh the rows. Tapping enter opens ChatRoomActivity for the lesson's room when the account's
 * VIP status is 1 or the class has been bought.
 */
package com.velravel.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.educationclass.education.activity.ChatRoomActivity;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.SmallClassManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.imageview.ImageViewLoad;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class SmallClassAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object that the owning fragment and its refresh listener hold; the adapter
     * never copies it, so changes appear once notifyDataSetChanged is called.
     */
    private List<SmallClassManager.DataBean.LessonListBean>list;


    public SmallClassAdapter(Context context,
                             List<SmallClassManager.DataBean.LessonListBean>list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // The row count always follows the current size of the shared list.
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
    @SuppressLint("LongLogTag")
    public View getView(int position, View convertView, ViewGroup parent) {

       SmallClassViewHolder holder;
        // Only a freshly inflated row looks up its child views; the holder is cached as the tag so
        // that recycled rows skip findViewById.
        if(convertView==null)
        {
            convertView= LayoutInflater.from(context).inflate(R.layout.smallclass_item_layout,parent,false);
            holder=new SmallClassViewHolder();
            holder.imghead= (ImageViewLoad) convertView.findViewById(R.id.smallclass_imghead);
            holder.titletv= (TextView) convertView.findViewById(R.id.smallclass_title);
            holder.label1tv= (TextView) convertView.findViewById(R.id.smallclass_labelone);
            holder.label2tv= (TextView) convertView.findViewById(R.id.smallclass_labeltwo);
            holder.timetv= (TextView) convertView.findViewById(R.id.smallclass_time);
             holder.smallclass_enterbtn= (Button) convertView.findViewById(R.id.smallclass_enterbtn);
            holder.personcounttv= (TextView) convertView.findViewById(R.id.smallclass_personcount);
            holder.techimghead= (HeadImageView) convertView.findViewById(R.id.smallclass_techerhead);
            holder.isStarttv= (TextView) convertView.findViewById(R.id.smallclass_isStart);
            holder.smallclass_techname= (TextView) convertView.findViewById(R.id.smallclass_techname);
            holder.smallclass_techcountry= (ImageView) convertView.findViewById(R.id.smallclass_techcountry);
             holder.smallclass_course_title= (TextView) convertView.findViewById(R.id.smallclass_course_title);
            convertView.setTag(holder);

        }
        else
        {

            holder=(SmallClassViewHolder)convertView.getTag();
        }

        // Captured as final so that the click listener below acts on the lesson bound to this row
        // at bind time, even after the row is later recycled.
        final SmallClassManager.DataBean.LessonListBean sm=list.get(position);
        //设置课程图片和老师头像
        holder.imghead.loadImg("http://203.0.113.10:8188"+sm.getHeadurl());
        // Both images are loaded from the same server base plus the relative path stored on the
        // record.
        holder.techimghead.loadBuddyAvatar("http://203.0.113.10:8188"+sm.getUserImgUrl());
        holder.titletv.setText(sm.getLittleTitle());
        holder.smallclass_course_title.setVisibility(View.VISIBLE);
        // The duration is shown as its raw number, with no unit formatting.
        holder.timetv.setText(java.lang.String.valueOf(sm.getDuration()));
        holder.personcounttv.setText(""+sm.getCurrentStudents());
        //设置老师的姓名
        holder.smallclass_techname.setText(sm.getName());
        //设置课程的上课时间
        holder.isStarttv.setText(TimeUtil.getTimeShowString(TimeUtil.timeStrToSecond(TimeUtil.getCurrentGMTDate(sm.getTime())),false));
        // The line above converts the stored start time from GMT, turns it into seconds and lets
        // TimeUtil format it for display; here it is coloured red.
        holder.isStarttv.setTextColor(context.getResources().getColor(R.color.color_red_ccfa3c55));
        // Country ids start at 1 while the icon lookup starts at 0, so id 1 maps to index 0 and id
        // 2 to index 1.
        holder.smallclass_techcountry.setImageResource(CountryInfoManager.getInstance().getHorIconById(sm.getMotherlandId()-1));
        holder.smallclass_course_title.setText(sm.getTitle());
        //设置课程的标签
        if(sm.getLessonLabel().size()==2)
        {
            // With exactly two labels both slots are filled; with one the second slot is hidden;
            // any other count, including zero or three, hides both. Every branch sets both views
            // because a recycled row keeps the previous lesson's visibility.
            holder.label1tv.setText(sm.getLessonLabel().get(0).getLabel());
            holder.label1tv.setVisibility(View.VISIBLE);
            holder.label2tv.setText(sm.getLessonLabel().get(1).getLabel());
            holder.label2tv.setVisibility(View.VISIBLE);
        }
        else if(sm.getLessonLabel().size()==1)
        {
            holder.label1tv.setText(sm.getLessonLabel().get(0).getLabel());
            holder.label1tv.setVisibility(View.VISIBLE);
            holder.label2tv.setVisibility(View.GONE);
        }
        else {
            holder.label1tv.setVisibility(View.GONE);
            holder.label2tv.setVisibility(View.GONE);
        }
        //设置按钮的样式
            if(sm.getRealStartTime()==null&&sm.getRealEndTime()==null)
            {
                // Both real times null means the lesson has not started, so the button is disabled
                // and greyed out.
                holder.smallclass_enterbtn.setEnabled(false);
                holder.smallclass_enterbtn.setBackgroundResource(R.drawable.smallclass_unenterbtn);
                holder.smallclass_enterbtn.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));

            }
        else if(sm.getRealStartTime()!=null&&sm.getRealEndTime()==null)
            {
                // Only a lesson with a real start time and no end time enables the button, in
                // white on the active background.
                holder.smallclass_enterbtn.setEnabled(true);
                holder.smallclass_enterbtn.setBackgroundResource(R.drawable.smallclass_enterbutton);
                holder.smallclass_enterbtn.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                // Any other combination, such as a recorded end time, disables and greys the
                // button again.
                holder.smallclass_enterbtn.setEnabled(false);
                holder.smallclass_enterbtn.setBackgroundResource(R.drawable.smallclass_unenterbtn);
                holder.smallclass_enterbtn.setTextColor(context.getResources().getColor(R.color.gray_a7a7a7));

            }


        //给进入教室设置onclick事件
        holder.smallclass_enterbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               //如果不是vip就提示用户先购买课程
                if(NimUserInfoCache.getInstance().getVipStatus(DemoCache.getAccount())!=1)
                {
                    // A non-VIP account needs a purchase record; a classBuyId of -1 means none, so
                    // a toast asks the user to buy the course first.
                    if(sm.getClassBuyId()!=-1)
                    {
                        ChatRoomActivity.start(context,String.valueOf(sm.getRoomId()),false);
                    }
                    else {
                        Toast.makeText(context,"请先购买课程",Toast.LENGTH_SHORT).show();
                    }

                }
                //如果是vip可直接进入
                else {
                    // An account with VIP status 1 enters the room without any purchase check.
                    ChatRoomActivity.start(context,String.valueOf(sm.getRoomId()),false);
                }


            }
        });
      return convertView;
    }
    /**
     * Holds a row's child views so that a recycled row can be rebound without new lookups.
     */
    public class SmallClassViewHolder
    {
        ImageViewLoad imghead;
        TextView titletv;
        TextView label1tv;
        TextView label2tv;
        TextView timetv;
        Button smallclass_enterbtn;
        TextView personcounttv;
        HeadImageView techimghead;
        TextView  isStarttv;
        ImageView isStartimg;
        TextView smallclass_techname;
        ImageView smallclass_techcountry;
        TextView smallclass_course_title;
    }

}
