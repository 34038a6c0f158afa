/*
 * Stateless static helpers over platform calls; none of them keeps data between calls. The cache
 * pair walks the internal and external cache trees recursively and treats a null or missing
 * directory as empty. formatSize turns the byte total into text.
 */
package cn.melvirio.aframework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;
import java.util.regex.Pattern;

import cn.melvirio.aframework.activity.AfActivity;

/**
 * Small helpers for screens: toasts, text fields, version, browser, phone calls and the app cache.
 */
public class AtyUtils {

    /**
     * Matches exactly 11 digits whose second digit is 3 to 9: "13812345678" passes, while
     * "12812345678" or any 12-digit string fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** Short toast; centred on the screen when center is true. */
    public static void showShort(Context context, CharSequence msg, boolean center) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /** The view's text, trimmed. */
    public static String getText(TextView tv) {
        // Because of the trim, a field holding only spaces counts as empty in isTextEmpty, and " a
        // " equals "a" in isSameText; two empty fields count as the same text.
        return tv.getText().toString().trim();
    }

    public static boolean isTextEmpty(TextView tv) {
        return TextUtils.isEmpty(getText(tv));
    }

    public static boolean isSameText(TextView tv1, TextView tv2) {
        return TextUtils.equals(getText(tv1), getText(tv2));
    }

    /** A mainland-China mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package lookup fails.
            return 0;
        }
    }

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Calls the number when the app may place calls, else opens the dialer with it. */
    public static void callPhone(AfActivity activity, String phone) {
        // ACTION_CALL needs the CALL_PHONE permission, so without it the dialer opens with the
        // number filled in and the user places the call.
        boolean canCall = ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        Intent intent = new Intent(canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }

    /** Size of the internal and external cache dirs, e.g. "0.0Byte", "12.50KB", "3.20MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes everything in the internal and external cache dirs. */
    public static void clearAllCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        // getExternalCacheDir can return null when external storage is unavailable; such a
        // directory adds 0.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied first because File.delete fails on a non-empty directory;
                // the cache directories themselves are kept.
                deleteChildren(child);
                child.delete();
            }
        }
    }

    private static String formatSize(double size) {
        if (size < 1024) {
            // Below 1024 the value prints as a double with no rounding, so 512 becomes
            // "512.0Byte".
            return size + "Byte";
        }
        String[] units = {"KB", "MB", "GB"};
        int i = -1;
        // Divides by 1024 for each unit and stops at GB. For example, 3,355,443 bytes becomes 3.2
        // after two steps and prints "3.20MB"; anything over 1024 GB still prints in GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[i]);
    }
}
