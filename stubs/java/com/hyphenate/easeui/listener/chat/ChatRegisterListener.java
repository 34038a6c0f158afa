// Stand-in for EaseUI's ChatRegisterListener: EaseChatUtils reports a chat register result to it
// (-1 = success, otherwise the chat service's error code).
package com.hyphenate.easeui.listener.chat;

public interface ChatRegisterListener {

    void registerResult(int code, String message);
}
