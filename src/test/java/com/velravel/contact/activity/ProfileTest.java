/*
 * Drives alice's own profile screens from the user-centre tab: editing the nickname, uploading an
 * avatar through the image picker, choosing spoken and wanted languages and levels on wheel
 * popups, and the agreement and report pages. Results are checked on screen, in the local caches,
 * and on the server through getUserInfo asked with bob's token. Tests that stop the server check
 * the failure toasts and that the wait dialog closes. Screens are built by hand from the intents
 * the previous screen started, and settle lets each server call finish before the next check.
 */
package com.velravel.contact.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.nim.uikit.cache.FriendDataCache;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.cache.UserLanguageBean;
import com.netease.nim.uikit.common.media.picker.PickImageActivity;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.views.wheelView;
import com.velravel.Backend;
import com.velravel.R;
import com.velravel.main.activity.MainActivity;
import com.velravel.main.activity.ReportLevelActivity;
import com.velravel.main.activity.UpdataAcquireLanguagesActivity;
import com.velravel.main.activity.UpdateWantLanguageActivity;
import com.velravel.main.activity.UserArgeementActivity;
import com.velravel.main.activity.MyReportActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.velravel.Backend.click;
import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.settle;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Rule
    public Backend backend = new Backend();

    /** Opens one of my screens from the user-centre tab. */
    private static <T extends Activity> ActivityController<T> fromUserCentre(int entry, Class<T> screen) throws Exception {
        // Each call logs alice in again and builds a new main screen, so a test can call it more
        // than once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // The entry is tapped once tab 3, the user centre, is selected; the intent it starts is
        // then built into the requested screen.
        main.findViewById(entry).performClick();
        return Robolectric.buildActivity(screen, nextStarted()).setup();
    }

    /**
     * Reads alice's profile as the server holds it, asking with bob's login token as another
     * client would.
     */
    private static JSONObject aliceOnTheServer() throws Exception {
        return Backend.post("/VelraVelServer/Api/IM/getUserInfo.action", "userToken", Backend.token("bob"), "userName", "alice")
                .getJSONObject("data").getJSONObject("userInfo");
    }

    @Test
    public void aNewNicknameShowsOnTheProfileAndInTheDatabase() throws Exception {
        ActivityController<UserProfileSettingActivity> controller = fromUserCentre(R.id.users_profile, UserProfileSettingActivity.class);
        UserProfileSettingActivity profile = controller.get();
        profile.findViewById(R.id.nick_layout).performClick();
        UserProfileEditItemActivity edit = Robolectric.buildActivity(UserProfileEditItemActivity.class, nextStarted()).setup().get();
        // The edit screen opens filled with the current nickname Alice.
        assertEquals("Alice", ((EditText) edit.findViewById(R.id.edit_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_text)).setText("Ali");
        edit.findViewById(R.id.edit_save).performClick();
        // Saving finishes the edit screen and has already written the new name to the user table
        // when it returns.
        assertTrue(edit.isFinishing());

        assertEquals("Ali", UserInfoBeanManager.getInstance().queryDataByAccount("alice").getName());
        // Pausing and resuming makes the profile read the name again, which then shows Ali.
        controller.pause().resume();
        assertTrue(texts(profile.findViewById(R.id.nick_layout)).contains("Ali"));
    }

    @Test
    public void aPickedAvatarIsUploaded() throws Exception {
        UserProfileSettingActivity profile = fromUserCentre(R.id.users_profile, UserProfileSettingActivity.class).get();
        pickAvatar(profile);

        // The upload answers later: the local avatar changes to a /img/u/1- path only once the
        // reply is handled, and then matches what the server stores.
        waitFor(() -> UserInfoBeanManager.getInstance().queryDataByAccount("alice").getAvatar().startsWith("/img/u/1-"));
        assertEquals(UserInfoBeanManager.getInstance().queryDataByAccount("alice").getAvatar(), aliceOnTheServer().getString("avatar"));
        assertFalse(DialogMaker.isShowing());
    }

    @Test
    public void anAvatarUploadThatGetsNoAnswerIsGivenUp() throws Exception {
        UserProfileSettingActivity profile = fromUserCentre(R.id.users_profile, UserProfileSettingActivity.class).get();
        // Stopping the server before the pick leaves the upload without an answer: the wait dialog
        // stays up even once no call runs, and only 31 seconds of main-looper time close it with
        // the failure toast.
        backend.server.stop();
        pickAvatar(profile);
        settle();
        assertTrue(DialogMaker.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertFalse(DialogMaker.isShowing());
        assertEquals(profile.getString(R.string.user_info_update_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Picks the placeholder image as the new avatar, through the picker. */
    private static void pickAvatar(UserProfileSettingActivity profile) {
        // Tapping the head row starts the picker for a result; the picker starts another activity
        // for a result, answered here with the placeholder image file.
        profile.findViewById(R.id.head_layout).performClick();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        PickImageActivity picker = Robolectric.buildActivity(PickImageActivity.class, pick).setup().get();
        File image = new File("stubs/backend/placeholder.png").getAbsoluteFile();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // The finished picker's result code and intent are passed back to the profile under the
        // profile's original request.
        assertTrue(picker.isFinishing());
        shadowOf(profile).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Chooses an item of the wheel popup the screen shows, and confirms. */
    private static void choose(int wheel, String item) {
        // Works on the most recent popup window, so it must follow the click that opened the
        // wheel.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheelView picker = (wheelView) popup.getContentView().findViewById(wheel);
        // Moves the centre index up from 0 until the wanted item is centred; the item must be on
        // the wheel, as the loop has no other end.
        for (int i = 0; !item.equals(picker.getCenterItem()); i++) {
            picker.setCenterItem(i);
        }
        // The right button confirms the choice, which sends the update.
        popup.getContentView().findViewById(R.id.right).performClick();
    }

    @Test
    public void chosenLanguagesAndLevelsReachTheServerAndTheDatabase() throws Exception {
        ActivityController<UserProfileSettingActivity> controller = fromUserCentre(R.id.users_profile, UserProfileSettingActivity.class);
        UserProfileSettingActivity profile = controller.get();
        profile.findViewById(R.id.acquire_layout).performClick();
        UpdataAcquireLanguagesActivity spoken = Robolectric.buildActivity(UpdataAcquireLanguagesActivity.class, nextStarted()).setup().get();
        settle();
        spoken.findViewById(R.id.updatelanguages_btn).performClick();
        // Choosing Korean on the spoken-language wheel leaves the server holding its short code
        // ko.
        choose(R.id.wheel, "Korean");
        settle();
        assertTrue(aliceOnTheServer().getJSONArray("acquire").toString().contains("ko"));

        profile.findViewById(R.id.wantlearn_layout).performClick();
        UpdateWantLanguageActivity learned = Robolectric.buildActivity(UpdateWantLanguageActivity.class, nextStarted()).setup().get();
        settle();
        learned.findViewById(R.id.updatelanguages_btn).performClick();
        // For a language to learn, the level wheel1 is set before the language wheel confirms, and
        // the server then holds fr with mastery 4.
        choose(R.id.wheel1, "高级");
        choose(R.id.wheel, "French");
        settle();
        assertTrue(aliceOnTheServer().getJSONArray("want").toString().contains("{\"lang\":\"fr\",\"mastery\":4}"));

        boolean spokenKorean = false;
        int frenchLevel = 0;
        // The friend cache holds alice too, with the new languages: ko among spoken and fr at
        // level 4 among wanted.
        for (UserLanguageBean language : FriendDataCache.getInstance().getFriendByAccount("alice").getAcquire()) {
            spokenKorean |= language.getLanguageName().equals("ko");
        }
        for (UserLanguageBean language : FriendDataCache.getInstance().getFriendByAccount("alice").getWant()) {
            frenchLevel = language.getLanguageName().equals("fr") ? language.getLanguageLevels() : frenchLevel;
        }
        assertTrue(spokenKorean);
        assertEquals(4, frenchLevel);

        // French dropped again: the profile no longer shows a third language to learn.
        controller.pause().resume();
        // Before the removal, the third wanted-language slot is shown.
        assertTrue(profile.findViewById(R.id.wantlearn_layout).findViewById(R.id.location_language_three).isShown());
        // manager_tv is tapped before a row's delete button is used.
        learned.findViewById(R.id.manager_tv).performClick();
        ListView rows = (ListView) learned.findViewById(R.id.updatalanguage_listview1);
        int french = 0;
        // Builds rows from the adapter until one shows fr; that row must exist, as the loop has no
        // other end.
        while (!texts(rows.getAdapter().getView(french, null, rows)).contains("fr")) {
            french++;
        }
        rows.getAdapter().getView(french, null, rows).findViewById(R.id.item_delete).performClick();
        // Deleting asks for confirmation, and after settle the server no longer lists fr.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认");
        settle();
        assertFalse(aliceOnTheServer().getJSONArray("want").toString().contains("fr"));
        controller.pause().resume();
        assertFalse(profile.findViewById(R.id.wantlearn_layout).findViewById(R.id.location_language_three).isShown());
    }

    @Test
    public void languageScreensThatCannotReachTheServerSaySoAndStillChangeLevels() throws Exception {
        UserProfileSettingActivity profile = fromUserCentre(R.id.users_profile, UserProfileSettingActivity.class).get();
        profile.findViewById(R.id.acquire_layout).performClick();
        UpdataAcquireLanguagesActivity spoken = Robolectric.buildActivity(UpdataAcquireLanguagesActivity.class, nextStarted()).setup().get();
        settle();
        // The server stops only after the spoken screen has loaded, so the failure comes from the
        // update; the wanted screen opened next fails its own load with the network toast.
        backend.server.stop();
        spoken.findViewById(R.id.updatelanguages_btn).performClick();
        choose(R.id.wheel, "Korean");
        settle();
        assertFalse(DialogMaker.isShowing());
        assertEquals("更新失败", ShadowToast.getTextOfLatestToast());

        profile.findViewById(R.id.wantlearn_layout).performClick();
        UpdateWantLanguageActivity learned = Robolectric.buildActivity(UpdateWantLanguageActivity.class, nextStarted()).setup().get();
        settle();
        assertFalse(DialogMaker.isShowing());
        assertEquals(profile.getString(R.string.network_is_not_available), ShadowToast.getTextOfLatestToast());
        // A row opens its level wheel, named by its short name while the language names are missing.
        ListView rows = (ListView) learned.findViewById(R.id.updatalanguage_listview1);
        // The click goes through the list's item listener with the first row's view and position
        // 0.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("en", ((TextView) popup.getContentView().findViewById(R.id.language_name)).getText().toString());
    }

    @Test
    public void theAgreementPageLoadsAndTheReportDialogOpensAndCloses() throws Exception {
        UserArgeementActivity agreement = fromUserCentre(R.id.users_agreement, UserArgeementActivity.class).get();
        // The agreement page is a local asset loaded into the WebView.
        assertEquals("file:///android_asset/userarrgement.html",
                shadowOf((WebView) agreement.findViewById(R.id.userargeement_webview)).getLastLoadedUrl());

        // A second fromUserCentre call logs in again and builds another main screen for the report
        // entry.
        MyReportActivity report = fromUserCentre(R.id.users_report, MyReportActivity.class).get();
        report.findViewById(R.id.velravel_report_startbtn).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The level row opens ReportLevelActivity, and the close button then dismisses the dialog.
        dialog.findViewById(R.id.report_dialog_level).performClick();
        assertEquals(ReportLevelActivity.class.getName(), nextStarted().getComponent().getClassName());
        dialog.findViewById(R.id.report_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
