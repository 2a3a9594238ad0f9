/*
 * Stores downloaded-track records in the LocalMp3Bean table, looked up by the unique mp3UUidName
 * column, and passes track-list changes to registered observers. A lazy holder class creates the
 * single instance. That instance keeps the row last looked up in uBean, which insertData and
 * updateData overwrite.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.downloadmusic.DownloadMusicListener;
import com.netease.nim.uikit.downloadmusic.MusicObserverListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class LocalMp3BeanManager implements DownloadMusicListener {

    private LocalMp3Bean uBean;
    /**
     * Duplicates are allowed, and notifyObserver calls each entry in registration order.
     */
    private List<MusicObserverListener> list = new ArrayList<>();

    @Override
    public void add(MusicObserverListener observerListener) {
        list.add(observerListener);
    }

    @Override
    public void notifyObserver(List<LocalMp3Bean> ss) {
        for (MusicObserverListener observerListener: list
             ) {
            observerListener.observerUpData(ss);
        }
    }

    @Override
    public void remove(MusicObserverListener observerListener) {
        if(list.contains(observerListener)){
            list.remove(observerListener);
        }
    }



    static class InstanceHolder {
        static final LocalMp3BeanManager instance = new LocalMp3BeanManager();
    }

    public static LocalMp3BeanManager getInstance() {
        return InstanceHolder.instance;
    }
    public void insertData(LocalMp3Bean lub) {
        // mp3UUidName is declared UNIQUE ON CONFLICT FAIL, so any existing row with the same name
        // is deleted first. Saving a second row beside it would fail the insert.
        uBean = queryDataByUUidname(lub.getMp3UUidName());
        if (uBean == null) {
            lub.save();
        } else {
            uBean.delete();
            lub.save();
        }
    }

    public void updateData(String uuidname,int status){
        uBean = queryDataByUUidname(uuidname);
        // A name with no stored row is ignored, and no row is created.
        if(uBean != null){
            uBean.setDownloadStatus(status);
            uBean.update();
        }
    }

    public LocalMp3Bean queryDataByUUidname(String uuidname){
        LocalMp3Bean record = SQLite.select().from(LocalMp3Bean.class)
                .where(LocalMp3Bean_Table.mp3UUidName.eq(uuidname))
                .querySingle();

        return record;
    }

    public void deleteAllData(
    ) {
        // All rows are loaded, then each is deleted through its own delete call.
        List<LocalMp3Bean> record = SQLite.select().from(LocalMp3Bean.class)
                .queryList();
        for (int i = 0; i < record.size(); i++) {
            LocalMp3Bean localMp3Bean = record.get(i);
            localMp3Bean.delete();

        }
    }

    public List<LocalMp3Bean> queryDataList(){
        List<LocalMp3Bean> record = SQLite.select().from(LocalMp3Bean.class)
                .queryList();

        return  record;
    }







}
