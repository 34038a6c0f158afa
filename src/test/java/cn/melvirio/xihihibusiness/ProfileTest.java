/*
 * Walks the profile tab and the screens it leads to: header, customer-service popup, feedback,
 * about page, FAQ, cache clearing, the shop photo grid with the image picker, and the big-image
 * viewer. profile opens the tab and returns only after the header's name and avatar bitmap have
 * loaded, and settings builds on it, so most tests start from a loaded header. The local find
 * walks a view tree for the first view of a given class, for lists and web views reached without
 * an id. Robolectric shadows are used for popups, permissions, the media store and activity
 * results.
 */
package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.wximageselector.MultiImageSelectorActivity;
import cn.melvirio.wximageselector.ShowBigImageListActivity;
import cn.melvirio.xihihibusiness.activity.AboutUsActivity;
import cn.melvirio.xihihibusiness.activity.CertificatedActivity;
import cn.melvirio.xihihibusiness.activity.FeedBackActivity;
import cn.melvirio.xihihibusiness.activity.QuesListActivity;
import cn.melvirio.xihihibusiness.activity.SystemSettingActivity;
import cn.melvirio.xihihibusiness.activity.UpDateShopDataActivity;
import cn.melvirio.xihihibusiness.activity.WebViewActivity;
import cn.melvirio.xihihibusiness.fragment.ThirdFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile tab, its settings screens and the photo grids and viewer. */
public class ProfileTest extends AppTest {

    /** The profile tab once its header has loaded. */
    private static MainActivity profile() {
        MainActivity main = home();
        click(main, R.id.tv_main_third);
        ImageView avatar = main.findViewById(R.id.iv_user_avatar);
        // Waiting for the avatar to become a BitmapDrawable means an image was loaded.
        // cacheIsCleared relies on that to find a non-empty cache.
        waitFor("header", () -> text(main, R.id.tv_third_name).length() > 0 && avatar.getDrawable() instanceof BitmapDrawable);
        return main;
    }

    private static SystemSettingActivity settings() {
        MainActivity main = profile();
        click(main, R.id.tv_third_setting);
        return next(main, SystemSettingActivity.class);
    }

    /**
     * Depth-first, children in order. Returns view itself if it matches, otherwise the first match
     * in its subtree, otherwise null. For a view that is not a ViewGroup the loop never runs.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void headerShowsTheShop() {
        MainActivity main = profile();
        assertEquals("清风洗车(科技园店)", text(main, R.id.tv_third_name));
        assertEquals("信用等级: 洗洗新商家", text(main, R.id.tv_third_dengji));
        // The logged-in phone is expected in SpUtils under the user_phone key.
        assertEquals(PHONE, SpUtils.getData(main, "user_phone", ""));
    }

    /** Waits for the service config that the phone option reads, then opens the popup. */
    private static View servicePopup(MainActivity main) {
        // Index 2 in the fragment manager's list is taken to be ThirdFragment. Its private bean
        // field is polled by reflection, since the phone option reads the number from it.
        ThirdFragment third = (ThirdFragment) main.getSupportFragmentManager().getFragments().get(2);
        waitFor("config", () -> ReflectionHelpers.getField(third, "bean") != null);
        click(main, R.id.tv_third_service);
        // The popup is the latest one the shadow application recorded, and it must be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void servicePhoneIsCalled() {
        // With CALL_PHONE granted, confirming starts ACTION_CALL. servicePopupOtherChoices checks
        // the same flow without the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        MainActivity main = profile();
        servicePopup(main).findViewById(R.id.tv_third_seriver_phon).performClick();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("是否拨打客服电话400-800-1234"));
        dialog().findViewById(R.id.af_tv_hint_confirm).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-1234", call.getDataString());
    }

    @Test
    public void servicePopupOtherChoices() {
        MainActivity main = profile();
        servicePopup(main).findViewById(R.id.tv_third_seriver_consult).performClick();
        assertEquals("敬请期待....", toast());
        // After the consult choice the window is back at alpha 1. Opening the popup dims it to
        // 0.3, and cancel restores 1.
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        View popup = servicePopup(main);
        assertEquals(0.3f, main.getWindow().getAttributes().alpha, 0f);
        popup.findViewById(R.id.tv_third_seriver_cancel).performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0f);
        // without the call permission the number goes to the dialer
        servicePopup(main).findViewById(R.id.tv_third_seriver_phon).performClick();
        dialog().findViewById(R.id.af_tv_hint_confirm).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(main).getNextStartedActivity().getAction());
    }

    /** Feedback just sent, and the about-us page, each left before the server answers. */
    @Test
    public void screensLeftBeforeTheAnswer() throws Exception {
        MainActivity main = profile();
        click(main, R.id.tv_third_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        type(feedback, R.id.et_teed_title, "核销失败");
        type(feedback, R.id.et_feed_context, "顾客的核销码提示不存在");
        // Both feedback fields are filled before answerLater, so inside it only the submit request
        // and the about-page load wait on the server.
        answerLater(() -> {
            click(feedback, R.id.tv_feed_ok);
            leave(feedback);
            click(main, R.id.tv_third_setting);
            SystemSettingActivity settings = next(main, SystemSettingActivity.class);
            click(settings, R.id.tv_setting_addgoods);
            leave(next(settings, AboutUsActivity.class));
        });
    }

    @Test
    public void servicePhoneBeforeTheConfigHasCome() throws Exception {
        login();
        // profile is not used here because it waits for loaded data. Inside answerLater the config
        // has not arrived, so the phone option toasts instead of opening the call dialog.
        answerLater(() -> {
            MainActivity main = start(MainActivity.class);
            // The dialog shown when the home screen starts is dismissed with tv_text_queren before
            // the tab is reached.
            dialog().findViewById(R.id.tv_text_queren).performClick();
            click(main, R.id.tv_main_third);
            click(main, R.id.tv_third_service);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.tv_third_seriver_phon).performClick();
            assertEquals("暂未获取到客服电话", toast());
        });
    }

    @Test
    public void feedbackIsSent() {
        MainActivity main = profile();
        click(main, R.id.tv_third_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        type(feedback, R.id.et_teed_title, "核销失败");
        type(feedback, R.id.et_feed_context, "顾客的核销码提示不存在");
        click(feedback, R.id.tv_feed_ok);
        // A successful send toasts and finishes the screen.
        waitFor("sent", () -> "提交成功".equals(toast()));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void feedbackNeedsTitleAndText() {
        MainActivity main = profile();
        click(main, R.id.tv_third_feedback);
        FeedBackActivity feedback = next(main, FeedBackActivity.class);
        // Fields are checked in order, title first and then details. Each missing field stops the
        // send with its own toast, and the screen stays open.
        click(feedback, R.id.tv_feed_ok);
        assertEquals("请输入标题", toast());
        type(feedback, R.id.et_teed_title, "核销失败");
        click(feedback, R.id.tv_feed_ok);
        assertEquals("请输入问题详情", toast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aboutUsShowsTheConfig() {
        SystemSettingActivity settings = settings();
        click(settings, R.id.tv_setting_addgoods);
        AboutUsActivity about = next(settings, AboutUsActivity.class);
        // Waits for the phone line, then checks the other about lines taken from the same config.
        waitFor("about", () -> text(about, R.id.tv_about_phone).equals("客服电话：400-800-1234"));
        assertEquals("邮箱：service@xihihi.example", text(about, R.id.tv_about_email));
        assertEquals("微信：xihihi_service", text(about, R.id.tv_about_wechat));
        assertEquals("© 2025 清风洗车 版权所有", text(about, R.id.tv_about_copyright));
    }

    @Test
    public void faqListOpensTheAnswer() {
        SystemSettingActivity settings = settings();
        click(settings, R.id.tv_setting_faq);
        QuesListActivity faq = next(settings, QuesListActivity.class);
        // find takes the first RecyclerView in the window.
        RecyclerView list = find(faq.getWindow().getDecorView(), RecyclerView.class);
        waitFor("faq", () -> list.getChildCount() > 0);
        // only the shop questions (type "2")
        assertEquals("[如何提交店铺认证？, 顾客的核销码怎么核销？, 什么时候可以提现？]", texts(list).toString());
        // Child 1 is the second question. Its answer page is loaded with loadDataWithBaseURL, and
        // the HTML must contain both question and answer and no literal "null".
        list.getChildAt(1).performClick();
        WebViewActivity answer = next(faq, WebViewActivity.class);
        WebView web = find(answer.getWindow().getDecorView(), WebView.class);
        waitFor("answer", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("顾客的核销码怎么核销？") && html.contains("输入顾客出示的核销码"));
        assertFalse(html, html.contains("null"));
    }

    @Test
    public void cacheIsCleared() {
        // the avatar that the header loaded is cached
        SystemSettingActivity settings = settings();
        // The size must not read 0.0Byte before clearing. The first tap clears the cache and sets
        // 0.0Byte; a second tap on the empty cache gives a different toast.
        assertNotEquals("0.0Byte", text(settings, R.id.tv_setting_cache));
        click(settings, R.id.tv_setting_cache);
        assertEquals("0.0Byte", text(settings, R.id.tv_setting_cache));
        assertEquals("清除成功啦！", toast());
        click(settings, R.id.tv_setting_cache);
        assertEquals("已清除全部缓存!", toast());
    }

    @Test
    public void photoGridPicksUpToSix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = profile();
        click(main, R.id.iv_user_avatar);
        UpDateShopDataActivity edit = next(main, UpDateShopDataActivity.class);
        GridView grid = edit.findViewById(R.id.mPhotoPickerGridView);
        // A count of 3 means two shop photos plus the add cell at index 2. Tapping that cell
        // starts the picker for a result.
        waitFor("shop photos", () -> grid.getAdapter().getCount() == 3);
        grid.getAdapter().getView(2, null, grid).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());

        // five pictures on the device
        for (int i = 0; i < 5; i++) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "car" + i + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Cursor row = app.getContentResolver().query(app.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            row.moveToFirst();
            File file = new File(row.getString(0));
            row.close();
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // Image-read permission is granted before the picker starts, so it can query the store.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        MultiImageSelectorActivity gallery = start(MultiImageSelectorActivity.class, pick.intent);
        GridView images = gallery.findViewById(R.id.wx_gv_images);
        // Clicks five images while four slots remain (six minus two). The fifth click is refused
        // with the limit toast.
        for (int i = 0; i < 5; i++) {
            images.performItemClick(null, i, i);
        }
        assertEquals("最多只能选择4张图片", toast());
        click(gallery, R.id.wx_tv_done);
        // Hands the picker's result intent back to the edit screen as its activity result.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        // six photos and no add cell
        assertEquals(6, grid.getAdapter().getCount());
        // Grid item 5 is picker item 3: the two old photos come first, then the four picks in
        // order at grid items 2 to 5.
        assertEquals(images.getAdapter().getItem(3), grid.getAdapter().getItem(5));
        // Deleting photo 0 leaves five photos, and the add cell returns as a sixth cell with a
        // null item, so the count stays 6.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.wx_tv_delete).performClick();
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals(null, grid.getAdapter().getItem(5));
    }

    @Test
    public void imageOpensTheBigViewerAtItsPage() {
        MainActivity main = profile();
        click(main, R.id.tv_third_authentication);
        CertificatedActivity certificate = next(main, CertificatedActivity.class);
        RecyclerView list = certificate.findViewById(R.id.rv_certificated);
        // Two certificate photos. Tapping the second opens the viewer at index 1, labelled 2/2.
        waitFor("photos", () -> list.getChildCount() == 2);
        list.getChildAt(1).performClick();
        ShowBigImageListActivity big = next(certificate, ShowBigImageListActivity.class);
        assertEquals("2/2", text(big, R.id.wx_tv_page));
        ViewPager pager = big.findViewById(R.id.wx_vp_images);
        assertEquals(1, pager.getCurrentItem());
        waitFor("images", () -> pager.getChildCount() == 2 && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((ImageView) pager.getChildAt(1)).getDrawable() instanceof BitmapDrawable);
        // Tapping an image in the viewer closes it.
        pager.getChildAt(0).performClick();
        assertTrue(big.isFinishing());
    }
}
