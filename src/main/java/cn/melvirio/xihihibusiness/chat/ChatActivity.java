/*
 * Opens the chat screen for one target user with the Hyphenate EaseUI SDK. navToChat checks the
 * target and launches this activity with "userId" and "chatType" extras. initIntent reads those
 * extras back, and initData hands the whole extras bundle to a ChatFragment placed in
 * R.id.fl_fragment. A new intent for a different user restarts the activity instead of reusing it,
 * and back presses are routed to the fragment.
 */
package cn.melvirio.xihihibusiness.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.base.BaseActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;

/**
 * 类: ChatActivity</br> 包：cn.melvirio.xihihibusiness.chat</br> 描述: 聊天界面</br>
 */
public class ChatActivity extends BaseActivity {

    /**
     * A null or empty id does nothing. An id equal to the logged-in SDK user only shows a toast,
     * so no conversation with oneself is opened.
     */
    public static void navToChat(Context context, String toUserId, int chatType) {
        if (!TextUtils.isEmpty(toUserId)) {
            if (TextUtils.equals(toUserId, EMClient.getInstance().getCurrentUser())) {
                Toast.makeText(context, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, ChatActivity.class);
                intent.putExtra("userId", toUserId);
                intent.putExtra("chatType", chatType);
                context.startActivity(intent);
            }
        }
    }

    private String toChatUsername;
    private int chatType;
    private ChatFragment chatFragment;

    @Override
    public void initIntent(Intent intent) {
        toChatUsername = intent.getStringExtra("userId");
        // Falls back to 1 when the caller passed no chat type.
        chatType = intent.getIntExtra("chatType", 1);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        requestAllPermissions();
    }

    @Override
    public void initData() {
        chatFragment = new ChatFragment();
        // The fragment is given the activity's extras unchanged, so the "userId" and "chatType"
        // keys written by navToChat become its arguments.
        chatFragment.setArguments(getIntent().getExtras());
        mFragmentManager.beginTransaction().replace(R.id.fl_fragment, chatFragment).commit();
    }

    @Override
    protected void onResume() {
        EaseUI.getInstance().getNotifier().reset();
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // The same partner keeps the current screen. A different partner finishes this one and
        // relaunches with the new intent, so initData builds a fresh ChatFragment from the new
        // extras; e.g. a chat with "a" open and a new intent for "b" ends "a" and opens "b".
        if (TextUtils.equals(toChatUsername, username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }

    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the fragment once it exists.
        if (chatFragment != null) {
            chatFragment.onBackPressed();
        }
    }
}
