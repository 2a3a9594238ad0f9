/*
 * Fragment listing the signed-in account's friends in an expandable list with two groups, teachers
 * and friends. When its activity is created, it builds an adapter whose provider reads the friend
 * records from UserInfoBeanManager and matches each against FriendDataCache, wrapping the users it
 * finds as contacts. A data-set observer attaches the adapter after the first load, expands every
 * group, and starts any reload requested in the meantime. One instance is shared through
 * getInstance until clearInstance drops it.
 */
package com.netease.nim.uikit.contact;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.cache.AtUserInfo;
import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.model.MyContactDataAdapter;
import com.netease.nim.uikit.contact.core.query.IContactDataProvider;
import com.netease.nim.uikit.contact.core.query.TextQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * My friends from the local database, teachers and the others in two groups.
 */
public class ContactsFragment extends TFragment {

    /**
     * Keeps reloads from overlapping: one asked for while another runs is done after it.
     */
    public static class ReloadControl {
        /**
         * True from an accepted reload until a finished load finds no pending request.
         */
        private boolean reloading;
        /**
         * Set when reloads are requested during a running one; many such requests collapse into a
         * single further load.
         */
        private boolean dirty;

        /**
         * Trace: the first call sets reloading and returns true; calls made during that load
         * return false and only set dirty.
         */
        boolean canDoReload() {
            if (reloading) {
                dirty = true;
                return false;
            }
            reloading = true;
            return true;
        }

        /**
         * Called when a load finishes: if dirty, it stays reloading and returns true so one more
         * load runs; otherwise it clears reloading and returns false.
         */
        boolean continueDoReload() {
            reloading = dirty;
            dirty = false;
            return reloading;
        }

        public void resetStatus() {
            reloading = false;
            dirty = false;
        }
    }

    private static ContactsFragment instance;

    public final ReloadControl reloadControl = new ReloadControl();
    private MyContactDataAdapter adapter;

    public static ContactsFragment getInstance() {
        if (instance == null) {
            instance = new ContactsFragment();
        }
        return instance;
    }

    /** Drops the fragment, so that the next account gets a new one. */
    public static void clearInstance() {
        instance = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contacts_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final ExpandableListView list = (ExpandableListView) findView(R.id.contact_list_view);
        adapter = new MyContactDataAdapter(getActivity(), new IContactDataProvider() {
            @Override
            public List<AbsContactItem> provide(TextQuery query) {
                List<AbsContactItem> items = new ArrayList<>();
                // The provider ignores the text query and always lists every friend of the current
                // account.
                for (UserInfoBean friend : UserInfoBeanManager.getInstance().getMyFriends(NimUIKit.getAccount())) {
                    // A friend whose row is being stored again right now is left to the next reload.
                    AtUserInfo user = FriendDataCache.getInstance().getFriendByAccount(friend.getAccount());
                    if (user != null) {
                        items.add(new ContactItem(new FriendContact(user)));
                    }
                }
                return items;
            }
        }, Arrays.asList("老师", "好友"));
        // The list gets the adapter once the first load has filled it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Only the first change attaches the adapter; later changes leave it in place.
                if (list.getExpandableListAdapter() == null) {
                    list.setAdapter(adapter);
                }
                // Groups are expanded after every load, so any group the user collapsed opens
                // again.
                for (int group = 0; group < adapter.getGroupCount(); group++) {
                    list.expandGroup(group);
                }
                // A queued reload always runs with true, whatever flag the refused call asked for.
                if (reloadControl.continueDoReload()) {
                    adapter.load(true);
                }
            }
        });
        reload(true);
    }

    /** Loads the friends again; nothing happens before the list is shown. */
    public void reload(boolean reload) {
        // A call made while a load runs is not dropped: it is recorded and run once the current
        // load's change arrives.
        if (adapter != null && reloadControl.canDoReload()) {
            adapter.load(reload);
        }
    }

    /**
     * Adapts a cached friend to the contact-list interface.
     */
    private static class FriendContact implements IContact {
        private final AtUserInfo user;

        FriendContact(AtUserInfo user) {
            this.user = user;
        }

        public String getContactId() {
            return user.getAccount();
        }

        public int getContactType() {
            // Identity 1 marks a teacher (type 5); any other identity is an ordinary friend (type
            // 1).
            return user.getIdentity() == 1 ? TYPE_TEACHER : TYPE_FRIEND;
        }

        public String getDisplayName() {
            // Falls back to the account id when the friend has no name.
            return user.getName() == null ? user.getAccount() : user.getName();
        }

        public String getAge() {
            return user.getBirthday();
        }

        public String getGender() {
            return user.getGender();
        }

        public int getVipstatus() {
            return user.getVipStatus();
        }

        public List<UserLanguageBean> getWantList() {
            return user.getWant();
        }

        public List<UserLanguageBean> getAcquireList() {
            return user.getAcquire();
        }
    }
}
