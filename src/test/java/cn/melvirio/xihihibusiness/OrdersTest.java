/*
 * Exercises the order screens as the sample shop: status tabs, a recreated tab, paging, calling a
 * customer, order details with copying, code verification and verification records. The helpers
 * tab, row, shown and scroll are package-visible. They select a tab the way the user does, wait
 * for its list to fill, and scroll a row into view so it is bound before its views are read.
 * scroll idles the main looper after every scroll request, and that is what lets the list lay out
 * and bind the row. Verification goes through capture and verify, which type a code into the
 * manual field instead of scanning.
 */
package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.xihihibusiness.activity.CancelmanageActivity;
import cn.melvirio.xihihibusiness.activity.CaptureActivity;
import cn.melvirio.xihihibusiness.activity.UserOrderActivity;
import cn.melvirio.xihihibusiness.activity.UserOrderDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Orders and verification as the sample shop. */
public class OrdersTest extends AppTest {

    private static UserOrderActivity orders() {
        MainActivity main = home();
        click(main, R.id.tv_order);
        return next(main, UserOrderActivity.class);
    }

    /** The list of tab i, tapped as the user does, once its first page has come. */
    static RecyclerView tab(Activity a, int i) {
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(i).select();
        // Looks up the list inside the page for tab i by its rv_base id, through the pager's
        // FragmentPagerAdapter.
        ViewPager vp = (ViewPager) a.findViewById(R.id.viewPager);
        View page = ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
        RecyclerView rv = (RecyclerView) page.findViewById(R.id.rv_base);
        // Waits until the adapter holds at least one item, so this helper only suits tabs that end
        // up non-empty.
        waitFor("tab " + i, () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Scrolls row p into view (binding it) and returns it. */
    static View row(RecyclerView rv, int p) {
        // Retries until a holder exists, because the list may have none for p while it is laid out
        // again. The second call returns the bound row.
        waitFor("row " + p, () -> shown(rv, p) != null);
        return shown(rv, p);
    }

    /** Row p scrolled into view, or null while the list is laid out again. */
    static View shown(RecyclerView rv, int p) {
        scroll(rv, p);
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(p);
        return holder == null ? null : holder.itemView;
    }

    static void scroll(RecyclerView rv, int p) {
        rv.scrollToPosition(p);
        // Idling the main looper runs the layout pass that the scroll asked for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows the text. */
    static View row(RecyclerView rv, String text) {
        // Scans rows from 0 upward, scrolling each into view, and returns the first row whose
        // texts contain the text. If no row matches, it throws an AssertionError naming the text.
        for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
            if (texts(row(rv, p)).contains(text)) {
                return row(rv, p);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<?> data(RecyclerView rv) {
        // Returns the adapter's backing list, which holds every loaded item rather than only the
        // rows on screen. It assumes a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void ordersByStatusTab() {
        UserOrderActivity a = orders();
        // Tab 1 holds the single unpaid sample order and tab 4 the single refunded one. The unpaid
        // row must show number, status, contact button, price and shop name together.
        RecyclerView unpaid = tab(a, 1);
        assertEquals(1, data(unpaid).size());
        List<String> shown = texts(row(unpaid, 0));
        assertTrue(shown.toString(), shown.containsAll(List.of("2503080912001", "待付款", "联系对方", "¥35.00", "清风洗车(科技园店)")));
        RecyclerView refund = tab(a, 4);
        assertEquals(1, data(refund).size());
        assertTrue(texts(row(refund, 0)).containsAll(List.of("2503021945007", "退款成功")));
    }

    @Test
    public void aRecreatedTabKeepsItsStatus() {
        login();
        // Starts the order screen with extra type 1 and then recreates it, so the tab fragments
        // are restored by the system rather than made by the pager.
        ActivityController<UserOrderActivity> c = Robolectric.buildActivity(UserOrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserOrderActivity.class).putExtra("type", 1)).setup();
        c.recreate(); // as after a rotation: the system makes the tabs' fragments again
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its
        // fragments, so this finds the restored page 1. That page must still load exactly the one
        // unpaid order.
        Fragment unpaid = c.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":1");
        RecyclerView rv = (RecyclerView) unpaid.getView().findViewById(R.id.rv_base);
        waitFor("tab 1", () -> rv.getAdapter().getItemCount() > 0);
        assertEquals(1, data(rv).size());
        // The activity was built by its own controller here rather than through the shared
        // helpers, so the test destroys it itself.
        c.destroy();
    }

    @Test
    public void pagingAppendsUntilAShortPage() {
        // Six more orders on top of the sample give more than one page. The first page must hold
        // exactly 10.
        for (int i = 0; i < 6; i++) {
            server.placeOrder(PHONE, "sv1", "1371111000" + i, "顾客" + i);
        }
        RecyclerView all = tab(orders(), 0);
        List<Object> first = new ArrayList<>(data(all));
        assertEquals(10, first.size());
        // Scrolling to index 9, the last loaded row, asks for page 2.
        scroll(all, 9);
        waitFor("page 2", () -> data(all).size() > 10);
        // Page 2 is appended after the first ten, which stay unchanged.
        assertEquals(first, data(all).subList(0, 10));
        int shown = data(all).size();
        // A total below 20 means page 2 was short. The test then checks that a short page ends
        // paging.
        assertTrue(shown < 20);
        // Ten more orders would fill another page if one were requested.
        for (int i = 0; i < 10; i++) {
            server.placeOrder(PHONE, "sv2", "1372222000" + i, "顾客" + i);
        }
        scroll(all, shown - 1);
        // Idles for a full second instead of waiting on a condition, because the expected result
        // is that nothing changes. The size must stay at the earlier value.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(shown, data(all).size());
    }

    @Test
    public void callsTheCustomer() {
        UserOrderActivity a = orders();
        // rl_thene_red on the unpaid row opens a confirm dialog with the customer's number.
        // Confirming starts an activity whose data is that number as a tel: URI.
        row(tab(a, 1), 0).findViewById(R.id.rl_thene_red).performClick();
        Dialog hint = dialog();
        assertTrue(texts(hint.getWindow().getDecorView()).contains("13700000001"));
        hint.findViewById(R.id.af_tv_hint_confirm).performClick();
        assertEquals("tel:13700000001", shadowOf(a).getNextStartedActivity().getDataString());
    }

    /** Order details, and a code just sent for verification, each left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        UserOrderActivity a = orders();
        // The order row and the capture screen are prepared before answerLater, so inside it only
        // the details screen and the verify request wait on the server.
        View order = row(tab(a, 3), "2503071402003").findViewById(R.id.ll_business_commodity);
        CaptureActivity c = capture();
        answerLater(() -> {
            order.performClick();
            leave(next(a, UserOrderDetailsActivity.class));
            verify(c, "58213476");
            leave(c);
        });
    }

    @Test
    public void orderDetailsAndCopyNumber() {
        UserOrderActivity a = orders();
        // Tab 3 holds order 2503071402003. Its details show status, verification code, a QR image
        // loaded as a bitmap, the price and the coupon.
        row(tab(a, 3), "2503071402003").findViewById(R.id.ll_business_commodity).performClick();
        UserOrderDetailsActivity d = next(a, UserOrderDetailsActivity.class);
        waitFor("details", () -> text(d, R.id.tv_business_studa).equals("待评价"));
        assertEquals("核销码  40392718", text(d, R.id.tv_business_code));
        ImageView code = d.findViewById(R.id.iv_business_qrcode);
        waitFor("code image", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("¥30.00", text(d, R.id.tv_business_combinedprice));
        // The coupon amount is read from the view's hint, not its text.
        assertEquals("-¥5.00", ((TextView) d.findViewById(R.id.tv_business_couponsprice)).getHint().toString());
        // Copying puts the order number on the clipboard and shows a confirming toast.
        click(d, R.id.tv_business_copy);
        ClipboardManager cm = (ClipboardManager) d.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("2503071402003", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("文本已经复制成功！", toast());
    }

    private static CaptureActivity capture() {
        MainActivity main = home();
        click(main, R.id.af_tv_titlebar_menu);
        return next(main, CaptureActivity.class);
    }

    private static void verify(CaptureActivity c, String code) {
        // Types the code into the manual entry field and presses OK, without scanning.
        type(c, R.id.et_capture_code, code);
        click(c, R.id.tv_capture_ok);
    }

    @Test
    public void verifiesAnOrderByItsCode() {
        CaptureActivity c = capture();
        // The same code is verified twice. The first attempt brings a success dialog; the second,
        // after that dialog is closed, brings the server's already-used toast.
        verify(c, "58213476");
        waitFor("result", () -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("核销成功"));
        dialog().findViewById(R.id.tv_verification_got_it).performClick();
        verify(c, "58213476");
        waitFor("used", () -> "该核销码已使用".equals(toast()));
    }

    @Test
    public void wrongCodeShowsTheServersMessage() {
        CaptureActivity c = capture();
        // An empty code is refused at once, with no wait. An unknown code needs waitFor for the
        // server's refusal.
        verify(c, "");
        assertEquals("请输入核销码", toast());
        verify(c, "12345678");
        waitFor("refused", () -> "核销码无效".equals(toast()));
    }

    @Test
    public void verificationRecords() {
        MainActivity main = home();
        click(main, R.id.tv_hexiao);
        CancelmanageActivity r = next(main, CancelmanageActivity.class);
        RecyclerView rv = (RecyclerView) r.findViewById(R.id.rv_base);
        // Waits for at least three records. The row for code 40392718 must show its time and
        // amount.
        waitFor("records", () -> rv.getAdapter().getItemCount() >= 3);
        assertTrue(texts(row(rv, "40392718")).containsAll(List.of("2025-03-07 15:20:00", "30.00")));
    }
}
