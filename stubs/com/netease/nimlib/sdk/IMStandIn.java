/* Stand-in for the IM SDK (com.netease.nimlib.sdk), which no registry here serves; a sign-in and IM service is not rebuilt: this one keeps what is sent in memory, in process. */
package com.netease.nimlib.sdk;

import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** The auth and message services: messages are kept in memory, and deliver plays the IM server. */
public class IMStandIn implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {

    static class Message implements IMMessage {
        final String uuid = UUID.randomUUID().toString();
        final String from;
        final String sessionId;
        final SessionTypeEnum sessionType;
        final String content;
        final long time = System.currentTimeMillis();
        final MsgAttachment attachment;

        Message(String from, String sessionId, SessionTypeEnum sessionType, String content, MsgAttachment attachment) {
            this.from = from;
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.content = content;
            this.attachment = attachment;
        }

        public String getUuid() {
            return uuid;
        }

        public String getSessionId() {
            return sessionId;
        }

        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        public String getFromAccount() {
            return from;
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }

        public MsgAttachment getAttachment() {
            return attachment;
        }

        public Map<String, Object> getRemoteExtension() {
            return null;
        }
    }

    static class Recent implements RecentContact {
        final Message last;
        final int unread;

        Recent(Message last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        public String getContactId() {
            return last.sessionId;
        }

        public SessionTypeEnum getSessionType() {
            return last.sessionType;
        }

        public String getRecentMessageId() {
            return last.uuid;
        }

        public int getUnreadCount() {
            return unread;
        }

        public long getTime() {
            return last.time;
        }

        public String getContent() {
            return last.content;
        }

        public MsgAttachment getAttachment() {
            return last.attachment;
        }
    }

    private static class Done<T> implements AbortableFuture<T> {
        private final T result;
        private final int failure;

        Done(T result, int failure) {
            this.result = result;
            this.failure = failure;
        }

        public void setCallback(RequestCallback<T> callback) {
            if (failure == 0) {
                // The callback runs at once, inside setCallback, whereas the SDK calls it back
                // later.
                callback.onSuccess(result);
            } else {
                callback.onFailed(failure);
            }
        }

        public boolean abort() {
            return false;
        }
    }

    private String account;
    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final List<Observer<StatusCode>> statusObservers = new ArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();

    public String account() {
        return account;
    }

    public IMMessage newMessage(String from, String sessionId, SessionTypeEnum type, String text, MsgAttachment attachment) {
        return new Message(from, sessionId, type, text, attachment);
    }

    private static <T> void register(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (register) {
            list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    private static <T> void notify(List<Observer<T>> list, T event) {
        for (Observer<T> observer : new ArrayList<>(list)) {
            observer.onEvent(event);
        }
    }

    // auth

    /** Any account with a token logs in: the tokens are the backend's, which it alone checks. */
    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        // Any non-empty account and token log in, and LOGINED is announced at once; the SDK checks
        // the token with the IM server and answers asynchronously.
        if (TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new Done<>(null, 302);
        }
        account = info.getAccount();
        setStatus(StatusCode.LOGINED);
        return new Done<>(info, 0);
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    /** The server changes this client's status, for example to KICKOUT. */
    public void setStatus(StatusCode code) {
        if (code.wontAutoLogin()) {
            account = null;
        }
        notify(statusObservers, code);
    }

    // messages

    /** The IM server hands this client a text message from another account. */
    public IMMessage deliver(String from, String text, MsgAttachment attachment) {
        Message message = new Message(from, from, SessionTypeEnum.P2P, text, attachment);
        messages.add(message);
        Integer count = unread.get(from);
        unread.put(from, count == null ? 1 : count + 1);
        notify(receiveObservers, Collections.<IMMessage>singletonList(message));
        notify(recentObservers, queryRecentContactsBlock());
        return message;
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        if (account == null) {
            return new Done<>(null, 408);
        }
        messages.add((Message) message);
        notify(recentObservers, queryRecentContactsBlock());
        return new Done<>(null, 0);
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> list = new ArrayList<>();
        for (Message message : messages) {
            if (uuids.contains(message.uuid)) {
                list.add(message);
            }
        }
        return list;
    }

    @Override
    public List<IMMessage> queryMessageListBlock(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (Message message : messages) {
            if (message.sessionId.equals(sessionId) && message.sessionType == sessionType) {
                list.add(message);
            }
        }
        return list;
    }

    /** One entry a conversation, the newest first. */
    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        Map<String, Message> last = new LinkedHashMap<>();
        for (Message message : messages) {
            last.remove(message.sessionId);
            last.put(message.sessionId, message);
        }
        List<RecentContact> list = new ArrayList<>();
        for (Message message : last.values()) {
            Integer count = unread.get(message.sessionId);
            list.add(0, new Recent(message, count == null ? 0 : count));
        }
        return list;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        // The session type is ignored, so all unread counts for that account are cleared, whatever
        // type is passed.
        if (unread.remove(account) != null) {
            notify(recentObservers, queryRecentContactsBlock());
        }
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        register(receiveObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }
}
