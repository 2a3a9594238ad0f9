/*
 * Shows one class room, whose id comes from the start intent, and records that id in
 * ChatRoomHelper as the current room. Messages are the locally stored history of the Team session
 * with the same id, read through MsgService. The list is rebuilt in full at start and after each
 * send. onDestroy clears ChatRoomHelper only while it still names this room.
 */
package com.velravel.educationclass.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.velravel.R;
import com.velravel.educationclass.education.helper.ChatRoomHelper;

/**
 * A class's room: what is said in it, and a line to say something.
 */
public class ChatRoomActivity extends UI {
    private static final String EXTRA_ROOM_ID = "roomId";
    private static final String EXTRA_IS_CREATOR = "isCreator";

    private String roomId;
    private ArrayAdapter<String> adapter;

    public static void start(Context context, String roomId, boolean isCreator) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        intent.putExtra(EXTRA_IS_CREATOR, isCreator);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity);
        roomId = getIntent().getStringExtra(EXTRA_ROOM_ID);
        // Entering here is what lets onDestroy recognise this room as the current one later.
        ChatRoomHelper.enter(roomId);
        ((TextView) findView(R.id.chat_room_title)).setText("教室 " + roomId);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findView(R.id.chat_room_messages)).setAdapter(adapter);
        showMessages();
        findView(R.id.chat_room_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = (EditText) findView(R.id.chat_room_input);
                String text = input.getText().toString().trim();
                if (!text.isEmpty()) {
                    NIMClient.getService(MsgService.class).sendMessage(
                            MessageBuilder.createTextMessage(roomId, SessionTypeEnum.Team, text), false);
                    input.setText("");
                    // The list is reloaded from whatever the local store holds right after the
                    // send call.
                    showMessages();
                }
            }
        });
    }

    private void showMessages() {
        // Clearing first keeps repeated calls from duplicating lines; each line reads "account:
        // content".
        adapter.clear();
        for (IMMessage message : NIMClient.getService(MsgService.class).queryMessageListBlock(roomId, SessionTypeEnum.Team)) {
            adapter.add(message.getFromAccount() + ": " + message.getContent());
        }
    }

    @Override
    protected void onDestroy() {
        // Another room may have been entered since this one; only a matching id logs out, so that
        // newer room stays current.
        if (roomId.equals(ChatRoomHelper.getRoomId())) {
            ChatRoomHelper.logout();
        }
        super.onDestroy();
    }
}
