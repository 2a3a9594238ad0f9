/*
 * Data holder that Gson fills from the channel-play response in FMLocationCache. It carries
 * channel name, end play time, file title, image URL, error code and message, online count and
 * file id. Gson binds JSON keys to field names, so ChannelName and EndPlayTime, capitalised as
 * they are, only match keys spelled the same way.
 */
package com.netease.nim.uikit.HttpJsonBean;

import java.io.Serializable;

public class FMChannelManager implements Serializable {

    private String ChannelName;

    private String EndPlayTime;

    private String fileTitle;

    private String imageUrl;

    private String errCode;

    private String errMsg;

    private int onliner;

    /**
     * getMp3Info sends this value as its "fileId" request parameter to fetch the matching audio
     * file.
     */
    private int fileId;


    public int getOnliner() {
        return onliner;
    }

    public void setOnliner(int onliner) {
        this.onliner = onliner;
    }

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String channelName) {
        ChannelName = channelName;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getFileTitle() {
        return fileTitle;
    }

    public void setFileTitle(String fileTitle) {
        this.fileTitle = fileTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEndPlayTime() {
        return EndPlayTime;
    }

    public void setEndPlayTime(String endPlayTime) {
        EndPlayTime = endPlayTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }
}
