/*
 * Collects a shop certification request: text fields, an address picked in ChooseAddressActivity,
 * five document photos taken by camera or chosen from the gallery, and up to six environment
 * photos held in a PhotoPickerGridView. The type field is the shared state that ties the flow
 * together. onClick sets it when the picture popup opens. onActivityResult then routes the
 * returned picture to the matching preview through getImage, and to the matching path field
 * through keepImage. On submit, getEnter checks every input in a fixed order, compresses the five
 * document images and hands everything to the presenter. getShopscertification then opens
 * MainActivity, posts an event and closes this screen.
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

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;
import cn.melvirio.xihihibusiness.MainActivity;
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BaseImageActivity;
import cn.melvirio.xihihibusiness.bean.ChooseAddressBean;
import cn.melvirio.xihihibusiness.event.ShopScertificationEvevt;
import cn.melvirio.xihihibusiness.presenter.ShopscertificationPersenter;
import cn.melvirio.xihihibusiness.util.ImageFile;
import cn.melvirio.xihihibusiness.view.ShopscertificationView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;

/**
 * 店铺认证界面
 */
public class ShopscertificationActivity extends BaseImageActivity<ShopscertificationPersenter> implements ShopscertificationView, View.OnClickListener{
    private TextView tv_shopscer_dot1;
    private TextView tv_shopscer_dot2;
    private TextView tv_shopscer_plan;
    private TextView tv_shopscer_dot3;
    private EditText et_shopscer_shopname;
    private EditText tv_shopscer_name;
    private EditText tv_shopscer_phone;
    private TextView tv_shopscer_location;
    private EditText et_shopscer_addser;
    private ImageView iv_shopscer_front;
    private ImageView iv_shopscer_reverse;
    private ImageView iv_shopscer_joinphoto;
    private ImageView iv_shopscer_businesslicense;
    private ImageView iv_shopscer_else;
    private TextView tv_shopscer_enter;
    /**
     * Local file paths of the five document photos, filled only by keepImage according to type;
     * getEnter refuses to submit while any of them is empty. picPath holds the most recent camera
     * path, whether saved here or returned by the camera.
     */
    String front, reverse, joinphoto, businesslicense, shopscer_else, picPath;
    /**
     * Selects the slot the next camera or gallery result belongs to: 1 front, 2 reverse, 3
     * joinphoto, 4 businesslicense, 5 shopscer_else. onClick sets it, and getImage and keepImage
     * read it.
     */
    int type;
    /**
     * Request code for the runtime permission request made from the popup's camera button;
     * onRequestPermissionsResult matches on it to start the camera once the camera permission is
     * granted.
     */
    public final int RESULT_CODE_STARTCAMERA = 360;
    private PopupWindow popupWindow;
    /**
     * Address picker result, set from request code 3; it supplies the location and address texts
     * and the longitude and latitude passed to the presenter on submit.
     */
    private ChooseAddressBean choose;
    private PhotoPickerGridView mPhotoPickerGridView;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_shopscertification);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setBackImage(R.drawable.back_black).setTitle("店铺认证").create();
    }

    @Override
    public ShopscertificationPersenter initPresenter() {
        return new ShopscertificationPersenter();
    }

    @Override
    public void onAttachView() {
        // Gives the presenter created in initPresenter this activity as its view.
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_shopscer_dot1 = (TextView) findViewById(R.id.tv_shopscer_dot1);
        tv_shopscer_dot2 = (TextView) findViewById(R.id.tv_shopscer_dot2);
        tv_shopscer_plan = (TextView) findViewById(R.id.tv_shopscer_plan);
        tv_shopscer_dot3 = (TextView) findViewById(R.id.tv_shopscer_dot3);
        et_shopscer_shopname = (EditText) findViewById(R.id.et_shopscer_shopname);
        tv_shopscer_name = (EditText) findViewById(R.id.tv_shopscer_name);
        tv_shopscer_phone = (EditText) findViewById(R.id.tv_shopscer_phone);
        tv_shopscer_location = (TextView) findViewById(R.id.tv_shopscer_location);
        et_shopscer_addser = (EditText) findViewById(R.id.et_shopscer_addser);
        iv_shopscer_front = (ImageView) findViewById(R.id.iv_shopscer_front);
        iv_shopscer_reverse = (ImageView) findViewById(R.id.iv_shopscer_reverse);
        iv_shopscer_joinphoto = (ImageView) findViewById(R.id.iv_shopscer_joinphoto);
        iv_shopscer_businesslicense = (ImageView) findViewById(R.id.iv_shopscer_businesslicense);
        iv_shopscer_else = (ImageView) findViewById(R.id.iv_shopscer_else);
        mPhotoPickerGridView = (PhotoPickerGridView) findViewById(R.id.mPhotoPickerGridView);
        tv_shopscer_enter = (TextView) findViewById(R.id.tv_shopscer_enter);

        // Only these seven views send clicks to onClick; the dot and plan texts are looked up but
        // get no listener.
        tv_shopscer_location.setOnClickListener(this);
        iv_shopscer_front.setOnClickListener(this);
        iv_shopscer_reverse.setOnClickListener(this);
        iv_shopscer_joinphoto.setOnClickListener(this);
        iv_shopscer_businesslicense.setOnClickListener(this);
        iv_shopscer_else.setOnClickListener(this);
        tv_shopscer_enter.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The grid holds at most six environment photos, and getEnter requires at least one.
        mPhotoPickerGridView.setMax(6);
        mPhotoPickerGridView.setImageLoader(new PhotoPickerGridView.DefaultPhotoPickerImageLoader() {
            @Override
            public void loadImage(String imgPath, final ImageView mImageView) {
                // Thumbnails in the grid are drawn by the application-wide image loader.
                MyApplication.imageLoader.loadImage(imgPath ,mImageView);

            }

            @Override
            public int getRequestCode() {
                // 11 is the request code for the grid's selection screen; case 11 in
                // onActivityResult reads the chosen paths from the select_result extra and adds
                // them to the grid.
                return 11;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shopscer_location:
                Intent intent1 = new Intent(mActivity, ChooseAddressActivity.class);
                // Request code 3 is answered in onActivityResult by reading the choose extra into
                // the choose field.
                startActivityForResult(intent1, 3);
                break;
            case R.id.iv_shopscer_front:
                // Each document image opens the picture popup, dims the window and then records
                // its slot. Setting type after the popup shows still works, because a result only
                // arrives after a popup button is tapped and the started activity returns.
                getdakai();
                getDarken();
                type = 1;
                break;
            case R.id.iv_shopscer_reverse:
                getdakai();
                getDarken();
                type = 2;
                break;
            case R.id.iv_shopscer_joinphoto:
                getdakai();
                getDarken();
                type = 3;
                break;
            case R.id.iv_shopscer_businesslicense:
                getdakai();
                getDarken();
                type = 4;
                break;
            case R.id.iv_shopscer_else:
                //弹窗
                getdakai();
                getDarken();
                type = 5;
                break;
            case R.id.tv_shopscer_enter:
                // Submission is gated entirely by the checks in getEnter.
                getEnter();
                break;
        }
    }

    //进行非空判断
    private void getEnter() {
        // Stops at the first failing check with a short message. The order is shop name, legal
        // name, phone, location, detailed address, the five document photos, and then at least one
        // environment photo. Only when all of them pass are images compressed and the presenter
        // called.
        String shopname = et_shopscer_shopname.getText().toString();
        String name = tv_shopscer_name.getText().toString();
        String phone = tv_shopscer_phone.getText().toString();
        String location = tv_shopscer_location.getText().toString();
        String addser = et_shopscer_addser.getText().toString();
        if (TextUtils.isEmpty(shopname)) {
            AtyUtils.showShort(mActivity, "请输入店铺名称", false);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            AtyUtils.showShort(mActivity, "请输入法人名字", false);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", false);
            return;
        }
        // The location field counts as unset while it still shows this fixed prompt text. In this
        // class its text is changed only where choose is assigned from the address picker result.
        if (location.equals("选择服务位置")) {
            AtyUtils.showShort(mActivity, "请选择位置", false);
            return;
        }
        if (TextUtils.isEmpty(addser)) {
            AtyUtils.showShort(mActivity, "请输入详细地址", false);
            return;
        }
        if (TextUtils.isEmpty(front)) {
            AtyUtils.showShort(mActivity, "请上传身份证正面照", false);
            return;
        }
        if (TextUtils.isEmpty(reverse)) {
            AtyUtils.showShort(mActivity, "请上传身份证背面照", false);
            return;
        }
        if (TextUtils.isEmpty(joinphoto)) {
            AtyUtils.showShort(mActivity, "请上传手持身份证照片", false);
            return;
        }
        if (TextUtils.isEmpty(businesslicense)) {
            AtyUtils.showShort(mActivity, "请上传营业执照", false);
            return;
        }
        if (TextUtils.isEmpty(shopscer_else)) {
            AtyUtils.showShort(mActivity, "请上传其他证件照", false);
            return;
        }
        if (mPhotoPickerGridView.getPhotoPaths().size() < 1) {
            AtyUtils.showShort(mActivity, "请上传店门头和店内环境照片", false);
            return;
        }
        //对图片进行压缩
        Bitmap bitmapfront = BitmapFactory.decodeFile(front);
        // Each document path is decoded to a bitmap, and the file returned by
        // ImageFile.compressImage is the one put in fileParams. The picked or captured files
        // themselves are not sent for these five.
        File fronts = ImageFile.compressImage(bitmapfront);
        Bitmap bitmapreverse = BitmapFactory.decodeFile(reverse);
        File reverses = ImageFile.compressImage(bitmapreverse);
        Bitmap bitmapjoinphoto = BitmapFactory.decodeFile(joinphoto);
        File joinphotos = ImageFile.compressImage(bitmapjoinphoto);
        Bitmap bitmapbusinesslicense = BitmapFactory.decodeFile(businesslicense);
        File businesslicenses = ImageFile.compressImage(bitmapbusinesslicense);
        Bitmap bitmapshopscer_else = BitmapFactory.decodeFile(shopscer_else);
        File shopscer_elses = ImageFile.compressImage(bitmapshopscer_else);

        // Environment photos go over as the grid's paths wrapped in File objects, with no decoding
        // or compression.
        List<File> environments = new ArrayList<>();
        ArrayList<String> photoPaths = mPhotoPickerGridView.getPhotoPaths();
        for(int i = 0;i<photoPaths.size();i++){
            File file = new File(photoPaths.get(i));
            environments.add(file);
        }
        // Keys name each document image for the presenter; the first four entries are always put,
        // and othersImg only when its compressed file is non-null.
        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("cardAImg", fronts);
        fileParams.put("cardBImg", reverses);
        fileParams.put("cardInHandImg", joinphotos);
        fileParams.put("tradeLicenseImg", businesslicenses);
        if (shopscer_elses != null) {
            fileParams.put("othersImg", shopscer_elses);
        }
        // The coordinates come from choose, the address picker result, while the location text is
        // the site name it set.
        mPresenter.getShopscertification(shopname, name, phone, location, addser, choose.longitude, choose.latitude, fileParams,environments);
    }

    /**
     * Left empty: pictures for this screen are handled directly in onActivityResult instead of
     * through these base-class callbacks.
     */
    @Override
    public void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap) {

    }

    @Override
    public void getImageBitmap(Bitmap imageBitmap) {

    }

    //弹窗
    public void getdakai() {
        // Every call inflates a new layout and a new PopupWindow held in a local final variable,
        // so each button's listener dismisses the window it was created with. The popup offers
        // camera, gallery and cancel.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.select_picture, null);
        final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable with a background drawable set lets a back press or a touch outside
        // close the popup, which then runs the dismiss listener below.
        popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        TextView tv_select_xiangji = (TextView) inflate.findViewById(R.id.tv_select_xiangji);
        tv_select_xiangji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the camera permission is already held, the camera starts at once with
                // request code 1. Otherwise storage and camera permissions are requested together,
                // and onRequestPermissionsResult starts the camera if the camera one is granted.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
                    startActivityForResult(intent1, 1);
                    // Brightness is restored here and again by the dismiss listener; repeating
                    // getRestore leaves the same window state.
                    getRestore();
                } else {
                    String[] permissions = new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
                    ActivityCompat.requestPermissions(mActivity, permissions, RESULT_CODE_STARTCAMERA);
                }
                popupWindow.dismiss();
            }
        });
        TextView tv_select_xiangce = (TextView) inflate.findViewById(R.id.tv_select_xiangce);
        tv_select_xiangce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gallery picks return under request code 2, where the content URI is turned into
                // a file path through MediaStore.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // 跳转到API带的图库中
                startActivityForResult(i, 2); // 开启一个带有返回值的Activity
                popupWindow.dismiss();
                getRestore();
            }
        });
        TextView tv_select_dimes = (TextView) inflate.findViewById(R.id.tv_select_dimes);
        tv_select_dimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                getRestore();
            }
        });
        // The array is freshly zero-filled, so the y offset -location[1] is 0 and the popup sits
        // flush with the bottom left of the window.
        final int[] location = new int[2];
        final View decorView = getWindow().getDecorView();
        // showAtLocation needs the decor view attached to a window. Without a window token,
        // showing waits for the attach callback, and the listener removes itself so the popup is
        // shown only once.
        if (decorView.getWindowToken() != null) {
            popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
        } else {
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    popupWindow.showAtLocation(decorView, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);
                    v.removeOnAttachStateChangeListener(this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });
        }
        // Covers dismissals that bypass the buttons, such as back or an outside touch, so the
        // dimmed window is always brought back to full brightness.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getRestore();
            }
        });
    }

    //对图片进行绑定
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with non-null data is handled, so a cancelled camera or picker leaves
        // every slot and preview unchanged. Cases 1 and 2 fill the slot chosen by type, 3 stores
        // the address and 11 adds grid photos.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 获取图片路径
            if (data != null) {
                switch (requestCode) {
                    case 1:// 调用相机拍照
                        // The camera result is tried two ways. First it is decoded from the
                        // returned URI's path, and that file is kept. If that yields nothing, the
                        // small "data" thumbnail bitmap from the extras is used and saved to a
                        // file, because upload needs a file path and not a bitmap.
                        if (data.getData() != null || data.getExtras() != null) {
                            Bitmap photo = null;
                            Uri uri = data.getData();
                            if (uri != null) {
                                photo = BitmapFactory.decodeFile(uri.getPath());
                            }
                            if (photo == null) {
                                Bundle bundle = data.getExtras();
                                if (bundle != null) {
                                    // The thumbnail is rewritten as a JPEG at quality 100 under
                                    // the external storage root. picPath is only assigned after
                                    // compress returns, so an exception while writing leaves the
                                    // slot's previous path in place and reports no picture.
                                    photo = (Bitmap) bundle.get("data");
                                    FileOutputStream fileOutputStream = null;
                                    try {
                                        // 获取 SD 卡根目录 生成图片并保存
                                        String saveDir = Environment.getExternalStorageDirectory() + "/dhj_Photos";
                                        // 新建目录
                                        File dir = new File(saveDir);
                                        // mkdir creates only the dhj_Photos level under the
                                        // external storage root.
                                        if (!dir.exists()) {
                                            dir.mkdir();
                                        }
                                        // 生成文件名
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                        // The name is MT followed by 17 timestamp digits, from
                                        // year down to milliseconds, and then .jpg.
                                        String filename = "MT" + (sdf.format(new Date())) + ".jpg";
                                        // 新建文件
                                        File file = new File(saveDir, filename);
                                        // 打开文件输出流
                                        fileOutputStream = new FileOutputStream(file);
                                        // 生成图片文件
                                        photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                        // 相片的完整路径
                                        picPath = file.getPath();//得到上传到服务器的图片
                                        // The preview shows the thumbnail bitmap, while the slot
                                        // keeps the saved file's path for upload.
                                        getImage(photo);
                                        keepImage(picPath);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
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
                                    // Reached only after the file was written and both the preview
                                    // and the slot were updated.
                                    Toast.makeText(getApplicationContext(), "获取到了", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // The camera wrote the photo to the returned file, which is kept
                                // as it is.
                                picPath = uri.getPath();
                                // Here photo is the bitmap decoded from the URI's path, so the
                                // preview and the kept path refer to the same file.
                                getImage(photo);
                                keepImage(picPath);
                            }
                        }
                        break;
                    case 2:// 调用相册
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        // Reads the MediaStore DATA column, which holds a file path, because
                        // keepImage and getEnter work with paths that BitmapFactory.decodeFile can
                        // open.
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor == null || !cursor.moveToFirst()) {
                            // The provider has no row for the pick: the slot keeps its picture.
                            if (cursor != null) {
                                cursor.close();
                            }
                            break;
                        }
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String picturePath = cursor.getString(columnIndex);
                        // The full-size decoded bitmap is only used for the preview; the path is
                        // what later gets compressed and uploaded.
                        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                        getImage(bitmap);
                        keepImage(picturePath);

                        // Closed only after the path has been read, because the cursor's row is no
                        // longer readable once it is closed.
                        cursor.close();
                        break;
                    case 3:
                        // Replaced on every successful pick. The site fills the location view and
                        // the address prefills the detailed-address field, which the user can
                        // still edit before submitting.
                        choose = (ChooseAddressBean) data.getSerializableExtra("choose");
                        tv_shopscer_location.setText(choose.site);
                        et_shopscer_addser.setText(choose.address);
                        break;
                    case 11:
                        ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                        for(String photo:photos){
                        }
                        // Paths from the grid's selection screen are appended to those already in
                        // the grid.
                        mPhotoPickerGridView.addPhotos(photos);
                        break;
                }
            }
        }
    }

    /**
     * Keeps the path in the slot chosen by the type field, which was set when the picture popup
     * opened. The camera and gallery results only come after that tap, so type already holds 1 to
     * 5. Any other value leaves every slot unchanged, though the preview has still been set.
     */
    private void keepImage(String path) {
        switch (type) {
            case 1:
                front = path;
                break;
            case 2:
                reverse = path;
                break;
            case 3:
                joinphoto = path;
                break;
            case 4:
                businesslicense = path;
                break;
            case 5:
                shopscer_else = path;
                break;
        }
    }

    //显示图片
    private void getImage(Bitmap photo) {
        // Uses the same type switch as keepImage, so within one result the preview and the kept
        // path land in the same slot. A value outside 1 to 5 changes no view.
        switch (type) {
            case 1:
                iv_shopscer_front.setImageBitmap(photo);
                break;
            case 2:
                iv_shopscer_reverse.setImageBitmap(photo);
                break;
            case 3:
                iv_shopscer_joinphoto.setImageBitmap(photo);
                break;
            case 4:
                iv_shopscer_businesslicense.setImageBitmap(photo);
                break;
            case 5:
                iv_shopscer_else.setImageBitmap(photo);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case RESULT_CODE_STARTCAMERA:// 相机权限
                // The camera is the third permission asked for; a cancelled request has no results.
                // On grant the camera is launched here, the same way the popup launches it when
                // permission is already held.
                boolean openCamera = grantResults.length > 2 && grantResults[2] == PackageManager.PERMISSION_GRANTED;
                if (openCamera) {
                    Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动系统相机
                    startActivityForResult(intent1, 1);
                    getRestore();
                } else {
                    AtyUtils.showShort(mActivity, "请先允许拍照权限", false);
                }
                break;
        }
        // The superclass also receives the result after this activity has handled its own request
        // code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    //在弹出窗口的时候背景变暗
    public void getDarken() {
        // Dimming lowers the whole activity window's alpha to 0.3 and sets FLAG_DIM_BEHIND;
        // getRestore reverses both.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    //还原背景亮度
    public void getRestore() {
        // Called from every popup button and again from the dismiss listener. It only sets alpha
        // to 1 and clears the flag, so repeated calls are harmless.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void getShopscertification() {
        // On success it opens MainActivity, posts a ShopScertificationEvevt carrying 1 on the
        // shared bus, and finishes, so going back does not return to the filled-in form.
        startActivity(new Intent(mActivity, MainActivity.class));
        BusProvider.getInstance().post(new ShopScertificationEvevt(1));
        finish();
    }
}
