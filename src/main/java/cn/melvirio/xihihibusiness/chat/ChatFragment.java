/*
 * Extends the EaseUI chat fragment and registers itself as that fragment's helper. On each message
 * passed to onSetMessageAttributes, it attaches the current user's id, avatar and nickname from
 * shared preferences as message attributes. MyChatService reads these attributes back on the
 * receiving side to fill the profile provider. The other helper callbacks return false or null or
 * have empty bodies.
 */
package cn.melvirio.xihihibusiness.chat;

import android.view.View;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.app.MyApplication;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {

    @Override
    protected void setUpView() {
        // The helper is set before super.setUpView() runs the base setup, so it is already
        // registered when that setup executes.
        setChatFragmentHelper(this);
        super.setUpView();
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Each value falls back to an empty string when the preference is missing. The nickname is
        // read from "user_nick_name" but sent as "user_nick", the key MyChatService reads.
        message.setAttribute("user_id", (String) SpUtils.getData(getActivity(), "user_id", ""));
        message.setAttribute("user_avatar", (String) SpUtils.getData(getActivity(), "user_avatar", ""));
        message.setAttribute("user_nick", (String) SpUtils.getData(getActivity(), "user_nick_name", ""));
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {
        // Looks up the tapped user's stored profile through the application-wide provider.
        MyApplication.userProvider.getUser(username);

    }

    @Override
    public boolean onAvatarLongClick(String username) {
        return false;
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onMessageBubbleLongClick(EMMessage message) {
        return false;
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null means no custom chat row provider is supplied.
        return null;
    }

    @Override
    public void initTitleBar(EaseTitleBar ease_title_bar) {

    }


}
