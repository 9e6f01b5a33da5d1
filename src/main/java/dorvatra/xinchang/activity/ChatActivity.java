/*
 * Hosts one ChatFragment in layout_chat_container and passes it the intent's "chatType" and
 * "userId" as arguments.
 */
package dorvatra.xinchang.activity;

import android.os.Bundle;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.ease_java.ChatFragment;

/**
 * 私聊页面：Intent 带对方的 "userId" 和 "chatType"（1 单聊），聊天内容由 ChatFragment 显示
 */
public class ChatActivity extends BaseActivity {
    private ChatFragment chatFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initValues() {
        // After recreation the FragmentManager has already put the old fragment back in the
        // container. It is reused, and returning here keeps a second one from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_chat_container) instanceof ChatFragment) {
            chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.layout_chat_container);
            return;
        }
        chatFragment = new ChatFragment();
        Bundle args = new Bundle();
        // A missing "chatType" defaults to 1; a missing "userId" is passed on as null.
        args.putInt("chatType", getIntent().getIntExtra("chatType", 1));
        args.putString("userId", getIntent().getStringExtra("userId"));
        chatFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.layout_chat_container, chatFragment).commit();
    }

    @Override
    protected void initListeners() {
    }
}
