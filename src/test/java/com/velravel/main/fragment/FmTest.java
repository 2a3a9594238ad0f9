/*
 * Tests the FM tab's download path with a backend that has no mp3 files.
 * downloadAndOpenMyDownloads is shared with FmDownloadTest. It waits for the FM tab to load,
 * clicks download, waits until the single stored download record has a status other than 0, then
 * opens the downloads screen from the user-centre tab. The same helper serves both a failed and a
 * successful download.
 */
package com.velravel.main.fragment;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.ListView;

import com.netease.nim.uikit.cache.FMLocationCache;
import com.netease.nim.uikit.cache.LocalMp3Bean;
import com.netease.nim.uikit.cache.LocalMp3BeanManager;
import com.velravel.Backend;
import com.velravel.R;
import com.velravel.main.activity.MainActivity;
import com.velravel.main.activity.MyDownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.velravel.Backend.nextStarted;
import static com.velravel.Backend.texts;
import static com.velravel.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FmTest {
    /** The seed data without its mp3 files, so that a download fails. */
    @Rule
    public Backend backend = Backend.withoutFiles();

    /**
     * The field initializer Backend.withoutFiles() can throw a checked exception, and Java then
     * requires every constructor to declare it, so this constructor exists only to carry throws
     * Exception.
     */
    public FmTest() throws Exception {
    }

    /** Downloads the programme the FM tab shows, and opens my downloads from the user-centre tab. */
    static MyDownloadActivity downloadAndOpenMyDownloads(Backend backend) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, Backend.login("alice")).setup().get();
        waitFor(() -> texts(main.findViewById(R.id.fm_channel_name)).contains("VelraVel FM"));
        // Either programme title is accepted; whichever one is loaded must also be the text the
        // fm_title view shows.
        String title = FMLocationCache.getInstance().getFmChannelManager().getFileTitle();
        assertTrue(Arrays.asList("Morning English", "Evening Stories").contains(title));
        assertEquals(title, texts(main.findViewById(R.id.fm_title)).get(0));

        main.findViewById(R.id.fm_download).performClick();
        // A record stays 0 until the download ends, so this wait passes on success and on failure
        // alike; that is why both tests can share it.
        waitFor(() -> LocalMp3BeanManager.getInstance().queryDataList().size() == 1
                && LocalMp3BeanManager.getInstance().queryDataList().get(0).getDownloadStatus() != 0);

        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(3).select();
        // Tab index 3 is the user-centre tab, and its button starts MyDownloadActivity, whose
        // Intent is read and built by hand here.
        main.findViewById(R.id.users_my_download).performClick();
        Intent downloads = nextStarted();
        return Robolectric.buildActivity(MyDownloadActivity.class, downloads).setup().get();
    }

    @Test
    public void aDownloadWhoseFileIsMissingIsListedAsFailed() throws Exception {
        MyDownloadActivity downloads = downloadAndOpenMyDownloads(backend);
        List<String> row = texts(downloads.findViewById(R.id.download_listview));
        // Index 1 of the row's texts is the status; index 0 is the name.
        assertEquals("下载失败", row.get(1));
        LocalMp3Bean mp3 = LocalMp3BeanManager.getInstance().queryDataList().get(0);
        // A failed download leaves no file at the target path.
        assertFalse(new File(FMLocationCache.FMTargetPath, mp3.getMp3UUidName()).exists());
    }
}
