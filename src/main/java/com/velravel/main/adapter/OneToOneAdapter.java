/*
 * Binds a list of one-to-one lesson entries to list rows. Each row shows the teacher's avatar,
 * name, age, country flag and gender background, the lesson title and time, the student count, and
 * up to two lesson labels. Rows reuse their views through a holder kept in the view tag. The
 * holder is created once per inflated row and read back on recycling.
 */
package com.velravel.main.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velravel.R;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.OneToOneClassManager;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.List;

public class OneToOneAdapter extends BaseAdapter {
    private Context context;
    private List<OneToOneClassManager.DataBean.LessonListBean> list;
    private Fragment fragment;

    public OneToOneAdapter(Context context, List<OneToOneClassManager.DataBean.LessonListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {


        // Returns the index rather than the bean, so callers read the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OneToOneViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.onetoone_itme_layout, null);

            holder = new OneToOneViewHolder();
            holder.oneimghead = (HeadImageView) convertView.findViewById(R.id.oneimg_head);
            holder.tv_onetechname = (TextView) convertView.findViewById(R.id.tv_onetechname);
            holder.onetoone_classtime = (TextView) convertView.findViewById(R.id.onetoone_classtime);
            holder.tv_oneheart = (TextView) convertView.findViewById(R.id.tv_oneheart);
            holder.tv_onelive = (TextView) convertView.findViewById(R.id.tv_onelive);
            holder.onetoone_classname = (TextView) convertView.findViewById(R.id.onetoone_classname);
            holder.onetoone_agetv = (TextView) convertView.findViewById(R.id.onetoone_agetv);
            holder.tv_onelevel = (TextView) convertView.findViewById(R.id.tv_onelevel);
            holder.tv_onelevel1 = (TextView) convertView.findViewById(R.id.tv_onelevel1);
            holder.onelocation_indicator = (ImageView) convertView.findViewById(R.id.onelocation_indicator);
            holder.onetoone_genderlinear = (LinearLayout) convertView.findViewById(R.id.onetoone_genderlinear);
            convertView.setTag(holder);

        } else {
            holder = (OneToOneViewHolder) convertView.getTag();
        }
        OneToOneClassManager.DataBean.LessonListBean bean = list.get(position);
        // The bean carries a relative image path, which is appended to the server base before the
        // avatar loads.
        holder.oneimghead.loadBuddyAvatar("http://203.0.113.10:8188"+bean.getUserImgUrl());
        holder.tv_onetechname.setText(bean.getName());
        holder.tv_onelive.setText(String.valueOf(bean.getCurrentStudents()));


        holder.onetoone_classname.setText(bean.getTitle());
        // The lesson time is converted to a GMT date, then to seconds, then to a display string by
        // the TimeUtil helpers.
        holder.onetoone_classtime.setText(TimeUtil.getTimeShowString(TimeUtil.timeStrToSecond(TimeUtil.getCurrentGMTDate(bean.getTime())), false));
        holder.onetoone_agetv.setText(StringUtil.getAgeByString(bean.getBirthday()));
        // The id is shifted down by one before the lookup, so motherlandId 1 reads icon index 0.
        holder.onelocation_indicator.setImageResource(CountryInfoManager.getInstance().getIconById(bean.getMotherlandId() - 1));

        // String.valueOf never returns null, so the switch always runs. Sex 0 gets the women
        // background and 1 or 2 the men background. Any other value sets nothing, so a recycled
        // row keeps its previous background.
        String re = String.valueOf(bean.getSex());
        if (re != null) {
            switch (re) {
                case "0":
                    holder.onetoone_genderlinear.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                    break;
                case "1":
                    holder.onetoone_genderlinear.setBackgroundResource(R.drawable.velravel_genderman_img1);
                    break;
                case "2":
                    holder.onetoone_genderlinear.setBackgroundResource(R.drawable.velravel_genderman_img1);
                    break;
            }
        }

        // Both label views get their visibility set in every branch, so a recycled row never keeps
        // an old label. Exactly one or two labels are shown; a list of zero, or of three or more,
        // hides both views.
        if (bean.getLessonLabel().size() == 2) {
            holder.tv_onelevel.setText(bean.getLessonLabel().get(0).getLabel());
            holder.tv_onelevel.setVisibility(View.VISIBLE);
            holder.tv_onelevel1.setText(bean.getLessonLabel().get(1).getLabel());
            holder.tv_onelevel1.setVisibility(View.VISIBLE);
        } else if (bean.getLessonLabel().size() == 1) {
            holder.tv_onelevel.setText(bean.getLessonLabel().get(0).getLabel());
            holder.tv_onelevel.setVisibility(View.VISIBLE);
            holder.tv_onelevel1.setVisibility(View.GONE);
        } else {
            holder.tv_onelevel.setVisibility(View.GONE);
            holder.tv_onelevel1.setVisibility(View.GONE);
        }
        holder.tv_onelive.setText(String.valueOf(bean.getCurrentStudents()));
        return convertView;
    }

    /**
     * Caches each row's child views so that getView does not repeat findViewById when a row is
     * recycled.
     */
    class OneToOneViewHolder {
        HeadImageView oneimghead;
        TextView tv_onetechname, onetoone_classtime, tv_oneheart, tv_onelive, onetoone_classname, onetoone_agetv,onetoone_classprice, tv_onelevel, tv_onelevel1;
        ImageView onelocation_indicator;
        LinearLayout onetoone_genderlinear;

    }
}
