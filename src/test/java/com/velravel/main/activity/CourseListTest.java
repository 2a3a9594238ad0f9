/*
 * Checks the course tab of the main screen against the Backend rule's server. Both lesson lists
 * load ten entries, and a pull-up on each loads one more. Entering a classroom is refused for an
 * account without the lesson but allowed for a VIP account. coursesTab logs in and selects the
 * second tab, list waits until a list reaches an expected size, and pullUp imitates the drag that
 * asks for more lessons.
 */
package com.velravel.main.activity;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.velravel.Backend;
import com.velravel.R;
import com.velravel.educationclass.education.activity.ChatRoomActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    @Rule
    public Backend backend = new Backend();

    private static MainActivity coursesTab(String account) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login(account)).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        return main;
    }

    /** Waits until the course tab's list shows this many lessons, and returns it. */
    private static ListView list(final MainActivity main, final int id, final int count) throws Exception {
        // The list view or its adapter may not exist yet while the tab and its data load, so both
        // are checked before counting and the condition stays false until they appear.
        waitFor(() -> {
            ListView list = (ListView) main.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return (ListView) main.findViewById(id);
    }

    /** Pulls the list up past its end, as a finger would. */
    private static void pullUp(View layout, ListView list) throws Exception {
        // Jumping to the last row puts the list at its end before the drag, which is what the
        // helper's comment describes.
        list.setSelection(list.getCount() - 1);
        settle();
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y 600 and lifts at y 100, 300 ms later, giving a 500-pixel
        // upward drag on the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void theSmallClassAndOneToOneListsRefreshAndLoadMore() throws Exception {
        MainActivity main = coursesTab("alice");
        ListView small = list(main, R.id.chat_room_smallclass, 10);
        ListView oneToOne = list(main, R.id.chat_room_onetoone, 10);
        assertTrue(texts(small).contains("Everyday English"));
        assertTrue(texts(oneToOne).contains("Private Conversation"));

        pullUp(main.findViewById(R.id.refresh_view), small);
        // Ten lessons before and eleven after means the pull fetched exactly one further lesson.
        list(main, R.id.chat_room_smallclass, 11);
        pullUp(main.findViewById(R.id.onetoone_refresh_view), oneToOne);
        list(main, R.id.chat_room_onetoone, 11);
    }

    @Test
    public void theClassroomOpensForABoughtLessonOrAVipOnly() throws Exception {
        MainActivity main = coursesTab("alice");
        ListView small = list(main, R.id.chat_room_smallclass, 10);
        // getView builds a fresh row for position 0, so the click goes to that row's own enter
        // button and needs no scrolling.
        small.getAdapter().getView(0, null, small).findViewById(R.id.smallclass_enterbtn).performClick();
        assertEquals("请先购买课程", ShadowToast.getTextOfLatestToast());
        // A refused entry must start no activity.
        assertEquals(null, nextStarted());

        // ShopTest shows chloe with an active VIP status, and here that status lets her enter the
        // same first lesson that alice could not.
        main = coursesTab("chloe");
        ListView vip = list(main, R.id.chat_room_smallclass, 10);
        vip.getAdapter().getView(0, null, vip).findViewById(R.id.smallclass_enterbtn).performClick();
        assertEquals(ChatRoomActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
