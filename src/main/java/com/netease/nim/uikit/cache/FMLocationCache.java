/*
 * Polls a remote endpoint for the current radio channel, pushes each result to registered
 * observers, and waits until the channel's end time before polling again. getChannelInfo parses
 * the JSON with Gson into an FMChannelManager and posts message 2. The handler then notifies every
 * observer and starts a thread that sleeps in one-second steps until the clock reaches the end
 * time. That thread posts message 1, which calls getChannelInfo again. stopThread flips two flags
 * so the loop exits and the handler resets them instead of polling. getMp3Info and
 * downloadTargetFile fetch the current file and track its download status through
 * LocalMp3BeanManager.
 */
package com.netease.nim.uikit.cache;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.callback.StringCallback;
import com.netease.nim.uikit.HttpJsonBean.FMChannelManager;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FMLocationCache implements FMObserverListener {

    //成功
    public static final int SUCCESS = 1;
    //失败
    public static final int FAILED = 2;

    //  下载中
    public static final int LOADING = 0;


    /**
     * Last record parsed by getChannelInfo. getMp3Info reads its file id, so a channel fetch must
     * have succeeded first.
     */
    private FMChannelManager fmChannelManager;
    private Thread mThread;
    /**
     * isNeedRefresh ends the polling loop when true. After the loop, isSendPost decides whether to
     * poll again (message 1) or only reset the flags (message 3).
     */
    private boolean isNeedRefresh = false;
    private boolean isSendPost = true;

    private List<FMObservers> observerlist = new ArrayList<>();


    /**
     * The no-argument Handler binds to the Looper of the thread that first builds this singleton.
     * Polling-thread messages and observer updates therefore run on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Message 1 means the end time was reached, so the channel is fetched again.
                case 1:
                    getChannelInfo();
                    break;
                case 2:
                    update(fmChannelManager);
                    // The end time passes through getDateWithoutT before the polling thread
                    // compares it with the clock. After a stop only the flags are reset.
                    if (isSendPost) {
                        startThread(StringUtil.getDateWithoutT(fmChannelManager.getEndPlayTime()));
                    } else {
                        isSendPost = true;
                        isNeedRefresh = false;
                    }
                    break;
                // Message 3 means the loop ended through stopThread; both flags return to their
                // starting values.
                case 3:
                    isSendPost = true;
                    isNeedRefresh = false;
                    break;

            }
        }
    };


    //查询频道的信息
    public void getChannelInfo() {
        // Only success is handled. On failure no message is posted, so no observer update or new
        // poll follows.
        OkHttpUtils.get("http://203.0.113.10:8080/VelraVelFM/getChannelPlay.action")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Gson gson = new Gson();
                        fmChannelManager = gson.fromJson(s, FMChannelManager.class);
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                });
    }

    public void getMp3Info() {
        OkHttpUtils.post("http://203.0.113.10:8080/VelraVelFM/getChannelUrl.action")
                .params("fileId", String.valueOf(fmChannelManager.getFileId()))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // An errCode of "0" marks success; any other value records and
                            // downloads nothing.
                            if (jsonObject.getString("errCode").equals("0")) {
                                LocalMp3Bean localMp3Bean = new LocalMp3Bean();
                                // Status 0 is stored before the download starts.
                                // downloadTargetFile later sets 1 on success or 2 on error.
                                localMp3Bean.setDownloadStatus(0);
                                localMp3Bean.setDownloadPath(jsonObject.getString("FmFilePendingUrl"));
                                localMp3Bean.setMp3Name(jsonObject.getString("fileTitle"));
                                // The last four characters of the path become the extension, so
                                // ".../a.mp3" gives ".mp3".
                                String extension = localMp3Bean.getDownloadPath().substring(localMp3Bean.getDownloadPath().length() - 4, localMp3Bean.getDownloadPath().length());
                                // The local file name is a fresh UUID plus that extension, so two
                                // downloads with the same title get different files.
                                localMp3Bean.setMp3UUidName(StringUtil.get36UUID() + extension);

                                //下载播放的内容
                                downloadTargetFile(localMp3Bean.getDownloadPath(), localMp3Bean.getMp3UUidName());

                                //插入到数据库
                                LocalMp3BeanManager.getInstance().insertData(localMp3Bean);
                                Message msg = new Message();
                                msg.what = 4;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sets flags only. The loop sees isNeedRefresh within about a second, and because isSendPost
     * is false it posts message 3 rather than polling.
     */
    public void stopThread() {
        isNeedRefresh = true;
        isSendPost = false;
    }

    //启动线程
    public void startThread(final String time) {
        // Resets both flags so a thread started after a stop runs normally. Each call creates a
        // new thread.
        isNeedRefresh = false;
        isSendPost = true;
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isNeedRefresh) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    long currentTime = System.currentTimeMillis();
                    System.out.println("biyibi222222222");
                    // The value from TimeUtil.timeStrToSecond is compared directly with the
                    // millisecond clock. Once it is reached, one more second passes before the
                    // loop ends.
                    if (currentTime >= TimeUtil.timeStrToSecond(time)) {
                        System.out.println("biyibi333333333333");
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        isNeedRefresh = true;
                    }
                }
                // isSendPost is false here only if stopThread ran while the loop was waiting.
                if (isSendPost) {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } else {
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }
        });
        mThread.start();
    }

    public FMChannelManager getFmChannelManager() {
        return fmChannelManager;
    }

    /**
     * Recursively empties root: subdirectories are emptied and then deleted, and plain files are
     * deleted, while root itself stays. listFiles gives null for a plain file, so the recursive
     * call on a file returns at once.
     */
    public void deleteAllFiles(File root) {
        File files[] = root.listFiles();
        if (files != null)
        for (File f : files) {
            if (f.isDirectory()) { // 判断是否为文件夹
                deleteAllFiles(f);
                try {
                    f.delete();
                } catch (Exception e) {
                }
            } else {
                if (f.exists()) { // 判断是否存在
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    //下载目标文件到指定的文件夹
    public void downloadTargetFile(String fileUrl, final String fileName) {

        // FileCallback saves the body under FMTargetPath as fileName. Both outcomes update that
        // row's status by name and pass the full list to LocalMp3BeanManager's observers.
        OkHttpUtils.get("http://203.0.113.10:8080" + fileUrl).execute(new FileCallback(FMTargetPath, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response) {
                LocalMp3BeanManager.getInstance().updateData(fileName, 1);
                LocalMp3BeanManager.getInstance().notifyObserver(LocalMp3BeanManager.getInstance().queryDataList());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LocalMp3BeanManager.getInstance().updateData(fileName, 2);
                LocalMp3BeanManager.getInstance().notifyObserver(LocalMp3BeanManager.getInstance().queryDataList());
            }
        });
    }

    //下载文件存放的路径
    public static final String FMTargetPath = StorageUtil.getDirectoryByDirType(StorageType.TYPE_AUDIO);

    /**
     * Returns the lazily created shared instance from InstanceHolder.
     */
    public static FMLocationCache getInstance() {
        return FMLocationCache.InstanceHolder.instance;
    }


    static class InstanceHolder {
        final static FMLocationCache instance = new FMLocationCache();
    }

    @Override
    public void add(FMObservers observer) {
        observerlist.add(observer);
    }

    @Override
    public void update(FMChannelManager fmChannelManager) {
        // When reached through message 2 this runs on the handler's thread, calling observers in
        // registration order.
        for (FMObservers observer : observerlist) {
            observer.refresh(fmChannelManager);
        }
    }

    @Override
    public void remove(FMObservers observer) {
        // add does not reject duplicates, so an observer added twice is notified twice. A call
        // here removes one copy, and an absent observer is a no-op.
        if (observerlist.contains(observer)) {
            observerlist.remove(observer);
        }
    }
}
