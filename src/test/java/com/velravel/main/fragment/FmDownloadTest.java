/*
 * Runs the shared download path from FmTest against the default backend rule, which has the mp3
 * files, so the download succeeds. The test then checks that the first downloads row shows the
 * programme's name and the success text, and that the saved file has the expected length.
 */
package com.velravel.main.fragment;

import com.netease.nim.uikit.cache.FMLocationCache;
import com.netease.nim.uikit.cache.LocalMp3Bean;
import com.netease.nim.uikit.cache.LocalMp3BeanManager;
import com.velravel.Backend;
import com.velravel.R;
import com.velravel.main.activity.MyDownloadActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import static com.velravel.Backend.texts;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FmDownloadTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theFmTabShowsTheProgrammeAndDownloadsItIntoMyDownloads() throws Exception {
        MyDownloadActivity downloads = FmTest.downloadAndOpenMyDownloads(backend);
        LocalMp3Bean mp3 = LocalMp3BeanManager.getInstance().queryDataList().get(0);
        List<String> row = texts(downloads.findViewById(R.id.download_listview));
        assertEquals(mp3.getMp3Name(), row.get(0));
        assertEquals("下载成功", row.get(1));
        // The file under FMTargetPath, named by the bean's UUID name, must be exactly 20 * 417 =
        // 8340 bytes long.
        assertEquals(20 * 417, new File(FMLocationCache.FMTargetPath, mp3.getMp3UUidName()).length());
    }
}
