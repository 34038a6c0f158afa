// Stand-in for EaseUI's EaseChatFragment: a one-to-one chat of the in-process chat service with
// the account in the "userId" argument. Shows the conversation's text messages (marking them
// read), sends typed text after the helper has set the message attributes, and shows the
// peer's messages as they arrive.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.listener.EaseNewMessageListener;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

public class EaseChatFragment extends Fragment {

    /**
     * Only initTitleBar, onSetMessageAttributes and the two bubble-click callbacks are ever called
     * here. The chat row provider, avatar, extend-menu and chat-details callbacks never are.
     * EaseUI's own fragment asks onSetCustomChatRowProvider for custom rows.
     */
    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        boolean onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        boolean onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();

        void initTitleBar(EaseTitleBar titleBar);
    }

    protected String toChatUsername;
    private EaseChatFragmentHelper chatFragmentHelper;
    private final List<EMMessage> messages = new ArrayList<>();
    private ArrayAdapter<EMMessage> adapter;
    private EditText input;

    private final EaseNewMessageListener messageListener = new EaseNewMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> received) {
            for (EMMessage message : received) {
                if (toChatUsername.equals(message.getFrom()) && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh();
                        }
                    });
                    return;
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only "userId" is read. A "chatType" argument, which EaseUI's fragment uses to choose
        // single, group or room chat, is ignored, so every chat here is one-to-one.
        toChatUsername = getArguments().getString("userId");
        setUpView();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper helper) {
        chatFragmentHelper = helper;
    }

    protected void setUpView() {
        EaseTitleBar titleBar = getView().findViewById(R.id.title_bar);
        titleBar.setTitle(EaseUI.getInstance().getNickname(toChatUsername));
        if (chatFragmentHelper != null) {
            chatFragmentHelper.initTitleBar(titleBar);
        }
        input = getView().findViewById(R.id.ease_input);
        adapter = new ArrayAdapter<EMMessage>(getActivity(), R.layout.ease_row_message, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_message, parent, false);
                }
                EMMessage message = getItem(position);
                boolean sent = !toChatUsername.equals(message.getFrom());
                ((LinearLayout) convertView).setGravity(sent ? Gravity.END : Gravity.START);
                TextView text = convertView.findViewById(R.id.ease_message_text);
                // Every message is shown only as its text. EaseUI draws image, voice, file and
                // other message types with their own rows.
                text.setText(message.getText());
                text.setBackgroundResource(sent ? R.color.ease_bubble_sent : R.color.ease_bubble_received);
                return convertView;
            }
        };
        ListView list = getView().findViewById(R.id.ease_message_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleClick(messages.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleLongClick(messages.get(position));
            }
        });
        getView().findViewById(R.id.ease_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        refresh();
    }

    private void sendText() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        refresh();
    }

    /** Shows the conversation's messages and marks them read. */
    private void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            conversation.markAllMessagesAsRead();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
