/*
 * Drives the message centre, notification list, review screen and credit-level screen through
 * Robolectric against the test server set up by AppTest, and asserts what each screen shows. Most
 * tests start from home(), tap a view by id, take the activity that tap opened with next, and then
 * use waitFor until server data has reached the views before asserting. Calls to server made
 * before a screen opens change what that screen loads. The centre helper returns only once the
 * unread badge is visible, so callers can read that badge as a number.
 */
package cn.melvirio.xihihibusiness;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.melvirio.xihihibusiness.activity.MessageListActivity;
import cn.melvirio.xihihibusiness.activity.UserLevelActivity;
import cn.melvirio.xihihibusiness.activity.UserMessageActivity;
import cn.melvirio.xihihibusiness.activity.UserOrderActivity;
import cn.melvirio.xihihibusiness.activity.UsercommentActivity;
import cn.melvirio.xihihibusiness.adapter.WashCarShopTalkListAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import static cn.melvirio.xihihibusiness.FinanceTest.find;
import static cn.melvirio.xihihibusiness.FinanceTest.root;
import static cn.melvirio.xihihibusiness.FinanceTest.up;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Message centre, notifications, reviews, credit level. */
public class MessagesTest extends AppTest {

    @Test
    public void messageCentreShowsTheUnreadCount() throws Exception {
        MainActivity main = home();
        // The sample starts with two unread notices. Adding one on the server and opening the
        // centre again raises the badge to 3, so the count is loaded again when the screen is
        // reopened.
        assertEquals("2", text(centre(main), R.id.tv_message_inform_new));
        server.message(PHONE, "系统通知", "平台将于周日凌晨维护");
        assertEquals("3", text(centre(main), R.id.tv_message_inform_new));
        // Marks notices m1 and m3 read directly through the server endpoint. Opening the new
        // notice in the list then leaves nothing unread, so the badge can go GONE.
        ShopTest.call("listMsgDetail?id=m1");
        ShopTest.call("listMsgDetail?id=m3");
        // A fresh centre is opened after those reads so its badge includes them. This activity
        // stays open beneath the list and is checked again after the notice is tapped.
        UserMessageActivity c = centre(main);
        click(c, R.id.ll_message_inform);
        MessageListActivity l = next(c, MessageListActivity.class);
        waitFor("notices", () -> find(root(l), "平台将于周日凌晨维护") != null);
        up(find(root(l), "平台将于周日凌晨维护"), R.id.ll_notice_message).performClick();
        // The check is made on the centre opened earlier, not a new one, so that screen has to
        // refresh its own badge after the notice is read.
        waitFor("last notice read", () -> c.findViewById(R.id.tv_message_inform_new).getVisibility() == View.GONE);
    }

    @Test
    public void readingANotificationMarksItReadAndOpensItsOrderTab() {
        // Placing an order adds an unread notice that carries the new order number, which the test
        // then uses to find the row.
        String orderNo = server.placeOrder(PHONE, "sv1", "13700000009", "钱先生").getString("orderNo");
        UserMessageActivity c = centre(home());
        // The badge is read as it stands, so the later check expects exactly one fewer whatever
        // the sample's starting count is.
        int unread = Integer.parseInt(text(c, R.id.tv_message_inform_new));
        click(c, R.id.ll_message_inform);
        MessageListActivity l = next(c, MessageListActivity.class);
        waitFor("notices", () -> find(root(l), orderNo) != null);
        // up(view, id) is used to reach the enclosing ll_notice_message row, where the new-marker
        // and the click handler live.
        View row = up(find(root(l), orderNo), R.id.ll_notice_message);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_msg_new).getVisibility());
        row.performClick();
        UserOrderActivity o = next(l, UserOrderActivity.class);
        // A notice for the new order opens the order screen on pager page 2. The completed-order
        // notice below opens page 0.
        assertEquals(2, ((ViewPager) o.findViewById(R.id.viewPager)).getCurrentItem());
        // The list l is checked again after the order screen has opened, so the marker must clear
        // on the existing row.
        waitFor("marked read", () -> up(find(root(l), orderNo), R.id.ll_notice_message)
                .findViewById(R.id.iv_msg_new).getVisibility() == View.GONE);
        waitFor("recount", () -> text(c, R.id.tv_message_inform_new).equals(String.valueOf(unread - 1)));
        // a notice for a completed order (status "3") opens 全部
        up(find(root(l), "陈女士评价了全车打蜡"), R.id.ll_notice_message).performClick();
        assertEquals(0, ((ViewPager) next(l, UserOrderActivity.class).findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The message centre and the reviews, each left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        MainActivity main = home();
        // Per the test's description, each screen is opened and left inside answerLater before the
        // server answers. There is no assertion, so the test checks only that this sequence runs
        // without an exception.
        answerLater(() -> {
            click(main, R.id.tv_message);
            leave(next(main, UserMessageActivity.class));
            click(main, R.id.tv_talk);
            leave(next(main, UsercommentActivity.class));
        });
    }

    @Test
    public void orderMessagesListTheShopsOrders() {
        login();
        // Starts the list directly with extra type 2 and expects the order-messages heading and a
        // sample order number in the list.
        MessageListActivity l = start(MessageListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageListActivity.class).putExtra("type", 2));
        assertTrue(texts(root(l)).contains("订单消息"));
        waitFor("orders", () -> find(root(l), "2503080912001") != null);
    }

    @Test
    public void reviewsShowTheShopRatingAndTheReviews() {
        // Adds a 1-star review for order o3, so the list holds both a 5-star and a 1-star review
        // for the row-reuse check below.
        server.review("o3", 1, "排队太久了");
        MainActivity main = home();
        click(main, R.id.tv_talk);
        UsercommentActivity u = next(main, UsercommentActivity.class);
        waitFor("reviews", () -> find(root(u), "排队太久了") != null);
        assertTrue(texts(root(u)).containsAll(Arrays.asList("赵先生", "陈女士", "洗得很干净，师傅很细心，下次还来！")));
        // The header rating is checked through the drawable resource each star ImageView was
        // created from.
        int[] stars = {R.id.iv_star1, R.id.iv_star2, R.id.iv_star3, R.id.iv_star4, R.id.iv_star5};
        for (int i = 0; i < stars.length; i++) {
            // For i = 0, 1 and 2 the filled star is expected; for i = 3 and 4 the empty one is
            // expected.
            assertEquals("star " + (i + 1), i < 3 ? R.drawable.evaluate_star_levei_yes : R.drawable.evaluate_star_levei_no,
                    shadowOf(((ImageView) u.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
        // a row that showed the 5★ review (with pictures), reused for the 1★ one (none), shows one
        // star and no pictures
        View review = find(root(u), "排队太久了");
        // Climbs from the review's text to the view whose parent is the RecyclerView, which gives
        // the list and its adapter without an id.
        while (!(review.getParent() instanceof RecyclerView)) {
            review = (View) review.getParent();
        }
        RecyclerView list = (RecyclerView) review.getParent();
        WashCarShopTalkListAdapter adapter = (WashCarShopTalkListAdapter) list.getAdapter();
        int five = 0, one = 0;
        // Both loops assume the data holds one review with value 5 and one with value 1. Without
        // them, get throws IndexOutOfBoundsException.
        while (adapter.getData().get(five).evaluateVal != 5) {
            five++;
        }
        while (adapter.getData().get(one).evaluateVal != 1) {
            one++;
        }
        // One holder is bound twice, first to the 5-star review and then to the 1-star one, as a
        // list does when it reuses a row. Stars or pictures left from the first bind would break
        // the checks below.
        BaseViewHolder row = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(row, five);
        adapter.bindViewHolder(row, one);
        for (int i = 0; i < stars.length; i++) {
            assertEquals("row star " + (i + 1), i < 1 ? R.drawable.evaluate_star_levei_yes : R.drawable.evaluate_star_levei_no,
                    shadowOf(((ImageView) row.itemView.findViewById(stars[i])).getDrawable()).getCreatedFromResId());
        }
        RecyclerView.Adapter<?> pictures = ((RecyclerView) row.itemView.findViewById(R.id.rv_evaluate_img)).getAdapter();
        // Having no picture adapter at all and having an empty one both count as showing no
        // pictures.
        assertTrue(pictures == null || pictures.getItemCount() == 0);
    }

    @Test
    public void creditLevelShowsPointsLevelAndThresholds() {
        MainActivity main = home();
        click(main, R.id.tv_main_third);
        click(main, R.id.tv_third_dengji);
        UserLevelActivity l = next(main, UserLevelActivity.class);
        // Waits until both the top threshold reads 1000 and the level label carries its prefix,
        // then checks the exact label.
        waitFor("level", () -> text(l, R.id.tv_level_fen6).equals("1000") && text(l, R.id.tv_level_dengji).startsWith("信用等级"));
        assertEquals("信用等级: 洗洗新商家", text(l, R.id.tv_level_dengji));
        assertEquals(Arrays.asList("0", "50", "150", "300", "600"), Arrays.asList(text(l, R.id.tv_level_fen1),
                text(l, R.id.tv_level_fen2), text(l, R.id.tv_level_fen3), text(l, R.id.tv_level_fen4), text(l, R.id.tv_level_fen5)));
        ProgressBar bar = (ProgressBar) l.findViewById(R.id.pb_level);
        // three verified orders at 10 points and two reviews at 5 in the sample
        assertEquals("40", text(l, R.id.tv_level_shu));
        assertEquals(40, bar.getProgress());
        assertEquals(1000, bar.getMax());
        assertTrue(text(l, R.id.tv_fourth_credit).contains("等级越高"));
    }

    /** The message centre from the home screen, once its unread count has arrived. */
    private static UserMessageActivity centre(MainActivity main) {
        click(main, R.id.tv_message);
        UserMessageActivity c = next(main, UserMessageActivity.class);
        // Returning only once the badge is VISIBLE means callers can parse its text as a count.
        waitFor("unread count", () -> c.findViewById(R.id.tv_message_inform_new).getVisibility() == View.VISIBLE);
        return c;
    }
}
