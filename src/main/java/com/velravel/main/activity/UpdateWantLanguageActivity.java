/*
 * Lets the user view, add, delete and re-level the languages they want to learn, keeping a remote
 * service and a local language database in step. onCreate seeds current from the cached record of
 * the logged-in account, unless the screen was opened in registration mode, and initdata starts
 * loading the full catalogue into allitems while binding MyAdapter to current. Adding a language
 * takes a name and a level from two wheels, sends the id through updateLanguages, then sends the
 * level through updateLanguageLevels. Deleting goes through updateLanguages with deletelist, and
 * tapping a row re-levels it through updateLanguageLevels. Successful updates post to handler,
 * which refreshes the list and closes the progress dialog.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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

/**
 * Implements the item-click listener so that a row tap opens the level editor; switchmode detaches
 * it while delete mode is on.
 */
public class UpdateWantLanguageActivity extends UI implements AdapterView.OnItemClickListener{
    /**
     * Full language catalogue filled asynchronously by getLanguagers and searched by
     * findLanguageByName and findLanguageByShortName; it stays empty until that request returns.
     */
    private List<LanguagesInfoManager> allitems = new ArrayList<>();

    private MyAdapter adapter;
    private ListView lv1;
    private Button updatelanguages_btn;
    private TextView manager_tv;

    /**
     * The user's wanted languages, as stored bean objects; MyAdapter holds this same list
     * instance, so adding or removing here shows after notifyDataSetChanged.
     */
    private List<UserLanguageBean> current = new ArrayList<>();
    /**
     * Language ids, as strings, that updateLanguages sends as additions; each success path clears
     * the list once the server has confirmed the change.
     */
    private List<String> addlist = new ArrayList<String>();
    /**
     * Language ids, as strings, that updateLanguages sends as deletions; cleared after a confirmed
     * delete.
     */
    private List<String> deletelist = new ArrayList<String>();
    private List<LanguagesInfoManager> showlist = new ArrayList<LanguagesInfoManager>();
    /**
     * Set to 1 when the intent extra equals 1; that hides the manage toggle and, after each add,
     * asks whether to keep adding.
     */
    int isRegister = 0;
    /**
     * True while delete mode is on: rows show their delete icon and row taps are ignored.
     */
    private boolean isDelete = false;
    /**
     * Labels shown on the level wheel; the label at index i corresponds to level i + 1 in
     * switchLevels.
     */
    private String[] levels = new String[]{"入门", "基础", "中级", "高级", "精通"};
    /**
     * Built on the main thread, so a message posted from a network callback runs here on the UI
     * thread; any message refreshes the list and closes the progress dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
            DialogMaker.dismissProgressDialog();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_want_language);
        // This dialog stays up until getLanguagers posts to handler, on success or on failure.
        DialogMaker.showProgressDialog(this, null);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.user_updatelanguage;
        setToolBar(R.id.toolbar, options);
        findViews();
        // The extra key is read exactly as spelled here, so the launching side must use the same
        // string.
        isRegister = getIntent().getIntExtra("isResginser", 0);
        if(isRegister != 1){
            // Outside registration the list starts from the want list cached for the logged-in
            // account; in registration it starts empty and the manage toggle is hidden.
            current.addAll(FriendDataCache.getInstance().getFriendByAccount(DemoCache.getAccount()).getWant());
        }else {
            manager_tv.setVisibility(View.GONE);
        }
        initdata();
    }

    private void findViews(){
        manager_tv = (TextView)findView(R.id.manager_tv);
        lv1 = (ListView)findView(R.id.updatalanguage_listview1);
        updatelanguages_btn = (Button)findView(R.id.updatelanguages_btn);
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

    private void initdata(){
        // The request is asynchronous, so the adapter below is bound before the catalogue arrives;
        // handler refreshes it once the response is in.
        getLanguagers();
        adapter = new MyAdapter(UpdateWantLanguageActivity.this, current);
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener(UpdateWantLanguageActivity.this);
        lv1.setDivider(new ColorDrawable(getResources().getColor(R.color.color_gray_f5f5f5)));
        lv1.setDividerHeight(15);
    }

    /**
     * Toggles delete mode, swapping the toggle label and removing or restoring the row-click
     * listener so taps cannot open the level editor while deleting.
     */
    public void switchmode(){
        if (isDelete == true) {
            isDelete = false;
            manager_tv.setText("管理");
            lv1.setOnItemClickListener(UpdateWantLanguageActivity.this);
        } else {
            isDelete = true;
            manager_tv.setText("完成");
            lv1.setOnItemClickListener(null);
        }
        // Setting the adapter again makes every visible row bind anew, so each delete icon follows
        // the new isDelete value.
        lv1.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders each wanted language as a name, a level label, a level image and a delete icon that
     * shows only in delete mode.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;
        private List<UserLanguageBean> list;

        public MyAdapter(Context context, List<UserLanguageBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the bean; callers index current by position
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its child views in
            // a ViewHolder tag so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.update_language_listview_item, null);
                holder = new ViewHolder();
                holder.textview = (TextView) convertView.findViewById(R.id.language_nametv);
                holder.textView1 = (TextView) convertView.findViewById(R.id.language_levels);
                holder.item_delete = (ImageView)convertView.findViewById(R.id.item_delete);
                holder.language_levels_img = (ImageView) convertView.findViewById(R.id.language_levels_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UserLanguageBean item = list.get(position);
            holder.textview.setText(item.getLanguageName());
            // Level 0 means no level is set, so the label is left blank rather than the null that
            // switchLevels(int) returns.
            if(item.getLanguageLevels() != 0){
                holder.textView1.setText(switchLevels(item.getLanguageLevels()));
            }else {
                holder.textView1.setText("");
            }
            // Falls back to the level-1 image when the level has no drawable; for example, level 0
            // gives 0 from switchLevelsImg, so the level-1 image is shown.
            holder.language_levels_img.setImageResource(switchLevelsImg(item.getLanguageLevels()) != 0 ? switchLevelsImg(item.getLanguageLevels()) : switchLevelsImg(1));
            if (isDelete == true) {
                holder.item_delete.setVisibility(View.VISIBLE);
            } else {
                holder.item_delete.setVisibility(View.GONE);
            }
            // The listener is bound again on every bind so that it captures this row's current
            // position, not the one from when the view was first inflated.
            holder.item_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final EasyAlertDialog dialog = new EasyAlertDialog(UpdateWantLanguageActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("确认删除么？");
                    dialog.addNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.addPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogMaker.showProgressDialog(UpdateWantLanguageActivity.this, "请稍等...");
                            // Reads current rather than list; both name the same instance. The
                            // delete goes out alongside whatever addlist holds.
                            deletelist.add(String.valueOf(current.get(position).getLanguagesId()));
                            updateLanguages(addlist, deletelist, new SuccessListener() {
                                @Override
                                public void success(String success) {
                                    // updateLanguages reports "1" only when deletelist is
                                    // non-empty, so this branch runs only for a confirmed delete.
                                    if (success.equals("1")) {
                                        // The database row is deleted before the bean is removed,
                                        // because the removal shifts position to the next entry.
                                        UserLanguagesDataBaseManager.getInstance().deleteData(current.get(position));
                                        deletelist.clear();
                                        dialog.dismiss();
                                        current.remove(position);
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

        class ViewHolder {
            TextView textview, textView1;
            ImageView item_delete;
            ImageView language_levels_img;
        }
    }

    /**
     * Callback carrying a status string from a network helper; updateLanguages sends "0" or "1"
     * and updateLanguageLevels sends the response's errCode.
     */
    private interface SuccessListener {
        public void success(String success);
    }

    /**
     * Maps one of the five level labels to 1 to 5; any other string, including a number written as
     * text, gives 0.
     */
    public int switchLevels(String level) {
        int levels = 0;
        switch (level) {
            case "入门":
                levels = 1;
                break;
            case "基础":
                levels = 2;
                break;
            case "中级":
                levels = 3;
                break;
            case "高级":
                levels = 4;
                break;
            case "精通":
                levels = 5;
                break;
        }
        return levels;
    }

    /**
     * Reverse of the label mapping: 1 to 5 give a label and any other value gives null.
     */
    public String switchLevels(int levels) {
        String level = null;
        switch (levels) {
            case 1:
                level = "入门";
                break;
            case 2:
                level = "基础";
                break;
            case 3:
                level = "中级";
                break;
            case 4:
                level = "高级";
                break;
            case 5:
                level = "精通";
                break;
        }
        return level;
    }

    /**
     * Gives the level image resource for levels 1 to 5 and 0 for anything else, which getView
     * treats as "use the level-1 image".
     */
    public int switchLevelsImg(int leve){
        int levels=0;
        switch (leve){
            case 1:
                levels=R.drawable.update_level1;
                break;
            case 2:
                levels=R.drawable.update_level2;
                break;
            case 3:
                levels=R.drawable.update_level3;
                break;
            case 4:
                levels=R.drawable.update_level4;
                break;
            case 5:
                levels=R.drawable.update_level5;
                break;
        }
        return levels;
    }

    /**
     * Opens the bottom wheel popup to change the level of the row at index: the language wheel is
     * hidden and only the name and the level wheel are shown.
     */
    public void showWheelView(View v, final int index) {
        final View view = LayoutInflater.from(this).inflate(R.layout.update_language_wheel_pop_layout, null);
        wheelView picker = (wheelView) view.findViewById(R.id.wheel);
        picker.setVisibility(View.GONE);
        TextView language_name=(TextView)view.findViewById(R.id.language_name);
        language_name.setVisibility(View.VISIBLE);
        final wheelView picker1 = (wheelView) view.findViewById(R.id.wheel1);
        picker1.setVisibility(View.VISIBLE);
        for (int j = 0; j < levels.length; j++) {
            picker1.addData(levels[j]);
        }
        // current stores the short name; the full catalogue name is shown when the catalogue has
        // it, otherwise the short name itself.
        LanguagesInfoManager language = findLanguageByShortName(current.get(index).getLanguageName());
        language_name.setText(language == null ? current.get(index).getLanguageName() : language.getName());
        // Level n centres the wheel on index n - 1 (level 3 centres on the third label); an unset
        // level 0 centres on the first entry.
        if(current.get(index).getLanguageLevels() != 0){
            picker1.setCenterItem(current.get(index).getLanguageLevels() - 1);
        }else {
            picker1.setCenterItem(0);
        }
        final wheelpop popupWindow = new wheelpop(view);
        popupWindow.setOutTouchCancel(false);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final UserLanguageBean ulb = current.get(index);
                if (ulb != null) {
                    // The centre item is turned into a string and passed through
                    // switchLevels(String), so only a value equal to one of the labels gives 1 to
                    // 5; anything else stores 0.
                    ulb.setLanguageLevels(switchLevels(String.valueOf(picker1.getCenterItem())));
                }
                DialogMaker.showProgressDialog(UpdateWantLanguageActivity.this, "请稍后...");
                // updateLanguageLevels takes parallel id and level lists, so one language is sent
                // as two one-element lists.
                List<String> list = new ArrayList<String>();
                List<String> levelList = new ArrayList<String>();
                list.add(String.valueOf(ulb.getLanguagesId()));
                levelList.add(String.valueOf(ulb.getLanguageLevels()));
                updateLanguageLevels(list, levelList, new SuccessListener() {
                    @Override
                    public void success(String success) {
                        // updateLanguageLevels passes the response's errCode, which it has already
                        // checked to be "0"; the popup closes only after the server confirms.
                        if (success.equals("0")) {
                            popupWindow.dismiss();
                            handler.sendEmptyMessage(0);
                        }
                    }
                });
            }
        });

        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Linear scan of the catalogue by short name; if several entries match, the last one wins, and
     * it returns null when none matches or the catalogue has not loaded.
     */
    public LanguagesInfoManager findLanguageByShortName(String name){
        LanguagesInfoManager i = null;
        for(int j = 0; j < allitems.size(); j ++){
            if(allitems.get(j).getShortName().equals(name)){
                i = allitems.get(j);
            }
        }
        return i;
    }

    /**
     * Same scan as findLanguageByShortName but matching the full display name, which is what the
     * add wheel lists.
     */
    public LanguagesInfoManager findLanguageByName(String name){
        LanguagesInfoManager i = null;
        for(int j = 0; j < allitems.size(); j ++){
            if(allitems.get(j).getName().equals(name)){
                i = allitems.get(j);
            }
        }
        return i;
    }

    //增加/删除用户想学的语言
    public void updateLanguages(List<String> addlist, List<String> deletelist, final SuccessListener successListener) {
        // Sends additions and deletions in one GET with type 1 and the stored user token. On a
        // confirmed response the listener is called with errCode, then with "0" if adds were sent,
        // then with "1" if deletes were sent; a delete-only call therefore yields "0" then "1".
        // The parameters shadow the fields of the same names, and the callback reads the
        // parameters.
        OkHttpUtils.get("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/updateUserLang.action")
                .addUrlParams("langAddList", addlist)
                .addUrlParams("langDeleteList", deletelist)
                .params("type", "1")
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.d("gengxin yuyan", s);
                        try {
                            JSONObject object = new JSONObject(s);
                            // Both the error code and the nested status must match before any
                            // listener runs.
                            if (object.getString("errCode").equals("0") && object.getJSONObject("data").getString("status").equals("success")) {
                                successListener.success(object.getString("errCode"));
                                if (addlist.size() > 0) {
                                    successListener.success("0");
                                }
                                if (deletelist.size() > 0) {
                                    successListener.success("1");
                                }
                            } else {
                                // On a rejected response only the progress dialog is closed; the
                                // popup, lists and local database stay as they were.
                                DialogMaker.dismissProgressDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogMaker.dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * Loads the full catalogue into allitems and showlist. Both the parse-error path and the
     * network-error path still post to handler, so the dialog opened in onCreate always closes; a
     * network error also shows a toast.
     */
    public void getLanguagers() {
        OkHttpUtils.get("http://203.0.113.10:8188/VelraVelServer/Api/VelraVel/getLanguage.action")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // Expects a data.languageInfo array whose objects carry an integer id
                            // plus name and shortName strings; a missing key throws and ends
                            // parsing at that entry.
                            JSONArray languageInfo = object.getJSONObject("data").getJSONArray("languageInfo");
                            for (int i = 0; i < languageInfo.length(); i++) {
                                LanguagesInfoManager language = new LanguagesInfoManager();
                                JSONObject jo = languageInfo.getJSONObject(i);
                                language.setId(jo.getInt("id"));
                                language.setName(jo.getString("name"));
                                language.setShortName(jo.getString("shortName"));
                                // Entries are appended without clearing first, so running the
                                // request again would list each language twice.
                                allitems.add(language);
                                showlist.add(language);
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
                        Toast.makeText(UpdateWantLanguageActivity.this, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //更新用户水平
    public void updateLanguageLevels(List<String> list, List<String> levelList, final SuccessListener successListener) {
        // Copies the input lists so the response callback works from a snapshot that later edits
        // by the caller cannot change.
        final List<String> idlist = new ArrayList<String>();
        final List<String> levelslist = new ArrayList<String>();
        idlist.addAll(list);
        levelslist.addAll(levelList);
        // Entry i of the id list is paired with entry i of the level list on the server, so both
        // lists must be the same length and in the same order.
        OkHttpUtils.post("http://203.0.113.10:8188//VelraVelServer/Api/VelraVel/updateUserLangLevel.action")
                .addUrlParams("langIdList", idlist)
                .addUrlParams("langLevelList", levelslist)
                .params("userToken", Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("sheng ji deng ji", s);
                            JSONObject object = new JSONObject(s);
                            // Only a response with errCode "0" and status success updates the
                            // local database and calls the listener; any other response or a parse
                            // error calls nothing.
                            if (object.getString("errCode").equals("0")) {
                                if (object.getJSONObject("data").getString("status").equals("success")) {
                                    for (int i = 0; i < idlist.size(); i++) {
                                        // Writes each id's new level into the local store for the
                                        // current user; the strings came from String.valueOf of
                                        // ints, so parseInt reads them back.
                                        UserLanguagesDataBaseManager.getInstance().updateLanguageLevels(DemoCache.getUserInfo().getUserId(), Integer.parseInt(idlist.get(i)), Integer.parseInt(levelslist.get(i)));
                                    }
                                    successListener.success(object.getString("errCode"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Opens the bottom popup for adding a language: the language wheel lists every catalogue name,
     * the level wheel lists the five labels, and both start at their first entry.
     */
    public void showWheelView(View v) {
        final View view = LayoutInflater.from(this).inflate(R.layout.update_language_wheel_pop_layout, null);
        final wheelView picker = (wheelView) view.findViewById(R.id.wheel);
        picker.setVisibility(View.VISIBLE);
        TextView language_name=(TextView)view.findViewById(R.id.language_name);
        language_name.setVisibility(View.GONE);
        final wheelView picker1 = (wheelView) view.findViewById(R.id.wheel1);
        // The language wheel is filled from allitems as it is now, so it is empty if the catalogue
        // request has not finished.
        for (int i = 0; i < allitems.size(); i++) {
            picker.addData(allitems.get(i).getName());
        }
        for (int j = 0; j < levels.length; j++) {
            picker1.addData(levels[j]);
        }
        picker.setCenterItem(0);
        picker1.setCenterItem(0);
        final wheelpop popupWindow = new wheelpop(view);
        popupWindow.setOutTouchCancel(false);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        view.findViewById(R.id.right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Looks up the catalogue entry whose full name equals the centre item's string
                // value.
                LanguagesInfoManager languagesInfoManager = findLanguageByName(String.valueOf(picker.getCenterItem()));
                final UserLanguageBean ulb = new UserLanguageBean();
                if (languagesInfoManager != null) {
                    // Compares short names, since current stores short names; if the language is
                    // already present, a toast appears and the popup stays open with nothing sent.
                    for (int i = 0; i < current.size(); i++) {
                        if (languagesInfoManager.getShortName().equals(current.get(i).getLanguageName())) {
                            Toast.makeText(UpdateWantLanguageActivity.this, "已存在语言", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    ulb.setLanguageName(languagesInfoManager.getShortName());
                    ulb.setLanguageLevels(switchLevels(String.valueOf(picker1.getCenterItem())));
                    ulb.setLanguageType(1);
                    ulb.setLanguagesId(languagesInfoManager.getId());
                    ulb.setUserId(DemoCache.getUserInfo().getUserId());
                }
                // The id is queued in addlist, and the success callback clears it after the server
                // accepts the add.
                addlist.add(String.valueOf(ulb.getLanguagesId()));
                DialogMaker.showProgressDialog(UpdateWantLanguageActivity.this, "请稍后...");
                updateLanguages(addlist, deletelist, new SuccessListener() {
                    @Override
                    public void success(String success) {
                        if (success.equals("0")) {
                            popupWindow.dismiss();
                            // The bean is saved locally and added to the list only after the add
                            // is confirmed; its level then goes out in a second request, since
                            // updateLanguages carries no levels.
                            UserLanguagesDataBaseManager.getInstance().insertData(ulb);
                            current.add(ulb);
                            addlist.clear();
                            List<String> list = new ArrayList<String>();
                            List<String> levelList = new ArrayList<String>();
                            list.add(String.valueOf(ulb.getLanguagesId()));
                            levelList.add(String.valueOf(ulb.getLanguageLevels()));
                            updateLanguageLevels(list, levelList, new SuccessListener() {
                                @Override
                                public void success(String success) {
                                    // In registration the user is asked whether to continue:
                                    // cancelling closes the screen, while continuing refreshes the
                                    // list and keeps it open.
                                    if (isRegister == 1) {
                                        DialogMaker.dismissProgressDialog();
                                        final EasyAlertDialog dialog = new EasyAlertDialog(UpdateWantLanguageActivity.this);
                                        dialog.setTitle("是否继续添加语言？");
                                        dialog.addNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                UpdateWantLanguageActivity.this.finish();
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.addPositiveButton("继续", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                handler.sendEmptyMessage(0);
                                            }
                                        });
                                        dialog.show();
                                    } else {
                                        handler.sendEmptyMessage(0);
                                    }
                                }
                            });

                        }
                    }
                });

            }
        });

        view.findViewById(R.id.left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

    }

    /**
     * A row tap opens the level editor for that row's position in current.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        showWheelView(view, i);
    }
}
