// Stand-in for the Hyphenate chat SDK's EMMessage: a one-to-one text message of the in-process
// chat service, with string attributes and an unread flag for its receiver.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType {
        Chat
    }

    private final String text;
    private final long msgTime = System.currentTimeMillis();
    private final Map<String, String> attributes = new HashMap<>();
    private String from;
    String to;
    boolean unread = true;

    private EMMessage(String text, String from, String to) {
        this.text = text;
        this.from = from;
        this.to = to;
    }

    /** A text message from the logged-in account to the given account. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(content, EMClient.getInstance().getCurrentUser(), to);
    }

    public String getText() {
        return text;
    }

    public String getFrom() {
        return from;
    }

    /** Names another account as the sender (for a message that arrives through receiveMessage). */
    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return ChatType.Chat;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value == null ? defaultValue : value;
    }
}
