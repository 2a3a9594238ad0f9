/*
 * Fragment showing the recent conversations from the NIM SDK in a ListView sized to fit all its
 * rows. When its activity is created, it builds an inline adapter over its row list, registers an
 * SDK observer for recent-contact changes, loads the current list once, and then tells the
 * callback it has loaded. Every update goes through refresh, which rebuilds the rows, reports the
 * total unread count, and notifies both observer lists this fragment keeps. The SDK observer is
 * unregistered in onDestroy.
 */
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The recent conversations: who, the last message, when, and how many are unread. The team
 * account's conversation goes to its own row, through the unread observers; an account with no
 * stored user is handed to the request observers to fetch.
 */
public class RecentContactsFragment extends TFragment implements VelraVelUnreadListener, RecentItemRequestListener {
    /**
     * Conversations with this contact id never become rows; they go to the unread observers
     * instead.
     */
    public static final String TEAM_ACCOUNT = "aretalkteam";

    /**
     * Notified with the team conversation on each refresh where it appears, in registration order.
     */
    private final List<VelravelUnreadObserver> unreadObservers = new ArrayList<>();
    /**
     * Notified with each account that has no stored user; an observer added twice is called twice.
     */
    private final List<RecentItemRequestObserver> requestObservers = new ArrayList<>();
    /**
     * Rebuilt on every refresh; its positions are the same as the adapter's and the click
     * handler's.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactsCallback callback;
    private BaseAdapter adapter;
    private ListView list;

    /**
     * Kept in a field so the same instance can be passed again to unregister it.
     */
    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            refresh(recents);
        }
    };

    /**
     * Set it before the activity is created to receive the loaded notice and the first unread
     * count; with no callback, these are skipped.
     */
    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recent_contacts_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                if (view == null) {
                    view = LayoutInflater.from(getActivity()).inflate(R.layout.recent_contact_item, parent, false);
                }
                RecentContact recent = items.get(position);
                // The name falls back to the contact id when no user or name is stored. The time
                // uses the abbreviated form: HH:mm for today, otherwise a day label without the
                // time.
                UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(recent.getContactId());
                ((TextView) view.findViewById(R.id.recent_name)).setText(user != null && user.getName() != null ? user.getName() : recent.getContactId());
                ((TextView) view.findViewById(R.id.recent_content)).setText(digest(recent));
                ((TextView) view.findViewById(R.id.recent_time)).setText(TimeUtil.getTimeShowString(recent.getTime(), true));
                TextView unread = (TextView) view.findViewById(R.id.recent_unread);
                unread.setText(String.valueOf(recent.getUnreadCount()));
                // The unread badge is hidden when the count is zero.
                unread.setVisibility(recent.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
                return view;
            }
        };
        list = (ListView) findView(R.id.recent_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    // Positions index the row list directly, so the callback gets the clicked
                    // conversation.
                    callback.onItemClick(items.get(position));
                }
            }
        });
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        // The observer is registered before this first load, and both paths go through refresh.
        refresh(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    @Override
    public void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        super.onDestroy();
    }

    private String digest(RecentContact recent) {
        String digest = null;
        // The callback's text for an attachment wins; no attachment, no callback or a null answer
        // falls back to the message content.
        if (callback != null && recent.getAttachment() != null) {
            digest = callback.getDigestOfAttachment(recent.getAttachment());
        }
        return digest != null ? digest : recent.getContent();
    }

    /**
     * Trace: the team with 2 unread, a known A with 3 and an unknown B with 0 give rows [A, B] and
     * a total of 5. The team conversation goes to the unread observers and B's account to the
     * request observers.
     */
    private void refresh(List<RecentContact> recents) {
        items.clear();
        int unread = 0;
        for (RecentContact recent : recents) {
            // Counted before the team check, so the team conversation's unread messages are in the
            // total even though it gets no row.
            unread += recent.getUnreadCount();
            if (TEAM_ACCOUNT.equals(recent.getContactId())) {
                updateObserver(recent);
                continue;
            }
            if (UserInfoBeanManager.getInstance().queryDataByAccount(recent.getContactId()) == null) {
                // Unknown accounts still get a row showing their id, and are requested again on
                // each refresh until a user is stored.
                updaterecentObserver(recent.getContactId());
            }
            items.add(recent);
        }
        adapter.notifyDataSetChanged();
        fitHeightToRows();
        if (callback != null) {
            callback.onUnreadCountChange(unread);
        }
    }

    /** The list sits in the messages page's ScrollView and scrolls with it, so it is as tall as all its rows. */
    private void fitHeightToRows() {
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row takes its natural
            // height.
            row.measure(0, 0);
            // One divider is added per row: three 72px rows with 1px dividers give 219px.
            height += row.getMeasuredHeight() + list.getDividerHeight();
        }
        list.getLayoutParams().height = height;
        list.requestLayout();
    }

    @Override
    public void updateObserver(RecentContact recent) {
        for (VelravelUnreadObserver observer : unreadObservers) {
            observer.refresh(recent);
        }
    }

    @Override
    public void add(VelravelUnreadObserver unreadObserver) {
        unreadObservers.add(unreadObserver);
    }

    @Override
    public void delete(VelravelUnreadObserver unreadObserver) {
        // Removes only the first matching registration.
        unreadObservers.remove(unreadObserver);
    }

    @Override
    public void updaterecentObserver(String accid) {
        for (RecentItemRequestObserver observer : requestObservers) {
            observer.insert(accid);
        }
    }

    @Override
    public void addrecent(RecentItemRequestObserver requestObserver) {
        requestObservers.add(requestObserver);
    }

    @Override
    public void deleterecent(RecentItemRequestObserver requestObserver) {
        requestObservers.remove(requestObserver);
    }
}
