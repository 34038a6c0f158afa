/*
 * Shows the EaseUI conversation list with its title bar and search area hidden. Tapping a row
 * first marks that conversation's messages as read, then opens ChatActivity. The conversation id
 * becomes the chat target, and the SDK conversation type is converted to the chat type
 * ChatActivity passes on to its fragment.
 */
package cn.melvirio.xihihibusiness.chat;

import android.view.View;

import cn.melvirio.xihihibusiness.R;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;

/**
 * 类: ConversationListFragment</br> 包：cn.melvirio.xihihibusiness.chat</br> 描述: 消息列表</br>
 */
public class ConversationListFragment extends EaseConversationListFragment implements EaseConversationListFragment.EaseConversationListItemClickListener {

    @Override
    protected void setUpView() {
        // The listener is registered before super.setUpView(). The two views are hidden only after
        // that call, once the base setup has run on the inflated layout.
        setConversationListItemClickListener(this);
        super.setUpView();
        getView().findViewById(R.id.title_bar).setVisibility(View.GONE);
        getView().findViewById(R.id.rl_search).setVisibility(View.GONE);
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        // Messages are marked read before navigating, so this happens even when navToChat refuses
        // the target, e.g. the user's own id.
        markAllMessagesAsRead(conversation);
        String username = conversation.conversationId();
        int type = EaseCommonUtils.getConversationType(conversation.getType());
        ChatActivity.navToChat(getActivity(), username, type);
    }

    @Override
    public boolean onListItemLongClicked(EMConversation conversation) {
        return false;
    }

}
