/*
 * Tests the finance screens reached from the main screen: summary, withdrawal, the withdrawal
 * agreement, income details and bank cards. Each test enters through summary, then chains the
 * helpers deposit, cards, pickCard, addBank, pickBank and payPassword, which click the way a user
 * does and wait for the server's answers. withdrawDay must run before the deposit screen opens,
 * because that screen reads the withdrawal day when it loads and the server checks it on submit.
 * find locates a row by its shown text and up climbs to the row container that holds the click
 * listener.
 */
package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;

import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.xihihibusiness.activity.AddBankActivity;
import cn.melvirio.xihihibusiness.activity.BankDetailsActivity;
import cn.melvirio.xihihibusiness.activity.DepositActivity;
import cn.melvirio.xihihibusiness.activity.FinancialmanagementActivity;
import cn.melvirio.xihihibusiness.activity.IncomeActivity;
import cn.melvirio.xihihibusiness.activity.UserBankActivity;
import cn.melvirio.xihihibusiness.activity.WebViewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finance summary, withdrawal, agreement, income details, bank cards. */
public class FinanceTest extends AppTest {

    /**
     * The sample account's card number; find matches by containment, so a row showing the number
     * with extra text still matches.
     */
    private static final String CARD = "6222021234567890123";
    /**
     * Indexed by ISO weekday as LocalDate returns it, 1 for Monday through 7 for Sunday, so index
     * 0 is never used.
     */
    private static final String[] WEEK = {"", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    @Test
    public void summaryShowsBalanceIncomeAndWithdrawn() {
        FinancialmanagementActivity f = summary();
        // Income is compared as the exact shown text, while the other two are parsed and compared
        // within 0.001; in the sample data the balance is income minus withdrawn, 238 - 100 = 138.
        assertEquals("238.0", text(f, R.id.tv_financial_leijishouru));
        assertEquals(100, Double.parseDouble(text(f, R.id.tv_financial_leijitixian)), 0.001);
        assertEquals(138, Double.parseDouble(text(f, R.id.tv_financial_price)), 0.001);
    }

    @Test
    public void withdrawToAPickedCardWithThePayPassword() {
        // Makes today the withdrawal day so the submit button accepts the request.
        withdrawDay(LocalDate.now().getDayOfWeek().getValue());
        FinancialmanagementActivity f = summary();
        String balance = text(f, R.id.tv_financial_price);
        DepositActivity d = deposit(f);
        // The amount field's hint carries the same balance text the summary showed.
        assertEquals("可提现金额¥" + balance, ((TextView) d.findViewById(R.id.et_deposit_price)).getHint().toString());
        pickCard(d);
        assertEquals("中国工商银行", text(d, R.id.tv_deposit_bank));
        type(d, R.id.et_deposit_price, "12.5");
        // The agreement starts ticked, so this click unticks it.
        click(d, R.id.tv_deposit_read); // the agreement unticked: no withdrawal
        Dialog before = dialog();
        click(d, R.id.tv_deposit_enter);
        assertEquals("请阅读并同意《提现协议》", toast());
        // The latest dialog is still the one from before, so no pay password dialog opened.
        assertTrue(dialog() == before);
        click(d, R.id.tv_deposit_read);
        click(d, R.id.tv_deposit_enter);
        payPassword("666666");
        waitFor("withdrawal", d::isFinishing);
        assertEquals("提现申请已提交", toast());
        // A fresh summary screen, so the balance comes from a new request rather than the one
        // already shown.
        FinancialmanagementActivity again = start(FinancialmanagementActivity.class);
        // The balance reads 0.00 until the answer arrives, so the wait ends once any other value
        // is shown.
        waitFor("new balance", () -> !text(again, R.id.tv_financial_price).equals("0.00"));
        // With the sample balance of 138, the expected new balance is 138 - 12.5 = 125.5.
        assertEquals(Double.parseDouble(balance) - 12.5, Double.parseDouble(text(again, R.id.tv_financial_price)), 0.001);
    }

    /** The summary, and the withdrawal just sent, each left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        // Nothing here is asserted: the test fails only if an answer landing on a destroyed screen
        // throws, or if answerLater times out waiting for the answers.
        withdrawDay(LocalDate.now().getDayOfWeek().getValue());
        FinancialmanagementActivity f = summary();
        DepositActivity d = deposit(f);
        pickCard(d);
        type(d, R.id.et_deposit_price, "12.5");
        // Inside the held-back block the withdrawal is submitted and its screen left, then a
        // second deposit screen is opened and left, all before any request reaches the server.
        answerLater(() -> {
            click(d, R.id.tv_deposit_enter);
            payPassword("666666");
            leave(d);
            click(f, R.id.tv_financial_deposit);
            leave(next(f, DepositActivity.class));
        });
    }

    @Test
    public void depositScreenOpensTheWithdrawalAgreement() {
        DepositActivity d = deposit(summary());
        click(d, R.id.tv_deposit_agreement);
        WebViewActivity w = next(d, WebViewActivity.class);
        assertTrue(texts(root(w)).contains("提现协议"));
        WebView web = webView(root(w));
        // The agreement text reaches the WebView through loadDataWithBaseURL, so this waits until
        // some data has been loaded before checking its content.
        waitFor("agreement", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("提现仅限每周规定的提现日申请"));
    }

    @Test
    public void recreatedCardListStillPicks() {
        login();
        // Built directly rather than through start, so AppTest's cleanup does not know this
        // controller and the test destroys it itself at the end; isReturn puts the list in the
        // mode where picking a card returns it.
        ActivityController<UserBankActivity> c = Robolectric.buildActivity(UserBankActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserBankActivity.class).putExtra("isReturn", true)).setup();
        waitFor("cards", () -> find(root(c.get()), CARD) != null);
        // After recreate, c.get() returns the new activity instance, which is why the later steps
        // use b rather than the first activity.
        c.recreate(); // as after a rotation: the system makes the list fragment again
        UserBankActivity b = c.get();
        waitFor("cards again", () -> find(root(b), CARD) != null);
        // Picking in the recreated list must still end the screen with RESULT_OK, as it did before
        // the recreation.
        up(find(root(b), CARD), R.id.ll_bank).performClick();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        c.destroy();
    }

    @Test
    public void incomeDetailsListTheBalanceMovements() {
        FinancialmanagementActivity f = summary();
        click(f, R.id.tv_financial_income);
        IncomeActivity i = next(f, IncomeActivity.class);
        // An order number in the rows shows the list has arrived; the withdrawal and the order
        // income rows are then checked field by field.
        waitFor("income rows", () -> texts(root(i)).contains("2503071402003"));
        assertTrue(texts(root(i)).containsAll(Arrays.asList("2025-03-06 10:00:00", "TX2503061000", "提现", "-100.00",
                "2025-03-07 15:20:00", "订单收入", "30.00")));
    }

    @Test
    public void bankCardsListAndOpenADetails() {
        UserBankActivity b = cards(summary());
        assertTrue(texts(root(b)).contains("中国工商银行"));
        up(find(root(b), CARD), R.id.ll_bank).performClick();
        BankDetailsActivity d = next(b, BankDetailsActivity.class);
        assertEquals("中国工商银行", text(d, R.id.tv_bank_name));
        assertEquals(CARD, text(d, R.id.tv_bank_number));
    }

    @Test
    public void addAFirstCardThenDeleteIt() throws Exception {
        // Deletes card k1 on the server before any screen opens, so the card added below is the
        // account's first.
        ShopTest.call("deleteXhhShopCenterCards?id=k1");
        FinancialmanagementActivity f = summary();
        click(f, R.id.tv_financial_bank);
        UserBankActivity b = next(f, UserBankActivity.class);
        AddBankActivity a = addBank(b);
        pickBank(a);
        type(a, R.id.et_add_bank_name, "张三");
        type(a, R.id.et_add_bank_number, "6217000011112222333");
        click(a, R.id.tv_add_bank_ok);
        waitFor("card saved", a::isFinishing);
        assertEquals("保存成功", toast());
        // The card list screen stays open under the add screen and must show the new card once
        // that closes.
        waitFor("list refreshed", () -> find(root(b), "6217000011112222333") != null);

        up(find(root(b), "6217000011112222333"), R.id.ll_bank).performClick();
        BankDetailsActivity d = next(b, BankDetailsActivity.class);
        assertEquals("中国建设银行", text(d, R.id.tv_bank_name));
        // This button deletes the card; the details screen closes once the server has answered.
        click(d, R.id.tv_bank_details);
        waitFor("card deleted", d::isFinishing);
        waitFor("list refreshed", () -> find(root(b), "6217000011112222333") == null);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void withdrawalIsRefusedOnAnotherWeekday() {
        // The next ISO weekday after today, wrapping Sunday to Monday: 7 % 7 + 1 = 1 and 3 % 7 + 1
        // = 4, so it never equals today.
        int other = LocalDate.now().getDayOfWeek().getValue() % 7 + 1;
        withdrawDay(other);
        DepositActivity d = deposit(summary());
        // On another day the submit button names the withdrawal day instead of offering a
        // withdrawal.
        assertEquals(WEEK[other] + "可提现", text(d, R.id.tv_deposit_enter));
        int toasts = ShadowToast.shownToastCount();
        type(d, R.id.et_deposit_price, "1");
        click(d, R.id.tv_deposit_enter);
        // Neither a toast nor a pay password dialog follows the click, so the request is stopped
        // before any check or prompt.
        assertEquals(toasts, ShadowToast.shownToastCount());
        Dialog last = dialog();
        // A dialog from an earlier step may still be the latest, so only the pay password dialog
        // is ruled out.
        assertTrue(last == null || last.findViewById(R.id.et_pay_pwd) == null);
    }

    @Test
    public void depositFormChecksCardAmountAndBalance() {
        withdrawDay(LocalDate.now().getDayOfWeek().getValue());
        DepositActivity d = deposit(summary());
        // The checks come in a fixed order, card first, then amount, each shown as a toast with
        // the form left open.
        click(d, R.id.tv_deposit_enter);
        assertEquals("请选择银行卡", toast());
        pickCard(d);
        click(d, R.id.tv_deposit_enter);
        assertEquals("请输入提现金额", toast());
        type(d, R.id.et_deposit_price, "100000");
        click(d, R.id.tv_deposit_enter);
        // An amount far above the balance passes the form's checks and reaches the server only
        // after the pay password, which then refuses it.
        payPassword("666666");
        waitFor("refusal", () -> "可提现余额不足".equals(toast()));
        assertFalse(d.isFinishing());
    }

    @Test
    public void addCardFormChecksAndServerRefusal() {
        UserBankActivity b = cards(summary());
        AddBankActivity a = addBank(b);
        // Bank, holder name and card number are checked in that order before anything is sent; a
        // number too short is refused only by the server.
        click(a, R.id.tv_add_bank_ok);
        assertEquals("请选择银行", toast());
        pickBank(a);
        click(a, R.id.tv_add_bank_ok);
        assertEquals("请输入持卡人姓名", toast());
        type(a, R.id.et_add_bank_name, "张三");
        click(a, R.id.tv_add_bank_ok);
        assertEquals("请输入银行卡号", toast());
        type(a, R.id.et_add_bank_number, "12345");
        click(a, R.id.tv_add_bank_ok);
        waitFor("refusal", () -> "请输入正确的银行卡号".equals(toast()));
        assertFalse(a.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** The withdrawal day (shifuTxWeek) that DepositActivity shows and the server enforces. */
    private static void withdrawDay(int isoDay) {
        // Sets the server's withdrawal day as an ISO weekday, 1 for Monday through 7 for Sunday.
        server.config("shifuTxWeek", isoDay);
    }

    private static FinancialmanagementActivity summary() {
        MainActivity main = home();
        click(main, R.id.tv_caiwu);
        FinancialmanagementActivity f = next(main, FinancialmanagementActivity.class);
        // The income total stays empty until the summary's answer arrives.
        waitFor("summary", () -> !text(f, R.id.tv_financial_leijishouru).isEmpty());
        return f;
    }

    private static DepositActivity deposit(FinancialmanagementActivity f) {
        click(f, R.id.tv_financial_deposit);
        DepositActivity d = next(f, DepositActivity.class);
        View enter = d.findViewById(R.id.tv_deposit_enter);
        // Ends on either outcome of the withdrawal day answer: the button gets a click listener
        // when today is the day, or its label changes when it is not.
        waitFor("withdrawal day", () -> enter.hasOnClickListeners() || !text(d, R.id.tv_deposit_enter).equals("立即提现"));
        return d;
    }

    private static UserBankActivity cards(FinancialmanagementActivity f) {
        click(f, R.id.tv_financial_bank);
        UserBankActivity b = next(f, UserBankActivity.class);
        waitFor("cards", () -> find(root(b), CARD) != null);
        return b;
    }

    /** Picks the sample card on the bank-card screen that the deposit screen opens; its result goes back. */
    private static void pickCard(DepositActivity d) {
        click(d, R.id.tv_deposit_bank);
        // peek leaves the request in place for next, which consumes it; the peeked intent is
        // needed below so receiveResult can route the card back to the deposit screen.
        Intent request = shadowOf(d).peekNextStartedActivityForResult().intent;
        UserBankActivity b = next(d, UserBankActivity.class);
        waitFor("cards", () -> find(root(b), CARD) != null);
        up(find(root(b), CARD), R.id.ll_bank).performClick();
        assertTrue(b.isFinishing());
        // Robolectric does not deliver the finished screen's result on its own, so it is handed to
        // the deposit screen here.
        shadowOf(d).receiveResult(request, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /** The add-card screen from the last card row's add entry. */
    private static AddBankActivity addBank(UserBankActivity b) {
        // The add entry's text view is found first, then up climbs to the container that takes the
        // click.
        up(find(root(b), "+ 添加银行卡"), R.id.ll_bank_add).performClick();
        return next(b, AddBankActivity.class);
    }

    /** Picks the second bank in the wheel once the bank list has arrived. */
    private static void pickBank(AddBankActivity a) {
        // The whole pick retries inside waitFor because the wheel has no second bank until the
        // bank list has arrived; each try opens a fresh wheel dialog, selects index 1 and
        // confirms, and ends once the field shows the expected bank.
        waitFor("bank list", () -> {
            click(a, R.id.tv_add_bank_type);
            Dialog wheel = dialog();
            ((WheelView) wheel.findViewById(R.id.dialog_wheel1)).setCurrentItem(1);
            wheel.findViewById(R.id.tv_dialog_affirm).performClick();
            return text(a, R.id.tv_add_bank_type).equals("中国建设银行");
        });
    }

    private static void payPassword(String password) {
        // Expects the latest dialog to be the pay password dialog, opened by the submit click just
        // before.
        Dialog pay = dialog();
        assertTrue(pay.isShowing());
        ((TextView) pay.findViewById(R.id.et_pay_pwd)).setText(password);
        pay.findViewById(R.id.tv_dialog_affirm).performClick();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The first shown text view whose text contains the given text. */
    static TextView find(View v, String text) {
        // A hidden view and all of its children are skipped, so text in hidden rows is never
        // matched.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        // Depth first in child order, so the first match in drawing order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view's nearest ancestor (or itself) with the id. */
    static View up(View v, int id) {
        // The view or one of its ancestors must have the id; the climb only stops at a match.
        while (v.getId() != id) {
            v = (View) v.getParent();
        }
        return v;
    }
}
