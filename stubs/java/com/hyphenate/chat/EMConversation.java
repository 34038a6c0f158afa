// Stand-in for the Hyphenate chat SDK's EMConversation: one account's one-to-one conversation
// with a peer in the in-process chat service. Messages the peer sent stay unread until marked.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final String owner;
    private final String peer;
    private final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String owner, String peer) {
        this.owner = owner;
        this.peer = peer;
    }

    synchronized void add(EMMessage message) {
        messages.add(message);
    }

    /** The peer's account id. */
    public String conversationId() {
        return peer;
    }

    public EMConversationType getType() {
        return EMConversationType.Chat;
    }

    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread && !owner.equals(message.getFrom())) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            if (!owner.equals(message.getFrom())) {
                message.unread = false;
            }
        }
    }
}
