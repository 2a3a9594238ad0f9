/*
 * Lists received friend requests from a shared message store and redraws whenever that store
 * reports a change. onCreate binds the adapter to the requests list, registers as an observer and
 * loads once. onDestroy unregisters so the store no longer calls back into a finished screen.
 */
package com.velravel.main.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.model.ToolBarOptions;
import com.netease.nim.uikit.systemmessage.ObserverListener;
import com.velravel.R;
import com.velravel.main.adapter.MySystemMessageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * New friends: the friend requests received, each to accept or refuse.
 */
public class MyNewFriendActivity extends UI implements ObserverListener {
    /**
     * The adapter holds this same list object, so the list is refilled in place rather than
     * replaced.
     */
    private final List<FriendsSysetemMessage> requests = new ArrayList<>();
    private MySystemMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_friend);
        ToolBarOptions options = new ToolBarOptions();
        options.titleId = R.string.new_friends;
        setToolBar(R.id.toolbar, options);
        adapter = new MySystemMessageAdapter(this, requests);
        ((ListView) findView(R.id.new_friend_list)).setAdapter(adapter);
        FriendsSystemMessageManager.getInstance().add(this);
        // The argument is never read: each update reloads every message, so null is enough for the
        // first fill.
        observerUpData(null);
    }

    @Override
    protected void onDestroy() {
        FriendsSystemMessageManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void observerUpData(FriendsSysetemMessage friendData) {
        // Clearing before refilling stops repeated notifications from piling up duplicate rows.
        // notifyDataSetChanged must follow, or the ListView keeps drawing the old rows.
        requests.clear();
        requests.addAll(FriendsSystemMessageManager.getInstance().queryAllMessage());
        adapter.notifyDataSetChanged();
    }
}
