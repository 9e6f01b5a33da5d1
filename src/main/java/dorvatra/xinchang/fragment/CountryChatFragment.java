/*
 * Hosts a ChatFragment for a chat room whose id is taken from the "chatRoomId" argument, passing
 * it as "userId" together with chatType 3 and "isHide" set to true.
 */
package dorvatra.xinchang.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.ease_java.ChatFragment;

public class CountryChatFragment extends BaseFragment {

    private String chatRoomId;
    ChatFragment chatFragment;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_country_chats, null);
    }

    @Override
    protected void initValues() {
        // The fragment must be created with arguments that contain "chatRoomId".
        chatRoomId = getArguments().getString("chatRoomId");
        chatFragment = new ChatFragment();
        Bundle b = new Bundle();
        b.putInt("chatType", 3);
        b.putString("userId", chatRoomId);
        b.putBoolean("isHide", true);
        chatFragment.setArguments(b);
        // The chat fragment is added through the activity's manager, not this fragment's child
        // manager, so it is removed explicitly in onDestroyView.
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }

    @Override
    public void onDestroyView() {
        // Removal is skipped once the activity is gone or its manager is destroyed;
        // commitAllowingStateLoss keeps the removal from throwing after the activity's state has
        // been saved.
        if (chatFragment != null && getActivity() != null && !getActivity().getSupportFragmentManager().isDestroyed()) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(chatFragment).commitAllowingStateLoss();
        }
        super.onDestroyView();
    }

    @Override
    protected void initListener() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
