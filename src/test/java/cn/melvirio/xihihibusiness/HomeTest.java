/*
 * Tests the home tab and the screens opened from the main screen: figures, the open or closed
 * switch, statistics, the shop profile, certification data and the certification form's checks.
 * Shown values are compared with the server's record, which ShopTest's shop helper fetches as
 * JSON. ShopTest's place, camera, opened and loaded helpers pick a location, fill a photo slot,
 * open a screen and check that an image has loaded.
 */
package cn.melvirio.xihihibusiness;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import cn.melvirio.xihihibusiness.activity.CertificatedActivity;
import cn.melvirio.xihihibusiness.activity.DatamanagementActivity;
import cn.melvirio.xihihibusiness.activity.ShopDataActivity;
import cn.melvirio.xihihibusiness.activity.ShopscertificationActivity;
import cn.melvirio.xihihibusiness.bean.UserDateBean;

import static cn.melvirio.xihihibusiness.ShopTest.camera;
import static cn.melvirio.xihihibusiness.ShopTest.loaded;
import static cn.melvirio.xihihibusiness.ShopTest.opened;
import static cn.melvirio.xihihibusiness.ShopTest.place;
import static cn.melvirio.xihihibusiness.ShopTest.shop;
import static org.junit.Assert.assertEquals;

/** The home screen, statistics, shop profile, certification data and the certification form's checks. */
public class HomeTest extends AppTest {

    @Test
    public void dashboardShowsServerFiguresAndRefreshes() {
        MainActivity main = home();
        // Both the order count and the badge come from answers, so the wait needs both before the
        // fixed values are checked.
        waitFor("figures and badge", () -> text(main, R.id.tv_first_orderamout).equals("5")
                && text(main, R.id.tv_order_hong).equals("2"));
        assertEquals("238.00", text(main, R.id.tv_first_business_price));
        assertEquals("营业中", text(main, R.id.tv_first_shop));
        // The test takes no step after placing the order, so the figures and badge must refresh on
        // their own, from 5 to 6 and from 2 to 3.
        server.placeOrder(PHONE, "sv1", "13700000009", "钱先生");
        waitFor("refresh", () -> text(main, R.id.tv_first_orderamout).equals("6")
                && text(main, R.id.tv_order_hong).equals("3"));
    }

    /** The main screen, the shop switch and the home tab's screens, each left before its answer comes. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        MainActivity main = home();
        answerLater(() -> {
            // A second main screen is started and left at once, before its first requests are
            // answered.
            leave(start(MainActivity.class));
            click(main, R.id.tv_shop);
            leave(next(main, ShopDataActivity.class));
            click(main, R.id.tv_shuju);
            leave(next(main, DatamanagementActivity.class));
            click(main, R.id.tv_main_third);
            click(main, R.id.tv_third_authentication);
            leave(next(main, CertificatedActivity.class));
            click(main, R.id.tv_main_first);
            // Toggles the shop switch, then leaves the main screen while that request is still
            // held back.
            click(main, R.id.iv_first_business);
            leave(main);
        });
    }

    @Test
    public void switchClosesAndOpensTheShop() throws Exception {
        MainActivity main = home();
        waitFor("open", () -> text(main, R.id.tv_first_shop).equals("营业中"));
        click(main, R.id.iv_first_business);
        waitFor("closed", () -> text(main, R.id.tv_first_shop).equals("暂不营业"));
        // The server record holds the state as the string 0 for closed and 1 for open.
        assertEquals("0", shop("s1").getString("openFlag"));
        click(main, R.id.iv_first_business);
        waitFor("open again", () -> text(main, R.id.tv_first_shop).equals("营业中"));
        assertEquals("1", shop("s1").getString("openFlag"));
    }

    @Test
    public void statisticsShowTheServerFigures() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_shuju);
        DatamanagementActivity data = next(main, DatamanagementActivity.class);
        // The total order count staying empty until the answer arrives is the sign the statistics
        // have come.
        waitFor("statistics", () -> text(data, R.id.tv_deta_zongorder).length() > 0);
        JSONObject shop = shop("s1");
        assertEquals(shop.getString("incomeTotal"), text(data, R.id.tv_deta_totalrevenue));
        assertEquals(shop.getString("incomeToday"), text(data, R.id.tv_deta_todaysincome));
        assertEquals(shop.getString("orderTotal"), text(data, R.id.tv_deta_zongorder));
        assertEquals(shop.getString("orderToday"), text(data, R.id.tv_deta_todayorder));
        assertEquals(shop.getString("orderWaitService"), text(data, R.id.tv_deta_daifuwuorder));
        assertEquals(shop.getString("orderService"), text(data, R.id.tv_deta_yiwanchengorder));
        ProgressBar waiting = (ProgressBar) data.findViewById(R.id.rb_deta_daifuwuorder);
        // The waiting-orders bar is scaled to the total order count, with the waiting orders as
        // its progress.
        assertEquals(shop.getIntValue("orderTotal"), waiting.getMax());
        assertEquals(shop.getIntValue("orderWaitService"), waiting.getProgress());
    }

    @Test
    public void shopProfileShowsTheServerRecord() {
        ShopDataActivity data = shopProfile();
        // The profile fields are left empty and show the record's current values as hints.
        assertEquals("清风洗车(科技园店)", hint(data, R.id.et_shop_data_name));
        assertEquals("13800138000", hint(data, R.id.et_shop_data_phon));
        assertEquals("广东省深圳市南山区", text(data, R.id.tv_shop_positioning));
        assertEquals("科技园南路88号", hint(data, R.id.et_shop_data_location));
        // The record has two cover images, one list item each.
        assertEquals(2, ((RecyclerView) data.findViewById(R.id.rv_shop_data)).getAdapter().getItemCount());
        loaded(data.findViewById(R.id.iv_shop_img));
    }

    @Test
    public void shopProfilePicksALocationAndTakesAShopWithoutCoverImages() {
        ShopDataActivity data = shopProfile();
        place(data, R.id.tv_shop_positioning, false);
        assertEquals("杭州市拱墅区体育场路1号", text(data, R.id.tv_shop_positioning));
        // Passes an empty record straight to the screen: with no cover images the list ends empty
        // instead of failing.
        data.getShopData(new UserDateBean());
        assertEquals(0, ((RecyclerView) data.findViewById(R.id.rv_shop_data)).getAdapter().getItemCount());
    }

    @Test
    public void certificationDataIsShown() {
        MainActivity main = home();
        click(main, R.id.tv_main_third);
        click(main, R.id.tv_third_authentication);
        CertificatedActivity data = next(main, CertificatedActivity.class);
        // The name field filled in shows the certification record has arrived.
        waitFor("data", () -> text(data, R.id.tv_certificated_name).equals("张三"));
        assertEquals("清风洗车(科技园店)", text(data, R.id.tv_certificated_shonpname));
        assertEquals("13800138000", text(data, R.id.tv_certificated_phone));
        assertEquals("广东省深圳市南山区", text(data, R.id.tv_certificated_addres));
        assertEquals("科技园南路88号", text(data, R.id.tv_certificated_addresinfo));
        assertEquals(2, ((RecyclerView) data.findViewById(R.id.rv_certificated)).getAdapter().getItemCount());
        loaded(data.findViewById(R.id.iv_certificated_businesslicense));
        loaded(data.findViewById(R.id.iv_certificated_else));
    }

    @Test
    public void certificationFormAsksForEachMissingPart() throws Exception {
        // Logs in as the second sample account, whose shop record s2 is the one checked at the
        // end.
        login("13900139000", PASSWORD);
        ShopscertificationActivity form = opened(ShopscertificationActivity.class);
        String[] asks = {"请输入店铺名称", "请输入法人名字", "请输入手机号", "请选择位置", "请输入详细地址", "请上传身份证正面照",
                "请上传身份证背面照", "请上传手持身份证照片", "请上传营业执照", "请上传其他证件照", "请上传店门头和店内环境照片"};
        int[] fields = {R.id.et_shopscer_shopname, R.id.tv_shopscer_name, R.id.tv_shopscer_phone};
        String[] values = {"湖滨洗车", "李四", "13700137000"};
        int[] slots = {R.id.iv_shopscer_front, R.id.iv_shopscer_reverse, R.id.iv_shopscer_joinphoto,
                R.id.iv_shopscer_businesslicense, R.id.iv_shopscer_else};
        // Each click asks for the next missing part, which is then filled: the first three text
        // fields, the location at i = 3, the address at i = 4, and the photo slots for i = 5 to 9
        // as slots[i - 5]; the last ask, for shop photos, is never answered.
        for (int i = 0; i < asks.length; i++) {
            click(form, R.id.tv_shopscer_enter);
            assertEquals(asks[i], toast());
            if (i < 3) {
                type(form, fields[i], values[i]);
            } else if (i == 3) {
                ShopTest.place(form, R.id.tv_shopscer_location, false);
                // Clears the address field after the location pick, so the next click asks for the
                // detailed address.
                type(form, R.id.et_shopscer_addser, "");
            } else if (i == 4) {
                type(form, R.id.et_shopscer_addser, "1号");
            } else if (i < 10) {
                camera(form, slots[i - 5]);
            }
        }
        // The form never passed its checks, so the shop's status on the server is still 0.
        assertEquals("0", shop("s2").getString("shopStatus"));
    }

    /** The shop profile screen, once the sample shop's record has come. */
    private static ShopDataActivity shopProfile() {
        MainActivity main = home();
        click(main, R.id.tv_shop);
        ShopDataActivity data = next(main, ShopDataActivity.class);
        // The opening hours are the last sign the record has arrived; the tests read the profile
        // only after them.
        waitFor("profile", () -> text(data, R.id.tv_shop_data_time).equals("08:00—20:00"));
        return data;
    }

    /**
     * The profile shows current values as hints, not as text.
     */
    private static String hint(ShopDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getHint().toString();
    }
}
