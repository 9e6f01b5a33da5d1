// Stand-in for Hyphenate chat: groups (the app only asks to load them; the stand-in keeps none).
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /**
     * Does nothing here; the Hyphenate SDK loads saved groups.
     */
    public void loadAllGroups() {
    }
}
