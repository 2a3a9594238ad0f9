package com.velravel.session.extension;

/**
 * 自定义消息子类型，所有自定义消息必填字段
 */

public interface CustomAttachmentType {

    /**
     * 自定义通知
     */
    int Guess = 1; // 自定义通知类型：你画我猜
    int SnapChat = 2; // 自定义通知类型：阅后即焚
    int Sticker = 3; // 自定义通知类型：贴图
    int RTS = 4; // 自定义通知类型：RTS请求
    /**
     * Each code must stay unique, because SnapChatAttachment passes its code to packData to tag
     * its JSON.
     */
    int Permission =10 ;
}
