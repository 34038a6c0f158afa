// Stand-in for the Hyphenate chat SDK's EMCallBack (com.hyphenate), the result callback of
// EMClient.login/logout in the in-process chat service.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
