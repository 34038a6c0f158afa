/*
 * Runs shop onboarding and the shop profile end to end against the test server: the certification
 * form, the main screen's status gate, the map place picker and the profile editor. Screens are
 * filled by shared helpers. place returns a map result, camera answers an image slot's popup with
 * a capture result, and photos answers the photo grid's selector. Each helper hands an Intent back
 * with receiveResult and idles the main looper so the result is applied before the next step.
 * Results are checked both on screen and on the shop read straight from the server's REST
 * endpoints with call and shop, parsed with fastjson.
 */
package cn.melvirio.xihihibusiness;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.widget.wheel.WheelView;
import cn.melvirio.xihihibusiness.activity.ChooseAddressActivity;
import cn.melvirio.xihihibusiness.activity.DatamanagementActivity;
import cn.melvirio.xihihibusiness.activity.ShopDataActivity;
import cn.melvirio.xihihibusiness.activity.ShopscertificationActivity;
import cn.melvirio.xihihibusiness.activity.UpDateShopDataActivity;
import cn.melvirio.xihihibusiness.bean.ChooseAddressBean;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shop onboarding and profile: certification, the status gate, location, editing the profile. */
public class ShopTest extends AppTest {

    @Test
    public void uncertifiedShopSubmitsCertification() throws Exception {
        login("13900139000", PASSWORD);
        // An uncertified account is sent to the certification form after login instead of to the
        // main screen.
        ShopscertificationActivity form = opened(ShopscertificationActivity.class);
        submit(form);
        opened(MainActivity.class);
        JSONObject shop = shop("s2");
        // Submitting puts the shop into status 1, and each image field then holds a server path
        // under /upload/.
        assertEquals("1", shop.getString("shopStatus"));
        assertEquals("浙江省杭州市拱墅区", shop.getString("address"));
        assertEquals("杭州市拱墅区体育场路1号", shop.getString("addressInfo"));
        assertEquals("30.27752", shop.getString("latitude"));
        for (String image : new String[]{"cardAImg", "cardBImg", "cardInHandImg", "tradeLicenseImg", "othersImg", "coverImg"}) {
            assertTrue(image, shop.getString(image).startsWith("/upload/"));
        }
    }

    @Test
    public void statusGateFollowsCertification() throws Exception {
        // The newly registered shop starts with status 0.
        String phone = register("13700137001");
        MainActivity main = home(phone);
        click(main, R.id.tv_shuju);
        // While the shop is uncertified, the data tab leads to the certification form.
        submit(next(main, ShopscertificationActivity.class));
        main = opened(MainActivity.class);
        // The status gate is tried only after the in-review label has reached preferences.
        waitFor("stored status", () -> "审核中".equals(stored("shopStatusLabel")));
        click(main, R.id.tv_shuju);
        assertEquals("店铺状态：审核中", toast());
        // The server approves the shop, and a newly started main screen reloads its status, which
        // becomes 3.
        server.certify(phone, true, null);
        main = start(MainActivity.class);
        waitFor("approved", () -> "3".equals(stored("shopStatus")));
        // Once the shop is approved, the data tab opens DatamanagementActivity instead of showing
        // a toast.
        click(main, R.id.tv_shuju);
        next(main, DatamanagementActivity.class);
    }

    @Test
    public void mapTapReturnsTheCentrePlace() {
        UpDateShopDataActivity edit = editor(home());
        // With tapMap true the result comes from tapping the map rather than from the list, and
        // the form's location and address fields are filled from it.
        Intent result = place(edit, R.id.tv_add_shop_positioning, true);
        ChooseAddressBean choose = (ChooseAddressBean) result.getSerializableExtra("choose");
        assertEquals("武林广场", choose.name);
        assertEquals("120.17004", choose.longitude);
        assertEquals("浙江省杭州市拱墅区", text(edit, R.id.tv_add_shop_positioning));
        assertEquals("杭州市拱墅区体育场路1号", text(edit, R.id.et_add_shop_addres));
    }

    @Test
    public void editedProfileIsSavedAndShownBack() throws Exception {
        MainActivity main = home();
        UpDateShopDataActivity edit = editor(main);
        click(edit, R.id.tv_add_shop_time);
        // The hours field opens a dialog with two wheels, for the opening and closing time.
        Dialog hours = dialog();
        ((WheelView) hours.findViewById(R.id.dialog_wheel1)).setCurrentItem(18);
        ((WheelView) hours.findViewById(R.id.dialog_wheel2)).setCurrentItem(43);
        hours.findViewById(R.id.tv_dialog_affirm).performClick();
        assertEquals("09:00—21:30", text(edit, R.id.tv_add_shop_time));
        // A new shop picture, a grid photo and a place are set so that the save sends every kind
        // of field.
        camera(edit, R.id.iv_add_shop_up);
        photos(edit);
        place(edit, R.id.tv_add_shop_positioning, false);
        click(edit, R.id.tv_shopdataa_submit);
        waitFor("saved", () -> "修改成功".equals(toast()));
        click(main, R.id.tv_shop);
        ShopDataActivity shown = next(main, ShopDataActivity.class);
        waitFor("profile", () -> text(shown, R.id.tv_shop_data_time).equals("09:00—21:30"));
        assertEquals("浙江省杭州市拱墅区", text(shown, R.id.tv_shop_positioning));
        JSONObject shop = shop("s1");
        // The new shop picture is uploaded under a numeric .jpg name.
        assertTrue(shop.getString("shopShowImg").matches("/upload/\\d+\\.jpg"));
        // the two kept photos and the new one
        assertEquals(3, shop.getString("coverImg").split("\\|").length);
    }

    @Test
    public void profileFormAsksForEachMissingPart() {
        UpDateShopDataActivity edit = editor(home());
        // Waiting for the server picture lets the picture check pass, so each missing field below
        // is the only check that fails.
        loaded(edit.findViewById(R.id.iv_add_shop_up));
        int[] fields = {R.id.et_add_shop_name, R.id.et_add_shop_phon, R.id.tv_add_shop_positioning, R.id.et_add_shop_addres};
        String[] asks = {"请输入店铺名称", "请输入联系时间", "请选择地址", "请输入详细地址"};
        // Each field is emptied alone and then restored, so exactly one check fails per pass;
        // asks[i] is the toast expected for fields[i].
        for (int i = 0; i < fields.length; i++) {
            String before = text(edit, fields[i]);
            type(edit, fields[i], "");
            click(edit, R.id.tv_shopdataa_submit);
            assertEquals(asks[i], toast());
            type(edit, fields[i], before);
        }
        GridView grid = (GridView) edit.findViewById(R.id.mPhotoPickerGridView);
        // The grid's last cell is the add cell, so photos are deleted from position 0 until only
        // that cell is left, giving a count of 1.
        while (grid.getAdapter().getCount() > 1) {
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.wx_tv_delete).performClick();
        }
        click(edit, R.id.tv_shopdataa_submit);
        assertEquals("请选择店内环境图片", toast());
    }

    @Test
    public void placeWithNothingNearIsNotPicked() {
        UpDateShopDataActivity edit = editor(home());
        // The property applies to this test only and is cleared in finally so that later tests in
        // the same JVM don't see it.
        System.setProperty("device.location", "22.540,113.953");
        try {
            click(edit, R.id.tv_add_shop_positioning);
            ChooseAddressActivity map = next(edit, ChooseAddressActivity.class);
            waitFor("no place", () -> String.valueOf(toast()).startsWith("抱歉，未能找到结果"));
            // Toasts are reset so that the check below sees the toast from the map tap, not the
            // one shown while the screen loaded.
            ShadowToast.reset();
            click(map, R.id.mMapView);
            assertTrue(toast().startsWith("抱歉，未能找到结果"));
            // No place row is bound and the map stays open, so nothing is handed back.
            assertEquals(0, ((RecyclerView) map.findViewById(R.id.rv_choose_)).getChildCount());
            assertFalse(map.isFinishing());
        } finally {
            System.clearProperty("device.location");
        }
    }

    @Test
    public void certificationCameraWaitsForItsPermissionAndKeepsTheFileItReturns() throws Exception {
        login("13900139000", PASSWORD);
        ShopscertificationActivity form = opened(ShopscertificationActivity.class);
        click(form, R.id.iv_shopscer_front);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_select_xiangji).performClick();
        // Without permissions the camera choice asks for them instead of starting the camera.
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        shadowOf(form).getNextStartedActivity(); // the permission dialog
        // the dialog cancelled, then storage granted and the camera denied
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
        int[] results = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // The third requested permission is denied, so the camera still must not start.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        assertNull(shadowOf(form).getNextStartedActivity());
        // A denied permission leads to a toast instead of a capture.
        assertEquals("请先允许拍照权限", toast());
        // camera grants the permission, and a file URI result then shows at the file's 80 px
        // width, so the form keeps the returned file.
        camera(form, R.id.iv_shopscer_front, new Intent().setData(Uri.fromFile(picture(80))));
        assertEquals(80, shownWidth(form, R.id.iv_shopscer_front));
    }

    @Test
    public void profileSavesTheLatestCameraPhoto() throws Exception {
        UpDateShopDataActivity edit = editor(home());
        loaded(edit.findViewById(R.id.iv_add_shop_up));
        // Each capture replaces the slot's picture: bitmap extras at 64 and then 72 px, then a
        // file URI at 80 px.
        camera(edit, R.id.iv_add_shop_up, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        camera(edit, R.id.iv_add_shop_up, new Intent().putExtra("data", Bitmap.createBitmap(72, 48, Bitmap.Config.ARGB_8888)));
        assertEquals(72, shownWidth(edit, R.id.iv_add_shop_up));
        camera(edit, R.id.iv_add_shop_up, new Intent().setData(Uri.fromFile(picture(80))));
        assertEquals(80, shownWidth(edit, R.id.iv_add_shop_up));
        click(edit, R.id.tv_shopdataa_submit);
        waitFor("saved", () -> "修改成功".equals(toast()));
        // The saved picture is fetched from the server and decoded; a width of 80 shows the upload
        // used the last photo rather than an earlier bitmap.
        try (InputStream in = new URL(server.url() + shop("s1").getString("shopShowImg")).openStream()) {
            assertEquals(80, BitmapFactory.decodeStream(in).getWidth());
        }
    }

    // ------------------------------------------------------------------ helpers

    /** A picture from the server is in the view (the sample's and these tests' pictures are 96 px wide). */
    static void loaded(View view) {
        // The view is expected to be an ImageView; the width test tells a server picture apart
        // from a placeholder.
        ImageView iv = (ImageView) view;
        waitFor("picture", () -> iv.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 96);
    }

    /** The activity the app started last, created. */
    static <T extends Activity> T opened(Class<T> cls) {
        // Taking the intent removes it from the queue, so each call sees the next started
        // activity; the class is asserted before the activity is created from that same intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    static Object stored(String key) {
        // Reads a preference with an empty-string default, so a missing key gives "".
        return SpUtils.getData(RuntimeEnvironment.getApplication(), key, "");
    }

    /** The shop as the stand-in answers it. */
    static JSONObject shop(String id) throws Exception {
        // Returns the data object of the response, for example for s1 from
        // /rest/getXhhShopCenter?id=s1.
        return call("getXhhShopCenter?id=" + id).getJSONObject("data");
    }

    static JSONObject call(String request) throws Exception {
        // The URL is server.url() plus /rest/ plus the request; the whole body is read as UTF-8
        // and parsed as one JSON object, and the stream is closed by try-with-resources.
        try (InputStream in = new URL(server.url() + "/rest/" + request).openStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** A new shop account (status "0"), registered with the SMS code the stand-in issues. */
    static String register(String phone) throws Exception {
        // An SMS code of type 0 is requested first, so the server has one to report to smsCode
        // when the registration call is built.
        call("getXhhSysSmsCode?type=0&phone=" + phone);
        call("registerXhhShopCenter?password=" + PASSWORD + "&loginPhone=" + phone + "&code=" + server.smsCode(phone, "0"));
        return phone;
    }

    /** Fills the whole certification form as the user does and submits it. */
    static void submit(ShopscertificationActivity form) throws Exception {
        type(form, R.id.et_shopscer_shopname, "湖滨洗车");
        type(form, R.id.tv_shopscer_name, "李四");
        type(form, R.id.tv_shopscer_phone, "13700137000");
        // The location comes from the first listed place rather than a map tap.
        place(form, R.id.tv_shopscer_location, false);
        // Every certification image slot is filled by camera before the environment photo grid
        // gets its picture.
        for (int slot : new int[]{R.id.iv_shopscer_front, R.id.iv_shopscer_reverse, R.id.iv_shopscer_joinphoto,
                R.id.iv_shopscer_businesslicense, R.id.iv_shopscer_else}) {
            camera(form, slot);
        }
        photos(form);
        click(form, R.id.tv_shopscer_enter);
        // The form finishes only after the server accepts the submission.
        waitFor("submitted", form::isFinishing);
    }

    /** 店铺资料 → 编辑 on the home screen, with the profile loaded into the form. */
    static UpDateShopDataActivity editor(MainActivity main) {
        click(main, R.id.tv_shop);
        ShopDataActivity data = next(main, ShopDataActivity.class);
        click(data, R.id.af_tv_titlebar_menu);
        UpDateShopDataActivity edit = next(data, UpDateShopDataActivity.class);
        // A non-empty shop name means the profile has been loaded into the form.
        waitFor("profile", () -> text(edit, R.id.et_add_shop_name).length() > 0);
        return edit;
    }

    /** Opens the location screen from the view, picks the first place (or taps the map) and hands the result back. */
    static Intent place(Activity from, int id, boolean tapMap) {
        click(from, id);
        // Peeking leaves the intent queued for next, and the request is kept so the map's result
        // can be handed back to the screen that asked.
        Intent request = shadowOf(from).peekNextStartedActivity();
        ChooseAddressActivity map = next(from, ChooseAddressActivity.class);
        RecyclerView rows = (RecyclerView) map.findViewById(R.id.rv_choose_);
        // The place list fills from a search, so the helper waits for at least one row before
        // picking.
        waitFor("places", () -> rows.getChildCount() > 0);
        if (tapMap) {
            click(map, R.id.mMapView);
        } else {
            rows.getChildAt(0).findViewById(R.id.ll_chise_address).performClick();
        }
        waitFor("picked", map::isFinishing);
        Intent result = shadowOf(map).getResultIntent();
        // The map's result is delivered by hand, and the main looper is idled so the form is
        // updated before this returns.
        shadowOf(from).receiveResult(request, shadowOf(map).getResultCode(), result);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    /** The image slot's popup → camera → a picture comes back. */
    static void camera(Activity screen, int slot) {
        // The default capture is a 96 by 96 bitmap, the width the other checks use for pictures
        // that have loaded.
        camera(screen, slot, new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)));
    }

    static void camera(Activity screen, int slot, Intent data) {
        // Granting CAMERA first lets the popup's camera entry start the capture at once, so answer
        // finds it as the next started activity.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen, slot);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_select_xiangji).performClick();
        answer(screen, data);
    }

    /** A JPEG file of the given width. */
    static File picture(int width) throws Exception {
        // A temporary JPEG whose height is fixed at 72 and whose width is chosen by the caller,
        // compressed at quality 90.
        File file = File.createTempFile("photo", ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 72, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The width of the picture the view shows. */
    static int shownWidth(Activity screen, int id) {
        // Expects the view to hold a BitmapDrawable, such as one set from a capture or a file.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    /** The photo grid's add cell → the selector returns one picture file. */
    static void photos(Activity screen) throws Exception {
        File file = picture(96);
        GridView grid = (GridView) screen.findViewById(R.id.mPhotoPickerGridView);
        // The grid's last cell is the add cell; its view is built through the adapter and clicked
        // to open the selector.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).performClick();
        // The selector's answer is a select_result list holding one file path.
        answer(screen, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(file.getPath()))));
    }

    /** Hands a result to the screen for the activity it started last. */
    static void answer(Activity screen, Intent data) {
        // Taking the started intent removes it, so the next call answers the next request; idling
        // applies the result before returning.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
