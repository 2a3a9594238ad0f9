/*
 * Loads one lesson's details and its evaluations from the server, then shows a fixed five-row
 * list: teacher introduction, separator, course arrangement, separator, course details. findviews
 * resets state, shows a progress dialog and starts the details request. Its success callback
 * parses the response and posts message 1 to the handler. That message starts the evaluation
 * request and passes the lesson's detail image URL to registered observers. The evaluation
 * callback, on success or error, posts message 2, which builds the adapter, sizes the ListView to
 * its rows and dismisses the dialog. The static lesson and evaluation lists are filled here for
 * other classes to read.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.educationclass.education.activity.ChatRoomActivity;
import com.velravel.main.activity.OneToOneAboutActivity;
import com.velravel.main.helper.EvaluateHelper;
import com.velravel.main.helper.OneToOneHolderType;
import com.velravel.main.model.OneToOneObserver;
import com.velravel.main.model.OneToOneStatusListener;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.SmallClassAboutManager;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the subject for OneToOneObserver instances: observers register through add and
 * receive the lesson's detail image URL through update.
 */
public class OneToOne_Details_Fragment extends TFragment implements OneToOneStatusListener{
    /**
     * Row type codes stored in OneToOneHolderType; getView switches on them to decide which
     * section of the shared row layout is visible.
     */
    public final static int Teacherintroduction=1;
    public final static int Separator=4;
    public final static int CourseArrange=2;
    public final static int CourseDetails=3;
    /**
     * Static, so its contents outlive this fragment and are shared by every instance; findviews
     * clears it before the details response appends to it.
     */
    public static List<SmallClassAboutManager.DataBean.LessonBean.LessonDetailBean>lessonlist=new ArrayList<>();
    /**
     * Static and shared like lessonlist; getLessonEvaluate clears it before each request and the
     * response callback refills it.
     */
    public static List<EvaluateHelper>evaluatelist=new ArrayList<>();
    private MyOneToOneAdapter adapter;
    private ListView onetoone_detailslistview;
    private SmallClassAboutManager smallClassAboutManager;
    /**
     * Row order for the adapter, rebuilt in findviews as exactly five entries; its position in
     * this list is the row position in the ListView.
     */
    private List<OneToOneHolderType>item=new ArrayList<>();
    private JSONObject userInfo=new JSONObject();
    private JSONObject lessonInfo=new JSONObject();
    private JSONObject userImgFace=new JSONObject();
    /**
     * Registered observers, notified in insertion order by update; duplicates are allowed because
     * add does not check for them.
     */
    private List<OneToOneObserver>observerlist=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return   inflater.inflate(R.layout.fragment_one_to_one__details_,container,false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView so that findView can find the inflated view and
        // getActivity is available for the progress dialog.
        findviews();
    }
   public void findviews(){
       // The list is static, so without this clear a second instance would append the new lesson's
       // details after those of an earlier lesson.
       if(lessonlist.size()!=0)
        lessonlist.clear();
       onetoone_detailslistview=(ListView)findView(R.id.onetoone_detailslistview);
       // Cleared first so that calling findviews again still leaves five rows instead of appending
       // another five.
       item.clear();
       item.add(new OneToOneHolderType(Teacherintroduction));
       item.add(new OneToOneHolderType(Separator));
       item.add(new OneToOneHolderType(CourseArrange));
       item.add(new OneToOneHolderType(Separator));
       item.add(new OneToOneHolderType(CourseDetails));
       // Dismissed later by message 2 in the handler, or by the details request's onError; if the
       // evaluation request fails, message 2 still dismisses it.
       DialogMaker.showProgressDialog(getActivity(),"请稍后...");
       getLessonDetails(String.valueOf(OneToOneAboutActivity.lessonId));
   }
    /**
     * Makes the ListView as tall as all its rows together, so it does not scroll on its own inside
     * a scrolling parent. It must run after the adapter is set, because it returns early when
     * getAdapter is null.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        int totalHeight = 0;
        final int len=listAdapter.getCount();
        // Each row is created fresh with a null convertView, so rows are inflated and bound once
        // more only for measuring.
        for (int i = 0; i <len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its natural
            // height without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one; for example, five rows of 100 px
        // with a 2 px divider give 500 + 2 × 4 = 508 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Moves work from the network callbacks onto the thread whose looper this Handler was created
     * with. Message 1 means details arrived; message 2 means the evaluation step ended.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment is detached, getActivity is null and the view work below would
            // have no context, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what){
                // Evaluations are requested only after the details are parsed, so
                // smallClassAboutManager is set before message 2 builds the adapter that reads it.
                case 1:
                    getLessonEvaluate(String.valueOf(OneToOneAboutActivity.lessonId));
                    // Observers get the detail image URL, or an empty string when the URL is
                    // empty; when there is no lesson image object at all, no notification is sent.
                    if(smallClassAboutManager.getData().getLesson().getLessonImg()!=null){
                            update(!TextUtils.isEmpty(smallClassAboutManager.getData().getLesson().getLessonImg().getDetailImgUrl())
                                    ? smallClassAboutManager.getData().getLesson().getLessonImg().getDetailImgUrl():"");
                    }

                    break;
                case 2:
                    // A new adapter is created on each message 2 and given the shared item list,
                    // so the rows are always the five built in findviews.
                    adapter=new MyOneToOneAdapter(getContext(),onetoone_detailslistview,item);
                    onetoone_detailslistview.setAdapter(adapter);
                    // Must follow setAdapter, since the height calculation reads the adapter from
                    // the ListView.
                    setListViewHeightBasedOnChildren(onetoone_detailslistview);
                    adapter.notifyDataSetChanged();
                    DialogMaker.dismissProgressDialog();
                    break;
            }
        }
    };
    /**
     * Posts the user token and lesson id; only a successful response leads on to the evaluation
     * request and the list build.
     */
    public void  getLessonDetails(String lessonId){
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonDetail.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("lessonId",lessonId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson=new Gson();
                // Gson maps the whole response into SmallClassAboutManager; the adapter later
                // reads teacher, time and description data from this object.
                smallClassAboutManager =gson.fromJson(s,SmallClassAboutManager.class);
                // Appends rather than replaces, which relies on findviews having cleared the
                // static list first.
                lessonlist.addAll(smallClassAboutManager.getData().getLesson().getLessonDetail());
                Message msg=new Message();
                msg.what=1;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure only the dialog is closed; no message is sent, so neither the
                // evaluation request nor the list build happens.
                DialogMaker.dismissProgressDialog();
            }
        });
    }
    public void  getLessonEvaluate(String lessonId){
        // Cleared before the request is sent, so the static list stays empty while the request is
        // in flight and if it fails.
        evaluatelist.clear();
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonEvaluate.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("lessonId",lessonId).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // Entries are read only when errCode is "0" and data.status is "success";
                    // otherwise the list stays empty, but message 2 is still sent below.
                    if(jsonObject.getString("errCode").equals("0")){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data.getString("status").equals("success")){
                            JSONArray evaluateList=data.getJSONArray("evaluateList");
                            // Each entry holds an evaluate object and a userInfo object, and
                            // userInfo holds the user; numeric fields are turned into strings with
                            // "" + value.
                            for(int i=0;i<evaluateList.length();i++){
                                JSONObject jo=evaluateList.getJSONObject(i);
                                JSONObject userInfo=jo.getJSONObject("userInfo");
                                JSONObject evaluate=jo.getJSONObject("evaluate");
                                JSONObject user=userInfo.getJSONObject("user");
                                EvaluateHelper eh=new EvaluateHelper();
                                eh.setLessonId(""+evaluate.getInt("lessonId"));
                                eh.setEvaluate(evaluate.getString("evaluate"));
                                eh.setEvalutaId(""+evaluate.getInt("id"));
                                eh.setTime(evaluate.getString("time"));
                                eh.setUserMotherlandId(""+user.getInt("motherlandId"));
                                eh.setUserBirthday(user.getString("birthday"));
                                eh.setUserCountryId(""+user.getInt("countryId"));
                                eh.setUserEmail(user.getString("email"));
                                eh.setUserId(""+user.getInt("id"));
                                eh.setUserName(user.getString("name"));
                                eh.setUserNickname(user.getString("nickname"));
                                eh.setUserPhoneCountryId(""+user.getInt("phoneCountryId"));
                                eh.setUserMotherlandId(""+user.getInt("motherlandId"));
                                eh.setUserPhoneNumber(user.getString("phoneNumber"));
                                eh.setUserSex(""+user.getInt("sex"));
                                eh.setUserStatus(""+user.getInt("status"));
                                eh.setUserType(""+user.getInt("type"));
                                // The avatar is read from userInfo itself, not from the nested
                                // user object.
                                eh.setUserHead(userInfo.getString("avatar"));
                                evaluatelist.add(eh);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry stops the loop, but entries already added remain in
                    // evaluatelist, and the message below is still sent.
                    e.printStackTrace();
                }
                // Sent whatever the parse result was, so the list is shown even when there are no
                // evaluations.
                Message msg=new Message();
                msg.what=2;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed evaluation request still sends message 2, so the details list appears
                // and the dialog closes.
                handler.sendEmptyMessage(2);
            }
        });
    }
    /**
     * One row layout serves every row type. getView binds the row from smallClassAboutManager and
     * shows only the section that matches the row's type.
     */
    class  MyOneToOneAdapter extends BaseAdapter{

        private Context context;
        private ListView listview;
        private List<OneToOneHolderType> list;

        public MyOneToOneAdapter(Context context, ListView listview, List<OneToOneHolderType> list) {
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
            // Returns the position, not a data object; row data comes from smallClassAboutManager
            // and the row type from list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View-holder pattern: views are looked up once when a row is inflated and kept in the
            // tag for reuse.
            onetoooneViewHolder holder=null;
            if(convertView==null){
                holder=new onetoooneViewHolder();
                // Inflated with a null parent, so layout params from the root of the row layout
                // are not applied against the ListView.
                convertView=getActivity().getLayoutInflater().inflate(R.layout.onetoone_item_layout,null);
                   holder.onetoone_agetv=(TextView)convertView.findViewById(R.id.onetoone_item_agetv);
                   holder.onetoone_classlong=(TextView)convertView.findViewById(R.id.course_classlong);
                   holder.about_techerdetailstv=(TextView)convertView.findViewById(R.id.about_techerdetailstv);
                   holder.onetoone_teacherin=(TextView)convertView.findViewById(R.id.onetoone_item_teacherin);
                   holder.onetoone_techname=(TextView)convertView.findViewById(R.id.onetoone_item_techname);
                   holder.onetoone_tv_heart=(TextView)convertView.findViewById(R.id.onetoone_item_tv_heart);
                   holder.onetoone_tv_livecount=(TextView)convertView.findViewById(R.id.onetoone_item_tv_livecount);
                   holder.onetoone_coursedetailstv=(TextView)convertView.findViewById(R.id.about_coursedetailstv);
                   holder.onetoone_coursearrangementtv=(TextView)convertView.findViewById(R.id.about_coursearrangementtv);
                   holder.onetoone_classtime=(TextView)convertView.findViewById(R.id.course_classtime);
                   holder.onetooneimg_head=(HeadImageView)convertView.findViewById(R.id.onetooneimg_head);
                   holder.onetoonelocation_indicator=(ImageView)convertView.findViewById(R.id.onetoonelocation_indicator);
                   holder.onetoone_item_genderimg=(LinearLayout)convertView.findViewById(R.id.onetoone_item_genderimg);
                   holder.onetoone_phonebtn=(ImageView)convertView.findViewById(R.id.onetoone_item_phonebtn);
                   holder.onetoone_item_coursearrangementrelative=(RelativeLayout)convertView.findViewById(R.id.about_coursearrangementrelative);
                   holder.onetoone_coursedetailsRelative=(RelativeLayout) convertView.findViewById(R.id.about_coursedetailsRelative);
                   holder.onetoone_item_teacherrelative=(RelativeLayout)convertView.findViewById(R.id.onetoone_item_teacherrelative);
                holder.onetoone_spetator=convertView.findViewById(R.id.onetoone_spetator);
                convertView.setTag(holder);
            }else{
                holder= (onetoooneViewHolder) convertView.getTag();
            }
            // getViewTypeCount is not overridden, so any row may be recycled into any other type.
            // For that reason every case below sets the visibility of all four sections.
            final int type=list.get(position).getType();
            switch (type){
                case Teacherintroduction:
                    smallClassAboutManager.getData().getLesson().getLessonInfo();
                    // Uses the teacher's nickname, or the name when the nickname is null.
                    holder.onetoone_techname.setText(smallClassAboutManager.getData().getLesson().getUserInfo().getNickname()!=null?
                            smallClassAboutManager.getData().getLesson().getUserInfo().getNickname():smallClassAboutManager.getData().getLesson().getUserInfo().getName());
                    holder.onetoone_agetv.setText(StringUtil.getAgeByString(smallClassAboutManager.getData().getLesson().getUserInfo().getBirthday()));
                    holder.about_techerdetailstv.setText(smallClassAboutManager.getData().getLesson().getUserComment());
                    // The icon lookup is zero-based while motherlandId is not: for example,
                    // motherlandId 1 selects icon index 0.
                    holder.onetoonelocation_indicator.setImageResource(CountryInfoManager.getInstance().getIconById(
                            smallClassAboutManager.getData().getLesson().getUserInfo().getMotherlandId()-1));
                    holder.onetoone_tv_livecount.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getTotalStudentCount()));
                    String sex=String.valueOf(smallClassAboutManager.getData().getLesson().getUserInfo().getSex());
                    // The face image path from the lesson is appended to the server's base address
                    // to form the full avatar URL.
                    holder.onetooneimg_head.loadBuddyAvatar("http://203.0.113.10:8188"+smallClassAboutManager.getData().getLesson().getUserImgFace().getUrl());
                    if(sex!=null){
                        // Codes 1 and 2 select the man drawable and 0 the women drawable; any
                        // other value leaves the background unchanged.
                        switch (sex){
                            case "2":
                                holder.onetoone_item_genderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                break;
                            case "0":
                                holder.onetoone_item_genderimg.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                                break;
                            case "1":
                                holder.onetoone_item_genderimg.setBackgroundResource(R.drawable.velravel_genderman_img1);
                                break;

                        }
                    }
                    holder.onetoone_item_teacherrelative.setVisibility(View.VISIBLE);
                    holder.onetoone_item_coursearrangementrelative.setVisibility(View.GONE);
                    holder.onetoone_coursedetailsRelative.setVisibility(View.GONE);
                    holder.onetoone_spetator.setVisibility(View.GONE);
                    // A fresh listener is set on every bind, replacing the earlier one. It reads
                    // the static OneToOneAboutActivity fields at click time, not at bind time.
                    holder.onetoone_phonebtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Toast.makeText(context,"点击呼叫了",Toast.LENGTH_SHORT).show();
                            // The chat room opens when the current account's VIP status is 1, or
                            // when classById is neither -1 nor -999; otherwise only the toast is
                            // shown.
                            if(NimUserInfoCache.getInstance().getVipStatus(DemoCache.getAccount())==1){
                                ChatRoomActivity.start(context,String.valueOf(OneToOneAboutActivity.roomId),false);
                            }else if(OneToOneAboutActivity.classById!=-1&&OneToOneAboutActivity.classById!=-999){
                                ChatRoomActivity.start(context,String.valueOf(OneToOneAboutActivity.roomId),false);
                            }
                        }
                    });
                    break;
                case CourseArrange:
                    // Start and end times are each parsed with StringUtil.getTimeByString and
                    // formatted with TimeUtil, then joined with "To".
                    holder.onetoone_classtime.setText(TimeUtil.getCurrentYYMMDDGMTDate(StringUtil.getTimeByString(smallClassAboutManager.getData().getLesson().getLessonInfo().getStartTime()))
                    +"To"+TimeUtil.getCurrentYYMMDDGMTDate(StringUtil.getTimeByString(smallClassAboutManager.getData().getLesson().getLessonInfo().getEndTime())));
                    holder.onetoone_classlong.setText(String.valueOf(smallClassAboutManager.getData().getLesson().getLessonInfo().getClasshour()));
                    holder.onetoone_item_teacherrelative.setVisibility(View.GONE);
                    holder.onetoone_item_coursearrangementrelative.setVisibility(View.VISIBLE);
                    holder.onetoone_coursedetailsRelative.setVisibility(View.GONE);
                    holder.onetoone_spetator.setVisibility(View.GONE);
                    break;
                // Shows only the lesson description section; as in every other case, the other
                // three sections are hidden explicitly.
                case CourseDetails:
                    holder.onetoone_coursedetailstv.setText(smallClassAboutManager.getData().getLesson().getLessonInfo().getLessonDescribe());
                    holder.onetoone_item_teacherrelative.setVisibility(View.GONE);
                    holder.onetoone_item_coursearrangementrelative.setVisibility(View.GONE);
                    holder.onetoone_coursedetailsRelative.setVisibility(View.VISIBLE);
                    holder.onetoone_spetator.setVisibility(View.GONE);
                    break;
                // Separator rows show only the spacer view; they use the same layout and carry no
                // data.
                case Separator:
                    holder.onetoone_item_teacherrelative.setVisibility(View.GONE);
                    holder.onetoone_item_coursearrangementrelative.setVisibility(View.GONE);
                    holder.onetoone_coursedetailsRelative.setVisibility(View.GONE);
                    holder.onetoone_spetator.setVisibility(View.VISIBLE);
                    break;
            }
            return convertView;
        }
        /**
         * Fields hold the views found once in getView; onetoone_coursedetailstitletv is never
         * assigned there.
         */
        class onetoooneViewHolder{
            TextView onetoone_techname;
            TextView onetoone_teacherin;
            TextView onetoone_tv_heart;
            TextView onetoone_tv_livecount;
            HeadImageView onetooneimg_head;
            ImageView onetoonelocation_indicator;
            TextView onetoone_agetv;
            LinearLayout onetoone_item_genderimg;
            ImageView onetoone_phonebtn;
            TextView about_techerdetailstv;
            TextView onetoone_classtime;
            TextView onetoone_classlong;
            RelativeLayout onetoone_item_coursearrangementrelative;
            RelativeLayout onetoone_item_teacherrelative;
            TextView onetoone_coursedetailstv;
            TextView onetoone_coursedetailstitletv;
            RelativeLayout onetoone_coursedetailsRelative;
            TextView onetoone_coursearrangementtv;
            View onetoone_spetator;
        }
    }

    @Override
    public void add(OneToOneObserver oneToOneObserver) {
        observerlist.add(oneToOneObserver);
    }

    @Override
    public void update(String imgUrl) {
        Iterator<OneToOneObserver> iterator=observerlist.iterator();
        while (iterator.hasNext()){
            OneToOneObserver oneToOneObserver= iterator.next();
            oneToOneObserver.updateStatus(imgUrl);
        }
    }

    @Override
    public void remove(OneToOneObserver oneToOneObserver) {
        // Removes only the first occurrence; an observer added twice stays registered once.
        if(observerlist.contains(oneToOneObserver))
            observerlist.remove(oneToOneObserver);
    }
    public void refreshPhoneBtn(){
        // Re-runs getView for each row, rebinding the phone button listener. This depends on
        // adapter, which is only assigned once message 2 has been handled.
        adapter.notifyDataSetChanged();
    }

}
