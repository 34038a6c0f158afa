package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.android.volley.RequestQueue;
import cn.melvirio.xihihibusiness.activity.LoginActivity;
import zm.http.volley.ZmVolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in on 127.0.0.1 with its sample data, the backend.url
 * setting pointed at it, and helpers that drive the app's screens as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";
    protected static BackendServer server;
    private static final List<ActivityController<?>> CREATED = new ArrayList<>();
    private final List<String> plainHttp = Collections.synchronizedList(new ArrayList<>());

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        System.setProperty("backend.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Each test starts from the stand-in's sample data alone, whatever earlier tests did. */
    @Before
    public void resetServer() {
        server.reset();
    }

    /** What the app sends to the backend's endpoints (the user's token, passwords) goes over https. */
    @Before
    public void watchRequests() throws ReflectiveOperationException {
        queue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED && request.getUrl().contains("/rest/")
                    && !request.getUrl().startsWith("https://")) {
                plainHttp.add(request.getUrl());
            }
        });
    }

    /**
     * Cancels the requests still on their way (their answers would land in the next test) and destroys
     * the test's activities, so that their timers and bus subscriptions end with it.
     */
    @After
    public void destroyActivities() throws ReflectiveOperationException {
        queue().cancelAll(request -> true);
        for (ActivityController<?> controller : CREATED) {
            controller.destroy();
        }
        CREATED.clear();
        assertEquals("sent over plain http", new ArrayList<String>(), plainHttp);
    }

    private static RequestQueue queue() throws ReflectiveOperationException {
        Field queue = ZmVolley.class.getDeclaredField("sQueue");
        queue.setAccessible(true);
        return (RequestQueue) queue.get(null);
    }

    /**
     * Holds back every request that the steps make (none reaches the server while they run), then lets
     * them go and runs the main looper until each has answered: the answers land after the steps.
     */
    protected static void answerLater(Runnable steps) throws ReflectiveOperationException, InterruptedException {
        RequestQueue queue = queue();
        queue.stop();
        // a dispatcher busy with a request when told to stop may miss it: told again until it has stopped
        Field network = RequestQueue.class.getDeclaredField("mDispatchers");
        Field cache = RequestQueue.class.getDeclaredField("mCacheDispatcher");
        network.setAccessible(true);
        cache.setAccessible(true);
        List<Thread> dispatchers = new ArrayList<>(Arrays.asList((Thread[]) network.get(queue)));
        dispatchers.add((Thread) cache.get(queue));
        for (Thread dispatcher : dispatchers) {
            while (dispatcher.isAlive()) {
                dispatcher.interrupt();
                dispatcher.join(10);
            }
        }
        try {
            steps.run();
        } finally {
            queue.start();
        }
        Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
        current.setAccessible(true);
        Set<?> requests = (Set<?>) current.get(queue);
        waitFor("the answers", () -> {
            synchronized (requests) {
                return requests.isEmpty();
            }
        });
    }

    /** Leaves the screen: the activity is destroyed, as the back key does. */
    protected static void leave(Activity activity) {
        for (ActivityController<?> controller : CREATED) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                CREATED.remove(controller);
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds (requests come back on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        CREATED.add(controller);
        T activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity that `from` started next, created and resumed. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent().getClassName(),
                expected.getName().equals(intent.getComponent().getClassName()));
        return start(expected, intent);
    }

    /** Logs in through the login screen as the sample shop, as the user does. */
    protected static void login() {
        login(PHONE, PASSWORD);
    }

    protected static void login(String phone, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_password, password);
        click(login, R.id.tv_login_enter);
        // the screen closes once logged in; is_login may still be set from an earlier login in the test
        waitFor("login", login::isFinishing);
    }

    /** Logs in, then opens the launcher and accepts the privacy policy: the main screen with its tabs. */
    protected static MainActivity home() {
        return home(PHONE);
    }

    protected static MainActivity home(String phone) {
        login(phone, PASSWORD);
        MainActivity main = start(MainActivity.class);
        Dialog privacy = dialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_text_queren).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + activity.getResources().getResourceEntryName(id), view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The first WebView under the view. */
    protected static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) view).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Every text shown under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
