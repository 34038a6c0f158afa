// Stand-in for the Hyphenate chat SDK's EMClient. The chat server can't be had, so this is an
// in-process chat service: accounts with passwords, one logged-in account at a time, and the
// chat and group managers. Callbacks run on the caller's thread before the method returns.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The logged-in account, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public synchronized void createAccount(String username, String password) throws HyphenateException {
        if (accounts.containsKey(username)) {
            throw new HyphenateException(203, "user already exist");
        }
        accounts.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        int code;
        synchronized (this) {
            if (currentUser != null) {
                code = 200;
            } else if (!accounts.containsKey(username)) {
                code = 204;
            } else if (!accounts.get(username).equals(password)) {
                code = 202;
            } else {
                currentUser = username;
                code = 0;
            }
        }
        switch (code) {
            case 0:
                callback.onSuccess();
                break;
            case 200:
                callback.onError(code, "user already login");
                break;
            case 204:
                callback.onError(code, "user not found");
                break;
            default:
                callback.onError(code, "invalid password");
                break;
        }
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
