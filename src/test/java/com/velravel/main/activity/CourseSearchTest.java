/*
 * Runs searches from the course tab and checks how their results land in the small-class and
 * one-to-one lists. search plays out the round trip of a screen started for a result. It clicks
 * the search button, builds FindCourseActivity from the captured intent and lets the caller pick a
 * label or type text. It then requires that screen to finish and hands its result code and intent
 * back to the main screen. One test covers a label search, a text search and a search made after
 * the server is stopped.
 */
package com.velravel.main.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.velravel.Backend;
import com.velravel.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Alone in its class: the course lists stay registered for searches for as long as the process lives. */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchTest {
    @Rule
    public Backend backend = new Backend();

    private static int count(MainActivity main, int id) {
        ListView list = (ListView) main.findViewById(id);
        // Returns -1 while the list or its adapter is missing, so polling can start early and -1
        // never matches an expected size.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /** Opens the search screen from the course tab, lets it choose, and hands its answer back. */
    private static void search(MainActivity main, java.util.function.Consumer<FindCourseActivity> choose) throws Exception {
        main.findViewById(R.id.chatroom_check_btn).performClick();
        Intent request = nextStarted();
        FindCourseActivity find = Robolectric.buildActivity(FindCourseActivity.class, request).setup().get();
        // The chooser must make the screen finish with a result; the assertion below fails if it
        // does not.
        choose.accept(find);
        ShadowActivity shadow = shadowOf(find);
        assertTrue(find.isFinishing());
        // receiveResult hands the result to the main screen as the answer to the original request,
        // the way a returning activity would.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aLabelSearchAndATextSearchReachBothLists() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        waitFor(() -> count(main, R.id.chat_room_smallclass) == 10 && count(main, R.id.chat_room_onetoone) == 10);

        search(main, find -> {
            // Consumer cannot throw checked exceptions, so an Exception from waitFor is rethrown
            // as an AssertionError and still fails the test.
            try {
                final GridView labels = (GridView) find.findViewById(R.id.search_language_gridview);
                waitFor(() -> texts(labels).contains("Speaking"));
                // Dividing by two assumes each label cell adds two texts: a label found at index 6
                // of texts maps to grid position 3.
                int speaking = texts(labels).indexOf("Speaking") / 2;
                labels.performItemClick(null, speaking, speaking);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Both kinds of lesson carry the label: each list gets only its own kind.
        waitFor(() -> count(main, R.id.chat_room_smallclass) == 2 && count(main, R.id.chat_room_onetoone) == 1);
        assertTrue(texts(main.findViewById(R.id.chat_room_smallclass)).containsAll(Arrays.asList("Everyday English", "English Pronunciation")));
        assertTrue(texts(main.findViewById(R.id.chat_room_onetoone)).contains("Private Conversation"));

        search(main, find -> {
            ((EditText) find.findViewById(R.id.search_course_edit)).setText("exam");
            find.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        });
        waitFor(() -> texts(main.findViewById(R.id.chat_room_onetoone)).contains("Exam Preparation"));
        // settle runs after the wait so that no later answer can change the counts before they are
        // read. The exam search matches one one-to-one lesson and no small class.
        Backend.settle();
        assertEquals(1, count(main, R.id.chat_room_onetoone));
        assertEquals(0, count(main, R.id.chat_room_smallclass));

        // A search that cannot reach the server ends its wait and says so.
        backend.server.stop();
        search(main, find -> {
            ((EditText) find.findViewById(R.id.search_course_edit)).setText("english");
            find.findViewById(R.id.action_bar_right_clickable_textview).performClick();
        });
        waitFor(() -> "刷新失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed search must close its loading dialog as well as show the failure toast.
        assertFalse(DialogMaker.isShowing());
    }
}
