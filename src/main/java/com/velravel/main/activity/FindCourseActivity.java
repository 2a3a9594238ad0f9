/*
 * Lets the user pick a course search and returns it to the calling screen as an activity result.
 * The result is either typed text under SEARCH_RESULT_DATA_OK or a tapped label name under
 * SEARCH_RESULT_LABEL_OK, both in the "searchResult" extra. Labels with their counts are fetched
 * from the server into allitems, which the grid adapter shares; a handler message then refreshes
 * the grid. Each path clears the other's static field in SmallClassFragment before finishing.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.main.fragment.ChatRoomListFragment;
import com.velravel.main.fragment.SmallClassFragment;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.LessonLabelManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.ClearableEditTextWithIcon;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class FindCourseActivity extends UI {

    private ClearableEditTextWithIcon searchEdit ;
    private GridView search_language_gridview;
    private List<LessonLabelManager.DataBean.LessonLabelsBean> allitems = new ArrayList<>();
    MyAdapter adapter ;
    /**
     * Reused for whichever result is returned; a new Intent is made on each return.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_course);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.course_serch;
        setToolBar(R.id.toolbar, options);
        // init must run before findviews, because findviews gives the grid the adapter that init
        // creates.
        init();
        findviews();
        initActionbar();
    }

    public void findviews(){
        searchEdit = (ClearableEditTextWithIcon) findView(R.id.search_course_edit);
        search_language_gridview = (GridView) findView(R.id.search_language_gridview);
        searchEdit.setDeleteImage(R.drawable.nim_grey_delete_icon);
        search_language_gridview.setAdapter(adapter);
        search_language_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                intent = new Intent();
                // A label result clears SmallClassFragment.searchData, just as the text search
                // clears SmallClassFragment.label.
                SmallClassFragment.searchData = "";
                // String.valueOf turns a null label name into the text "null" instead of failing.
                intent.putExtra("searchResult",String.valueOf(allitems.get(position).getLabelName()));
                setResult(ChatRoomListFragment.SEARCH_RESULT_LABEL_OK,intent);
                finish();
            }
        });
    }


    public void init(){

        // The request is sent before the adapter exists; labels are added to allitems, which the
        // adapter shares, and the grid refreshes only when the handler runs.
        getLessonLabel();
        adapter = new MyAdapter(this,allitems);

    }

    private void initActionbar(){
        TextView toolbarView = (TextView) findView(R.id.action_bar_right_clickable_textview);
        toolbarView.setText(R.string.search);
        toolbarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // label is cleared on every tap, even when the input is empty and the screen stays
                // open.
                SmallClassFragment.label = "";
                // The emptiness check uses the untrimmed text, so input of only spaces passes and
                // returns "" after trim.
                if(TextUtils.isEmpty(searchEdit.getText().toString())){
                    Toast.makeText(FindCourseActivity.this,"请填写查找条件",Toast.LENGTH_SHORT).show();
                }else{
                    intent = new Intent();
                    intent.putExtra("searchResult",searchEdit.getEditableText().toString().trim());
                    setResult(ChatRoomListFragment.SEARCH_RESULT_DATA_OK,intent);
                    finish();
                }

            }
        });
    }

    public void getLessonLabel(){
        OkHttpUtils.post("http://203.0.113.10:8188/VelraVelServer/Api/Lesson/getLessonLabel.action")
                .params("userToken",Preferences.getMYUserToken())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        LessonLabelManager lessonLabelManager = gson.fromJson(s,LessonLabelManager.class);
                        // The grid is filled only when errCode is "0" and the label list is not
                        // null; otherwise no message is sent and the grid stays empty.
                        if (lessonLabelManager.getErrCode().equals("0")){
                             if (!(lessonLabelManager.getData().getLessonLabels() == null)){
                                 allitems.addAll(lessonLabelManager.getData().getLessonLabels());
                                 // The refresh goes through the handler, which runs on the thread
                                 // that created the activity.
                                 handler.sendEmptyMessage(0);
                             }
                        }
                    }
                });
    }


    /**
     * Refreshes the grid after labels are added to the shared list.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Grid adapter over allitems; each cell shows a label name and its count.
     */
    public class MyAdapter extends BaseAdapter {

        private Context context;
        private List<LessonLabelManager.DataBean.LessonLabelsBean> list ;

        public MyAdapter(Context context,List<LessonLabelManager.DataBean.LessonLabelsBean> list){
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView==null){
                // Inflated with the grid as parent but not attached, so the cell's layout params
                // apply.
                convertView = LayoutInflater.from(context).inflate(R.layout.lesson_label_layout,parent,false);
                holder = new ViewHolder();
                holder.label_linear = (LinearLayout) convertView.findViewById(R.id.label_linear);
                // imgview is a TextView that shows the label name; textview shows the count.
                holder.imgview = (TextView) convertView.findViewById(R.id.label_name);
                holder.textview = (TextView) convertView.findViewById(R.id.label_count);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            LessonLabelManager.DataBean.LessonLabelsBean ch = list.get(position);
            holder.imgview.setText(ch.getLabelName());
            // The count is turned into a string before display.
            holder.textview.setText(String.valueOf(ch.getCount()));
            return convertView;
        }
        class ViewHolder{
            TextView imgview;
            TextView textview;
            LinearLayout label_linear;
        }
    }



}
