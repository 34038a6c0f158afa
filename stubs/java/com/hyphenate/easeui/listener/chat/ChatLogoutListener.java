// Stand-in for EaseUI's ChatLogoutListener: EaseChatUtils reports a chat logout result to it
// (-1 = success, otherwise the chat service's error code).
package com.hyphenate.easeui.listener.chat;

public interface ChatLogoutListener {

    void logoutResult(int code, String message);
}
