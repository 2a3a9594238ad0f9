/*
 * Shows one conversation as plain text rows and lets the user send text and translate received
 * lines. The session id and type come from the intent built by start, and the title uses the
 * cached user name, falling back to the id. showMessages rebuilds both the message list and the
 * adapter from stored history and clears the unread count. It runs on create, after each send, and
 * on every incoming batch while the receive observer is registered between onCreate and onDestroy.
 */
package com.velravel.session;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.UserInfoBean;
import com.netease.nim.uikit.cache.UserInfoBeanManager;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.session.helper.OnResponseComplete;
import com.netease.nim.uikit.session.helper.TranslateHelper;
import com.netease.nim.uikit.session.module.Utils.TranslateUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velravel.DemoCache;
import com.velravel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A conversation: its messages, a line to send one, and a touch on a received message translates
 * it into Chinese below the list.
 */
public class MessageActivity extends UI {
    /**
     * Keys shared by start and onCreate; changing one side alone leaves the session id or type
     * null.
     */
    private static final String EXTRA_ACCOUNT = "account";
    private static final String EXTRA_TYPE = "type";

    private String sessionId;
    private SessionTypeEnum sessionType;
    /**
     * Parallel to the adapter's rows: messages.get(i) is the message drawn at row i, which the
     * click handler relies on.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView translation;

    /**
     * The received batch itself is not read; any delivery triggers a full reload of this session's
     * history.
     */
    private final Observer<List<IMMessage>> incoming = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> received) {
            showMessages();
        }
    };

    public static void start(Context context, String sessionId, SessionTypeEnum sessionType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, sessionId);
        intent.putExtra(EXTRA_TYPE, sessionType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity);
        sessionId = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Read back with getSerializableExtra because start stored the enum value as a
        // Serializable extra.
        sessionType = (SessionTypeEnum) getIntent().getSerializableExtra(EXTRA_TYPE);
        UserInfoBean user = UserInfoBeanManager.getInstance().queryDataByAccount(sessionId);
        ((TextView) findView(R.id.message_title)).setText(user != null && user.getName() != null ? user.getName() : sessionId);
        translation = (TextView) findView(R.id.message_translation);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = (ListView) findView(R.id.message_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMMessage message = messages.get(position);
                // Only messages from other accounts are translated; tapping one's own message does
                // nothing.
                if (!message.getFromAccount().equals(DemoCache.getAccount())) {
                    translate(message.getContent());
                }
            }
        });
        findView(R.id.message_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) findView(R.id.message_input);
                // Trimmed, so input of only spaces sends nothing and leaves the field as it was.
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId, sessionType, text), false);
                    input.setText("");
                    // Reloads right after sending, because the receive observer is not triggered
                    // by an outgoing message.
                    showMessages();
                }
            }
        });
        // true registers and the false call in onDestroy unregisters; both calls must use the same
        // observer object.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, true);
        showMessages();
    }

    @Override
    protected void onDestroy() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incoming, false);
        super.onDestroy();
    }

    /** Shows the conversation, which also reads its unread messages. */
    private void showMessages() {
        messages.clear();
        // The message list is refilled before the adapter, so row positions and messages stay
        // aligned.
        messages.addAll(NIMClient.getService(MsgService.class).queryMessageListBlock(sessionId, sessionType));
        adapter.clear();
        for (IMMessage message : messages) {
            adapter.add(message.getContent());
        }
        // Runs on every reload, so an open conversation keeps clearing its unread count as new
        // messages arrive.
        NIMClient.getService(MsgService.class).clearUnreadCount(sessionId, sessionType);
    }

    private void translate(String text) {
        TranslateUtils request = new TranslateUtils();
        request.setLOGIN_ADDRESS("1");
        request.setTEXT_AGO(text);
        // Asks for the source language to be detected and the text translated to zh.
        request.setFROM_CONFIG("auto");
        request.setTO_CONFIG("zh");
        new TranslateHelper(new OnResponseComplete() {
            @Override
            public void complete(Message message) {
                // The reply's strings come under the key List. Each string goes on its own line,
                // and the view is made visible only once a translation has arrived.
                ArrayList<String> list = message.getData().getStringArrayList("List");
                translation.setText(android.text.TextUtils.join("\n", list));
                translation.setVisibility(View.VISIBLE);
            }
        }).TranslateConfig(request);
    }
}
