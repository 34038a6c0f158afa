/*
 * Shows an editable shop profile and sends the edited profile back through the presenter. Server
 * data arrives in getShopData and fills the form, the cover photo and the photo grid. The cover
 * photo comes from the camera (request 1) or the gallery (request 2) through a bottom popup. The
 * location comes from ChooseAddressActivity (request 3) and the environment photos from the grid
 * picker (request 11); onActivityResult routes each result into picPath, longitude/latitude or the
 * grid, while business hours come back from ShopTimeDialog through setOnClick. On submit the
 * fields are checked in order, remote grid photos are downloaded off the main thread, and the
 * presenter's setUpDateShopData runs; getUpDateShopData then posts ThirdEvent(1) and closes the
 * screen.
 */
package cn.melvirio.xihihibusiness.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.melvirio.aframework.activity.AfImageActivity;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BaseImageActivity;
import cn.melvirio.xihihibusiness.bean.ChooseAddressBean;
import cn.melvirio.xihihibusiness.bean.UserDateBean;
import cn.melvirio.xihihibusiness.dialog.ShopTimeDialog;
import cn.melvirio.xihihibusiness.event.ThirdEvent;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.UpDateShopDataPresenter;
import cn.melvirio.xihihibusiness.view.UpDateShopDataView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.imageloader.LoadingBitmapListener;

public class UpDateShopDataActivity extends BaseImageActivity<UpDateShopDataPresenter> implements View.OnClickListener, UpDateShopDataView, ShopTimeDialog.TimeOnClickLise {
    private EditText et_add_shop_name, et_add_shop_phon, et_add_shop_addres;
    private TextView tv_add_shop_time, tv_add_shop_positioning, tv_shopdataa_submit;
    private ImageView iv_add_shop_up;
    private PopupWindow popupWindow;
    /**
     * Latest camera bitmap; onActivityResult resets it to null on every camera result before
     * decoding.
     */
    Bitmap photo;
    private PhotoPickerGridView mPhotoPickerGridView;
    /**
     * Local file path of the cover photo, sent under the key "shopShowImg". It is set by the
     * camera, by the gallery, or by a cached copy of the server cover in getShopData, and submit
     * stops while it is empty.
     */
    String picPath;
    private ChooseAddressBean choose;
    /**
     * Start empty and are filled from the server data or the address picker; submit sends them
     * without checking them.
     */
    String longitude = "";
    String latitude = "";

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_black)
                .setTitle("店铺资料").create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_shopdata);
    }

    @Override
    public UpDateShopDataPresenter initPresenter() {
        return new UpDateShopDataPresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();
        et_add_shop_name = (EditText) findViewById(R.id.et_add_shop_name);
        tv_add_shop_time = (TextView) findViewById(R.id.tv_add_shop_time);
        et_add_shop_phon = (EditText) findViewById(R.id.et_add_shop_phon);
        tv_add_shop_positioning = (TextView) findViewById(R.id.tv_add_shop_positioning);
        et_add_shop_addres = (EditText) findViewById(R.id.et_add_shop_addres);
        iv_add_shop_up = (ImageView) findViewById(R.id.iv_add_shop_up);
        mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
        tv_shopdataa_submit = (TextView) findViewById(R.id.tv_shopdataa_submit);
        iv_add_shop_up.setOnClickListener(this);
        tv_shopdataa_submit.setOnClickListener(this);
        tv_add_shop_positioning.setOnClickListener(this);
        tv_add_shop_time.setOnClickListener(this);
    }

    @Override
    public void initData() {
        mPresenter.setCouPon();
        // The grid accepts at most six photos, including those loaded from the server.
        mPhotoPickerGridView.setMax(6);
        mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {
            @Override
            public void loadImage(String path, ImageView iv) {
                MyApplication.imageLoader.loadImage(path, iv);
            }

            @Override
            public int getRequestCode() {
                // Request code the picker result returns with; it must match case 11 in
                // onActivityResult or picked photos never reach the grid.
                return 11;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_shop_up:
                // Dims the window before the popup opens; every popup action and the dismiss
                // listener call getRestore to undo it.
                getDarken();
                getdakai();
                break;
            case R.id.tv_add_shop_positioning:
                Intent intent = new Intent(mActivity, ChooseAddressActivity.class);
                // Request 3 comes back with a ChooseAddressBean under "choose", handled in
                // onActivityResult.
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_add_shop_time:
                // Created on the first click and reused; this activity receives the chosen start
                // and end times through setOnClick.
                if (timeDialog == null) {
                    timeDialog = new ShopTimeDialog(mActivity);
                    timeDialog.setTimeOnClickLise(this);
                }
                timeDialog.showDialog("请选择营业时间");
                break;
            case R.id.tv_shopdataa_submit:


                // Checks run in field order and stop at the first gap with a toast. The address is
                // the text of the positioning label, and the hours are checked through
                // startTime/endTime, not through the label text.
                String shopName = et_add_shop_name.getText().toString();
                String contactPhone = et_add_shop_phon.getText().toString();
                String address = tv_add_shop_positioning.getText().toString();
                String addressInfo = et_add_shop_addres.getText().toString();
                if (TextUtils.isEmpty(shopName)) {
                    AtyUtils.showShort(mActivity, "请输入店铺名称", false);
                    return;
                }
                if (TextUtils.isEmpty(startTime)) {
                    AtyUtils.showShort(mActivity, "请选择营业开始时间", false);
                    return;
                }
                if (TextUtils.isEmpty(endTime)) {
                    AtyUtils.showShort(mActivity, "请选择营业下班时间", false);
                    return;
                }
                if (TextUtils.isEmpty(contactPhone)) {
                    AtyUtils.showShort(mActivity, "请输入联系时间", false);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    AtyUtils.showShort(mActivity, "请选择地址", false);
                    return;
                }
                if (TextUtils.isEmpty(addressInfo)) {
                    AtyUtils.showShort(mActivity, "请输入详细地址", false);
                    return;
                }

                if (TextUtils.isEmpty(picPath)) {
                    AtyUtils.showShort(mActivity, "请选择店内或者门头照片", false);
                    return;
                }


                // Entries may be server URLs (from getShopData) or local paths (from the picker).
                final ArrayList<String> paths = mPhotoPickerGridView.getPhotoPaths();

                if (paths.size()==0){
                    AtyUtils.showShort(mActivity,"请选择店内环境图片", false);
                    return;
                }
                File file = new File(picPath);
                Map<String, File> coverImg = new HashMap<>();
                coverImg.put("shopShowImg", file);


                final List<File> fileList = new ArrayList<File>();

                // One thread fetches each server image (a path containing "http") and adds local
                // paths as they are, in order; the request is sent on the main thread only after
                // every photo is in fileList.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Downloads run one after another, so fileList keeps the grid's order of
                        // photos.
                        for (int i = 0; i < paths.size(); i++) {
                            if (paths.get(i).contains("http")){
                                Bitmap bitmap = download(paths.get(i));
                                File file = AfImageActivity.bitmapToFile(bitmap);
                                fileList.add(file);
                            }else {
                                File files = new File(paths.get(i));
                                fileList.add(files);
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPresenter.setUpDateShopData(shopName, startTime, endTime, contactPhone, longitude, latitude, address, addressInfo, coverImg, fileList);
                            }
                        });
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the cover-photo popup with camera, gallery and cancel actions. Being focusable with a
     * background drawable lets a touch outside or the back key dismiss it, which triggers the
     * dismiss listener.
     */
    public void getdakai() {
        View v = LayoutInflater.from(mActivity).inflate(R.layout.select_picture, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        v.findViewById(R.id.tv_select_xiangji).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below API 23 the check finds the permission granted at install.
                int cameraPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA);

                if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                    // Request code 3 returns in onRequestPermissionsResult, which opens the camera
                    // once access is granted; it is separate from activity request 3.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 3);
                    popupWindow.dismiss();
                    getRestore();
                } else {

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The result returns to onActivityResult case 1.
                    startActivityForResult(intent, 1);
                    popupWindow.dismiss();
                    getRestore();
                }
            }
        });


        v.findViewById(R.id.tv_select_xiangce).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent i = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Returns a content URI that case 2 resolves to a file path through the MediaStore
                // DATA column.
                startActivityForResult(i, 2);
                popupWindow.dismiss();
                getRestore();
            }
        });


        TextView tv_select_dimes = (TextView) v.findViewById(R.id.tv_select_dimes);
        tv_select_dimes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getRestore();

            }
        });

        final View rootView = getWindow().getDecorView();
        // Never filled, so the vertical offset is 0 and the popup sits flush at the bottom.
        final int[] location = new int[2];
        // Showing needs an attached window; before attachment the listener shows the popup on the
        // first attach and then removes itself.
        if (rootView.getWindowToken() != null) {
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        } else {
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
                    v.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        // A button that dismisses the popup leads to getRestore running twice, which only sets the
        // same values again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getRestore();
            }
        });
    }

    //相机权限申请结果，授权后直接打开相机
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            // Only one permission is requested, so grantResults[0] is its result; a cancelled
            // request has none.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(mActivity, "授权", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
            } else {
                Toast.makeText(mActivity, "未授权", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //透明背景
    public void getDarken() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Makes the whole activity window 30% opaque while the popup is up.
        lp.alpha = 0.3f;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);


    }

    //改回来
    public void getRestore() {

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getWindow().setAttributes(lp);

    }

    //处理拍照、相册、选择地址和多图选择的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for every request code.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    if (data.getData() != null || data.getExtras() != null) { //防止没有返回结果
                        Uri uri = data.getData();
                        photo = null;
                        if (uri != null) {
                            // Tries the returned URI as a file path first, and keeps that file.
                            // When that gives no bitmap, the thumbnail Bitmap in the extras under
                            // "data" is used.
                            photo = BitmapFactory.decodeFile(uri.getPath()); //拿到图片
                        }
                        if (photo == null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                photo = (Bitmap) bundle.get("data"); //bundle.get("data")返回是一个Object 需要转Bitmap
                                FileOutputStream fileOutputStream = null;
                                try {
                                    //照片的存储路径
                                    String path = Environment.getExternalStorageDirectory() + "/dhj_Photos";
                                    File file = new File(path);
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                    // The name has 17 digits: year, month, day, hour, minute,
                                    // second, millisecond.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

                                    // The file goes in a "dhj_Photos" folder on external storage
                                    // and is named "MT" plus the timestamp plus ".jpg", so picPath
                                    // points to a real JPEG that submit can upload.
                                    fileOutputStream = new FileOutputStream(file = new File(path, "MT" + sdf.format(new Date()) + ".jpg"));

                                    //保存图片
                                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    picPath = file.getPath();
                                    getImageBitmap(photo);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(this.getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                                    return;
                                } finally {
                                    if (fileOutputStream != null) {
                                        try {
                                            fileOutputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Toast.makeText(this.getApplicationContext(), "获取到了", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this.getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The URI path decoded to a bitmap, so that path is used as the cover
                            // file.
                            picPath = uri.getPath();
                            getImageBitmap(photo);
                        }

                    }
                    break;
                case 2:
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        // The provider has no row for the pick: the earlier image stays.
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picPath = cursor.getString(columnIndex);
                    cursor.close();
                    // Decodes the whole file only to show the preview; picPath alone is what
                    // submit uploads.
                    Bitmap bt = BitmapFactory.decodeFile(picPath);
                    getImageBitmap(bt);
                    break;
                //选择地址
                case 3:
                    // Replaces the coordinates and overwrites both address fields, so any detailed
                    // address the user typed earlier is lost.
                    choose = (ChooseAddressBean) data.getSerializableExtra("choose");
                    longitude = choose.longitude;
                    latitude = choose.latitude;
                    tv_add_shop_positioning.setText(choose.site);
                    et_add_shop_addres.setText(choose.address);
                    break;
                case 11:
                    ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                    for (String photo : photos) {

                    }
                    // Appends the picks to the photos already in the grid.
                    mPhotoPickerGridView.addPhotos(photos);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap) {

    }

    @Override
    public void getImageBitmap(Bitmap imageBitmap) {
        // Preview only; picPath is updated separately by each caller.
        iv_add_shop_up.setImageBitmap(imageBitmap);
    }

    @Override
    public void getUpDateShopData() {
        // Success callback: notifies bus subscribers with ThirdEvent(1) and closes the screen.
        AtyUtils.showShort(mActivity, "修改成功", false);
        BusProvider.getInstance().post(new ThirdEvent(1));
        finish();
    }

    /**
     * Created lazily in onClick.
     */
    ShopTimeDialog timeDialog;
    /**
     * Filled by getShopData or by setOnClick; submit requires both to be non-empty.
     */
    public String startTime;
    public String endTime;

    @Override
    public void getShopData(UserDateBean bean) {
        // With a null bean the form stays empty and the user must fill every field.
        if (bean != null) {
            longitude = bean.longitude;
            latitude = bean.latitude;
            et_add_shop_phon.setText(bean.contactPhone);
            tv_add_shop_positioning.setText(bean.address);
            et_add_shop_name.setText(bean.shopName);
            // Without a start time the label reads "暂未设置" and startTime stays unset, so submit
            // blocks until hours are chosen in the dialog.
            if (bean.startTime != null && !TextUtils.isEmpty(bean.startTime)) {
                tv_add_shop_time.setText(bean.startTime + "—" + bean.endTime);
                startTime = bean.startTime;
                endTime = bean.endTime;
            } else {
                tv_add_shop_time.setText("暂未设置");
            }
            et_add_shop_addres.setText(bean.addressInfo);
            // A value containing "http" is loaded as a full URL; otherwise API.IMAGE_URL is
            // prefixed. On success the bitmap is written to a file and picPath points to it, so
            // submitting without a new cover re-uploads the current one. If loading fails, picPath
            // keeps its earlier value.
            if (bean.shopShowImg.contains("http")){
                MyApplication.imageLoader.loadImage(bean.shopShowImg, iv_add_shop_up, R.drawable.saloo_car, new LoadingBitmapListener() {
                    @Override
                    public void loadingBitmapSuccess(Bitmap bitmap) {
                        File file = AfImageActivity.bitmapToFile(bitmap);
                        picPath = file.getPath();
                    }
                    @Override
                    public void loadingBitmapFailed() {

                    }
                });
            }else {
                MyApplication.imageLoader.loadImage(API.IMAGE_URL + bean.shopShowImg, iv_add_shop_up, R.drawable.saloo_car, new LoadingBitmapListener() {
                    @Override
                    public void loadingBitmapSuccess(Bitmap bitmap) {
                        File file = AfImageActivity.bitmapToFile(bitmap);
                        picPath = file.getPath();
                    }

                    @Override
                    public void loadingBitmapFailed() {

                    }
                });
            }

            ArrayList<String> photos = new ArrayList<>();

            if (!TextUtils.isEmpty(bean.coverImg)) {
                // coverImg is a list separated by "|". The escape is needed because split takes a
                // regex and a bare "|" would split between every character. For example,
                // "a.jpg|b.jpg" yields API.IMAGE_URL+"a.jpg" and API.IMAGE_URL+"b.jpg", while
                // pieces containing "http" are kept as they are.
                String[] split = bean.coverImg.split("\\|");
                for (int i = 0; i < split.length; i++) {
                    if (split[i].contains("http")){
                        photos.add(split[i]);
                    }else {
                        photos.add(API.IMAGE_URL + split[i]);
                    }
                }
            }

            if (photos.size() > 0)
                mPhotoPickerGridView.addPhotos(photos);
        }
    }

    @Override
    public void setOnClick(String starTime, String endTime) {
        startTime = starTime;
        this.endTime = endTime;
        tv_add_shop_time.setText(starTime + "—" + endTime);
    }

    /**
     * Fetches a remote photo for submit by sending a GET to the URL passed through
     * ZmVolley.rewrite, with 5-second connect and read timeouts. It returns the decoded bitmap
     * only on HTTP 200; any other status or an exception returns null. It is called from the
     * worker thread, because Android throws NetworkOnMainThreadException for network calls on the
     * main thread.
     */
    public Bitmap download(String _url) {
        URL url;
        try {
            url = new URL(ZmVolley.rewrite(_url));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.connect();
            if (conn.getResponseCode() == 200) {
                InputStream is = null;
                is = conn.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                is.close();
                conn.disconnect();
                return bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
