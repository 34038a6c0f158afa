// Stand-in for EaseUI's EaseCustomChatRowProvider: the type of the custom message rows a chat
// helper may supply; the stand-in chat screen shows only its own text rows.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
