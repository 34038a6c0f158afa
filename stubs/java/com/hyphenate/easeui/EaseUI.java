// Stand-in for EaseUI's EaseUI (the Hyphenate chat UI kit): holds the application context, the
// notifier, the user profile provider and the image loader that the chat screens use.
// The application calls init(Context), setUserProfileProvider and setImageLoader once.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseImageLoader;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private EaseNotifier notifier;
    private EaseUserProfileProvider userProvider;
    private EaseImageLoader imageLoader;

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        notifier = new EaseNotifier(context.getApplicationContext());
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProvider = provider;
    }

    public void setImageLoader(EaseImageLoader loader) {
        imageLoader = loader;
    }

    public EaseImageLoader getImageLoader() {
        return imageLoader;
    }

    /** The profile the provider has for the chat account, or null. */
    public EaseUser getUser(String username) {
        return userProvider == null ? null : userProvider.getUser(username);
    }

    /** The nickname the provider has for the chat account, else the account id. */
    public String getNickname(String username) {
        EaseUser user = getUser(username);
        if (user == null || user.getNickname() == null || user.getNickname().isEmpty()) {
            return username;
        }
        return user.getNickname();
    }
}
