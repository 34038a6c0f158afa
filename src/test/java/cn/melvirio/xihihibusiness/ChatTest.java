/*
 * Tests chatting with customers through the main screen's chat tab. chatTab logs in, waits for the
 * chat login flag, then builds the chat service by hand from the intent the login started, since
 * Robolectric records started services without running them; stopService destroys it after each
 * test. receive injects an incoming message as if a customer had sent it, under a fresh sender id.
 * row and position find that customer's conversation in the tab's list and draw its row, so each
 * test can read what the row shows.
 */
package cn.melvirio.xihihibusiness;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.chat.ChatActivity;
import cn.melvirio.xihihibusiness.chat.MyChatService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with customers: the chat tab's conversations, receiving, opening a chat and sending. */
public class ChatTest extends AppTest {

    /**
     * The application whose notification manager and started services the tests inspect, and whose
     * stored settings hold the chat login flag.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stays null in a test that fails before chatTab builds the service, which is why stopService
     * checks it.
     */
    private ServiceController<MyChatService> service;

    /** The main screen's chat tab after the chat login, with the chat service the login started. */
    private MainActivity chatTab() {
        MainActivity main = home();
        // The flag defaults to false, so this loops until the app has stored that the chat login
        // succeeded.
        waitFor("chat login", () -> (Boolean) SpUtils.getData(app, "is_login_chat", false));
        // Reads the intent the app passed to startService; the service itself is only created at
        // the next step.
        Intent started = shadowOf(app).getNextStartedService();
        // Only the first recorded start is checked, so this fails if the app started any other
        // service before the chat service.
        assertEquals(MyChatService.class.getName(), started.getComponent().getClassName());
        // Creates the service and delivers the app's own intent with start id 1, as the system
        // would after startService.
        service = Robolectric.buildService(MyChatService.class, started).create().startCommand(0, 1);
        click(main, R.id.tv_main_chat);
        return main;
    }

    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    /** A customer's message to the shop, with the attributes their app sets. */
    private static String receive(String text) {
        // The nanoTime suffix gives each call its own conversation, so rows, unread counts and
        // notifications from earlier calls or tests never mix with this one.
        String customer = "customer" + System.nanoTime();
        // The message is built as a send message with no recipient and then given the customer as
        // sender, so it reads as incoming.
        EMMessage message = EMMessage.createTxtSendMessage(text, null);
        message.setFrom(customer);
        message.setAttribute("user_id", "u1");
        message.setAttribute("user_nick", "李先生");
        message.setAttribute("user_avatar", "http://customer.example/upload/avatar-chen.jpg");
        // Hands the message to the chat client as if it had just arrived, which reaches the
        // service's listener and the conversation list.
        EMClient.getInstance().chatManager().receiveMessage(message);
        return customer;
    }

    /** The texts of the chat tab's row for the customer, drawn as the list draws it. */
    private static List<String> row(ListView list, String customer) {
        // A null convertView makes the adapter draw a fresh row, so the texts come from the
        // conversation's data even if the ListView has not laid the row out.
        return texts(list.getAdapter().getView(position(list, customer), null, list));
    }

    /**
     * Finds the row index by conversation id, which receive set to the sender, and fails the test
     * with the id when no row matches.
     */
    private static int position(ListView list, String customer) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((EMConversation) list.getAdapter().getItem(i)).conversationId().equals(customer)) {
                return i;
            }
        }
        throw new AssertionError("no conversation with " + customer);
    }

    @Test
    public void messageArrives() {
        MainActivity main = chatTab();
        service.startCommand(0, 2); // started again while running: still one listener
        String customer = receive("几点营业？");
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // One notification counting one message shows the message was handled once, even after the
        // second start command.
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0).number);
        assertEquals("李先生", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        ListView list = main.findViewById(R.id.ease_conversation_list);
        List<String> texts = row(list, customer);
        // The texts include the sender's nickname from the message attributes, the message text
        // and an unread count of 1.
        assertTrue(texts.toString(), texts.contains("李先生") && texts.contains("几点营业？") && texts.contains("1"));
        // the avatar's address goes to the backend setting
        waitFor("avatar", () -> {
            // getChildAt counts from the first visible row, so the position is shifted by it;
            // drawn is null while the row is off screen, and the check retries until the avatar
            // image has loaded.
            View drawn = list.getChildAt(position(list, customer) - list.getFirstVisiblePosition());
            return drawn != null && ((ImageView) drawn.findViewById(R.id.ease_avatar)).getDrawable() != null;
        });
    }

    @Test
    public void chatOpensAndSends() {
        MainActivity main = chatTab();
        String customer = receive("可以预约吗？");
        ListView list = main.findViewById(R.id.ease_conversation_list);
        // A null view is enough here; the list only needs the position to pass on to its click
        // listener.
        list.performItemClick(null, position(list, customer), 0);
        ChatActivity chat = next(main, ChatActivity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).containsAll(Arrays.asList("李先生", "可以预约吗？")));
        // Opening the conversation cancels the notification that receive raised.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
        type(chat, R.id.ease_input, "可以，明天十点");
        click(chat, R.id.ease_send);
        // The sent reply is now the newest message in the customer's conversation.
        EMMessage sent = EMClient.getInstance().chatManager().getConversation(customer).getLastMessage();
        assertEquals("可以，明天十点", sent.getText());
        // The reply carries the logged-in shop's own id, name and image path, the same attribute
        // keys the customer's message used.
        assertEquals("s1", sent.getStringAttribute("user_id", null));
        assertEquals("清风洗车(科技园店)", sent.getStringAttribute("user_nick", null));
        assertEquals("/upload/shop-front.jpg", sent.getStringAttribute("user_avatar", null));
        List<String> row = row(list, customer);
        // After opening and replying, the row shows the reply and no longer shows the unread count
        // of 1.
        assertTrue(row.toString(), row.contains("可以，明天十点") && !row.contains("1"));
    }
}
