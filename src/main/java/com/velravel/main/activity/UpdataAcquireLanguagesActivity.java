/*
 * Lets the user view, add and remove the languages they have acquired, sending each change to a
 * server. onCreate shows a progress dialog, seeds the current list from the friend cache unless in
 * registration mode, then fetches the full language catalogue into allitems. The ListView adapter
 * renders the shared current list. A wheel popup picks a catalogue language to add, and each row's
 * delete icon removes one; both paths go through updateLanguages with the pending addlist and
 * deletelist. Network outcomes post to handler, which refreshes the list and closes the progress
 * dialog on the main thread.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.common.wheelpop;
import com.velravel.config.preference.Preferences;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.cache.UserLanguagesDataBaseManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialog;
import com.netease.nim.uikit.common.ui.views.wheelView;
import com.netease.nim.uikit.languagersInfo.LanguagesInfoManager;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataAcquireLanguagesActivity extends UI {

    private MyAdapter adapter;
    private ListView lv1;
    private TextView manager_tv;

    private Button updatelanguages_btn;
    /**
     * The catalogue from the server, appended by getLanguagers. The wheel choices and findLanguage
     * read it in this order.
     */
    private List<LanguagesInfoManager> allitems = new ArrayList<>();
    /**
     * The user's languages. The adapter holds this same list object, so adding to or removing from
     * it and then notifying the adapter changes the rows.
     */
    private List<UserLanguageBean> current = new ArrayList<>();
    /**
     * Language ids, as strings, waiting to go out in the next updateLanguages request. They are
     * cleared by the success callbacks or by onUpdateFailed.
     */
    private List<String> addlist = new ArrayList<>();
    private List<String> deletelist = new ArrayList<>();
    private List<LanguagesInfoManager> showlist = new ArrayList<>();
    /**
     * The handler is built on the main thread with the activity, so handleMessage runs there.
     * Messages are queued, so it runs only after onCreate has returned and adapter exists, even
     * though getLanguagers starts before the adapter is built. Every message, whatever its what,
     * refreshes the list and dismisses the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
            DialogMaker.dismissProgressDialog();
        }
    };
    /**
     * 1 marks the registration flow, read from the "isResginser" extra; any other value is the
     * normal edit flow.
     */
    int isRegister = 0;
    /**
     * Toggled by switchmode and read in getView to show or hide each row's delete icon.
     */
    private boolean isDelete = false;

    //语言的等级
    private String[] levels = {"入门", "基础", "中级", "高级", "精通"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updata_languages);

        //显示progress
        DialogMaker.showProgressDialog(this, null);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.user_updatelanguage;
        setToolBar(R.id.toolbar, options);


        findViews();


        isRegister = getIntent().getIntExtra("isResginser", 0);

        if (isRegister != 1) {
            // In the normal flow the list starts from the acquired languages cached for the
            // signed-in account.
            current.addAll(FriendDataCache.getInstance().getFriendByAccount(DemoCache.getAccount()).getAcquire());

        } else {
            // In registration the manage toggle is hidden, so delete mode cannot be entered and
            // the list starts empty.
            manager_tv.setVisibility(View.GONE);
        }


        initdata();
    }


    private void findViews() {
        manager_tv = (TextView) findView(R.id.manager_tv);
        lv1 = (ListView) findView(R.id.updatalanguage_listview1);

        updatelanguages_btn = (Button) findView(R.id.updatelanguages_btn);
        updatelanguages_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWheelView(v);
            }
        });

        manager_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchmode();
            }
        });


    }

    /**
     * Flips between the normal and delete modes. Resetting the adapter and notifying it redraws
     * every row, so getView picks up the new isDelete and shows or hides the delete icons.
     */
    public void switchmode() {


        if (isDelete) {
            isDelete = false;
            manager_tv.setText("管理");

        } else {
            isDelete = true;
            manager_tv.setText("完成");
            // Row clicks are switched off on entering delete mode; leaving the mode does not
            // restore a listener.
            lv1.setOnItemClickListener(null);


        }
        lv1.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }


    /**
     * Requests the catalogue and reads data.languageInfo, taking id, name and shortName from each
     * entry into allitems and showlist. A message goes to handler on success, on a JSON error and
     * on a network error, so the progress dialog from onCreate is closed in every case. On a JSON
     * error part way through, the entries parsed before it stay in the lists.
     */
    public void getLanguagers() {
        OkHttpUtils.get("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/getLanguage.action").execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONArray languageInfo = new JSONObject(s).getJSONObject("data").getJSONArray("languageInfo");
                    for (int i = 0; i < languageInfo.length(); i++) {
                        LanguagesInfoManager ch = new LanguagesInfoManager();
                        JSONObject jo = languageInfo.getJSONObject(i);
                        ch.setId(jo.getInt("id"));
                        ch.setName(jo.getString("name"));
                        ch.setShortName(jo.getString("shortName"));
                        allitems.add(ch);
                        showlist.add(ch);

                    }

                    handler.sendEmptyMessage(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                handler.sendEmptyMessage(0);
                Toast.makeText(UpdataAcquireLanguagesActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Sends both pending lists as repeated url parameters with type "0" and the stored user token.
     * A change counts only when errCode is "0" and data.status is "success"; anything else, a
     * parse error or a network error goes to onUpdateFailed.
     */
    public void updateLanguages(final List<String> addlist, final List<String> deletelist, final SuccessListener successListener) {


        OkHttpUtils.get("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/updateUserLang.action")
                .addUrlParams("langAddList", addlist)
                .addUrlParams("langDeleteList", deletelist)
                .params("type", "0")
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.d("gengxin yuyan", s);


                try {
                    JSONObject jsonObject = new JSONObject(s);
                    //更新成功
                    if (jsonObject.getString("errCode").equals("0")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.getString("status").equals("success")) {
                            // Since this branch required errCode "0", this first call always
                            // delivers "0".
                            successListener.success(jsonObject.getString("errCode"));

                            // addlist is the same list the add callback clears. When adding one
                            // language, the first "0" call clears addlist, so this check fails and
                            // the callback runs once. When deleting, addlist is empty, and the row
                            // callback ignores "0" and acts on the "1" below.
                            if (addlist.size() > 0) {

                                successListener.success("0");
                            }

                            if (deletelist.size() > 0) {

                                successListener.success("1");

                            }
                        } else {
                            onUpdateFailed();
                        }


                    } else {
                        onUpdateFailed();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    onUpdateFailed();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                onUpdateFailed();
            }
        });


    }

    /** The change did not take: the ids asked for are dropped, so that the next change sends only its own. */
    private void onUpdateFailed() {
        addlist.clear();
        deletelist.clear();
        DialogMaker.dismissProgressDialog();
        Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The code is "0" for an accepted addition and "1" for an accepted deletion.
     */
    private interface SuccessListener {
        void success(String code);

    }


    /**
     * The catalogue fetch starts first, but the adapter is bound to current at once, so existing
     * languages show before the catalogue arrives.
     */
    private void initdata() {
        //联网获取数据
        getLanguagers();


        adapter = new MyAdapter(this, current);


        lv1.setAdapter(adapter);
        lv1.setDivider(new ColorDrawable(this.getResources().getColor(R.color.color_gray_f5f5f5)));
        //隔开ListView的Item的距离
        lv1.setDividerHeight(15);

    }

    /**
     * Builds a bottom popup whose first wheel lists the catalogue names in allitems order,
     * centered on the first entry; the second wheel is hidden. Touching outside does not close the
     * popup, so only the two buttons dismiss it. The label reads "精通", the same level that the new
     * bean is given.
     */
    public void showWheelView(View textView) {

        View wh = LayoutInflater.from(this).inflate(R.layout.update_language_wheel_pop_layout, null);
        final wheelView picker = (wheelView) wh.findViewById(R.id.wheel);
        picker.setVisibility(View.VISIBLE);
        TextView language_name = (TextView) wh.findViewById(R.id.language_name);
        language_name.setVisibility(View.VISIBLE);

        final wheelView picker1 = (wheelView) wh.findViewById(R.id.wheel1);

        picker1.setVisibility(View.GONE);

        language_name.setText("精通");

        for (int i = 0; i < allitems.size(); i++) {
            picker.addData(allitems.get(i).getName());

        }

        picker.setCenterItem(0);


        final wheelpop popupWindow = new wheelpop(wh);
        popupWindow.setOutTouchCancel(false);
        popupWindow.showAtLocation(textView, Gravity.BOTTOM, 0, 0);

        wh.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel's center item is turned into a string and matched against catalogue
                // names; with no match, the click does nothing.
                LanguagesInfoManager languagesInfoManager = findLanguage(String.valueOf(picker.getCenterItem()));
                final UserLanguageBean ulb = new UserLanguageBean();
                if (languagesInfoManager != null) {
                    //        先判断是否存在当前语言
                    for (int i = 0; i < current.size(); i++) {
                        // New entries store the catalogue shortName as languageName, so the
                        // duplicate check compares shortName with languageName; a match stops the
                        // add with a toast.
                        if (languagesInfoManager.getShortName().equals(current.get(i).getLanguageName())) {
                            Toast.makeText(UpdataAcquireLanguagesActivity.this, "已存在语言", Toast.LENGTH_SHORT).show();

                            return;
                        }
                    }


                    ulb.setLanguageName(languagesInfoManager.getShortName());
                    ulb.setLanguageLevels(5);
                    ulb.setLanguageType(2);
                    ulb.setLanguagesId(languagesInfoManager.getId());
                    ulb.setUserId(DemoCache.getUserInfo().getUserId());

                } else {
                    return;
                }
                // Only the chosen id is queued. The request then sends it together with anything
                // already pending in deletelist.
                addlist.add(String.valueOf(ulb.getLanguagesId()));

                DialogMaker.showProgressDialog(UpdataAcquireLanguagesActivity.this, "请稍后...");
                updateLanguages(addlist, deletelist, new SuccessListener() {

                    @Override
                    public void success(String code) {

                        // Only an accepted addition updates the local database and current list.
                        // Clearing addlist here also keeps the later "0" call in updateLanguages
                        // from firing.
                        if (code.equals("0")) {
                            popupWindow.dismiss();

                            UserLanguagesDataBaseManager.getInstance().insertData(ulb);
                            current.add(ulb);
                            addlist.clear();

                            // In registration, cancel moves on to UpdateWantLanguageActivity with
                            // the same flag and finishes this screen. Continue closes the dialog
                            // and posts a refresh. The progress dialog is dismissed first so the
                            // question is visible.
                            if (isRegister == 1) {
                                DialogMaker.dismissProgressDialog();
                                final EasyAlertDialog dialog = new EasyAlertDialog(UpdataAcquireLanguagesActivity.this);
                                dialog.setTitle("是否继续添加语言？");
                                dialog.addNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(UpdataAcquireLanguagesActivity.this, UpdateWantLanguageActivity.class);
                                        intent.putExtra("isResginser", 1);
                                        startActivity(intent);
                                        UpdataAcquireLanguagesActivity.this.finish();
                                        dialog.dismiss();
                                    }
                                });

                                dialog.addPositiveButton("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        //重新显示界面
                                        handler.sendEmptyMessage(0);

                                    }
                                });
                                dialog.show();
                            } else {

                                // The refresh also dismisses the progress dialog shown before the
                                // request.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }

                });

            }

        });

        // Closes the popup with nothing queued or sent.
        wh.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Scans every catalogue entry without breaking, so when names repeat the last match is
     * returned. It returns null when none match or the catalogue is empty.
     */
    public LanguagesInfoManager findLanguage(String name) {
        LanguagesInfoManager ulb = null;

        for (int i = 0; i < allitems.size(); i++) {
            if (allitems.get(i).getName().equals(name)) {
                ulb = allitems.get(i);
            }

        }
        return ulb;
    }

    /**
     * Maps a level label to 1 through 5, for example "中级" to 3; any other label gives 0.
     */
    public int switchLevels(String levelName) {
        int level = 0;
        switch (levelName) {
            case "入门":
                level = 1;
                break;
            case "基础":
                level = 2;
                break;
            case "中级":
                level = 3;
                break;
            case "高级":
                level = 4;
                break;
            case "精通":
                level = 5;
                break;

        }
        return level;
    }


    /**
     * The inverse mapping: 1 through 5 give levels[0] through levels[4], and any other value gives
     * null.
     */
    public String switchLevels(int levelValue) {
        String level = null;
        switch (levelValue) {
            case 1:
                level = levels[0];
                break;
            case 2:
                level = levels[1];
                break;
            case 3:
                level = levels[2];
                break;
            case 4:
                level = levels[3];
                break;
            case 5:
                level = levels[4];
                break;

        }
        return level;
    }


    /**
     * Gives the drawable for levels 1 through 5, and 0 for any other value; getView treats 0 as a
     * request for the level-one image.
     */
    public int switchLevelsImg(int levelValue) {
        int level = 0;
        switch (levelValue) {
            case 1:
                level = R.drawable.update_level1;
                break;
            case 2:
                level = R.drawable.update_level2;
                break;
            case 3:
                level = R.drawable.update_level3;
                break;
            case 4:
                level = R.drawable.update_level4;
                break;
            case 5:
                level = R.drawable.update_level5;
                break;

        }
        return level;
    }


    /**
     * Renders UserLanguageBean rows from the list it is given, which is current, keeping the
     * reference rather than a copy.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<UserLanguageBean> list;


        public MyAdapter(Context context, List<UserLanguageBean> list) {
            super();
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

            ViewHolder holder = null;
            // Recycled rows reuse the holder stored in their tag, so the finds run only for newly
            // inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.update_language_listview_item, null);
                holder = new ViewHolder();
                holder.textview = (TextView) convertView.findViewById(R.id.language_nametv);
                holder.textView1 = (TextView) convertView.findViewById(R.id.language_levels);
                holder.item_delete = (ImageView) convertView.findViewById(R.id.item_delete);

                holder.language_levels_img = (ImageView) convertView.findViewById(R.id.language_levels_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final UserLanguageBean ch = list.get(position);


            holder.textview.setText(ch.getLanguageName());
            // A level of 0 shows blank text instead of calling switchLevels, which would return
            // null.
            if (ch.getLanguageLevels() != 0) {
                holder.textView1.setText(switchLevels(ch.getLanguageLevels()));
            } else {
                holder.textView1.setText("");

            }


            // Falls back to the level-one image for levels outside 1 through 5. For example, level
            // 0 gives a drawable id of 0, so update_level1 is used.
            holder.language_levels_img.setImageResource(switchLevelsImg(ch.getLanguageLevels()) != 0 ? switchLevelsImg(ch.getLanguageLevels()) : switchLevelsImg(1));

            if (isDelete) {
                holder.item_delete.setVisibility(View.VISIBLE);

            } else {
                holder.item_delete.setVisibility(View.GONE);

            }


            // The listener is reattached on each bind so that it captures this row's position.
            holder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final EasyAlertDialog dialog = new EasyAlertDialog(UpdataAcquireLanguagesActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("确认删除么？");
                    dialog.addNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }

                    });

                    dialog.addPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The confirm dialog stays open while the request runs. onUpdateFailed
                            // does not dismiss it, so after a failure the user can confirm again.
                            DialogMaker.showProgressDialog(UpdataAcquireLanguagesActivity.this, "请稍等...");

                            // current is the adapter's list, so the position of this row indexes
                            // the same bean here.
                            deletelist.add(String.valueOf(current.get(position).getLanguagesId()));
                            updateLanguages(addlist, deletelist, new SuccessListener() {
                                @Override
                                public void success(String code) {
                                    // On "1" the entry leaves the database and current, and
                                    // deletelist is emptied before the refresh. The "0" call that
                                    // comes first is ignored.
                                    if (code.equals("1")) {
                                        UserLanguagesDataBaseManager.getInstance().deleteData(current.get(position));
                                        deletelist.clear();
                                        current.remove(position);
                                        dialog.dismiss();
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            });


                        }
                    });
                    dialog.show();

                }
            });

            return convertView;
        }

        /**
         * Caches the row's views so that rebinding a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView textview;
            TextView textView1;
            ImageView language_levels_img;
            ImageView item_delete;


        }
    }
}
