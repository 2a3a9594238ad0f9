/*
 * Builds one tab and one fragment for each MainTab value. All fragments are added in a single
 * transaction with every one but the first hidden, so switching tabs only changes visibility. The
 * activity registers with ReminderManager and FriendsSystemMessageManager in onCreate and removes
 * itself in onDestroy. A friend-system update pushes the unread friend-request count into
 * ReminderManager, which calls onUnreadNumChanged to redraw the messages-tab badge.
 */
package com.velravel.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.FriendsSysetemMessage;
import com.netease.nim.uikit.cache.FriendsSystemMessageManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.systemmessage.ObserverListener;
import com.velravel.R;
import com.velravel.main.fragment.MainTabFragment;
import com.velravel.main.model.MainTab;
import com.velravel.main.reminder.ReminderId;
import com.velravel.main.reminder.ReminderItem;
import com.velravel.main.reminder.ReminderManager;
import com.velravel.main.reminder.ReminderSettings;

/**
 * The main screen: the four tabs of MainTab, each showing its fragment, and the unread badge of
 * the messages tab.
 */
public class MainActivity extends UI implements ReminderManager.UnreadNumChangedCallback, ObserverListener {
    /**
     * Indexed by tab index and sized by the number of MainTab values, so fromTabIndex must map
     * every index from 0 to length-1.
     */
    private final MainTabFragment[] fragments = new MainTabFragment[MainTab.values().length];
    private TabLayout tabs;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity and drops the screens
        // above it instead of creating a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        tabs = (TabLayout) findView(R.id.main_tabs);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int index = 0; index < fragments.length; index++) {
            MainTab tab = MainTab.fromTabIndex(index);
            // The tab layout is passed as parent only for layout params; addTab attaches the view.
            View tabView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, tabs, false);
            ((ImageView) tabView.findViewById(R.id.tab_icon)).setImageResource(tab.imgresId);
            ((TextView) tabView.findViewById(R.id.tab_title)).setText(tab.resId);
            // Only index 0 starts selected, matching the one fragment left visible. The listener
            // is added after the loop, so this selection does not call showTab.
            tabs.addTab(tabs.newTab().setCustomView(tabView), index == 0);
            fragments[index] = newTab(tab);
            transaction.add(R.id.main_tab_container, fragments[index]);
            if (index != 0) {
                transaction.hide(fragments[index]);
            }
        }
        // commit is asynchronous, so the fragments are attached on a later pass of the main
        // thread.
        transaction.commit();
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        FriendsSystemMessageManager.getInstance().add(this);
        // Called with null to load the friend-request count once at start; the argument is not
        // read.
        observerUpData(null);
    }

    private static MainTabFragment newTab(MainTab tab) {
        try {
            // Each MainTab class needs an accessible no-argument constructor; otherwise onCreate
            // fails with IllegalStateException.
            return tab.clazz.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        // commitNow applies the change at once, so onCurrent runs when the chosen fragment is
        // already shown.
        transaction.commitNow();
        fragments[index].onCurrent();
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps both managers from calling back into, and holding on to, a destroyed
        // activity.
        ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        FriendsSystemMessageManager.getInstance().remove(this);
        super.onDestroy();
    }

    @Override
    public void observerUpData(FriendsSysetemMessage friendData) {
        // Each update recounts from the manager instead of using friendData.
        ReminderManager.getInstance().updateContactUnreadNum(FriendsSystemMessageManager.getInstance().getUnReadCount());
    }

    /** The messages tab counts unread messages and friend requests. */
    @Override
    public void onUnreadNumChanged(ReminderItem item) {
        // Only these two counts make up the messages-tab badge, so other reminders are ignored.
        if (item.getId() != ReminderId.SESSION && item.getId() != ReminderId.CONTACT) {
            return;
        }
        // For example, 3 unread messages and 2 friend requests give 5; unreadMessageShowRule turns
        // that total into the text shown on the badge.
        int unread = ReminderManager.getInstance().getUnread(ReminderId.SESSION) + ReminderManager.getInstance().getUnread(ReminderId.CONTACT);
        TextView badge = (TextView) tabs.getTabAt(MainTab.RECENT_CONTACTS.tabIndex).getCustomView().findViewById(R.id.tab_badge);
        badge.setText(String.valueOf(ReminderSettings.unreadMessageShowRule(unread)));
        // The badge is hidden at zero, so no "0" appears.
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
