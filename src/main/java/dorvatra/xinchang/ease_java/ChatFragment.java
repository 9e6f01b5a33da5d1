/*
 * Shows one chat conversation and sends text messages into it. initValues reads the target id and
 * chat type from the arguments, gets the SDK conversation, and attaches an adapter over its
 * messages. Each send creates a text message with the matching chat type, hands it to the SDK and
 * refreshes. refresh re-reads all messages from the conversation and scrolls to the last one. Rows
 * show time and text, aligned right for the current user's messages and left for others.
 */
package dorvatra.xinchang.ease_java;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 聊天内容和输入框。参数："userId" 对方或聊天室的 id，"chatType" 1 单聊 3 聊天室，"isHide" 为真时不显示标题栏
 */
public class ChatFragment extends BaseFragment {
    /**
     * Values read from the "chatType" argument. Any value other than 2 or 3 is treated as a
     * one-to-one chat.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    private TitleView titleView;
    private ListView listMessage;
    private EditText etMessage;
    private Button btnSend;
    private String toChatUsername;
    private int chatType;
    private EMConversation conversation;
    /**
     * Replaced wholesale by refresh; the adapter always reads this field, so it always shows the
     * current list.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_chat, null);
        titleView = (TitleView) view.findViewById(R.id.title_view);
        listMessage = (ListView) view.findViewById(R.id.list_chat_message);
        etMessage = (EditText) view.findViewById(R.id.et_chat_message);
        btnSend = (Button) view.findViewById(R.id.btn_chat_send);
        return view;
    }

    @Override
    protected void initValues() {
        Bundle args = getArguments();
        // The arguments must be set, because getArguments is dereferenced directly.
        toChatUsername = args.getString("userId");
        chatType = args.getInt("chatType", CHATTYPE_SINGLE);
        if (args.getBoolean("isHide", false)) {
            titleView.setVisibility(View.GONE);
        }
        // Only the chat room gets its own title; group and single chats share the plain one.
        titleView.setTitleText(chatType == CHATTYPE_CHATROOM ? "聊天室" : "聊天");
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, getConversationType(), true);
        adapter = new MessageAdapter();
        listMessage.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void initListener() {
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, so blank input shows a toast and sends nothing.
                String content = etMessage.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(mContext, "请输入内容");
                    return;
                }
                sendTextMessage(content);
                etMessage.setText("");
            }
        });
    }

    private EMConversation.EMConversationType getConversationType() {
        // Same mapping as in sendTextMessage: 3 is a chat room, 2 a group, and anything else a
        // one-to-one chat.
        if (chatType == CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return chatType == CHATTYPE_GROUP ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // Single chat sets nothing here and keeps the message's default chat type.
        if (chatType == CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        } else if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list refreshes right after the message is handed over, without waiting for a send
        // result.
        refresh();
    }

    private void refresh() {
        // The conversation's own message list becomes the adapter data.
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // Clamped so that an empty conversation selects position 0 rather than -1.
        listMessage.setSelection(Math.max(0, messages.size() - 1));
    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, but every shown field is set again below, so no stale text
            // remains.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = messages.get(position);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_chat_time);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
            tvTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.getMsgTime())));
            tvContent.setText(message.getBody().getMessage());
            // 自己发的消息靠右
            boolean mine = message.getFrom() == null || message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            return convertView;
        }
    }
}
