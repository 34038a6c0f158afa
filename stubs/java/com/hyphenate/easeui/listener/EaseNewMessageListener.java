// Stand-in for EaseUI's EaseNewMessageListener: a message listener of the in-process chat service
// whose subclasses override onMessageReceived.
package com.hyphenate.easeui.listener;

import com.hyphenate.EMMessageListener;

public abstract class EaseNewMessageListener implements EMMessageListener {
}
