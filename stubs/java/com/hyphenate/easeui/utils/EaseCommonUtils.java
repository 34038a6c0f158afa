// Stand-in for EaseUI's EaseCommonUtils: maps a conversation type to the "chatType" number the
// chat screen reads.
package com.hyphenate.easeui.utils;

import com.hyphenate.chat.EMConversation;

public class EaseCommonUtils {

    /** 1 = one-to-one chat, the only conversation type of the in-process chat service. */
    public static int getConversationType(EMConversation.EMConversationType type) {
        return 1;
    }
}
