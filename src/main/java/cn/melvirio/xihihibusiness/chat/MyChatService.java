/*
 * A started, unbound service that keeps one SDK message listener registered while it runs. For
 * every received message, the listener copies the sender's id, nickname and avatar attributes into
 * the application-wide profile provider and sends ACTION_NEW_MESSAGE_RECEIVED as a local
 * broadcast. It then hands the whole batch to the EaseUI notifier. The listener is replaced on
 * each start and removed in onDestroy.
 */
package cn.melvirio.xihihibusiness.chat;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import cn.melvirio.xihihibusiness.app.MyApplication;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.listener.EaseNewMessageListener;

import java.util.List;

public class MyChatService extends Service {

    /**
     * Action of the local broadcast sent once per received message; receivers register for it
     * through LocalBroadcastManager.
     */
    public static final String ACTION_NEW_MESSAGE_RECEIVED = "action_new_message_received";
    private EMMessageListener listener_msg;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The field keeps the listener so onDestroy, or the next start, can remove the same
        // instance.
        EMClient.getInstance().chatManager().removeMessageListener(listener_msg);
        listener_msg = new EaseNewMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                for (EMMessage msg : messages) {
                    ChatType type = msg.getChatType();
                    // Chat and every other chat type fall into the same branch, so all messages
                    // are handled alike.
                    switch (type) {
                        case Chat:
                        default:
                            // The keys match the attributes ChatFragment sets. A message without
                            // them stores the sender with an empty id, avatar and nickname.
                            String msg_user_id = msg.getStringAttribute("user_id", "");
                            String msg_user_nick = msg.getStringAttribute("user_nick", "");
                            String msg_user_avatar = msg.getStringAttribute("user_avatar", "");
                            // Keyed by the SDK sender name. Both remark arguments are empty, so
                            // setUser leaves any stored remarks as they were.
                            MyApplication.userProvider.setUser(msg.getFrom(), msg_user_id, msg_user_avatar, msg_user_nick, "", "");
                            LocalBroadcastManager.getInstance(MyChatService.this).sendBroadcast(new Intent(ACTION_NEW_MESSAGE_RECEIVED));
                            break;
                    }
                }
                // Called once per batch, after every sender profile in the batch has been stored.
                EaseUI.getInstance().getNotifier().notify(messages);
            }
        };
        EMClient.getInstance().chatManager().addMessageListener(listener_msg);
        // START_STICKY asks the system to restart the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(listener_msg);
        super.onDestroy();
    }
}
