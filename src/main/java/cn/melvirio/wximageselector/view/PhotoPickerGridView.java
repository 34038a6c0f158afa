package cn.melvirio.wximageselector.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.wximageselector.MultiImageSelectorActivity;
import cn.melvirio.xihihibusiness.R;

/**
 * Grid of picked photos (local paths or URLs) followed by an add cell while fewer than the max
 * are picked. The add cell opens the gallery selector for the remaining count with
 * startActivityForResult(host, loader.getRequestCode()); the host hands the result to
 * addPhotos. The corner mark of a photo removes it. It grows to show all rows (it sits in
 * scroll views).
 */
public class PhotoPickerGridView extends GridView {

    /**
     * Loads a photo into a cell and names the request code the selector result comes back with.
     */
    public static abstract class DefaultPhotoPickerImageLoader {

        public abstract void loadImage(String path, ImageView iv);

        public abstract int getRequestCode();
    }

    private final ArrayList<String> photos = new ArrayList<>();
    private int max = 9;
    private DefaultPhotoPickerImageLoader imageLoader;
    private final PhotoAdapter adapter = new PhotoAdapter();

    public PhotoPickerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        int space = getResources().getDimensionPixelSize(R.dimen.wx_grid_space);
        setHorizontalSpacing(space);
        setVerticalSpacing(space);
        setPadding(space, space, space, space);
        setAdapter(adapter);
    }

    public void setMax(int max) {
        this.max = max;
        adapter.notifyDataSetChanged();
    }

    public void setImageLoader(DefaultPhotoPickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        adapter.notifyDataSetChanged();
    }

    /** The photos in the grid, in order. */
    public ArrayList<String> getPhotoPaths() {
        return new ArrayList<>(photos);
    }

    /** Appends the photos, as many as the max leaves room for. */
    public void addPhotos(List<String> paths) {
        if (paths != null) {
            for (String path : paths) {
                if (photos.size() < max) {
                    photos.add(path);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void openSelector() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || imageLoader == null) {
            return;
        }
        Activity host = (Activity) context;
        Intent intent = new Intent(host, MultiImageSelectorActivity.class)
                .putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, max - photos.size());
        host.startActivityForResult(intent, imageLoader.getRequestCode());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // all rows shown: the parent scrolls, not the grid
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size() < max ? photos.size() + 1 : photos.size();
        }

        @Override
        public Object getItem(int position) {
            return position < photos.size() ? photos.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wx_item_photo_picker, parent, false);
            }
            ImageView iv = (ImageView) convertView.findViewById(R.id.wx_iv_photo);
            View add = convertView.findViewById(R.id.wx_tv_add);
            View delete = convertView.findViewById(R.id.wx_tv_delete);
            if (position < photos.size()) {
                add.setVisibility(GONE);
                delete.setVisibility(VISIBLE);
                iv.setImageDrawable(null);
                if (imageLoader != null) {
                    imageLoader.loadImage(photos.get(position), iv);
                }
                delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photos.remove(position);
                        notifyDataSetChanged();
                    }
                });
                convertView.setOnClickListener(null);
            } else {
                add.setVisibility(VISIBLE);
                delete.setVisibility(GONE);
                iv.setImageDrawable(null);
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openSelector();
                    }
                });
            }
            return convertView;
        }
    }
}
