/*
 * Shows the current channel's name, programme title, listener count and picture, fed by a shared
 * location cache that this fragment observes. The container id is set in the constructor. Once the
 * activity exists, onCurrent runs onInit at most once; onInit registers for updates, asks for
 * channel info and wires the download button. Updates arrive through refresh, and onDestroy
 * unregisters and stops the cache's thread.
 */
package com.velravel.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.HttpJsonBean.FMChannelManager;
import com.netease.nim.uikit.cache.FMLocationCache;
import com.netease.nim.uikit.cache.FMObservers;
import com.netease.nim.uikit.common.ui.imageview.ImageViewLoad;
import com.velravel.R;
import com.velravel.main.model.MainTab;

/**
 * The FM tab: the channel's programme now, with a button that downloads it.
 */
public class FirstTabFragment extends MainTabFragment implements FMObservers {

    public FirstTabFragment() {
        setContainerId(MainTab.FIRST.fragmentId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCurrent from the base class runs onInit only the first time, and only when the view
        // already exists.
        onCurrent();
    }

    @Override
    protected void onInit() {
        // Added before getChannelInfo is called, so any refresh that call triggers finds this
        // fragment listening.
        FMLocationCache.getInstance().add(this);
        FMLocationCache.getInstance().getChannelInfo();
        findView(R.id.fm_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download is requested only once a channel manager exists; before the first
                // channel info there is nothing to fetch.
                if (FMLocationCache.getInstance().getFmChannelManager() != null) {
                    FMLocationCache.getInstance().getMp3Info();
                }
            }
        });
    }

    @Override
    public void refresh(FMChannelManager channel) {
        // Updates can arrive after the view is gone. With no view there is nothing to write into,
        // so the update is dropped.
        if (getView() == null) {
            return;
        }
        ((TextView) findView(R.id.fm_channel_name)).setText(channel.getChannelName());
        ((TextView) findView(R.id.fm_title)).setText(channel.getFileTitle());
        ((TextView) findView(R.id.fm_onliner)).setText(channel.getOnliner() + "人在听");
        ((ImageViewLoad) findView(R.id.fm_image)).loadImg("http://203.0.113.10:8080" + channel.getImageUrl());
    }

    @Override
    public void onDestroy() {
        FMLocationCache.getInstance().remove(this);
        FMLocationCache.getInstance().stopThread();
        super.onDestroy();
    }
}
