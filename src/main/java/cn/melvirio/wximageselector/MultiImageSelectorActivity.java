/*
 * Lets the user tick gallery images and returns the ticked paths. onCreate reads the limit and
 * wires the back, done and grid clicks. It then either loads images at once, or asks for read
 * permission first and loads in onRequestPermissionsResult. images holds the grid's paths and
 * selected the ticked ones. toggle changes selected and refreshes both the done button and the
 * grid, whose cells show a tick through their selected state.
 */
package cn.melvirio.wximageselector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.melvirio.xihihibusiness.R;

/**
 * Gallery selector: the device's images (MediaStore, newest first) in a grid; a tap ticks or
 * unticks one, up to the count in EXTRA_SELECT_COUNT. The done button returns RESULT_OK with the
 * ticked file paths, in ticking order, as an ArrayList&lt;String&gt; under EXTRA_RESULT.
 */
public class MultiImageSelectorActivity extends Activity {

    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_RESULT = "select_result";
    private static final int REQUEST_READ = 1;

    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private TextView tvDone;
    private ImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wx_activity_selector);
        // The limit defaults to 9 when the caller sets none.
        max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        tvDone = (TextView) findViewById(R.id.wx_tv_done);
        findViewById(R.id.wx_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateDone disables this button while nothing is ticked.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, selected));
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.wx_gv_images);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match images, because the adapter reads the same list.
                toggle(images.get(position));
            }
        });
        updateDone();
        // From TIRAMISU on, images are read under READ_MEDIA_IMAGES; older versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
        // Runtime permissions exist only from M; below it, or when the permission is already
        // granted, images load at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_READ);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ) {
            // Images load whether or not the permission was granted; loadImages catches a
            // SecurityException from the query, and an empty list shows the no-image hint.
            loadImages();
        }
    }

    private void loadImages() {
        // The list is cleared first, so a second load does not duplicate paths.
        images.clear();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or not an existing file are skipped, so each grid cell
                // has a file for Glide to load.
                if (path != null && new File(path).isFile()) {
                    images.add(path);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, so it is released even after a SecurityException.
            if (cursor != null) {
                cursor.close();
            }
        }
        if (images.isEmpty()) {
            Toast.makeText(this, R.string.wx_no_image, Toast.LENGTH_SHORT).show();
        }
        adapter.notifyDataSetChanged();
    }

    private void toggle(String path) {
        // Unticking is always allowed. A new tick is refused with a hint once max images are
        // ticked; with max 9, that is the tenth tick.
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() >= max) {
            Toast.makeText(this, getString(R.string.wx_max_hint, max), Toast.LENGTH_SHORT).show();
            // The method returns before refreshing, since nothing changed.
            return;
        } else {
            selected.add(path);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // wx_done is formatted with the ticked count and the limit.
        tvDone.setText(getString(R.string.wx_done, selected.size(), max));
        tvDone.setEnabled(!selected.isEmpty());
        tvDone.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and the image and tick are set again for this position,
            // so nothing from an earlier position stays shown.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wx_item_selector_image, parent, false);
            }
            String path = images.get(position);
            ImageView iv = (ImageView) convertView.findViewById(R.id.wx_iv_image);
            Glide.with(MultiImageSelectorActivity.this).load(new File(path)).centerCrop().into(iv);
            convertView.findViewById(R.id.wx_tv_check).setSelected(selected.contains(path));
            return convertView;
        }
    }
}
