/*
 * Robolectric tests of the main screen's messages tab and the chat screen. messagesTab opens the
 * main screen, selects tab 2 and then one of its pages: 0 is study partners, 1 is conversations
 * and 2 is contacts. The tests feed events in through NIMClient.standIn().deliver, which acts as
 * the IM server, and through push, which acts as a JPush broadcast. They then poll the views with
 * waitFor, because lists fill asynchronously.
 */
package com.velravel.session;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velravel.Backend;
import com.velravel.R;
import com.velravel.contact.activity.UserProfileActivity;
import com.velravel.main.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    @Rule
    public Backend backend = new Backend();

    private static ActivityController<MainActivity> opened;

    /** Closes the main screen, so that its observers hear no later test's pushes. */
    @After
    public void closeTheMainScreen() {
        if (opened != null) {
            // After setup() the activity is resumed, and Android's order from there is pause, then
            // stop, then destroy.
            opened.pause().stop().destroy();
            // The field is cleared so that a later test without messagesTab does not destroy this
            // controller a second time.
            opened = null;
        }
    }

    /** The main screen on its messages tab, showing one of its three pages. */
    private static MainActivity messagesTab(int page) throws Exception {
        opened = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup();
        MainActivity main = opened.get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        ((TabLayout) main.findViewById(R.id.message_tablayout)).getTabAt(page).select();
        return main;
    }

    private static void push(String extras) {
        // The push goes out as a message-received broadcast with an empty message, and the JSON
        // extras carry the payload, such as msgType.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), "", extras);
    }

    private static int bottom(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The window y plus the height gives the bottom edge in window coordinates; for example, y
        // 200 and height 600 give 800.
        return at[1] + view.getHeight();
    }

    @Test
    public void theMessagesPageShowsAloneWithEveryConversationAndItsUnreadCount() throws Exception {
        final MainActivity main = messagesTab(1);
        // The other two pages' lists must be hidden while page 1 shows.
        assertFalse(main.findViewById(R.id.studyfriends_listview).isShown());
        assertFalse(main.findViewById(R.id.contact_list_view).isShown());
        NIMClient.standIn().deliver("yuki", "hello", null);
        NIMClient.standIn().deliver("bob", "see you at class", null);
        NIMClient.standIn().deliver("bob", "bring the book", null);

        final ListView list = (ListView) main.findViewById(R.id.recent_list);
        // The three deliveries make two conversations: yuki with one message, and bob with two,
        // whose row shows the newest text and an unread count of "2".
        waitFor(() -> texts(list).contains("Bob") && list.getAdapter().getCount() == 2);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("bring the book", "2", "hello")));
        // Every conversation is laid out under the fixed rows, and the page fills the screen again after another page.
        TabLayout pages = (TabLayout) main.findViewById(R.id.message_tablayout);
        pages.getTabAt(0).select();
        pages.getTabAt(1).select();
        final View page = main.findViewById(R.id.message_contectsList);
        // The page's bottom must line up with the tab container's bottom after the switch away and
        // back.
        waitFor(() -> list.getChildCount() == 2 && bottom(page) == bottom(main.findViewById(R.id.main_tab_container)));

        // Position 0 is bob, because recent contacts are listed newest first and bob's message
        // came last.
        list.performItemClick(null, 0, 0);
        Intent chat = nextStarted();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("account"));
    }

    @Test
    public void aChatSendsATextAndTranslatesAReceivedOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        NIMClient.standIn().deliver("bob", "hello friend", null);
        SessionHelper.startP2PSession(main, "bob");
        MessageActivity chat = Robolectric.buildActivity(MessageActivity.class, nextStarted()).setup().get();

        ((TextView) chat.findViewById(R.id.message_input)).setText("good morning");
        chat.findViewById(R.id.message_send).performClick();
        ListView list = (ListView) chat.findViewById(R.id.message_list);
        // The received message comes first and the sent one second, and both are stored in the
        // "bob" P2P session.
        assertEquals(java.util.Arrays.asList("hello friend", "good morning"), texts(list));
        assertEquals(2, NIMClient.getService(MsgService.class).queryMessageListBlock("bob", SessionTypeEnum.P2P).size());

        list.performItemClick(null, 0, 0);
        final TextView translation = (TextView) chat.findViewById(R.id.message_translation);
        waitFor(() -> translation.getVisibility() == View.VISIBLE);
        // A click on the received row shows its translation in message_translation.
        assertEquals("你好朋友", translation.getText().toString());

        // A percent sign is text to translate like any other.
        NIMClient.standIn().deliver("bob", "100% friend", null);
        waitFor(() -> texts(list).contains("100% friend"));
        // Position 2 is the third message in the chat, the one just delivered.
        list.performItemClick(null, 2, 2);
        waitFor(() -> translation.getText().toString().startsWith("100%"));
    }

    /** The contact list's texts. */
    public static List<String> contacts(MainActivity main) {
        return texts(main.findViewById(R.id.contact_list_view));
    }

    @Test
    public void contactsListAFriendAndDropOneRemoved() throws Exception {
        final MainActivity main = messagesTab(2);
        Backend.settle();
        // A msgType 6 push with status yes adds userName as a friend; the msgType 3 push below
        // removes friendName.
        push("{\"msgType\":\"6\",\"status\":\"yes\",\"userName\":\"bob\"}");
        waitFor(() -> contacts(main).contains("Bob"));
        Backend.settle();
        assertTrue(UserInfoBeanManager.getInstance().isMyFriend("bob"));

        push("{\"msgType\":\"3\",\"status\":\"yes\",\"friendName\":\"bob\"}");
        // After the removal, Bob's row must be gone while the list still shows its 好友 text.
        waitFor(() -> !contacts(main).contains("Bob") && contacts(main).contains("好友"));
        assertFalse(UserInfoBeanManager.getInstance().isMyFriend("bob"));
    }

    @Test
    public void aContactRowShowsMoreOnlyForMoreThanThreeLanguages() throws Exception {
        String bob = Backend.token("bob");
        // Bob's token posts four language codes with type 0 and three with type 1; Bob's row must
        // then show both "more" marks.
        Backend.post("/VelraVelServer/Api/VelraVel/updateUserLang.action", "userToken", bob, "type", "0",
                "langAddList", "1", "langAddList", "3", "langAddList", "4", "langAddList", "5");
        Backend.post("/VelraVelServer/Api/VelraVel/updateUserLang.action", "userToken", bob, "type", "1",
                "langAddList", "2", "langAddList", "3", "langAddList", "4");
        final MainActivity main = messagesTab(2);
        // The study partners' answer stores Bob again; it is let in first.
        Backend.settle();
        final ViewGroup list = (ViewGroup) main.findViewById(R.id.contact_list_view);
        push("{\"msgType\":\"6\",\"status\":\"yes\",\"userName\":\"bob\"}");
        waitFor(() -> row(list, "Bob") != null && row(list, "Bob").findViewById(R.id.acquire_more).isShown()
                && row(list, "Bob").findViewById(R.id.want_more).isShown());

        // Chloe, with fewer languages, comes first and takes Bob's row.
        push("{\"msgType\":\"6\",\"status\":\"yes\",\"userName\":\"chloe\"}");
        waitFor(() -> row(list, "Chloe") != null && row(list, "Bob") != null);
        Backend.settle();
        // These checks run after settle, so they test that a reused row hides marks left visible
        // from Bob.
        assertFalse(row(list, "Chloe").findViewById(R.id.acquire_more).isShown());
        assertFalse(row(list, "Chloe").findViewById(R.id.want_more).isShown());
    }

    /** The laid-out row of the list that shows this name. */
    private static View row(ViewGroup list, String name) {
        // Only laid-out children are searched, so a name that is not currently laid out gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.contacts_item_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aPartnerRefreshThatCannotReachTheServerEnds() throws Exception {
        final MainActivity main = messagesTab(0);
        final View partners = main.findViewById(R.id.studyfriends_listview);
        waitFor(() -> texts(partners).contains("Bob"));
        // With the server stopped, the refresh request fails.
        backend.server.stop();
        // 100 dp in pixels, for the current display density.
        float pull = 100 * main.getResources().getDisplayMetrics().density;
        partners.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down at y 10 and an up 100 dp lower act as a pull-down on the partners list.
        partners.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10 + pull, 0));
        // The refreshing text shows at once, and the wait below passes only once the failed
        // refresh has ended.
        assertTrue(texts(partners).contains("正在刷新..."));
        waitFor(() -> !texts(partners).contains("正在刷新..."));
    }

    @Test
    public void studyPartnersLoadAndOpenAProfile() throws Exception {
        final MainActivity main = messagesTab(0);
        waitFor(() -> texts(main.findViewById(R.id.studyfriends_listview)).contains("Bob"));
        // The partners ListView is the first child of the studyfriends_listview container.
        ListView list = (ListView) ((ViewGroup) main.findViewById(R.id.studyfriends_listview)).getChildAt(0);
        // The click is at position 1, which must open Bob's profile, as the "bob" extra below
        // checks.
        list.performItemClick(null, 1, 1);

        Intent profile = nextStarted();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("bob", profile.getStringExtra("account"));
    }
}
