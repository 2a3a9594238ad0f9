/*
 * Exercises the small-class and one-to-one lesson pages and the my-classes screen against the
 * Backend rule's server. open builds a page from an intent carrying the extras the course lists
 * send. buyThisClass presses the buy button and then the current-class choice in the popup that
 * button raises. The tests cover a successful purchase, a purchase refused for a low balance,
 * pages destroyed before their answers arrive, and a bought lesson appearing in my classes and
 * opening its classroom.
 */
package com.velravel.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.velravel.Backend;
import com.velravel.R;
import com.velravel.educationclass.education.activity.ChatRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursePagesTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens a course page with the extras the course lists send. */
    private static <T extends Activity> T open(Class<T> page, int lessonId, int roomId) {
        return Robolectric.buildActivity(page, intent(page, lessonId, roomId)).setup().get();
    }

    private static Intent intent(Class<? extends Activity> page, int lessonId, int roomId) {
        // classNo 1 and classById -1 are the same for every page; only lessonId and roomId change
        // from test to test.
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("lessonId", lessonId)
                .putExtra("classNo", 1).putExtra("classById", -1).putExtra("roomId", roomId);
    }

    /** Chooses "this class" in the buy button's popup. */
    private static void buyThisClass(Button buy) {
        buy.performClick();
        // The popup is looked up as the application's latest one, so this must run right after the
        // click that shows it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_currentclass).performClick();
    }

    @Test
    public void smallClassPageShowsItsLessonAndBuysAClass() throws Exception {
        backend.login("alice");
        final SmallClassAboutActivity page = open(SmallClassAboutActivity.class, 2, 1002);
        final View root = page.getWindow().getDecorView();
        // The description text comes from the server, so its presence shows that the lesson answer
        // has been applied to the page.
        waitFor(() -> texts(root).contains("A course of four classes: Meetings and emails"));
        assertTrue(texts(root).contains("Tom"));

        final Button buy = (Button) page.findViewById(R.id.smallclass_buyclassbtn);
        buyThisClass(buy);
        // A successful purchase disables the button, and the test waits for that before checking
        // the toast and the enter button.
        waitFor(() -> !buy.isEnabled());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.smallclass_enterclassbtn).getVisibility());
    }

    @Test
    public void coursePagesLeftBeforeTheirAnswersComeLetThemGo() throws Exception {
        backend.login("alice");
        for (Class<? extends Activity> page : Arrays.asList(SmallClassAboutActivity.class, OneToOneAboutActivity.class)) {
            // Each page goes through its whole lifecycle and is destroyed before any server answer
            // is handled. settle runs after that, and the test passes only if handling the late
            // answers on a destroyed page throws nothing.
            Robolectric.buildActivity(page, intent(page, 2, 1002)).setup().pause().stop().destroy();
            settle();
        }
    }

    @Test
    public void aBalanceTooLowForTheClassIsRefused() throws Exception {
        // In ShopTest bob's wallet holds 5, while a class bought there takes 10 from alice's 100.
        backend.login("bob");
        SmallClassAboutActivity page = open(SmallClassAboutActivity.class, 2, 1002);
        final View root = page.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("Tom"));

        Button buy = (Button) page.findViewById(R.id.smallclass_buyclassbtn);
        buyThisClass(buy);
        settle();

        // A refused purchase leaves the button enabled and shows no toast at all.
        assertTrue(buy.isEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneToOnePageBuysAClass() throws Exception {
        backend.login("alice");
        OneToOneAboutActivity page = open(OneToOneAboutActivity.class, 4, 2001);
        final Button buy = (Button) page.findViewById(R.id.onetoone_bugclassbtn);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Tom"));

        buyThisClass(buy);
        waitFor(() -> !buy.isEnabled());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myClassesListTheBoughtLessonWhichOpensItsClassroom() throws Exception {
        backend.login("alice");
        MyClassActivity mine = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        final View empty = mine.findViewById(R.id.empty_smallcourse);
        // Before buying, alice has no small classes, so the empty view must be visible.
        waitFor(() -> empty != null && empty.getVisibility() == View.VISIBLE);

        // Lesson 1 in room 1001 is bought here and is expected in my classes below.
        SmallClassAboutActivity page = open(SmallClassAboutActivity.class, 1, 1001);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("Tom"));
        final Button buy = (Button) page.findViewById(R.id.smallclass_buyclassbtn);
        buyThisClass(buy);
        waitFor(() -> !buy.isEnabled());

        // A new my-classes screen is built so that its list is fetched again after the purchase.
        mine = Robolectric.buildActivity(MyClassActivity.class).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.chat_room_smallclass);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertFalse(mine.findViewById(R.id.empty_smallcourse).getVisibility() == View.VISIBLE);
        assertTrue(texts(list).contains("Everyday English"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.smallclass_enterbtn).performClick();
        Intent classroom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), classroom.getComponent().getClassName());
        // The room id arrives here as a string extra set by the list, whereas open passes roomId
        // as an int.
        assertEquals("1001", classroom.getStringExtra("roomId"));
    }
}
