// Stand-in for EaseUI's EaseConversationListFragment: the logged-in account's conversations of
// the in-process chat service (peer name, last message, time, unread count), newest first,
// refreshed on resume and when messages arrive.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.listener.EaseNewMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EaseConversationListFragment extends Fragment {

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);

        boolean onListItemLongClicked(EMConversation conversation);
    }

    private final List<EMConversation> conversations = new ArrayList<>();
    private EaseConversationListItemClickListener itemClickListener;
    private ConversationAdapter adapter;

    private final EaseNewMessageListener messageListener = new EaseNewMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * No search field is set up here. EaseUI's list has a search box that filters the
     * conversations as text is typed.
     */
    protected void setUpView() {
        ListView list = getView().findViewById(R.id.ease_conversation_list);
        list.setEmptyView(getView().findViewById(R.id.ease_conversation_empty));
        adapter = new ConversationAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener != null) {
                    itemClickListener.onListItemClicked(conversations.get(position));
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return itemClickListener != null && itemClickListener.onListItemLongClicked(conversations.get(position));
            }
        });
        refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        itemClickListener = listener;
    }

    protected void markAllMessagesAsRead(EMConversation conversation) {
        conversation.markAllMessagesAsRead();
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroyView();
    }

    /** Reloads the conversations that have messages, the newest last message first. */
    private void refresh() {
        conversations.clear();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime());
            }
        });
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            String peer = conversation.conversationId();
            EMMessage last = conversation.getLastMessage();
            int unread = conversation.getUnreadMsgCount();
            ((TextView) convertView.findViewById(R.id.ease_name)).setText(EaseUI.getInstance().getNickname(peer));
            ((TextView) convertView.findViewById(R.id.ease_message)).setText(last.getText());
            ((TextView) convertView.findViewById(R.id.ease_time)).setText(DateFormat.format("MM-dd HH:mm", last.getMsgTime()));
            TextView unreadView = convertView.findViewById(R.id.ease_unread);
            unreadView.setText(String.valueOf(unread));
            unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            ImageView avatarView = convertView.findViewById(R.id.ease_avatar);
            // With no user, avatar or image loader, the avatar stays empty. EaseUI shows its
            // default avatar picture in that case.
            avatarView.setImageDrawable(null);
            EaseUser user = EaseUI.getInstance().getUser(peer);
            if (user != null && user.getAvatar() != null && !user.getAvatar().isEmpty()
                    && EaseUI.getInstance().getImageLoader() != null) {
                EaseUI.getInstance().getImageLoader().loadImage(user.getAvatar(), avatarView);
            }
            return convertView;
        }
    }
}
