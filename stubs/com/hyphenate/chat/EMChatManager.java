// Stand-in for Hyphenate chat: the conversations of the signed-in user, kept in memory by the stand-in chat server.
package com.hyphenate.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Empty in this stub, so nothing is read back from storage; the Hyphenate SDK loads the saved
     * conversations from its local database into memory.
     */
    public void loadAllConversations() {
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        return conversation(client.getCurrentUser(), id, type, createIfNotExists);
    }

    /** A single chat is each side's own (kept under its owner), a room's or group's the same for all. */
    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type, boolean create) {
        String key = (type == EMConversation.EMConversationType.Chat ? owner : type) + "/" + id;
        EMConversation conversation = conversations.get(key);
        if (conversation == null && create) {
            conversation = new EMConversation(id, type);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        return conversations.remove(client.getCurrentUser() + "/" + id) != null;
    }

    /** 服务器收下消息：记到发送人与对方（或聊天室）的会话里 */
    public void sendMessage(EMMessage message) {
        message.from = client.getCurrentUser();
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.ChatRoom
                ? EMConversation.EMConversationType.ChatRoom
                : message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        getConversation(message.getTo(), type, true).add(message);
        if (type == EMConversation.EMConversationType.Chat && !String.valueOf(message.from).equals(message.getTo())) {
            conversation(message.getTo(), message.from, type, true).add(message);
        }
    }
}
