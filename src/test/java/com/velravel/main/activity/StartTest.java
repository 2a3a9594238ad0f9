/*
 * Robolectric tests of how the app starts and signs in. They launch the welcome screen and follow
 * the Intent it starts, log in through the login form, skip straight to the main screen when a
 * login is saved, switch the main screen's four tabs, and return to the login screen on a kick-out
 * or a log-out. The tests never rely on real navigation: each one reads the next started Intent
 * with nextStarted() and builds the target activity from it. The backend rule and
 * NIMClient.standIn() take the place of the servers the screens talk to.
 */
package com.velravel.main.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.velravel.Backend;
import com.velravel.R;
import com.velravel.VelraVelApplication;
import com.velravel.config.preference.Preferences;
import com.velravel.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public Backend backend = new Backend();

    /** Starts the launcher activity and returns the screen it opens. */
    static Intent launch() throws Exception {
        // setup() takes the activity through create, start and resume, but the Intent it starts
        // can come later, so nextStarted() is polled until it gives a non-null Intent.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // A one-element array lets the lambda store the Intent, because a lambda may only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null);
        return next[0];
    }

    static String screen(Intent intent) {
        // This assumes an explicit Intent; an implicit one has no component, and reading its class
        // name here would throw.
        return intent.getComponent().getClassName();
    }

    static MainActivity mainScreen() throws Exception {
        // Backend.login returns the Intent the main screen is started with, and settle() runs
        // before any test reads the screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        settle();
        return main;
    }

    @Test
    public void withoutASavedLoginTheLoginScreenOpensAndLogsIn() throws Exception {
        Intent intent = launch();
        // With no saved login, the welcome screen hands over to LoginActivity.
        assertEquals(LoginActivity.class.getName(), screen(intent));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("Alice");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // The login answer comes back asynchronously, so the test waits for the login screen to
        // finish before it reads the Intent that screen started.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
        assertEquals("alice", Preferences.getUserAccount());
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_edit)).setText("alice");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("654321");
        login.findViewById(R.id.login_btn).performClick();
        settle();

        // The wrong password 654321 (the right one is 123456) keeps the login screen open, shows a
        // failure toast and saves no token at all (null), unlike log-out, which leaves "".
        assertFalse(login.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录失败"));
        assertEquals(null, Preferences.getMYUserToken());
    }

    @Test
    public void aSavedLoginGoesStraightToTheMainScreen() throws Exception {
        // The login is stored first, and the application's onCreate is run again so that start-up
        // sees it.
        Backend.login("alice");
        ((VelraVelApplication) RuntimeEnvironment.getApplication()).onCreate();

        Intent intent = launch();
        // Even with a saved login, the welcome screen still opens LoginActivity first; only
        // setting that activity up, with no typing, starts MainActivity.
        assertEquals(LoginActivity.class.getName(), screen(intent));
        Robolectric.buildActivity(LoginActivity.class, intent).setup();
        assertEquals(MainActivity.class.getName(), screen(nextStarted()));
    }

    @Test
    public void eachTabShowsItsFragmentAndTheMessagesTabCountsUnreadMessages() throws Exception {
        final MainActivity main = mainScreen();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.main_tabs);
        // Index i of shownBy below is a view that only tab i's fragment contains.
        assertEquals(4, tabs.getTabCount());
        // The FM channel name must have loaded before the tabs are switched.
        waitFor(() -> texts(main.findViewById(R.id.fm_channel_name)).contains("VelraVel FM"));

        int[] shownBy = {R.id.fm_download, R.id.chatroom_tablayout, R.id.message_tablayout, R.id.users_logout};
        for (int tab = 0; tab < 4; tab++) {
            tabs.getTabAt(tab).select();
            for (int other = 0; other < 4; other++) {
                // isShown() is true only if the view and all of its ancestors are visible, so for
                // each selected tab exactly one of the four views passes, for 16 checks in all.
                assertEquals(tab == other, main.findViewById(shownBy[other]).isShown());
            }
        }

        // Two messages from bob must make the badge on tab index 2 read "2".
        NIMClient.standIn().deliver("bob", "hello", null);
        NIMClient.standIn().deliver("bob", "are you there", null);
        TextView badge = (TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_badge);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void theTeamAccountsRowShowsItsLastMessage() throws Exception {
        MainActivity main = mainScreen();
        // A message from aretalkteam must fill that account's fixed row with its text and an
        // unread count of "1".
        NIMClient.standIn().deliver("aretalkteam", "Welcome to VelraVel", null);

        assertEquals("Welcome to VelraVel", ((TextView) main.findViewById(R.id.velravel_tv_message)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.velravel_unreadtv)).getText().toString());
    }

    @Test
    public void logOutAndAKickOutReturnToTheLoginScreen() throws Exception {
        MainActivity main = mainScreen();
        NIMClient.standIn().setStatus(StatusCode.KICKOUT);
        Intent intent = nextStarted();
        assertEquals(LoginActivity.class.getName(), screen(intent));
        assertTrue(intent.getBooleanExtra("KICK_OUT", false));
        assertTrue(main.isFinishing());

        // A fresh main screen is built, because the first one is already finishing.
        main = mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        main.findViewById(R.id.users_logout).performClick();
        assertEquals(LoginActivity.class.getName(), screen(nextStarted()));
        assertTrue(main.isFinishing());
        // After a log-out the token reads "", not null as it does after a refused login.
        assertEquals("", Preferences.getMYUserToken());
    }
}
