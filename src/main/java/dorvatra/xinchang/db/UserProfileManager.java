/*
 * Caches the current chat user's profile, built lazily from the username stored by DemoHelper.
 * reset drops it after logout, so the next call rebuilds it.
 */
package dorvatra.xinchang.db;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 当前聊天用户的资料(昵称、头像)
 */
public class UserProfileManager {

    private EaseUser currentUser;

    public synchronized EaseUser getCurrentUserInfo() {
        if (currentUser == null) {
            currentUser = new EaseUser(DemoHelper.getInstance().getCurrentUsernName());
        }
        return currentUser;
    }

    /**
     * Package-private; DemoHelper calls it after a successful logout.
     */
    synchronized void reset() {
        currentUser = null;
    }
}
