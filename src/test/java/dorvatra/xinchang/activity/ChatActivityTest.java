/*
 * Logs a user into the chat client and opens ChatActivity as a detail page would, with the peer id
 * in "userId" and chatType 1. It then sends one message and checks three things: the message is in
 * the client's conversation for the peer, it is shown as the list's first row, and the input box
 * is cleared. Both the helper and tearDown log out, so no session leaks from one test into
 * another.
 */
package dorvatra.xinchang.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 私聊：详情页用 userId、chatType 打开 ChatActivity，发出的消息到了环信替身并显示在列表里
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @After
    public void tearDown() {
        // Logs out after each test so the client's session doesn't carry into the next one.
        EMClient.getInstance().logout(false);
    }

    /** User chatUser's chat with the user peer, as a detail page opens it */
    private ChatActivity chat(String chatUser, String peer) {
        // Logging out before logging in makes chatUser the only signed-in user, even if an earlier
        // run left a session behind.
        EMClient.getInstance().logout(false);
        // The callback ignores both outcomes. The test relies on idling the main looper next, not
        // on onSuccess.
        EMClient.getInstance().login(chatUser, "pad", new EMCallBack() {
            public void onSuccess() { }
            public void onError(int code, String error) { }
            public void onProgress(int progress, String status) { }
        });
        // Runs the work posted to the main looper so the login has completed before the activity
        // is built.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = new Intent().putExtra("userId", peer).putExtra("chatType", 1);
        // setup() drives create, start and resume, so the extras have been read and the views
        // built before the activity is returned.
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // Idles again so anything the activity posted during startup has run before the test
        // types.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aSentMessageReachesTheChatServerAndIsListed() {
        ChatActivity activity = chat("1", "1024");

        ((EditText) activity.findViewById(R.id.et_chat_message)).setText("你好，东西还在吗？");
        // The assertions follow without idling, so the send click must add the message
        // synchronously.
        activity.findViewById(R.id.btn_chat_send).performClick();

        // The conversation is keyed by the peer "1024", not the sender. Passing false asks for an
        // existing conversation instead of creating one, so it is there only because sending made
        // it.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation("1024", EMConversation.EMConversationType.Chat, false);
        // Index 0 expects this message to be the first in the conversation.
        assertEquals("你好，东西还在吗？", conversation.getAllMessages().get(0).getBody().getMessage());
        ListView list = (ListView) activity.findViewById(R.id.list_chat_message);
        // Asking the adapter for row 0 directly checks what the list would show without relying on
        // the ListView having laid out its children.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("你好，东西还在吗？", ((TextView) item.findViewById(R.id.tv_chat_content)).getText().toString());
        // An empty input after the send shows the activity cleared it.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat_message)).getText().toString());
    }
}
