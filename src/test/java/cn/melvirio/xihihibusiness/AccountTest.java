/*
 * Robolectric tests that drive the account screens through their views. They cover the first-start
 * privacy dialog, login by shop status with chat login, registration and password reset with SMS
 * codes read back from the server object, version checks, logout and form-validation toasts. The
 * static helpers (logIn, code, registerScreen, register, main, settings) each start or click their
 * way to the next screen, so the tests chain them instead of repeating taps. Results are read from
 * started intents, toasts, shared preferences such as "is_login", "user_phone" and "user_id", and
 * the chat client's current user.
 */
package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Objects;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.activity.LoginActivity;
import cn.melvirio.xihihibusiness.activity.RegisterActivity;
import cn.melvirio.xihihibusiness.activity.ShopscertificationActivity;
import cn.melvirio.xihihibusiness.activity.SystemSettingActivity;
import cn.melvirio.xihihibusiness.activity.WebViewActivity;

import cn.jpush.android.api.JPushInterface;
import com.hyphenate.chat.EMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account screens and the rules of the login and register forms, SMS codes and chat login. */
public class AccountTest extends AppTest {

    /** The intent most recently started (and not yet taken). */
    static Intent started() {
        // Each call removes the intent it returns, so a second call sees an older launch or null.
        // That is why each launch is checked only once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static boolean is(Intent intent, Class<?> cls) {
        // A null intent gives false, so is(started(), X) also fails when nothing was started.
        return intent != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller looks at
        // dialog() again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static LoginActivity logIn(String phone, String password) {
        LoginActivity a = start(LoginActivity.class);
        type(a, R.id.et_login_phone, phone);
        type(a, R.id.et_login_password, password);
        click(a, R.id.tv_login_enter);
        return a;
    }

    /** Types the phone, asks for a code and types the one the server sent (server type). */
    static void code(Activity a, String phone, String type) {
        // The code known before the request is kept, so the wait ends only on a newly sent code
        // and not on one left by an earlier request for the same phone and type.
        String old = server.smsCode(phone, type);
        type(a, R.id.et_login_phone, phone);
        click(a, R.id.tv_get_code);
        waitFor("sms code", () -> server.smsCode(phone, type) != null && !server.smsCode(phone, type).equals(old));
        type(a, R.id.et_login_code, server.smsCode(phone, type));
    }

    /** The register screen, through the login screen's link. */
    static RegisterActivity registerScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_register);
        return next(login, RegisterActivity.class);
    }

    /** Registers a new shop; the app then logs it in. */
    static RegisterActivity register(String phone) {
        RegisterActivity a = registerScreen();
        // Type "0" asks for a registration code. resetPasswordWithSmsCode uses "1".
        code(a, phone, "0");
        type(a, R.id.et_login_pwd, PASSWORD);
        type(a, R.id.et_login_pwd2, PASSWORD);
        click(a, R.id.tv_login_ok);
        // The app stores the phone under "user_phone" once registration succeeds, and the wait
        // uses that as its signal.
        waitFor("registered", () -> phone.equals(SpUtils.getData(a, "user_phone", "")));
        return a;
    }

    /** The launcher once the privacy policy is accepted (the account logged in before). */
    static MainActivity main() {
        MainActivity main = start(MainActivity.class);
        // The privacy dialog is recognised by its policy text view, so any other dialog is left
        // alone.
        if (dialog() != null && dialog().findViewById(R.id.tv_user_privacy) != null) {
            tap(dialog(), R.id.tv_text_queren);
        }
        return main;
    }

    static SystemSettingActivity settings(MainActivity main) {
        click(main, R.id.tv_main_third);
        click(main, R.id.tv_third_setting);
        return next(main, SystemSettingActivity.class);
    }

    /** The push alias last set, as the push stand-in recorded it. */
    static String alias() {
        return ReflectionHelpers.getStaticField(JPushInterface.class, "alias");
    }

    static boolean showing(String text) {
        // This is true only for a dialog that is on screen and whose view tree holds the text. A
        // dismissed dialog that still holds the text gives false.
        return dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains(text);
    }

    @Test
    public void privacyConsentAtFirstStart() {
        MainActivity main = start(MainActivity.class);
        Dialog privacy = dialog();
        TextView policy = (TextView) privacy.findViewById(R.id.tv_user_privacy);
        ((Spanned) policy.getText()).getSpans(0, policy.length(), ClickableSpan.class)[0].onClick(policy);
        // Tapping the first clickable span in the policy text opens a WebView screen that loads
        // the bundled user.html asset.
        WebViewActivity web = next(main, WebViewActivity.class);
        assertTrue(texts(web.getWindow().getDecorView()).contains("用户隐私协议"));
        assertEquals("file:///android_asset/user.html", shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl());

        // Declining does not close things but brings up a second dialog. Confirming that dialog
        // shows the policy again, while declining both the policy and the second dialog finishes
        // MainActivity.
        tap(privacy, R.id.tv_text_quxiao);
        Dialog deny = dialog();
        assertNotSame(privacy, deny);
        tap(deny, R.id.tv_text_queren); // 1: the policy again
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.tv_user_privacy) != null);
        tap(dialog(), R.id.tv_text_quxiao);
        tap(dialog(), R.id.tv_text_quxiao); // 2: leaves
        assertTrue(main.isFinishing());
        // Refusing consent opens no login screen.
        assertFalse(is(started(), LoginActivity.class));

        main = start(MainActivity.class);
        tap(dialog(), R.id.tv_text_queren);
        assertTrue(is(started(), LoginActivity.class) && main.isFinishing());
        Dialog accepted = dialog();
        // dialog() still returns the accepted, dismissed dialog, which shows that no new dialog
        // was created.
        main = start(MainActivity.class); // remembered: no dialog, on to the login screen
        assertTrue(dialog() == accepted && !accepted.isShowing());
        assertTrue(is(started(), LoginActivity.class) && main.isFinishing());
    }

    @Test
    public void logInByShopStatusWithChat() {
        LoginActivity a = logIn("13900139000", PASSWORD); // status "0"
        waitFor("login", a::isFinishing);
        assertEquals("登录成功", toast());
        // A shop with status "0" goes to ShopscertificationActivity instead of the main screen.
        assertTrue(is(started(), ShopscertificationActivity.class));
        // Chat account names are "shop_" plus the shop's id, as registerWithSmsCodeThenLoggedIn
        // also builds them.
        waitFor("chat shop_s2", () -> "shop_s2".equals(EMClient.getInstance().getCurrentUser()));

        a = logIn(PHONE, PASSWORD); // status "3"
        waitFor("login", a::isFinishing);
        Intent main = started();
        // A shop with status "3" opens MainActivity with the int extra "type" set to 3.
        assertTrue(is(main, MainActivity.class) && main.getIntExtra("type", 0) == 3);
        // chat already logged in as shop_s2 (code 200): logged out, then in as this shop
        waitFor("chat shop_s1", () -> "shop_s1".equals(EMClient.getInstance().getCurrentUser()));
        assertTrue((Boolean) SpUtils.getData(a, "is_login_chat", false));
    }

    @Test
    public void registerWithSmsCodeThenLoggedIn() {
        RegisterActivity a = register("13600000003");
        assertTrue(texts(a.getWindow().getDecorView()).contains("注册账号"));
        assertTrue((Boolean) SpUtils.getData(a, "is_login", false));
        assertTrue(is(started(), MainActivity.class));
        // the new shop's chat account is unknown (code 204): registered, then logged in
        String chat = "shop_" + SpUtils.getData(a, "user_id", "");
        waitFor("chat " + chat, () -> chat.equals(EMClient.getInstance().getCurrentUser()));
    }

    @Test
    public void resetPasswordWithSmsCode() {
        String phone = "13600000004";
        register(phone);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_login_slippassword);
        RegisterActivity a = next(login, RegisterActivity.class);
        // The same RegisterActivity serves password reset, told apart by its title text.
        assertTrue(texts(a.getWindow().getDecorView()).contains("找回密码"));
        code(a, phone, "1");
        type(a, R.id.et_login_pwd, "654321");
        type(a, R.id.et_login_pwd2, "654321");
        click(a, R.id.tv_login_ok);
        waitFor("reset", a::isFinishing);
        // The reset screen returns RESULT_OK and the new password under "pwd" instead of logging
        // in.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("654321", shadowOf(a).getResultIntent().getStringExtra("pwd"));
        LoginActivity again = logIn(phone, "654321");
        // Logging in with the new password confirms that the server accepted the reset.
        waitFor("login with the new password", again::isFinishing);
    }

    @Test
    public void versionCheckOnLoginMainAndSettings() {
        try {
            // A server versionCode above the app's brings up the hint on the login screen.
            // Confirming it starts an intent whose data is the download URL.
            server.version("versionCode", 2); // the app's versionCode is 1
            start(LoginActivity.class);
            waitFor("login upgrade hint", () -> showing("发现新版本"));
            tap(dialog(), R.id.af_tv_hint_confirm);
            assertEquals("http://admin.example/download/xihihi-business-1.0.0.apk", started().getDataString());

            server.version("versionCode", 1);
            // versionCode now matches, so the main screen's dialog comes from the versionName
            // alone.
            server.version("versionName", "1.10"); // the app's versionName is 1.0
            MainActivity main = home();
            waitFor("main upgrade dialog", () -> showing("发现新版本"));
            Dialog upgrade = dialog();
            tap(upgrade, R.id.tv_upgrade_update);
            assertEquals("http://admin.example/download/xihihi-business-1.0.0.apk", started().getDataString());
            assertFalse(upgrade.isShowing());

            server.version("isUpdate", true);
            SystemSettingActivity settings = settings(main);
            click(settings, R.id.tv_version_name);
            // The wait also requires a different dialog, since the main screen's dialog could
            // still hold the text.
            waitFor("settings upgrade dialog", () -> dialog() != upgrade && showing("发现新版本"));
            tap(dialog(), R.id.iv_upgrade_finsh);
            assertTrue(settings.isFinishing()); // a forced update closes the screen
        } finally {
            // The finally block restores the server's version fields so later tests see no upgrade
            // prompt, even when an assertion fails.
            server.version("versionCode", 1);
            server.version("versionName", "1.0.0");
            server.version("isUpdate", false);
        }
    }

    @Test
    public void logOutFromSettings() {
        MainActivity main = home();
        SystemSettingActivity settings = settings(main);
        click(settings, R.id.tv_system_quit);
        assertTrue(showing("是否退出示例商家端"));
        // Confirming clears "is_login" and goes back to the login screen, finishing both the main
        // screen and the settings screen.
        tap(dialog(), R.id.af_tv_hint_confirm);
        assertFalse((Boolean) SpUtils.getData(main, "is_login", false));
        assertTrue(is(started(), LoginActivity.class) && main.isFinishing() && settings.isFinishing());
        waitFor("退出成功", () -> "退出成功".equals(toast()));
        assertTrue(start(MainActivity.class).isFinishing()); // consent outlives logout: no policy again
    }

    @Test
    public void logOutAfterCancellingOnce() {
        MainActivity main = home();
        SystemSettingActivity settings = settings(main);
        click(settings, R.id.tv_system_quit);
        // Cancelling leaves the settings screen working, so the second quit still logs out.
        tap(dialog(), R.id.af_tv_hint_cancel);
        click(settings, R.id.tv_system_quit);
        tap(dialog(), R.id.af_tv_hint_confirm);
        assertFalse((Boolean) SpUtils.getData(main, "is_login", false));
        assertTrue(is(started(), LoginActivity.class) && settings.isFinishing());
        assertEquals("", alias()); // the logged-out device gets no more pushes
    }

    @Test
    public void loginFormChecks() {
        LoginActivity a = start(LoginActivity.class);
        // Each click toasts about the first field that is still wrong, so filling one field moves
        // on to the next message.
        click(a, R.id.tv_login_enter);
        assertEquals("输入你的手机号", toast());
        type(a, R.id.et_login_phone, "12800138000");
        click(a, R.id.tv_login_enter);
        assertEquals("请输入正确的手机号", toast());
        type(a, R.id.et_login_phone, PHONE);
        click(a, R.id.tv_login_enter);
        assertEquals("输入您的密码", toast());
    }

    @Test
    public void refusedLoginShowsServerMsg() {
        LoginActivity a = logIn(PHONE, "000000");
        waitFor("refusal", () -> "密码错误".equals(toast()));
        // A refused login keeps the screen open and leaves "is_login" false, and the toast carries
        // the server's message.
        assertFalse(a.isFinishing() || (Boolean) SpUtils.getData(a, "is_login", false));
    }

    @Test
    public void registerFormChecks() {
        RegisterActivity a = registerScreen();
        // Step i clicks, checks the toast, then types values[i] into fields[i] to clear that
        // error. "1360000000" has 10 digits, so it gives the wrong-number toast. The passwords
        // "123456" and "654321" differ, so the last step gets the mismatch toast and nothing is
        // typed after it.
        String[] steps = {"请输入手机号", "请输入正确的手机号", "请输入验证码", "请输入密码", "请再次输入密码", "两次输入的密码不一致"};
        int[] fields = {R.id.et_login_phone, R.id.et_login_phone, R.id.et_login_code, R.id.et_login_pwd, R.id.et_login_pwd2};
        String[] values = {"1360000000", "13600000005", "123456", "123456", "654321"};
        for (int i = 0; i < steps.length; i++) {
            click(a, R.id.tv_login_ok);
            assertEquals(steps[i], toast());
            if (i < fields.length) {
                type(a, fields[i], values[i]);
            }
        }
        // Failed checks never close the screen.
        assertFalse(a.isFinishing());
    }

    @Test
    public void smsCodeStepsShowServerRefusals() {
        RegisterActivity a = registerScreen();
        type(a, R.id.et_login_phone, PHONE);
        // PHONE is already registered, so the server refuses to send a code and its message
        // appears as a toast.
        click(a, R.id.tv_get_code);
        waitFor("code refused", () -> "该手机号已注册".equals(toast()));
        type(a, R.id.et_login_phone, "13600000006");
        // No code was requested for this number, so "000000" is refused and "user_phone" is not
        // set to it.
        type(a, R.id.et_login_code, "000000");
        type(a, R.id.et_login_pwd, PASSWORD);
        type(a, R.id.et_login_pwd2, PASSWORD);
        click(a, R.id.tv_login_ok);
        waitFor("wrong code", () -> "验证码错误".equals(toast()));
        assertFalse(a.isFinishing() || Objects.equals(SpUtils.getData(a, "user_phone", ""), "13600000006"));
    }
}
