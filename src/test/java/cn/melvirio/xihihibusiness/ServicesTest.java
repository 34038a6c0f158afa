/*
 * Drives the service and coupon screens through Robolectric and checks what their lists show after
 * each server round trip. A test opens a screen from the home screen with open, waits for the
 * list's first page with list, then works through the add or edit screen. Afterwards waitForText
 * polls the same list until a row with the expected text appears or disappears. Rows are located
 * with the row and shown helpers from OrdersTest. Camera, gallery, popup and dialog steps are
 * driven through Robolectric shadows by handing results back to the activity that asked for them.
 */
package cn.melvirio.xihihibusiness;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.melvirio.xihihibusiness.activity.AddCouPonActivity;
import cn.melvirio.xihihibusiness.activity.AddSerivceManagementActivity;
import cn.melvirio.xihihibusiness.activity.CouponActivity;
import cn.melvirio.xihihibusiness.activity.ServicemanagementActivity;

import static cn.melvirio.xihihibusiness.OrdersTest.row;
import static cn.melvirio.xihihibusiness.OrdersTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Services and coupons of the sample shop. */
public class ServicesTest extends AppTest {

    /** The screen that the home tab's button opens. */
    private static <T extends Activity> T open(int button, Class<T> cls) {
        MainActivity main = home();
        click(main, button);
        return next(main, cls);
    }

    /** The screen's list once its first page has come. */
    private static RecyclerView list(Activity a) {
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_base);
        // Rows arrive only after the server answers, so the item count is polled rather than read
        // once; reading rows earlier would find an empty adapter.
        waitFor("list", () -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** The add screen, from the add entry under the last service. */
    private static AddSerivceManagementActivity addScreen(ServicemanagementActivity s) {
        RecyclerView rv = list(s);
        // The last adapter position holds the add entry rather than a service, hence count minus
        // one: with three services plus the entry, position 3 is clicked.
        row(rv, rv.getAdapter().getItemCount() - 1).findViewById(R.id.ll_serivce).performClick();
        return next(s, AddSerivceManagementActivity.class);
    }

    /**
     * Waits until text is in some row (present true) or in no row (present false); each pass scans
     * every adapter position from the top.
     */
    private static void waitForText(RecyclerView rv, String text, boolean present) {
        waitFor(text, () -> {
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                View row = shown(rv, p);
                // A position with no bound view makes the pass fail, so the list is scanned again
                // rather than judged on a partly laid out list.
                if (row == null) {
                    return false;
                }
                // The first matching row ends the pass with present, so for present false a match
                // keeps the wait going; reaching the end with no match yields !present.
                if (texts(row).contains(text)) {
                    return present;
                }
            }
            return !present;
        });
    }

    @Test
    public void servicesList() {
        RecyclerView rv = list(open(R.id.tv_fuwu, ServicemanagementActivity.class));
        // The row is found by the service name; its price shows with two decimals and its sold
        // count beside it.
        assertTrue(texts(row(rv, "精致洗车")).containsAll(List.of("¥35.00", "已售1")));
    }

    @Test
    public void addServiceWithPicture() {
        ServicemanagementActivity s = open(R.id.tv_fuwu, ServicemanagementActivity.class);
        AddSerivceManagementActivity add = addScreen(s);
        // With CAMERA already granted, the camera choice can start the capture activity straight
        // away instead of requesting the permission first.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(add, R.id.iv_add_serivce_picture);
        // The picture slot opens a popup window, not a dialog, so its camera entry is reached
        // through the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_xiangji).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
        // A capture result carries its thumbnail Bitmap under the data extra; a blank 64 by 48
        // bitmap is enough to fill the slot.
        shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        type(add, R.id.et_add_serivce_name, "镀晶套餐");
        type(add, R.id.et_add_serivce_price, "199");
        click(add, R.id.tv_add);
        // The add screen finishes only once the save succeeds, after which the list behind it is
        // read again.
        waitFor("saved", add::isFinishing);
        RecyclerView rv = list(s);
        // The list reloads after the add screen closes, so the new row is awaited before its price
        // is checked: typed 199 shows as ¥199.00.
        waitForText(rv, "镀晶套餐", true);
        assertTrue(texts(row(rv, "镀晶套餐")).contains("¥199.00"));
    }

    @Test
    public void addServiceFormChecks() {
        AddSerivceManagementActivity add = addScreen(open(R.id.tv_fuwu, ServicemanagementActivity.class));
        // The checks run in field order and each one stops the submit: an empty form gives the
        // name toast, a name alone gives the price toast, and a name with a price gives the
        // picture toast.
        click(add, R.id.tv_add);
        assertEquals("请输入服务名称", toast());
        type(add, R.id.et_add_serivce_name, "打蜡");
        click(add, R.id.tv_add);
        assertEquals("请输入服务价格", toast());
        type(add, R.id.et_add_serivce_price, "50");
        click(add, R.id.tv_add);
        assertEquals("请添加服务图片", toast());
        // No check passed all the way, so the screen must still be open.
        assertFalse(add.isFinishing());
    }

    /** A service edit and a new coupon, each sent and left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        MainActivity main = home();
        click(main, R.id.tv_fuwu);
        ServicemanagementActivity s = next(main, ServicemanagementActivity.class);
        // The edit screen is opened from the row's update button, which loads that service's
        // stored values and picture.
        row(list(s), "全车打蜡").findViewById(R.id.tv_serivce_update).performClick();
        AddSerivceManagementActivity edit = next(s, AddSerivceManagementActivity.class);
        ImageView picture = (ImageView) edit.findViewById(R.id.iv_add_serivce_picture);
        // The save below is sent only once the stored picture has loaded, since the form checks
        // for a picture before sending.
        waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable);
        // The coupon screen is opened from the same home activity while the edit screen is still
        // alive, so both are pending at once.
        click(main, R.id.tv_coupon);
        CouponActivity c = next(main, CouponActivity.class);
        click(c, R.id.af_tv_titlebar_menu);
        AddCouPonActivity add = next(c, AddCouPonActivity.class);
        type(add, R.id.et_coupon_money, "8");
        type(add, R.id.et_coupon_num, "50");
        // The date is typed straight into its field instead of going through the date picker that
        // addAndDeleteCoupon uses.
        type(add, R.id.tv_coupon_date, "2031-06-30");
        // Each submit is followed at once by leave on the same screen, so both requests are still
        // unanswered when their screens go.
        answerLater(() -> {
            click(edit, R.id.tv_add);
            leave(edit);
            click(add, R.id.tv_coupon_ok);
            leave(add);
        });
    }

    @Test
    public void galleryPickWithoutARowAddsNoPicture() {
        AddSerivceManagementActivity add = addScreen(open(R.id.tv_fuwu, ServicemanagementActivity.class));
        click(add, R.id.iv_add_serivce_picture);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_xiangce).performClick();
        // the media store has no row for the item
        Intent item = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // A content URI returned with RESULT_OK makes the screen look the item up in the media
        // store; with no row found, no picture is set.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, item);
        // Name and price are filled so that the picture check is the only one left to fail.
        type(add, R.id.et_add_serivce_name, "打蜡");
        type(add, R.id.et_add_serivce_price, "50");
        click(add, R.id.tv_add);
        assertEquals("请添加服务图片", toast());
    }

    @Test
    public void editService() {
        ServicemanagementActivity s = open(R.id.tv_fuwu, ServicemanagementActivity.class);
        RecyclerView rv = list(s);
        row(rv, "全车打蜡").findViewById(R.id.tv_serivce_update).performClick();
        AddSerivceManagementActivity edit = next(s, AddSerivceManagementActivity.class);
        // The form opens with the stored price in two-decimal form.
        assertEquals("120.00", text(edit, R.id.et_add_serivce_price));
        ImageView picture = (ImageView) edit.findViewById(R.id.iv_add_serivce_picture);
        // the stand-in's sample pictures are 96 px wide; the placeholder is not
        waitFor("picture", () -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
        // The new price 150 should come back in the list as ¥150.00 once the edit is saved.
        type(edit, R.id.et_add_serivce_price, "150");
        click(edit, R.id.tv_add);
        waitFor("saved", edit::isFinishing);
        waitForText(rv, "¥150.00", true);
        assertTrue(texts(row(rv, "全车打蜡")).contains("¥150.00"));
    }

    @Test
    public void deleteService() {
        RecyclerView rv = list(open(R.id.tv_fuwu, ServicemanagementActivity.class));
        row(rv, "内饰清洗").findViewById(R.id.tv_serivce_delete).performClick();
        // The delete button only asks for confirmation; the row goes once confirm is clicked and
        // the list reloads.
        dialog().findViewById(R.id.af_tv_hint_confirm).performClick();
        waitForText(rv, "内饰清洗", false);
    }

    @Test
    public void couponsList() {
        RecyclerView rv = list(open(R.id.tv_coupon, CouponActivity.class));
        List<String> shown = texts(row(rv, "¥5.00"));
        // The row is found by its amount; its validity range is shown as start and end joined by
        // an em dash, beside the remaining count and the shop name. The shown texts are passed as
        // the failure message so a mismatch prints them.
        assertTrue(shown.toString(), shown.containsAll(List.of("2025-03-01—2030-12-31", "剩余19份", "清风洗车(科技园店)")));
    }

    @Test
    public void addAndDeleteCoupon() {
        CouponActivity c = open(R.id.tv_coupon, CouponActivity.class);
        RecyclerView rv = list(c);
        click(c, R.id.af_tv_titlebar_menu);
        AddCouPonActivity add = next(c, AddCouPonActivity.class);
        type(add, R.id.et_coupon_money, "8");
        type(add, R.id.et_coupon_num, "50");
        click(add, R.id.tv_coupon_date);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so month index 5 becomes month 06 in the field.
        picker.updateDate(2031, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the positive button queued on the main looper before the date field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2031-06-30", text(add, R.id.tv_coupon_date));
        click(add, R.id.tv_coupon_ok);
        waitFor("added", add::isFinishing);
        waitForText(rv, "¥8.00", true);
        View added = row(rv, "¥8.00");
        assertTrue(texts(added).contains("剩余50份"));
        // Only the end of the validity range is checked against the picked date.
        assertTrue(texts(added).stream().anyMatch(t -> t.endsWith("—2031-06-30")));
        // This row button leads to a confirm dialog; once confirmed, the coupon is removed from
        // the list.
        added.findViewById(R.id.tv_coupon_modification).performClick();
        dialog().findViewById(R.id.af_tv_hint_confirm).performClick();
        waitForText(rv, "¥8.00", false);
    }
}
