/*
 * Exercises the system settings screens: changing the login password, setting and changing the pay
 * password, and changing the phone number in two SMS steps. Each test reaches its screen from
 * SystemSettingActivity, fills the form, submits it, and then waits either for the screen to
 * finish or for a refusal toast. Success is confirmed outside the screen where possible, by
 * logging in again through AccountTest's logIn or by reading the value stored with SpUtils. The
 * pay-password helper checks the screen's title, because one activity serves both setting and
 * changing.
 */
package cn.melvirio.xihihibusiness;

import android.content.Intent;

import org.junit.Test;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.xihihibusiness.activity.LoginActivity;
import cn.melvirio.xihihibusiness.activity.SetPayPwdActivity;
import cn.melvirio.xihihibusiness.activity.SystemSettingActivity;
import cn.melvirio.xihihibusiness.activity.UpdateLoginPwdActivity;
import cn.melvirio.xihihibusiness.activity.UpdatePhoneActivity;

import static cn.melvirio.xihihibusiness.AccountTest.code;
import static cn.melvirio.xihihibusiness.AccountTest.logIn;
import static cn.melvirio.xihihibusiness.AccountTest.main;
import static cn.melvirio.xihihibusiness.AccountTest.register;
import static cn.melvirio.xihihibusiness.AccountTest.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings screens; the login credentials change on accounts registered for the test. */
public class SettingsTest extends AppTest {

    /** The login password screen, filled in to change PASSWORD to 654321. */
    private static UpdateLoginPwdActivity newLoginPassword(SystemSettingActivity settings) {
        click(settings, R.id.tv_update_passwprd);
        UpdateLoginPwdActivity a = next(settings, UpdateLoginPwdActivity.class);
        type(a, R.id.et_pwd_original, PASSWORD);
        type(a, R.id.et_pwd_new, "654321");
        type(a, R.id.et_pwd_anewnew, "654321");
        return a;
    }

    /**
     * SetPayPwdActivity serves both setting and changing a pay password; the title it shows
     * depends on whether the account already has one, so callers pass the title they expect.
     */
    static SetPayPwdActivity payPassword(SystemSettingActivity settings, String title) {
        click(settings, R.id.tv_update_paymentcode);
        SetPayPwdActivity a = next(settings, SetPayPwdActivity.class);
        // Collects every text in the window, so the title is matched wherever the screen puts it.
        assertTrue(texts(a.getWindow().getDecorView()).contains(title));
        return a;
    }

    /** A new login password and a new pay password, each sent and left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        SystemSettingActivity settings = settings(home());
        UpdateLoginPwdActivity a = newLoginPassword(settings);
        // Both screens are opened from one settings activity before either one is submitted.
        SetPayPwdActivity pay = payPassword(settings, "修改支付密码");
        answerLater(() -> {
            click(a, R.id.tv_arrirm);
            leave(a);
            // The pay form is filled only after the login password screen has been left.
            type(pay, R.id.et_pay_original, "666666");
            type(pay, R.id.et_login_pwd, "888888");
            type(pay, R.id.et_login_pwd2, "888888");
            click(pay, R.id.tv_login_ok);
            leave(pay);
        });
    }

    @Test
    public void changeLoginPassword() {
        // A freshly registered account is used so that changing its password leaves other tests'
        // logins intact.
        String phone = "13600000042";
        register(phone);
        SystemSettingActivity settings = settings(main());
        UpdateLoginPwdActivity a = newLoginPassword(settings);
        click(a, R.id.tv_arrirm);
        waitFor("changed", a::isFinishing);
        // A login that finishes with the new password shows the server stored it.
        LoginActivity login = logIn(phone, "654321");
        waitFor("login with the new password", login::isFinishing);
    }

    @Test
    public void setPayPassword() {
        LoginActivity login = logIn("13900139000", PASSWORD); // has no pay password
        waitFor("login", login::isFinishing);
        MainActivity main = main();
        // No original pay password is typed, since the account has none.
        SetPayPwdActivity a = payPassword(settings(main), "设置支付密码");
        type(a, R.id.et_login_pwd, "135790");
        type(a, R.id.et_login_pwd2, "135790");
        click(a, R.id.tv_login_ok);
        waitFor("set", a::isFinishing);
        // the profile tab reloads the shop, which now has one
        waitFor("pay password", () -> !"".equals(SpUtils.getData(main, "payPassWord", "")));
    }

    @Test
    public void changePayPassword() {
        MainActivity main = home();
        SetPayPwdActivity a = payPassword(settings(main), "修改支付密码");
        // The home account's current pay password is typed as the original; the first change
        // replaces it.
        type(a, R.id.et_pay_original, "666666");
        type(a, R.id.et_login_pwd, "888888");
        type(a, R.id.et_login_pwd2, "888888");
        click(a, R.id.tv_login_ok);
        waitFor("changed", a::isFinishing);
        // The screen is reopened and the replaced value is offered again as the original, which
        // the server now refuses.
        a = payPassword(settings(main), "修改支付密码");
        type(a, R.id.et_pay_original, "666666");
        type(a, R.id.et_login_pwd, "999999");
        type(a, R.id.et_login_pwd2, "999999");
        click(a, R.id.tv_login_ok);
        waitFor("old one refused", () -> "原支付密码错误".equals(toast()));
        // A refused change leaves the screen open.
        assertFalse(a.isFinishing());
    }

    @Test
    public void changePhoneInTwoSmsSteps() {
        // Only the first number is registered; the second is the number the account moves to.
        String phone = "13600000045", fresh = "13600000046";
        register(phone);
        SystemSettingActivity settings = settings(main());
        click(settings, R.id.tv_update_phone);
        UpdatePhoneActivity one = next(settings, UpdatePhoneActivity.class);
        // Step one shows the account's current phone.
        assertEquals(phone, text(one, R.id.et_login_phone));
        code(one, phone, "2");
        click(one, R.id.tv_login_ok);
        // Step one starts a second UpdatePhoneActivity for a result; peeking leaves the intent
        // queued so next can still take it, and the request is kept so step two's result can be
        // handed back.
        waitFor("step two", () -> AccountTest.is(shadowOf(one).peekNextStartedActivity(), UpdatePhoneActivity.class));
        Intent request = shadowOf(one).peekNextStartedActivity();
        UpdatePhoneActivity two = next(one, UpdatePhoneActivity.class);
        code(two, fresh, "2");
        click(two, R.id.tv_login_ok);
        waitFor("changed", two::isFinishing);
        // The new phone is saved in preferences once step two finishes.
        assertEquals(fresh, SpUtils.getData(two, "user_phone", ""));
        // Robolectric doesn't route step two's result back by itself, so it is delivered by hand,
        // after which step one finishes too.
        shadowOf(one).receiveResult(request, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
        assertTrue(one.isFinishing());
        // Logging in with the new phone shows the server moved the account.
        LoginActivity login = logIn(fresh, PASSWORD);
        waitFor("login with the new phone", login::isFinishing);
    }

    @Test
    public void wrongCodeStopsThePhoneChange() {
        SystemSettingActivity settings = settings(home());
        click(settings, R.id.tv_update_phone);
        UpdatePhoneActivity one = next(settings, UpdatePhoneActivity.class);
        // A wrong code is typed without asking for an SMS; step two must not start.
        type(one, R.id.et_login_code, "000000");
        click(one, R.id.tv_login_ok);
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        assertFalse(AccountTest.is(shadowOf(one).peekNextStartedActivity(), UpdatePhoneActivity.class));
    }
}
