/*
 * Builds the user-centre tab: one click handler serves eight rows and routes each by view id to a
 * screen or to logout. onCurrent, called once the activity is created, runs onInit once to attach
 * the handler. The logout branch clears both stored tokens, signs out of the messaging service and
 * the local session, then opens login and finishes the host activity.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.velravel.DemoCache;
import com.velravel.R;
import com.velravel.config.preference.Preferences;
import com.velravel.contact.activity.UserProfileSettingActivity;
import com.velravel.login.LoginActivity;
import com.velravel.login.LogoutHelper;
import com.velravel.main.activity.AtShopActivity;
import com.velravel.main.activity.AtWalletActivity;
import com.velravel.main.activity.MyClassActivity;
import com.velravel.main.activity.MyDownloadActivity;
import com.velravel.main.activity.MyReportActivity;
import com.velravel.main.activity.UserArgeementActivity;
import com.velravel.main.model.MainTab;

/**
 * The user-centre tab: a way into each of my screens, and log out.
 */
public class UsersFragment extends MainTabFragment implements View.OnClickListener {

    /**
     * Takes the container id from the USER_CENTER tab, so the fragment is placed where that tab
     * expects it.
     */
    public UsersFragment() {
        setContainerId(MainTab.USER_CENTER.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        // Every id here has a matching case in onClick; an id added here without one would fall
        // through to default and do nothing.
        for (int id : new int[]{R.id.users_profile, R.id.users_my_class, R.id.users_shop, R.id.users_wallet, R.id.users_my_download, R.id.users_report,
                R.id.users_agreement, R.id.users_logout}) {
            findView(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // The profile row passes the current account. Every other row opens its screen with no
        // extras.
        switch (v.getId()) {
            case R.id.users_profile:
                UserProfileSettingActivity.start(getActivity(), DemoCache.getAccount());
                break;
            case R.id.users_shop:
                startActivity(new Intent(getActivity(), AtShopActivity.class));
                break;
            case R.id.users_wallet:
                startActivity(new Intent(getActivity(), AtWalletActivity.class));
                break;
            case R.id.users_report:
                startActivity(new Intent(getActivity(), MyReportActivity.class));
                break;
            case R.id.users_agreement:
                startActivity(new Intent(getActivity(), UserArgeementActivity.class));
                break;
            case R.id.users_my_class:
                MyClassActivity.start(getActivity());
                break;
            case R.id.users_my_download:
                startActivity(new Intent(getActivity(), MyDownloadActivity.class));
                break;
            case R.id.users_logout:
                // Logout clears the two stored tokens, signs out of both the service and the local
                // session, and only then opens login.
                Preferences.saveUserToken("");
                Preferences.saveMYUserToken("");
                NIMClient.getService(AuthService.class).logout();
                LogoutHelper.logout();
                LoginActivity.start(getActivity());
                // Finishing the host activity takes the main screen off the back stack, so
                // pressing back from login does not return here.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
