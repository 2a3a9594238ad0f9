/*
 * Lists downloaded MP3 entries with their download state and keeps the list current while the
 * screen is open. It registers with the LocalMp3BeanManager singleton in onCreate and unregisters
 * in onDestroy. While registered, observerUpData replaces the list contents and the adapter
 * redraws. The adapter holds the activity's own list instance.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velravel.R;
import com.netease.nim.uikit.cache.LocalMp3Bean;
import com.netease.nim.uikit.cache.LocalMp3BeanManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.downloadmusic.MusicObserverListener;
import com.netease.nim.uikit.model.ToolBarOptions;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends UI implements MusicObserverListener{

    private ListView download_listview;

    private List<LocalMp3Bean> list = new ArrayList<LocalMp3Bean>();

    private MyDownLoadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_download);
        // Must be paired with remove in onDestroy, otherwise the manager keeps a reference to the
        // finished activity.
        LocalMp3BeanManager.getInstance().add(this);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.at_mydownload;
        setToolBar(R.id.toolbar, options);
        adapter = new MyDownLoadAdapter(list);
        download_listview = (ListView) findView(R.id.download_listview);
        download_listview.setAdapter(adapter);
        // Loads the current entries once; later changes arrive through observerUpData.
        list.addAll(LocalMp3BeanManager.getInstance().queryDataList());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalMp3BeanManager.getInstance().remove(this);
    }



    /**
     * Clears and refills the list in place rather than replacing it, because the adapter holds
     * this exact list object.
     */
    public void refresh(List<LocalMp3Bean> content) {
        list.clear();
        list.addAll(content);
        adapter.notifyDataSetChanged();
    }
    class MyDownLoadAdapter extends BaseAdapter {

        private List<LocalMp3Bean> list;
        public MyDownLoadAdapter(List<LocalMp3Bean> list) {
            this.list=list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view==null){
                holder=new ViewHolder();
                view=getLayoutInflater().inflate(R.layout.download_item_layout,null);
                holder.textView1=(TextView) view.findViewById(R.id.download_item_mp3name);
                holder.textView2 = (TextView) view.findViewById(R.id.download_item_mp3status);
                view.setTag(holder);
            }else {
                holder= (ViewHolder) view.getTag();
            }
            LocalMp3Bean localMp3Bean = list.get(i);
            holder.textView1.setText(localMp3Bean.getMp3Name());
            // Status 1 shows as succeeded, 2 as failed, and any other value as still downloading.
            int status = localMp3Bean.getDownloadStatus();
            if(status==1)
            {
                holder.textView2.setText("下载成功");
            }else if(status==2)
            {
                holder.textView2.setText("下载失败");
            }else {
                holder.textView2.setText("下载中...");
            }
            return view;
        }
        class ViewHolder{
            TextView textView1;
            TextView textView2;
        }
    }
    @Override
    public void observerUpData(List<LocalMp3Bean> content) {
        refresh(content);
    }
}
