/*
 * Finds the activity the app's manifest marks as the launcher and starts it under Robolectric with
 * native graphics. It prints the texts on that screen, and those of a showing dialog, using the
 * inherited start, texts and dialog helpers. It then draws the screen, with any dialog centred
 * over it, into one bitmap and saves it as a PNG.
 */
package cn.melvirio.xihihibusiness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start (README): launches the manifest's launcher activity against the backend stand-in,
 * prints the texts on screen and writes target/start.png. Not part of the normal test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // If no launcher activity matches, get(0) throws; if several match, the first one listed
        // is used.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = start(launcher);
        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName() + ": " + texts(screen));
        Dialog dialog = dialog();
        // Defaults to the screen, so the second draw below is skipped when no dialog is showing.
        View top = screen;
        if (dialog != null && dialog.isShowing()) {
            top = dialog.getWindow().getDecorView();
            System.out.println("== dialog: " + texts(top));
        }
        // The bitmap takes the decor view's laid-out size; a width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (top != screen) {
            // Centres the dialog window on the screen. For example, a 1080x1920 screen and a
            // 900x600 dialog give an offset of (90, 660).
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/start.png");
    }
}
