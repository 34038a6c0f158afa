/*
 * Wraps the Hyphenate EMClient for chat accounts: register, login, logout, a login check and a
 * lookup from error code to message. Register, login and logout first check that username and
 * password are not empty and show a toast if one is. Registration runs the SDK's blocking
 * createAccount on a new thread. Login and logout use the SDK's EMCallBack. Every outcome goes to
 * the caller's listener through Activity.runOnUiThread, so the Activity must not be null. Success
 * is reported as code -1, and failure as the SDK code plus the text from getErrorMsg.
 */
package com.hyphenate.easeui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.listener.chat.ChatLoginListener;
import com.hyphenate.easeui.listener.chat.ChatLogoutListener;
import com.hyphenate.easeui.listener.chat.ChatRegisterListener;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.EMLog;

/**
 * des:环信相关的代码存放 工具类
 */
public class EaseChatUtils {


    /**
     * 统一，规整，一致的显示下吐丝
     *
     * @param msg      吐丝 的 文字内容
     */
    private static void showToast(Context mContext, CharSequence msg) {

        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            // The toast is made with null text and filled in by setText, which takes any
            // CharSequence.
            Toast toast = Toast.makeText(mContext, null, Toast.LENGTH_SHORT);
            toast.setText(msg);
            toast.show();
        }
    }


    /**
     * 判断是否登录
     * 是否登录环信账户
     *
     * @return true 登录 false 未登录
     */
    public static boolean isLoginChat() {
        //环信的 登录用户
        String currentUser = EMClient.getInstance().getCurrentUser();
        // Treats the user as logged in when EMClient reports a non-empty current user, so null and
        // "" both count as logged out.
        if (!TextUtils.isEmpty(currentUser)) {
            return true;
        }
        return false;
    }


    /**
     * 注册
     *
     * @param mActivity activity
     * @param username  环信账号
     * @param password  环信密码
     * @param chatRegisterListener 环信注册的 回调
     */
    public static void registerChat(final Activity mActivity, final String username, final String password, final ChatRegisterListener chatRegisterListener) {
        // Validation stops before any SDK call, and the listener is never called in that case;
        // only a toast is shown.
        if (TextUtils.isEmpty(username)) {
            showToast(mActivity, "用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(mActivity, "密码不能为空");
            return;
        }


        // createAccount blocks and reports failure by throwing HyphenateException, so it runs on a
        // worker thread, not the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMClient.getInstance().createAccount(username, password);
                    EMLog.i("注册环信-->", "注册成功");
                    // The listener is invoked on the UI thread, so it can update views directly.
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            //注册成功
                            if (chatRegisterListener != null) {
                                // -1 means success here, which keeps it apart from every SDK code,
                                // including 0.
                                chatRegisterListener.registerResult(-1, "注册成功");
                            }
                        }
                    });
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    // The code is read before the UI hop and captured as a final local, so the UI
                    // Runnable can use it.
                    final int errorCode = e.getErrorCode();
                    EMLog.i("注册环信-->", getErrorMsg(errorCode));
                    //注册失败
                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            // The listener is optional; a null listener just means the result is
                            // only logged.
                            if (chatRegisterListener != null) {
                                chatRegisterListener.registerResult(errorCode, getErrorMsg(errorCode));
                            }

                        }
                    });

                }
            }
        }).start();
    }


    /**
     * 调用 环信 登录的 方法
     *
     * @param mActivity     当前手机界面
     * @param username      环信 用户名
     * @param password      环信 密码
     * @param chatLoginListener 环信 登录的回调监听
     */
    public static void loginChat(final Activity mActivity, final String username, final String password, final ChatLoginListener chatLoginListener) {
        if (TextUtils.isEmpty(username)) {
            showToast(mActivity, "用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            showToast(mActivity, "密码不能为空");
            return;
        }

        // Login runs asynchronously inside the SDK; results come back through this EMCallBack and
        // never by a return value.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                //环信登录成功，加载群组和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                EMLog.i("登录环信-->", "登录成功");
                // The success callback hops to the UI thread before calling the listener.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatLoginListener != null) {
                            //登录成功
                            chatLoginListener.loginResult(-1, "登录成功");
                        }

                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress is only logged; the listener hears only the final result.
                Log.i("登录环信-->", "登录中");
            }

            @Override
            public void onError(final int code, String message) {
                // The SDK message is ignored; the text comes from getErrorMsg, so an unmapped code
                // logs and reports an empty string.
                EMLog.i("登录环信-->", getErrorMsg(code));
                // The failure is sent to the UI thread with the raw SDK code, so callers can
                // branch on the number.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatLoginListener != null) {
                            //登录失败
                            chatLoginListener.loginResult(code, getErrorMsg(code));
                        }

                    }
                });
            }
        });


    }


    /**
     * 退出环信方法
     *
     * @param mActivity         手机界面
     * @param chatLogoutListener 退出环信的 回调
     */
    public static void logoutChat(final Activity mActivity, boolean unbindDeviceToken, final ChatLogoutListener chatLogoutListener) {
        // 调用sdk的退出方法
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            // unbindDeviceToken is passed straight to EMClient.logout; no username or password
            // check applies here.
            @Override
            public void onSuccess() {
                EMLog.i("退出环信-->", "退出成功");
                // Logout success is reported as -1, like register and login.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatLogoutListener != null) {
                            //退出成功
                            chatLogoutListener.logoutResult(-1, "退出成功");
                        }
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress is logged only and is not sent to the listener.
                EMLog.i("退出环信-->", "退出中");
            }

            @Override
            public void onError(final int code, String message) {
                // The SDK's message text is dropped in favour of the local mapping.
                EMLog.i("退出环信-->", getErrorMsg(code));
                // The failure is handed to the UI thread with the SDK code.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (chatLogoutListener != null) {
                            //退出失败
                            chatLogoutListener.logoutResult(code, getErrorMsg(code));
                        }
                    }
                });

            }
        });
    }


    /**
     * 此处，描述错误信息
     *
     * @param code 错误 状态码
     * @return 返回错误码的描述
     */
    public static String getErrorMsg(int code) {
        // Starts as the empty string, which is what any code without a case returns.
        String errorMsg = "";
        // Maps SDK error codes to fixed Chinese text, grouped by hundreds: 0-5 general, 100s and
        // 200s account, 300s server, 400s file, 500s message, 600s group, 700s chat room, 800s
        // call, 900s push. For example, 202 gives "用户名或密码错误".
        switch (code) {
            case 0:
                errorMsg = "无错误";
                break;
            case 1:
                errorMsg = "一般错误";
                break;
            case 2:
                errorMsg = "网络异常";
                break;
            case 4:
                errorMsg = "服务受限";
                break;
            case 5:
                errorMsg = "余额不足";
                break;
            case 100:
                errorMsg = "appkey不正确";
                break;
            case 101:
                errorMsg = "用户名不正确";
                break;
            case 102:
                errorMsg = "密码不正确";
                break;
            case 103:
                errorMsg = "url不正确";
                break;
            case 104:
                errorMsg = "token无效";
                break;
            case 200:
                errorMsg = "用户已登录";
                break;
            case 201:
                errorMsg = "用户未登录";
                break;
            case 202:
                errorMsg = "用户名或密码错误";
                break;
            case 203:
                errorMsg = "用户已经存在";
                break;
            case 204:
                errorMsg = "不存在此用户";
                break;
            case 205:
                errorMsg = "参数不合法";
                break;
            case 206:
                errorMsg = "账户在另外一台设备登录";
                break;
            case 207:
                errorMsg = "账户被删除";
                break;
            case 208:
                errorMsg = "注册失败";
                break;
            case 209:
                errorMsg = "更新用户信息失败";
                break;
            case 210:
                errorMsg = "用户没有该操作权限";
                break;
            case 211:
                errorMsg = "绑定设备token失败";
                break;
            case 212:
                errorMsg = "解绑设备token失败";
                break;
            case 213:
                errorMsg = "当前帐户已经绑定另外的设备，不允许当前设备自动登录";
                break;
            case 214:
                errorMsg = "当前用户登录的设备数过多";
                break;
            case 215:
                errorMsg = "用户在群组和聊天室被禁言";
                break;
            case 216:
                errorMsg = "用户修改密码";
                break;
            case 217:
                errorMsg = "用户被其他设备踢掉";
                break;
            case 300:
                errorMsg = "无法访问到服务器";
                break;
            case 301:
                errorMsg = "等待服务器响应超时";
                break;
            case 302:
                errorMsg = "服务器繁忙";
                break;
            case 303:
                errorMsg = "未知的server异常";
                break;
            case 304:
                errorMsg = "获取dns失败";
                break;
            case 305:
                errorMsg = "IM功能限制";
                break;
            case 400:
                errorMsg = "文件不存在";
                break;
            case 401:
                errorMsg = "文件不合法";
                break;
            case 402:
                errorMsg = "文件上传失败";
                break;
            case 403:
                errorMsg = "文件下载失败";
                break;
            case 404:
                errorMsg = "文件删除失败";
                break;
            case 405:
                errorMsg = "文件太大";
                break;
            case 500:
                errorMsg = "消息不合法";
                break;
            case 501:
                errorMsg = "消息内容包含非法或敏感词";
                break;
            case 502:
                errorMsg = "消息发送过快，触发限流";
                break;
            case 503:
                errorMsg = "消息加解密错误";
                break;
            case 600:
                errorMsg = "群id不正确";
                break;
            case 601:
                errorMsg = "已经加入的群组";
                break;
            case 602:
                errorMsg = "尚未加入此群组";
                break;
            case 603:
                errorMsg = "群组权限不够";
                break;
            case 604:
                errorMsg = "群成员已满";
                break;
            case 605:
                errorMsg = "群组不存在";
                break;
            case 700:
                errorMsg = "聊天室id不正确";
                break;
            case 701:
                errorMsg = "已经在此聊天室里";
                break;
            case 702:
                errorMsg = "尚未加入此聊天室";
                break;
            case 703:
                errorMsg = "聊天室权限不够";
                break;
            case 704:
                errorMsg = "聊天室成员已满";
                break;
            case 705:
                errorMsg = "聊天室不存在";
                break;
            case 800:
                errorMsg = "callid无效";
                break;
            case 801:
                errorMsg = "正在通话中";
                break;
            case 802:
                errorMsg = "对方不在线";
                break;
            case 803:
                errorMsg = "建立连接失败";
                break;
            case 804:
                errorMsg = "会议创建失败";
                break;
            case 805:
                errorMsg = "会议取消";
                break;
            case 806:
                errorMsg = "已经加入";
                break;
            case 807:
                errorMsg = "已经 Publish";
                break;
            case 808:
                errorMsg = "已经 Subscribe";
                break;
            case 809:
                errorMsg = "没有 Session";
                break;
            case 810:
                errorMsg = "没有 Publish";
                break;
            case 811:
                errorMsg = "没有 Subscribe";
                break;
            case 812:
                errorMsg = "没有 Stream";
                break;
            case 813:
                errorMsg = "会议 Ticket 无效";
                break;
            case 814:
                errorMsg = "会议 Ticket 过期";
                break;
            case 815:
                errorMsg = "会议会话过期";
                break;
            case 816:
                errorMsg = "会议不存在或者已经解散";
                break;
            case 817:
                errorMsg = "无效的摄像头编号";
                break;
            case 818:
                errorMsg = "无效的会议参数";
                break;
            case 819:
                errorMsg = "通话连接超时";
                break;
            case 820:
                errorMsg = "通话加入超时";
                break;
            case 821:
                errorMsg = "通过其他设备加入会议";
                break;
            case 822:
                errorMsg = "会议解散";
                break;
            case 900:
                errorMsg = "当前设备不支持推送";
                break;
            case 901:
                errorMsg = "Push Token绑定失败";
                break;
            case 902:
                errorMsg = "Push Token解除绑定失败";
                break;
            // Codes with no case, including the -1 success code and gaps such as 3, fall through
            // and return "".
            default:
                break;
        }
        return errorMsg;
    }

}
