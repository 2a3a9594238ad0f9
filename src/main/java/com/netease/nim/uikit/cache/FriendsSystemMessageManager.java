/*
 * Keeps friend system messages in a local DBFlow table and passes change notices to registered
 * observers. One shared instance, reached through getInstance, holds the observer list and the
 * field friendsSysetemMessage. Each single-row insert or delete overwrites that field with the row
 * it handled. Reads load every row and filter in memory, so the unread count and the mark-all-read
 * pass grow with the table size.
 */
package com.netease.nim.uikit.cache;

import com.netease.nim.uikit.systemmessage.ObserverListener;
import com.netease.nim.uikit.systemmessage.SystemMessageListener;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class FriendsSystemMessageManager implements SystemMessageListener{

    FriendsSysetemMessage friendsSysetemMessage;
    /**
     * Observers are notified in the order they registered. Duplicates are kept, so an observer
     * added twice is called twice for each notice.
     */
    private List<ObserverListener> list = new ArrayList<>();

    @Override
    public void add(ObserverListener observerListener) {
        list.add(observerListener);
    }

    @Override
    public void notifyObserver(FriendsSysetemMessage ss) {
        for (ObserverListener observerListener:list
                ) {
            observerListener.observerUpData(ss);
        }
    }

    @Override
    public void remove(ObserverListener observerListener) {
        // List.remove drops only the first match, so an observer added twice needs two calls
        // before it stops hearing notices.
        if(list.contains(observerListener)){
            list.remove(observerListener);
        }
    }



    /**
     * The JVM initializes the holder class only once, on the first getInstance call, which gives
     * one lazily built instance.
     */
    static class InstanceHolder {
        static final FriendsSystemMessageManager instance = new FriendsSystemMessageManager();
    }

    public static FriendsSystemMessageManager getInstance() {
        return InstanceHolder.instance;
    }

    public int getUnReadCount(){
        int count = 0;
        List<FriendsSysetemMessage> record = SQLite.select().from(FriendsSysetemMessage.class)
                .queryList();
        for (FriendsSysetemMessage friendsSysetemMessage : record) {
            // A flag of 0 counts as unread, and any other value, such as the 1 set by
            // updateAllMessageIsRead, counts as read. Rows flagged 0, 1, 0 give a count of 2.
            if(friendsSysetemMessage.getIsLooked() == 0){
                count++;
            }
        }
        return count;
    }



    public void updateAllMessageIsRead(){
        List<FriendsSysetemMessage> record = SQLite.select().from(FriendsSysetemMessage.class)
                .queryList();
        for (FriendsSysetemMessage friendsSysetemMessage : record) {
            if(friendsSysetemMessage.getIsLooked() == 0){
                friendsSysetemMessage.setIsLooked(1);

                // Only rows that were unread are written, with one update per row.
                friendsSysetemMessage.update();
            }
        }
    }

    public void insertData(String account,int status) {
        friendsSysetemMessage = new FriendsSysetemMessage();
        friendsSysetemMessage.setAccount(account);
        friendsSysetemMessage.setStatus(status);
        friendsSysetemMessage.save();
    }

    public void deleteAllData() {
        SQLite.delete(FriendsSysetemMessage.class);
        List<FriendsSysetemMessage> record = SQLite.select().from(FriendsSysetemMessage.class)
                .queryList();
        for (int i = 0; i < record.size(); i++) {
            FriendsSysetemMessage fsm = record.get(i);
            fsm.delete();
        }
    }

    public void deleteData(FriendsSysetemMessage fsm) {
        friendsSysetemMessage = fsm;
        if (friendsSysetemMessage.exists()) {
            friendsSysetemMessage.delete();
        }
    }

    public void insertData(FriendsSysetemMessage fsm) {
        friendsSysetemMessage = fsm;
        // If the row already exists it is deleted and then saved again, so the call replaces the
        // stored row.
        if (!friendsSysetemMessage.exists()) {
            fsm.save();
        } else {
            friendsSysetemMessage.delete();
            fsm.save();
        }
    }

    public List<FriendsSysetemMessage> queryAllMessage(){
        List<FriendsSysetemMessage> record = SQLite.select().from(FriendsSysetemMessage.class)
                .queryList();

        return  record;
    }

}
