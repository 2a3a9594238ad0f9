/*
 * Shows a course's "about" page as one ListView whose rows are typed entries: teacher, progress,
 * description, schedule and student reviews, each followed by a separator row except the last.
 * onActivityCreated calls findviews, which stores the list view and fills the row list with a
 * fixed nine-row sequence. init must come after that: it takes the lesson and review managers,
 * appends any extra rows, attaches the inner adapter and fixes the list's height to the sum of its
 * measured rows. For every row the adapter inflates one shared layout, fills it from the two
 * managers and shows only the section matching the row's type code. Separately, the fragment keeps
 * a list of SmallClassObserver objects and forwards each image URL passed to update to all of
 * them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velravel.R;
import com.velravel.main.helper.SmallClassHolderType;
import com.velravel.main.model.SmallClassObserver;
import com.velravel.main.model.SmallClassStatusListener;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager;
import com.netease.nim.uikit.HttpJsonBean.SmallclassReviewManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.progressbar.HorizontalProgressBarWithNumber;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 小班课程关于页
 */

public class SmallClass_About_Fragment extends TFragment implements SmallClassStatusListener {

    /**
     * Assigned in findviews. init, setListViewHeightBasedOnChildren and the adapter all depend on
     * it, so findviews has to run before init.
     */
    private ListView aboutlistview;//关于结果列表
    /**
     * Source for the teacher, progress, description and schedule rows. getView reads
     * getData().getLesson() from it on every bind, including the binds made while measuring
     * height, so it must be non-null before init attaches the adapter.
     */
    private SmallClassAboutManager  smallClassAboutManager;//课程提纲
    /**
     * Source for the StudentReview row. Its getData().getEvaluateList() is read each time that row
     * is bound.
     */
    private SmallclassReviewManager smallclassReviewManager;//课程评价
    /**
     * Ordered row types. The adapter gets this same list object rather than a copy, so rows added
     * here appear once notifyDataSetChanged runs.
     */
    private List<SmallClassHolderType> item = new ArrayList<>();

    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.smallclass_about_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only once the view from onCreateView exists, so the list view lookup inside
        // findviews can find R.id.about_listview.
        findviews();
    }


    /**
     * Stays null until init runs. refreshPhoneBtn dereferences it.
     */
    myListAdapter adapter;

    /**
     * The given rows are appended after the nine that findviews placed, because item is not
     * cleared here. The two managers are stored before the adapter is built, since attaching and
     * measuring the adapter already binds every row and reads both managers.
     */
    public void init(SmallClassAboutManager smallClassAboutManager, SmallclassReviewManager smallclassReviewManager, List<SmallClassHolderType> item) {
        this.smallClassAboutManager = smallClassAboutManager;
        this.smallclassReviewManager = smallclassReviewManager;
        this.item.addAll(item);
        adapter = new myListAdapter(getContext(), aboutlistview, this.item);
        aboutlistview.setAdapter(adapter);
        // Must follow setAdapter. The helper reads the adapter back from the list view and returns
        // without resizing when none is set.
        setListViewHeightBasedOnChildren(aboutlistview);
        // Rebinds the rows the list shows. The height computed on the line above is not
        // recalculated here.
        adapter.notifyDataSetChanged();

    }

    // 列表项类型
    public static final int Teacherintroduction = 1;
    public static final int ChineseIdioms = 2;
    public static final int CourseDetails = 3;
    public static final int CourseArrange = 4;
    public static final int StudentReview = 5;
    /**
     * These six codes are matched in getView's switch. A row with any other code hits the default
     * case and leaves the section visibility of a reused view untouched.
     */
    public static final int Separator = 6;


    public void findviews() {
        aboutlistview = (ListView) findView(R.id.about_listview);
        // Clearing first means that a second call rebuilds the nine rows instead of appending a
        // second copy after the first.
        item.clear();
        // Content rows alternate with Separator rows, so sections are divided by separator bars.
        // This order is the on-screen order.
        item.add(new SmallClassHolderType(Teacherintroduction));
        item.add(new SmallClassHolderType(Separator));
        item.add(new SmallClassHolderType(ChineseIdioms));
        item.add(new SmallClassHolderType(Separator));
        item.add(new SmallClassHolderType(CourseDetails));
        item.add(new SmallClassHolderType(Separator));
        item.add(new SmallClassHolderType(CourseArrange));
        item.add(new SmallClassHolderType(Separator));
        item.add(new SmallClassHolderType(StudentReview));
    }

    //通知listview刷新接口
    public void refreshPhoneBtn() {
        // Rebinds visible rows from the managers' current data. adapter is created only in init,
        // so calling this earlier throws a NullPointerException. The list height stays at the
        // value set during init.
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives the ListView a fixed height equal to all rows stacked, so it displays every row
     * without scrolling inside its parent. Each row is produced by the adapter, measured, and the
     * heights are summed. For example, nine rows of 120 px with a 2 px divider give 1080 + 2 × 8 =
     * 1096 px.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, and the layout params are left unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount(); // listAdapter.getCount()返回数据项的数目
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // A null convertView forces a fresh inflate and a full data bind for every row, so the
            // managers must already be set.
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
            // height without any width or height constraint from the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }


        // Dividers sit only between rows, so count - 1 of them are added: nine rows get eight
        // dividers.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Observers in insertion order. No duplicate check is made, so an observer added twice is
     * notified twice per update.
     */
    private List<SmallClassObserver> observerlist  = new ArrayList<>();


    @Override
    public void add(SmallClassObserver smallClassObserver) {
        // Appends without checking whether the observer is already present.
        observerlist.add(smallClassObserver);
    }

    @Override
    public void update(String imgUrl) {
        for (SmallClassObserver smallClassObserver : observerlist) {
            smallClassObserver.updateStatus(imgUrl);
        }
    }

    @Override
    public void remove(SmallClassObserver smallClassObserver) {
        // List.remove(Object) drops only the first matching entry, so a duplicate registration
        // leaves one copy behind. An observer that is not registered causes no change.
        if (observerlist.contains(smallClassObserver)) {
            observerlist.remove(smallClassObserver);
        }
    }


    /**
     * Every row uses the same about_item_base layout, which holds all sections. getView chooses
     * the content by turning section containers on or off according to the row's type code.
     */
    class myListAdapter extends BaseAdapter {
        private  Context context;
        private List<SmallClassHolderType> list = new ArrayList<SmallClassHolderType>();
        private ListView listview;

        /**
         * Keeps the caller's list reference, so the row count follows later changes to the
         * fragment's item list.
         */
        public myListAdapter(Context context, ListView listview, List<SmallClassHolderType> list) {
            this.context = context;
            this.listview = listview;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the row object. Code that needs a row's type has to
            // read list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions, so they are not stable when rows are inserted or removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Aboutholder holder;


            // The holder pattern: the findViewById lookups run once per inflated row and are then
            // cached in the view's tag.
            if (convertView == null) {
                holder = new Aboutholder();
                // Inflated without a parent, so the root's layout_ attributes from XML are not
                // applied. The list supplies default list-item layout params instead.
                convertView = getActivity().getLayoutInflater().inflate(R.layout.about_item_base, null);
                holder.about_coursearrangementtv = (TextView) convertView.findViewById(R.id.about_coursearrangementtv);
                holder.about_coursedetailstitletv = (TextView) convertView.findViewById(R.id.about_coursedetailstitletv);

                //=================== 进度与介绍 ===========================================
                holder.about_coursedetailstv = (TextView) convertView.findViewById(R.id.about_coursedetailstv);

                holder.about_personcount = (TextView) convertView.findViewById(R.id.about_personcount);
                holder.about_stutalktime = (TextView) convertView.findViewById(R.id.about_stutalktime);
                holder.about_stutalktoteacher = (TextView) convertView.findViewById(R.id.about_stutalktoteacher);

                holder.about_timeimg = (ImageView) convertView.findViewById(R.id.about_timeimg);
                holder.about_timetv = (TextView) convertView.findViewById(R.id.about_timetv);
                holder.classabout_agetv = (TextView) convertView.findViewById(R.id.classabout_agetv);
                holder.classabout_techname = (TextView) convertView.findViewById(R.id.classabout_techname);
                holder.classabout_tv_livecount = (TextView) convertView.findViewById(R.id.classabout_tv_livecount);
                holder.classabout_tv_heart = (TextView) convertView.findViewById(R.id.classabout_tv_heart);
                holder.classabout_classname = (TextView) convertView.findViewById(R.id.classabout_classname);
                holder.classabout_classcount = (TextView) convertView.findViewById(R.id.classabout_classcount);
                holder.course_classtime = (TextView) convertView.findViewById(R.id.course_classtime);
                holder.course_classlong = (TextView) convertView.findViewById(R.id.course_classlong);

                holder.classabout_studentin = (TextView) convertView.findViewById(R.id.classabout_studentin);
                holder.classabout_stuname = (TextView) convertView.findViewById(R.id.classabout_stuname);


                holder.classabout_stuagetv = (TextView) convertView.findViewById(R.id.classabout_stuagetv);

                //============= 头像  =======================================================
                holder.classaboutimg_head = (HeadImageView) convertView.findViewById(R.id.classaboutimg_head);
                holder.classabout_genderimg = (LinearLayout) convertView.findViewById(R.id.classabout_genderimg);
                holder.classaboutlocation_indicator = (ImageView) convertView.findViewById(R.id.classaboutlocation_indicator);
                holder.classaboutimg_stuhead = (HeadImageView) convertView.findViewById(R.id.classaboutimg_stuhead);
                holder.classabout_stugenderimg = (LinearLayout) convertView.findViewById(R.id.classabout_stugenderimg);
                holder.about_progressbar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.classabout_progressbar);

                holder.classabout_stuname1 = (TextView) convertView.findViewById(R.id.classabout_stuname1);
                holder.classabout_stuagetv1 = (TextView) convertView.findViewById(R.id.classabout_stuagetv1);
                holder.about_stutalktoteacher1 = (TextView) convertView.findViewById(R.id.about_stutalktoteacher1);
                holder.about_stutalktime1 = (TextView) convertView.findViewById(R.id.about_stutalktime1);
                holder.classaboutimg_stuhead1 = (HeadImageView) convertView.findViewById(R.id.classaboutimg_stuhead1);
                holder.classabout_stugenderimg1 = (LinearLayout) convertView.findViewById(R.id.classabout_stugenderimg1);
                holder.studentrelative1 = (RelativeLayout) convertView.findViewById(R.id.about_studentrelative1);
                holder.studentrelative2 = (RelativeLayout) convertView.findViewById(R.id.about_studentrelative);

                holder.about_techerdetailstv=(TextView)convertView.findViewById(R.id.about_techerdetailstv);
                holder.classabout_stuvip1 = (ImageView) convertView.findViewById(R.id.classabout_stuvip1);
                holder.classabout_stuvip = (ImageView) convertView.findViewById(R.id.classabout_stuvip);

                holder.about_coursedetailsRelative= (RelativeLayout) convertView.findViewById(R.id.about_coursedetailsRelative);
                holder.about_coursearrangementrelative= (RelativeLayout) convertView.findViewById(R.id.about_coursearrangementrelative);
                holder.about_teacherrelative= (RelativeLayout) convertView.findViewById(R.id.about_teacherrelative);
                holder.classprogressrelative= (RelativeLayout) convertView.findViewById(R.id.classprogressrelative);
                holder.about_studentLinear= (LinearLayout) convertView.findViewById(R.id.about_studentLinear);
                holder.about_spetator= convertView.findViewById(R.id.about_spetator);
                // The holder is stored so that a recycled convertView can skip the lookups in the
                // else branch.
                convertView.setTag(holder);
            } else {
                holder = (Aboutholder) convertView.getTag();
            }


            // The type code comes from the row entry, and getItem is not used.
            int type = list.get(position).getType();
            switch (type) {
                case Teacherintroduction:
                    //老师介绍
                    holder.classabout_techname.setText(smallClassAboutManager.getData().getLesson().getUserInfo().getNickname());
                    holder.classabout_agetv.setText(StringUtil.getAgeByString(smallClassAboutManager.getData().getLesson().getUserInfo().getBirthday()));
                    holder.about_techerdetailstv.setText(smallClassAboutManager.getData().getLesson().getUserComment());
                    // The country id is shifted down by one before the icon lookup. For example,
                    // motherland id 3 requests icon index 2.
                    holder.classaboutlocation_indicator.setImageResource(CountryInfoManager.getInstance().getIconById(smallClassAboutManager.getData().getLesson().getUserInfo().getMotherlandId() - 1));//国家ID
                    // The avatar address is a fixed server prefix plus the face image path. When
                    // there is no face image, only the prefix is passed to loadBuddyAvatar.
                    holder.classaboutimg_head.loadBuddyAvatar("http://203.0.113.10:8188"+(smallClassAboutManager.getData().getLesson().getUserImgFace() != null ? smallClassAboutManager.getData().getLesson().getUserImgFace().getUrl() : ""));
                    // The sex value is compared as text. "1" and "2" both select the man drawable
                    // and "0" selects the women drawable. Any other value keeps whatever
                    // background the reused view already had.
                    String sex = String.valueOf(smallClassAboutManager.getData().getLesson().getUserInfo().getSex());
                    if (sex != null) {
                        switch (sex) {
                            case "1":
                                holder.classabout_genderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                break;
                            case "2":
                                holder.classabout_genderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                break;
                            case "0":
                                holder.classabout_genderimg.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                                break;
                            default:
                                break;

                        }
                    }
                    // Only the teacher section remains visible for this row type.
                    holder.about_coursedetailsRelative.setVisibility(View.GONE);
                    holder.about_coursearrangementrelative.setVisibility(View.GONE);
                    holder.about_teacherrelative.setVisibility(View.VISIBLE);
                    holder.classprogressrelative.setVisibility(View.GONE);
                    holder.about_studentLinear.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.GONE);

                    break;
                case ChineseIdioms:
                    //课程进度
                    holder.classabout_classcount.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getClasshour()));
                    // A maximum of 100 lets the computed progress below act as a percentage.
                    holder.about_progressbar.setMax(100);//进度条最大值
                    // The current-index display receives the raw count of finished lessons, while
                    // setProgress below receives the percentage.
                    holder.about_progressbar.setCurrentIndex(smallClassAboutManager.getData().getLesson().getLessonInfo().getCurrentLesson());//当前完成
                    // Integer percentage of finished lessons against the 0..100 max set above. For
                    // example, 3 of 8 lessons gives 300 / 8 = 37. A course with no class hours shows 0.
                    holder.about_progressbar.setProgress(smallClassAboutManager.getData().getLesson().getLessonInfo().getClasshour() == 0 ? 0 : smallClassAboutManager.getData().getLesson().getLessonInfo().getCurrentLesson() * 100 / smallClassAboutManager.getData().getLesson().getLessonInfo().getClasshour());
                    // Duration and total student count appear as bare numbers, with no unit or
                    // formatting added.
                    holder.about_timetv.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getDuration()));
                    holder.about_personcount.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getTotalStudentCount()));
                    holder.about_coursedetailsRelative.setVisibility(View.GONE);
                    holder.about_coursearrangementrelative.setVisibility(View.GONE);
                    holder.about_teacherrelative.setVisibility(View.GONE);
                    holder.classprogressrelative.setVisibility(View.VISIBLE);
                    holder.about_studentLinear.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.GONE);
                    break;
                case CourseDetails:
                    //课程介绍
                    holder.about_coursedetailstv.setText(smallClassAboutManager.getData().getLesson().getLessonInfo().getLessonDescribe());
                    holder.about_coursedetailsRelative.setVisibility(View.VISIBLE);
                    holder.about_coursearrangementrelative.setVisibility(View.GONE);
                    holder.about_teacherrelative.setVisibility(View.GONE);
                    holder.classprogressrelative.setVisibility(View.GONE);
                    holder.about_studentLinear.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.GONE);

                    break;
                case CourseArrange:
                    //课程安排
                    holder.course_classtime.setText(TimeUtil.getCurrentYYMMDDGMTDate(StringUtil.getTimeByString(smallClassAboutManager.getData().getLesson().getLessonInfo().getStartTime())) + "  To  " + TimeUtil.getCurrentYYMMDDGMTDate(StringUtil.getTimeByString(smallClassAboutManager.getData().getLesson().getLessonInfo().getEndTime())));
                    // The schedule length shows the same getClasshour value that the progress row
                    // uses as its denominator.
                    holder.course_classlong.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getClasshour()));
                    holder.about_coursedetailsRelative.setVisibility(View.GONE);
                    holder.about_coursearrangementrelative.setVisibility(View.VISIBLE);
                    holder.about_teacherrelative.setVisibility(View.GONE);
                    holder.classprogressrelative.setVisibility(View.GONE);
                    holder.about_studentLinear.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.GONE);
                    break;
                case StudentReview:
                    //学生评价
                    if (smallclassReviewManager.getData().getEvaluateList().size() == 0) {
                        holder.about_studentLinear.setVisibility(View.GONE);
                    } else if (smallclassReviewManager.getData().getEvaluateList().size() >= 2) {
                        holder.about_studentLinear.setVisibility(View.VISIBLE);
                        // An entry whose getUserInfo is null hides its slot. Otherwise the slot is
                        // filled with name, review text, age, avatar, time, gender and VIP badge,
                        // taken from getUser and getEvaluate, which must then be non-null.
                        if (smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo() != null) {
                            holder.studentrelative1.setVisibility(View.VISIBLE);
                            holder.classabout_stuname1.setText(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getNickname());
                            holder.about_stutalktoteacher1.setText(smallclassReviewManager.getData().getEvaluateList().get(0).getEvaluate().getEvaluate());
                            holder.classabout_stuagetv1.setText(StringUtil.getAgeByString(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getBirthday()));
                            // The reviewer avatar is built the same way as the teacher's: a fixed
                            // server prefix followed by the path from getAvatar.
                            holder.classaboutimg_stuhead1.loadBuddyAvatar("http://203.0.113.10:8188" + smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getAvatar());
                            holder.about_stutalktime1.setText(StringUtil.getTimeByString(smallclassReviewManager.getData().getEvaluateList().get(0).getEvaluate().getTime()));
                            // Gender uses the same mapping as the teacher row: "1" and "2" give
                            // the man drawable, and "0" gives the women drawable.
                            String gender1 = String.valueOf(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getSex());
                            if (gender1 != null) {
                                switch (gender1) {
                                    case "1":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "2":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "0":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                                    default:
                                        break;

                                }
                            }
                            //是否是VIP用户  0-普通用户  1-vip用户
                            int vipiscode1 = smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getStatus();
                            // The badge is hidden explicitly for any status other than 1. Without
                            // that, a reused row could keep the badge from an earlier VIP entry.
                            if (vipiscode1 == 1) {
                                holder.classabout_stuvip1.setVisibility(View.VISIBLE);
                            } else {
                                holder.classabout_stuvip1.setVisibility(View.GONE);
                            }
                        } else {
                            holder.studentrelative1.setVisibility(View.GONE);
                        }
                        // The second slot shows entry 1 using the views without the "1" suffix,
                        // inside studentrelative2.
                        if (smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo() != null) {
                            holder.studentrelative2.setVisibility(View.VISIBLE);
                            holder.classabout_stuname.setText(smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo().getUser().getNickname());
                            holder.about_stutalktoteacher.setText(smallclassReviewManager.getData().getEvaluateList().get(1).getEvaluate().getEvaluate());
                            holder.classabout_stuagetv.setText(StringUtil.getAgeByString(smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo().getUser().getBirthday()));
                            holder.about_stutalktime.setText(StringUtil.getTimeByString(smallclassReviewManager.getData().getEvaluateList().get(1).getEvaluate().getTime()));
                            holder.classaboutimg_stuhead.loadBuddyAvatar("http://203.0.113.10:8188" + smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo().getAvatar());
                            String gender2 = String.valueOf(smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo().getUser().getSex());
                            if (gender2 != null) {
                                switch (gender2) {
                                    case "1":
                                        holder.classabout_stugenderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "2":
                                        holder.classabout_stugenderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "0":
                                        holder.classabout_stugenderimg.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                                    default:
                                        break;

                                }
                            }
                            //是否是VIP用户  0-普通用户  1-vip用户
                            int vipiscode2 = smallclassReviewManager.getData().getEvaluateList().get(1).getUserInfo().getStatus();
                            if (vipiscode2 == 1) {
                                holder.classabout_stuvip.setVisibility(View.VISIBLE);
                            } else {
                                holder.classabout_stuvip.setVisibility(View.GONE);
                            }
                        } else {
                            holder.studentrelative2.setVisibility(View.GONE);
                        }
                    } else if (smallclassReviewManager.getData().getEvaluateList().size() == 1) {
                        holder.about_studentLinear.setVisibility(View.VISIBLE);
                        if (smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo() != null) {
                            holder.studentrelative1.setVisibility(View.VISIBLE);
                            holder.classabout_stuname1.setText(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getNickname());
                            holder.about_stutalktoteacher1.setText(smallclassReviewManager.getData().getEvaluateList().get(0).getEvaluate().getEvaluate());
                            holder.classabout_stuagetv1.setText(StringUtil.getAgeByString(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getBirthday()));
                            holder.classaboutimg_stuhead1.loadBuddyAvatar("http://203.0.113.10:8188" + smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getAvatar());
                            holder.about_stutalktime1.setText(StringUtil.getTimeByString(smallclassReviewManager.getData().getEvaluateList().get(0).getEvaluate().getTime()));
                            String gender1 = String.valueOf(smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getUser().getSex());
                            if (gender1 != null) {
                                switch (gender1) {
                                    case "1":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "2":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                        break;
                                    case "0":
                                        holder.classabout_stugenderimg1.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                                    default:
                                        break;

                                }
                            }
                            //是否是VIP用户  0-普通用户  1-vip用户
                            int vipiscode1 = smallclassReviewManager.getData().getEvaluateList().get(0).getUserInfo().getStatus();
                            if (vipiscode1 == 1) {
                                holder.classabout_stuvip1.setVisibility(View.VISIBLE);
                            } else {
                                holder.classabout_stuvip1.setVisibility(View.GONE);
                            }
                        } else {
                            holder.studentrelative1.setVisibility(View.GONE);
                        }

                        // With only one review, the second slot is hidden so that a recycled view
                        // cannot keep showing an old second review.
                        holder.studentrelative2.setVisibility(View.GONE);
                    }
                    // These hide the other sections. about_studentLinear is left to the branches
                    // above, which set it according to the review count.
                    holder.about_coursedetailsRelative.setVisibility(View.GONE);
                    holder.about_coursearrangementrelative.setVisibility(View.GONE);
                    holder.about_teacherrelative.setVisibility(View.GONE);
                    holder.classprogressrelative.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.GONE);
                    break;
                case Separator:
                    //分隔条
                    holder.about_coursedetailsRelative.setVisibility(View.GONE);
                    holder.about_coursearrangementrelative.setVisibility(View.GONE);
                    holder.about_teacherrelative.setVisibility(View.GONE);
                    holder.classprogressrelative.setVisibility(View.GONE);
                    holder.about_studentLinear.setVisibility(View.GONE);
                    holder.about_spetator.setVisibility(View.VISIBLE);
                // The Separator case falls through to here. Nothing further happens, because break
                // is the only statement.
                default:
                    break;
            }

            return convertView;
        }

        /**
         * Per-row cache of the views found in about_item_base, kept as the row view's tag so a
         * recycled row skips the findViewById calls.
         */
        class Aboutholder {

            private TextView want_more;//我也想上课
            private TextView acquire_more;//想要了解更多

            private TextView about_coursearrangementtv;
            private TextView about_coursedetailstitletv;

            /**
             * The arrangement and details containers are toggled by getView so that only the
             * section for the row's type shows.
             */
            private RelativeLayout about_coursearrangementrelative;
            private RelativeLayout about_coursedetailsRelative;

            //=================== 进度与介绍 ===========================================
            private RelativeLayout about_teacherrelative;
            /**
             * The progress container is visible only for ChineseIdioms rows.
             */
            private RelativeLayout classprogressrelative;
            /**
             * Wraps both review slots. It is hidden when there are no reviews.
             */
            private LinearLayout about_studentLinear;

            private TextView about_coursedetailstv;
            private TextView about_personcount;
            private TextView about_stutalktime;
            private TextView about_stutalktoteacher;

            private ImageView about_timeimg;//上课时间图
            private TextView about_timetv;
            private TextView classabout_agetv;//年龄
            private TextView classabout_techname;
            private TextView classabout_tv_livecount;
            private TextView classabout_tv_heart;
            private TextView classabout_classname;
            private TextView classabout_classcount;

            private TextView course_classtime;
            private TextView course_classlong;
            private TextView classabout_studentin;
            private TextView classabout_stuname;

            private TextView classabout_stuagetv;

            //============= 头像  =======================================================
            private HeadImageView classaboutimg_head; //老师头像
            private HeadImageView classaboutimg_stuhead; //学员头像
            private LinearLayout classabout_genderimg;
            /**
             * Receives a current lesson index and a 0–100 progress value computed from the lesson
             * counts.
             */
            private HorizontalProgressBarWithNumber about_progressbar;
            private ImageView classaboutlocation_indicator;
            private LinearLayout classabout_stugenderimg;//学员性别

            private HeadImageView classaboutimg_stuhead1; //学员头像
            private TextView classabout_stuname1;
            private TextView classabout_stuagetv1;
            private TextView about_stutalktoteacher1;
            private TextView about_stutalktime1;
            private LinearLayout classabout_stugenderimg1;//学员性别
            /**
             * studentrelative1 holds the first review, with views suffixed "1". studentrelative2
             * holds the second review, with views that have no suffix.
             */
            private RelativeLayout studentrelative1;
            private RelativeLayout studentrelative2;

            private TextView about_techerdetailstv;//老师简介
            private TextView classabout_studentin1;

            private ImageView classabout_stuvip;
            private ImageView classabout_stuvip1;

            /**
             * The only view a Separator row shows. It is hidden for every content row type.
             */
            private View about_spetator;//间隔条
        }

    }

}
