/*
 * Shows a pull-to-refresh list of study partners that it fetches from the server, and opens a
 * profile screen when a row is tapped. getStudyFriends empties the shared list and posts a
 * request. On success it turns each returned partner into an AtUserInfo for display, and also
 * writes a UserInfoBean and that partner's language rows into the local caches. The success and
 * error callbacks both message the handler, which ends the refresh indicator and tells the adapter
 * to redraw. The adapter reads the same list object the fragment fills, and findviews must create
 * the adapter before getStudyFriends, which notifies it straight away.
 */
package com.velravel.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.contact.activity.UserProfileActivity;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.CountryInfo.CountryInfoManager;
import com.netease.nim.uikit.HttpJsonBean.StudyFriendsManager;
import com.netease.nim.uikit.cache.AtUserInfo;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshBase;
import com.netease.nim.uikit.common.ui.ptr.PullToRefreshListView;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学习会话Fragment界面
 */

public class StudyFriendsFragment extends TFragment {
    /**
     * Assigned in findviews, so it stays null until onActivityCreated has run; the handler also
     * uses it to end the refresh state.
     */
    private PullToRefreshListView studyfriends_listview;
    /**
     * Backing rows, shared by reference with the adapter; getStudyFriends clears and refills it,
     * and the click listener indexes into it.
     */
    private List<AtUserInfo> list = new ArrayList<AtUserInfo>();
    /**
     * Created in findviews; getStudyFriends calls notifyDataSetChanged on it before the request
     * goes out, so it must exist before any load starts.
     */
    StudyFriendsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.study_friend_tab, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the inflated layout, so the list view id can be
        // resolved here.
        findviews();
    }

    /**
     * Wires the list to the adapter, registers the pull-to-refresh and click listeners, and starts
     * the first load. The adapter must be set up before getStudyFriends runs, because that method
     * notifies it at once.
     */
    public void findviews() {
        studyfriends_listview = (PullToRefreshListView) findView(R.id.studyfriends_listview);
        adapter = new StudyFriendsAdapter(getActivity(), list);
        studyfriends_listview.setAdapter(adapter);
        studyfriends_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull gesture reloads the whole list from scratch; the handler later calls
                // onRefreshComplete to end the indicator.
                getStudyFriends();
            }
        });
        // The first load starts as soon as the views are set up, without waiting for a pull.
        getStudyFriends();
        studyfriends_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserProfileActivity.class);
                System.out.println("StudyFriendeFragment de position" + position);
                // Click positions run one ahead of list indices, so position 1 opens list.get(0);
                // the account name becomes the extra for the profile screen.
                intent.putExtra("account", list.get(position - 1).getAccount());
                Bundle bundle = new Bundle();
                // The whole AtUserInfo, with its language lists, goes inside a Bundle under
                // studyfriend; the cast requires AtUserInfo to implement Serializable, otherwise
                // it throws ClassCastException.
                bundle.putSerializable("studyfriend", (Serializable) list.get(position - 1));
                intent.putExtra("bundle", bundle);
                intent.putExtra("isStudyFriend",1);
                startActivity(intent);
            }
        });
    }


    /**
     * Reloads partners from the server. The list is emptied and the adapter notified before the
     * request, so rows disappear while the request is in flight; the results are then appended in
     * response order.
     */
    public void getStudyFriends() {
        list.clear();
        adapter.notifyDataSetChanged();
        // Sends the saved user token and a count of 10, passed as a string parameter, as post
        // parameters.
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/IM/getPartnerList.action")
                .params("userToken", Preferences.getMYUserToken())
                .params("count", "10")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response){
                        // Parses the whole body with Gson into StudyFriendsManager, then walks
                        // data.partnerList one partner at a time.
                        Gson gson=new Gson();
                        StudyFriendsManager studyFriendsManager = gson.fromJson(s, StudyFriendsManager.class);
                        for (int i = 0; i < studyFriendsManager.getData().getPartnerList().size(); i++) {
                            // New lists for each partner, so every AtUserInfo owns its own acquire
                            // and want lists.
                            List<UserLanguageBean> acquirelist=new ArrayList<UserLanguageBean>();
                            List<UserLanguageBean> wantlist=new ArrayList<UserLanguageBean>();
                            StudyFriendsManager.DataBean.PartnerListBean plb = studyFriendsManager.getData().getPartnerList().get(i);
                            // au drives the row on screen; uib is the copy written to the user
                            // cache. Both are filled with the same fields from plb and
                            // plb.getUser().
                            AtUserInfo au = new AtUserInfo();
                            UserInfoBean uib = new UserInfoBean();
                            // The user's name field becomes the account, which is also the key for
                            // the friend check below and the extra passed on click.
                            au.setAccount(plb.getUser().getName());
                            au.setAvatar(plb.getAvatar());
                            au.setBirthday(plb.getUser().getBirthday());
                            au.setEmail(plb.getUser().getEmail());
                            // Sex is stored in its string form, so the adapter's switch compares
                            // strings such as "0".
                            au.setGender(String.valueOf(plb.getUser().getSex()));
                            au.setIdentity(plb.getUser().getType());
                            au.setMobile(plb.getUser().getPhoneNumber());
                            au.setMotherLandId(plb.getUser().getMotherlandId());
                            au.setName(plb.getUser().getNickname());
                            // Partner status becomes the VIP status; the adapter shows the status
                            // badge only when this equals 1.
                            au.setVipStatus(plb.getStatus());
                            au.setUserId(plb.getUser().getId());

                            uib.setAccount(plb.getUser().getName());
                            uib.setAvatar(plb.getAvatar());
                            uib.setBirthday(plb.getUser().getBirthday());
                            uib.setEmail(plb.getUser().getEmail());
                            uib.setGender(String.valueOf(plb.getUser().getSex()));
                            uib.setIdentity(plb.getUser().getType());
                            uib.setMobile(plb.getUser().getPhoneNumber());
                            uib.setMotherLandId(plb.getUser().getMotherlandId());
                            uib.setName(plb.getUser().getNickname());
                            uib.setVipStatus(plb.getStatus());
                            uib.setUserId(plb.getUser().getId());

                            // personType records whether this partner is already a friend in the
                            // local cache: 1 when isMyFriend matches the account, 0 otherwise.
                            if (UserInfoBeanManager.getInstance().isMyFriend(plb.getUser().getName()))
                            {
                                uib.setPersonType(1);
                            }
                            else
                            {
                                uib.setPersonType(0);
                            }

                            // The user row is cached before its language rows, which carry the
                            // same user id.
                            UserInfoBeanManager.getInstance().insertData(uib);

                            // Languages the partner already has arrive as plain names, so each is
                            // stored with type 2 and a fixed level of 5.
                            for(int j=0;j<plb.getAcquire().size();j++)
                            {
                                UserLanguageBean ub=new UserLanguageBean();
                                ub.setUserId(plb.getUser().getId());
                                ub.setLanguageName(plb.getAcquire().get(j));
                                ub.setLanguageType(2);
                                ub.setLanguageLevels(5);
                                UserLanguagesDataBaseManager.getInstance().insertData(ub);
                                acquirelist.add(ub);
                            }
                            // Languages the partner wants carry a mastery value per entry; it is
                            // stored as the level with type 1, and switchLevels later maps it to
                            // an icon.
                            for(int m=0;m<plb.getWant().size();m++)
                            {
                                UserLanguageBean wh=new UserLanguageBean();
                                wh.setUserId(plb.getUser().getId());
                                wh.setLanguageName(plb.getWant().get(m).getLang());
                                wh.setLanguageType(1);
                                wh.setLanguageLevels(plb.getWant().get(m).getMastery());
                                wantlist.add(wh);
                                UserLanguagesDataBaseManager.getInstance().insertData(wh);
                            }

                            // Attaching the lists to au lets getView draw the language slots
                            // without reading the database.
                            au.setAcquire(acquirelist);
                            au.setWant(wantlist);
                            list.add(au);
                        }
                        // The list is refilled inside this callback, but the adapter is only told
                        // through the handler.
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the list stays empty, since it was cleared before the
                        // request, and the handler still ends the refresh state.
                        handler.sendEmptyMessage(0);
                    }
                });
    }

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates the
     * fragment. Any message ends the pull-to-refresh state and redraws the rows; msg.what is never
     * checked.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            studyfriends_listview.onRefreshComplete();
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Binds AtUserInfo rows to the contact item layout, and stores a view holder in each row's tag
     * so recycled rows skip the findViewById calls.
     */
    class StudyFriendsAdapter extends BaseAdapter {
        private Context context;
        private List<AtUserInfo> list;

        public StudyFriendsAdapter(Context context, List<AtUserInfo> list) {
            this.context = context;
            // Keeps the caller's list reference rather than a copy, so the fragment's clear and
            // add calls are what the adapter shows.
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the AtUserInfo; the click listener
            // reads rows from the list directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            studyfriendsViewHolder holder;
            // A null convertView means a new row, so the layout is inflated and all child views
            // are cached in a holder; otherwise the holder comes back from the tag.
            if (convertView == null) {
                holder = new studyfriendsViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.nim_contacts_item, parent, false);
                holder.head = (HeadImageView) convertView.findViewById(R.id.contacts_item_head);
                holder.name = (TextView) convertView.findViewById(R.id.contacts_item_name);
                holder.desc = (TextView) convertView.findViewById(R.id.contacts_item_desc);
                holder.time = (TextView) convertView.findViewById(R.id.contacts_item_time);
                holder.studyfriend_gender_img_label=(LinearLayout)convertView.findViewById(R.id.studyfriend_gender_img_label);
                holder.studyfriend_age_label=(TextView)convertView.findViewById(R.id.studyfriend_age_label);
                holder.studyfriend_status_label=(ImageView)convertView.findViewById(R.id.studyfriend_status_label);
                holder.contact_item_country_img=(ImageView)convertView.findViewById(R.id.contact_item_country_img);
                holder.acquire_tvone=(TextView)convertView.findViewById(R.id.acquire_tvone);
                holder.acquire_tvtwo=(TextView)convertView.findViewById(R.id.acquire_tvtwo);
                holder.acquire_tvthird=(TextView)convertView.findViewById(R.id.acquire_tvthird);
                holder.want_tvone=(TextView)convertView.findViewById(R.id.want_tvone);
                holder.want_tvtwo=(TextView)convertView.findViewById(R.id.want_tvtwo);
                holder.want_tvthird=(TextView)convertView.findViewById(R.id.want_tvthird);
                holder.acquire_more=(TextView)convertView.findViewById(R.id.acquire_more);
                holder.want_more=(TextView)convertView.findViewById(R.id.want_more);
                holder.acquire_imgone=(ImageView)convertView.findViewById(R.id.acquire_imgone);
                holder.acquire_imgtwo=(ImageView)convertView.findViewById(R.id.acquire_imgtwo);
                holder.acquire_imgthird=(ImageView)convertView.findViewById(R.id.acquire_imgthird);
                holder.want_imgone=(ImageView)convertView.findViewById(R.id.want_imgone);
                holder.want_imgtwo=(ImageView)convertView.findViewById(R.id.want_imgtwo);
                holder.want_imgthird=(ImageView)convertView.findViewById(R.id.want_imgthird);

                convertView.setTag(holder);
            } else {
                holder = (studyfriendsViewHolder) convertView.getTag();
            }
            AtUserInfo au = list.get(position);
            // The avatar path from the server is appended to the server's base address to form the
            // full image address.
            holder.head.loadBuddyAvatar("http://203.0.113.10:8188"+au.getAvatar());
            holder.name.setText(au.getName());
            String sex=au.getGender();
            // The null check comes first because switching on a null String throws
            // NullPointerException; gender strings other than "0", "1" and "2" leave the
            // background as it was.
            if(sex != null)
            {
                switch (sex){
                    case "2":
                        holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderman_img1);
                        break;
                    case "1":
                        holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderman_img1);
                        break;
                    case "0":
                        holder.studyfriend_gender_img_label.setBackgroundResource(R.drawable.velravel_genderwomen_img1);
                        break;
                }
            }
            // Age text is computed by StringUtil from the birthday string.
            holder.studyfriend_age_label.setText(StringUtil.getAgeByString(au.getBirthday()));
            // The motherland id is shifted down by one before the icon lookup, so id 1 reads icon
            // index 0.
            holder.contact_item_country_img.setImageResource(CountryInfoManager.getInstance().getIconById(au.getMotherLandId()-1));
            // Status 1 shows the badge and every other value hides it; both branches set
            // visibility, so recycled rows are reset.
            if(au.getVipStatus() == 1)
            {
                holder.studyfriend_status_label.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.studyfriend_status_label.setVisibility(View.GONE);
            }

            List<UserLanguageBean> want=au.getWant();
            List<UserLanguageBean> acquire=au.getAcquire();
            int acsize;
            int wantsize;
            // A null language list counts as empty, so the size branches below never dereference
            // it.
            if(au.getAcquire() == null)
            {
                acsize=0;
            }
            else
            {
                acsize=au.getAcquire().size();
            }

            if(au.getWant() == null)
            {
                wantsize=0;
            }
            else
            {
                wantsize=au.getWant().size();
            }

            // Each of up to three acquired languages gets a name and an icon slot. Unused slots
            // are set GONE so a recycled row does not keep old entries; for example, a size of 2
            // shows slots one and two and hides slot three.
            if(acsize == 3)
            {
                holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
                holder.acquire_tvone.setVisibility(View.VISIBLE);
                holder.acquire_imgone.setVisibility(View.VISIBLE);
                holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
                holder.acquire_tvtwo.setVisibility(View.VISIBLE);
                holder.acquire_imgtwo.setVisibility(View.VISIBLE);
                holder.acquire_tvthird.setText(acquire.get(2).getLanguageName());
                holder.acquire_tvthird.setVisibility(View.VISIBLE);
                holder.acquire_imgthird.setVisibility(View.VISIBLE);
            }
            else if(acsize ==2)
            {
                holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
                holder.acquire_tvone.setVisibility(View.VISIBLE);
                holder.acquire_imgone.setVisibility(View.VISIBLE);
                holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
                holder.acquire_tvtwo.setVisibility(View.VISIBLE);
                holder.acquire_imgtwo.setVisibility(View.VISIBLE);
                holder.acquire_tvthird.setVisibility(View.GONE);
                holder.acquire_imgthird.setVisibility(View.GONE);
            }
            else if(acsize ==1)
            {
                holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
                holder.acquire_tvone.setVisibility(View.VISIBLE);
                holder.acquire_imgone.setVisibility(View.VISIBLE);
                holder.acquire_tvtwo.setVisibility(View.GONE);
                holder.acquire_imgtwo.setVisibility(View.GONE);
                holder.acquire_tvthird.setVisibility(View.GONE);
                holder.acquire_imgthird.setVisibility(View.GONE);
            }
            else if(acsize == 0)
            {
                holder.acquire_tvone.setVisibility(View.GONE);
                holder.acquire_imgone.setVisibility(View.GONE);
                holder.acquire_tvtwo.setVisibility(View.GONE);
                holder.acquire_imgtwo.setVisibility(View.GONE);
                holder.acquire_tvthird.setVisibility(View.GONE);
                holder.acquire_imgthird.setVisibility(View.GONE);
            }
            else
            {
                // More than three, for example five: only indices 0 to 2 are shown, and
                // acquire_more becomes visible to signal the rest.
                holder.acquire_tvone.setText(acquire.get(0).getLanguageName());
                holder.acquire_tvone.setVisibility(View.VISIBLE);
                holder.acquire_imgone.setVisibility(View.VISIBLE);
                holder.acquire_tvtwo.setText(acquire.get(1).getLanguageName());
                holder.acquire_tvtwo.setVisibility(View.VISIBLE);
                holder.acquire_imgtwo.setVisibility(View.VISIBLE);
                holder.acquire_tvthird.setText(acquire.get(2).getLanguageName());
                holder.acquire_tvthird.setVisibility(View.VISIBLE);
                holder.acquire_imgthird.setVisibility(View.VISIBLE);
                holder.acquire_more.setVisibility(View.VISIBLE);
            }

            // Want slots follow the same size rules as the acquired ones, but each icon shows the
            // language's level through switchLevels; a level of 3 sets velravel_levels_3.
            if(wantsize == 3)
            {
                holder.want_tvone.setText(want.get(0).getLanguageName());
                holder.want_tvone.setVisibility(View.VISIBLE);
                holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
                holder.want_imgone.setVisibility(View.VISIBLE);
                holder.want_tvtwo.setText(want.get(1).getLanguageName());
                holder.want_tvtwo.setVisibility(View.VISIBLE);
                holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
                holder.want_imgtwo.setVisibility(View.VISIBLE);
                holder.want_tvthird.setText(want.get(2).getLanguageName());
                holder.want_tvthird.setVisibility(View.VISIBLE);
                holder.want_imgthird.setImageResource(switchLevels(want.get(2).getLanguageLevels()));
                holder.want_imgthird.setVisibility(View.VISIBLE);
            }
            else if(wantsize == 2)
            {
                holder.want_tvone.setText(want.get(0).getLanguageName());
                holder.want_tvone.setVisibility(View.VISIBLE);
                holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
                holder.want_imgone.setVisibility(View.VISIBLE);
                holder.want_tvtwo.setText(want.get(1).getLanguageName());
                holder.want_tvtwo.setVisibility(View.VISIBLE);
                holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
                holder.want_imgtwo.setVisibility(View.VISIBLE);
                holder.want_tvthird.setVisibility(View.GONE);
                holder.want_imgthird.setVisibility(View.GONE);
            }
            else if(wantsize == 1)
            {
                holder.want_tvone.setText(want.get(0).getLanguageName());
                holder.want_tvone.setVisibility(View.VISIBLE);
                holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
                holder.want_imgone.setVisibility(View.VISIBLE);
                holder.want_tvtwo.setVisibility(View.GONE);
                holder.want_imgtwo.setVisibility(View.GONE);
                holder.want_tvthird.setVisibility(View.GONE);
                holder.want_imgthird.setVisibility(View.GONE);
            }
            else if(wantsize == 0)
            {
                holder.want_tvone.setVisibility(View.GONE);
                holder.want_imgone.setVisibility(View.GONE);
                holder.want_tvtwo.setVisibility(View.GONE);
                holder.want_imgtwo.setVisibility(View.GONE);
                holder.want_tvthird.setVisibility(View.GONE);
                holder.want_imgthird.setVisibility(View.GONE);
            }
            else
            {
                // Four or more wanted languages: the first three are shown with level icons, plus
                // want_more.
                holder.want_tvone.setText(want.get(0).getLanguageName());
                holder.want_tvone.setVisibility(View.VISIBLE);
                holder.want_imgone.setImageResource(switchLevels(want.get(0).getLanguageLevels()));
                holder.want_imgone.setVisibility(View.VISIBLE);
                holder.want_tvtwo.setText(want.get(1).getLanguageName());
                holder.want_tvtwo.setVisibility(View.VISIBLE);
                holder.want_imgtwo.setImageResource(switchLevels(want.get(1).getLanguageLevels()));
                holder.want_imgtwo.setVisibility(View.VISIBLE);
                holder.want_tvthird.setText(want.get(2).getLanguageName());
                holder.want_tvthird.setVisibility(View.VISIBLE);
                holder.want_imgthird.setImageResource(switchLevels(want.get(2).getLanguageLevels()));
                holder.want_imgthird.setVisibility(View.VISIBLE);
                holder.want_more.setVisibility(View.VISIBLE);
            }

            // time and desc from the shared contact layout are made visible on every row.
            holder.time.setVisibility(View.VISIBLE);
            holder.desc.setVisibility(View.VISIBLE);

            return convertView;
        }

        /**
         * Maps a level from 0 to 5 to its drawable id; any other value falls through the switch
         * and returns 0.
         */
        public int switchLevels(int levels){
            int id = 0;
            switch (levels){
                case  0:
                    id = R.drawable.velravel_levels_0;
                    break;
                case  1:
                    id = R.drawable.velravel_levels_1;
                    break;
                case  2:
                    id = R.drawable.velravel_levels_2;
                    break;
                case  3:
                    id = R.drawable.velravel_levels_3;
                    break;
                case  4:
                    id = R.drawable.velravel_levels_4;
                    break;
                case  5:
                    id = R.drawable.velravel_levels_5;
                    break;
            }

            return id;
        }

        /**
         * Holds every child view of one row, looked up once when the row is inflated and kept in
         * the row's tag.
         */
        class studyfriendsViewHolder {
            protected HeadImageView head;
            protected TextView name;
            protected TextView time;
            protected TextView desc;
            private LinearLayout  studyfriend_gender_img_label;
            protected TextView   studyfriend_age_label;
            protected ImageView  studyfriend_status_label;
            protected ImageView contact_item_country_img;
            protected TextView acquire_tvone;
            protected TextView acquire_tvtwo;
            protected TextView acquire_tvthird;
            protected TextView want_tvone;
            protected TextView want_tvtwo;
            protected TextView want_tvthird;
            protected TextView acquire_more;
            protected TextView want_more;
            protected ImageView acquire_imgone;
            protected ImageView acquire_imgtwo;
            protected ImageView acquire_imgthird;
            protected ImageView want_imgone;
            protected ImageView want_imgtwo;
            protected ImageView want_imgthird;
        }
    }

}
