// Stand-in for EaseUI's ChatLoginListener: EaseChatUtils reports a chat login result to it
// (-1 = success, otherwise the chat service's error code).
package com.hyphenate.easeui.listener.chat;

public interface ChatLoginListener {

    void loginResult(int code, String message);
}
