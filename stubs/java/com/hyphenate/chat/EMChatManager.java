// Stand-in for the Hyphenate chat SDK's EMChatManager: the in-process chat service's message
// store. Every account has one conversation per peer; a message is stored in the sender's and
// the receiver's conversation, and the message listeners hear of it when the receiver is the
// logged-in account. receiveMessage lets another account's message arrive (tries and tests).
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** owner account -> peer account -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations live in memory for the whole process, so they are already loaded. */
    public void loadAllConversations() {
    }

    /** The logged-in account's conversations by peer id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> mine = conversations.get(EMClient.getInstance().getCurrentUser());
        return mine == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(mine);
    }

    /** The logged-in account's conversation with the peer, or null when they have none. */
    public synchronized EMConversation getConversation(String peer) {
        return getAllConversations().get(peer);
    }

    public void sendMessage(EMMessage message) {
        synchronized (this) {
            conversation(message.getFrom(), message.getTo()).add(message);
            conversation(message.getTo(), message.getFrom()).add(message);
        }
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null && me.equals(message.getTo())) {
            List<EMMessage> received = Collections.singletonList(message);
            for (EMMessageListener listener : listeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    /** A message from another account (its from is set) arrives for the logged-in account. */
    public void receiveMessage(EMMessage message) {
        message.to = EMClient.getInstance().getCurrentUser();
        sendMessage(message);
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> byPeer = conversations.get(owner);
        if (byPeer == null) {
            byPeer = new LinkedHashMap<>();
            conversations.put(owner, byPeer);
        }
        EMConversation conversation = byPeer.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(owner, peer);
            byPeer.put(peer, conversation);
        }
        return conversation;
    }
}
