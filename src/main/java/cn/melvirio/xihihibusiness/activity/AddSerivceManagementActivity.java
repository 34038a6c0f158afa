/*
 * Lets a shop add a new service or edit an existing one, with a name, a price and a picture. When
 * a ServiceManagementBean arrives under the extra "serivce", the fields are filled from it and its
 * image is downloaded and written to a file, so a save works without picking a new picture.
 * Tapping the picture dims the window and shows a bottom popup for camera, gallery or cancel, and
 * onActivityResult then sets picPath and the preview. Tapping add checks the three inputs, then
 * asks the presenter to update (edit mode) or add. The presenter's callbacks close the screen and
 * post a ServiceEvent on the bus.
 */
package cn.melvirio.xihihibusiness.activity;

import android.Manifest;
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
import cn.melvirio.xihihibusiness.R;
import cn.melvirio.xihihibusiness.app.MyApplication;
import cn.melvirio.xihihibusiness.base.BaseImageActivity;
import cn.melvirio.xihihibusiness.bean.ServiceManagementBean;
import cn.melvirio.xihihibusiness.event.ServiceEvent;
import cn.melvirio.xihihibusiness.net.API;
import cn.melvirio.xihihibusiness.presenter.AddSerivcePresenter;
import cn.melvirio.xihihibusiness.view.AddSerivceView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import zm.bus.event.BusProvider;
import zm.imageloader.LoadingBitmapListener;

/**
 * Implements AddSerivceView so the presenter, attached in onAttachView, can call getAddSerivce or
 * getUpdateSericer back when its request finishes.
 */
public class AddSerivceManagementActivity extends BaseImageActivity<AddSerivcePresenter>
        implements View.OnClickListener,AddSerivceView{

    private EditText et_add_serivce_name,et_add_serivce_price;
private ImageView iv_add_serivce_picture;
private PopupWindow popupWindow;

    /**
     * Set only by the image-load callbacks in edit mode; the save branch of onClick builds its own
     * local File from picPath instead.
     */
    private File file;
    private TextView tv_add;
/**
 * Null means add mode and non-null means edit mode; this choice drives the title, the prefilled
 * fields and which presenter call a save makes.
 */
private ServiceManagementBean serivce;
    /**
     * The one path a save uploads from. It is filled by the downloaded image, the saved camera
     * photo or the gallery row, and while it is empty a save is refused.
     */
    private String picPath;
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        // A missing extra gives null here, which puts the screen in add mode.
        serivce = (ServiceManagementBean) intent.getSerializableExtra("serivce");
    }

    @Override
    public AddSerivcePresenter initPresenter() {
        return new AddSerivcePresenter();
    }

    @Override
    public void onAttachView() {
        super.onAttachView();
        // Registers this activity as the presenter's view; without it the add and update callbacks
        // have nowhere to go.
        mPresenter.onAttach(this);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        // The title is the add text when serivce is null and the edit text otherwise, so serivce
        // must already be set by initIntent.
        return new DefaultTitlebar.Builder(this)
                .setTitle(serivce==null?"添加服务":"修改服务")
                .setBackImage(R.drawable.back_black)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
setContent(R.layout.activity_add_serivce);
    }

    @Override
    public void initView() {
        super.initView();
        et_add_serivce_name = (EditText) findViewById(R.id.et_add_serivce_name);
        et_add_serivce_price = (EditText) findViewById(R.id.et_add_serivce_price);
       iv_add_serivce_picture = (ImageView) findViewById(R.id.iv_add_serivce_picture);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        iv_add_serivce_picture.setOnClickListener(this);
        if (serivce!=null){
            et_add_serivce_name.setText(serivce.serviceName);
            et_add_serivce_price.setText(serivce.servicePrice);
            // A stored image containing "http" is used as a full URL; anything else is taken as
            // relative, so "a.jpg" is loaded from API.IMAGE_URL + "a.jpg".
            if (serivce.serviceImg.contains("http")) {
                MyApplication.imageLoader.loadImage(serivce.serviceImg,
                        iv_add_serivce_picture,
                        R.drawable.saloo_car,
                        new LoadingBitmapListener() {
                            @Override
                            public void loadingBitmapSuccess(Bitmap bitmap) {
                                // The shown bitmap is written to a file so an unchanged picture
                                // can still be sent as a File on save; if loading fails, picPath
                                // stays empty and a save asks for a picture.
                                file = AfImageActivity.bitmapToFile(bitmap);
                                picPath = file.getPath();
                            }

                            @Override
                            public void loadingBitmapFailed() {

                            }
                        });
            }else{
                MyApplication.imageLoader.loadImage(API.IMAGE_URL + serivce.serviceImg,
                        iv_add_serivce_picture,
                        R.drawable.saloo_car,
                        new LoadingBitmapListener() {
                            @Override
                            public void loadingBitmapSuccess(Bitmap bitmap) {
                                // Same as the full-URL branch: turns the loaded bitmap into the
                                // file path a save will upload.
                                file = AfImageActivity.bitmapToFile(bitmap);
                                picPath = file.getPath();
                            }

                            @Override
                            public void loadingBitmapFailed() {

                            }
                        });
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
switch (v.getId()){
    case R.id.iv_add_serivce_picture://照片
        // Dims the window before the popup opens; each popup button and the dismiss listener undo
        // this with getRestore.
        getDarken();
        getdakai();
        break;
    case R.id.tv_add://添加



        // The checks run in order name, price, picture; the first empty one shows its prompt and
        // stops the save, so only one message shows per tap.
        String name = et_add_serivce_name.getText().toString();
        String price = et_add_serivce_price.getText().toString();
       if (TextUtils.isEmpty(name)){
            AtyUtils.showShort(mActivity, "请输入服务名称", false);
            return;
       }
        if (TextUtils.isEmpty(price)){
            AtyUtils.showShort(mActivity, "请输入服务价格", false);
            return;
        }
        if (TextUtils.isEmpty(picPath)){
            AtyUtils.showShort(mActivity, "请添加服务图片", false);
            return;
        }
        // picPath may come from the download, the camera or the gallery; all three end up uploaded
        // the same way.
        File file = new File(picPath);
        // Edit mode sends the existing id so the service is changed in place; add mode sends no
        // id.
        if (serivce!=null){
            mPresenter.setUpDateSerivce(serivce.id,name,price,file);
        }else{
            mPresenter.setAddSerivce(name, price, file);
        }


        break;



}
    }


    //打开相机或者相册
    public void getdakai(){
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.select_picture, null);
        // Full screen width and only as tall as the select_picture layout.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus plus a background drawable lets a back press or an outside tap close the popup,
        // which then fires the dismiss listener.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        inflate.findViewById(R.id.tv_select_xiangji).setOnClickListener(new View.OnClickListener() {//相机
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // The camera needs its permission first; once granted, the next tap opens it.
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 3);
                    popupWindow.dismiss();
                    return;
                }
                // Without EXTRA_OUTPUT the camera app returns its picture through the result
                // intent, which case 1 of onActivityResult reads; request code 1 routes it there.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, 1);
                popupWindow.dismiss();
                // The dismiss listener also calls getRestore. Running it twice only sets alpha 1
                // and clears the dim flag again.
                getRestore();
            }
        });
        inflate.findViewById(R.id.tv_select_xiangce).setOnClickListener(new View.OnClickListener() {//相册
            @Override
            public void onClick(View v) {
                // Request code 2 sends the pick to the gallery branch, which turns the returned
                // content URI into a file path.
                Intent i = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 2);
                popupWindow.dismiss();
                getRestore();
            }
        });
        TextView tv_select_dimes = (TextView) inflate.findViewById(R.id.tv_select_dimes);
        tv_select_dimes.setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                getRestore();

            }
        });
        // The array is never filled, so the y offset -location[1] is 0 and the popup sits flush on
        // the bottom edge.
        final int[] location = new int[2];
        final View decorView = getWindow().getDecorView();
        // showAtLocation needs the decor view's window token. Before attachment the popup waits
        // for onViewAttachedToWindow, and the listener removes itself so it shows once.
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
        //弹窗消失时恢复背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Covers dismissals that skip the buttons, such as a back press or an outside tap,
                // so the window never stays dimmed.
                getRestore();
            }
        });

    }

    /**
     * Holds the last camera bitmap between the URI decode and the extras fallback in case 1.
     */
    Bitmap photo;
    //相机相册返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one with no intent is ignored, so the current picture and picPath
        // stay as they were.
        if (resultCode==RESULT_OK&&data!=null){

            switch (requestCode) {
                case 1:
                    // Camera result: a file URI is tried first, then the bitmap in the "data"
                    // extra.
                    if (data.getData() != null || data.getExtras() != null) {

                        Uri uri = data.getData();
                        photo = null;
                        if (uri != null) {
                            // This decode only works when the URI path is a real file path, and
                            // that file is kept. A null result falls through to the extras.
                            photo = BitmapFactory.decodeFile(uri.getPath());
                        }
                        if (photo == null) {
                            Bundle extras = data.getExtras();
                            if (extras != null) {
                                photo = (Bitmap) extras.get("data");
                                FileOutputStream fileOutputStream = null;
                                try {
                                    // The folder is "dhj_Photos" directly under external storage;
                                    // mkdir creates only that last level.
                                    String path = Environment.getExternalStorageDirectory() + "/" + "dhj" + "_Photos";
                                    File dir = new File(path);
                                    if (!dir.exists()) {
                                        dir.mkdir();
                                    }
                                    // The file name is "MT" plus year, month, day, hour, minute,
                                    // seconds and milliseconds.
                                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                    String key = "MT";
                                    // Seventeen digits follow "MT" (4+2+2+2+2+2+3 from the
                                    // pattern), then ".jpg", so two saves in different
                                    // milliseconds get different names.
                                    String phontoFileName = key + df.format(new Date()) + ".jpg";
                                    File fileUrl = new File(path, phontoFileName);
                                    fileOutputStream = new FileOutputStream(fileUrl);
                                    // Written as JPEG at quality 100. picPath is set only after
                                    // the write, so an exception in the write leaves the old path
                                    // in place.
                                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                                    picPath=fileUrl.getPath();
                                    getImageBitmap(photo);
                                } catch (Exception e) {
                                    // On any failure the user sees the no-picture toast and the
                                    // method returns; the finally block still closes the stream.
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
                                Toast.makeText(getApplicationContext(), "获取到了", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "找不到图片", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The URI decode gave a bitmap, so that URI's path is used directly
                            // for upload and the bitmap for preview.
                            picPath = uri.getPath();
                            getImageBitmap(photo);
                        }

                    }
                    break;
                case 11:
                    List<String> photoPaths = data.getStringArrayListExtra("select_result");

                    for (String photoPath : photoPaths) {

                    }
                    break;
                case 2:
                    // Gallery result: the picked content URI is resolved to a file path through
                    // the DATA column.
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = { MediaStore.Images.Media.DATA };
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    if (cursor == null || !cursor.moveToFirst()) {
                        // The provider has no row for the pick: the earlier picture stays.
                        if (cursor != null) {
                            cursor.close();
                        }
                        break;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picPath = cursor.getString(columnIndex);
                    cursor.close();
                    // The decoded bitmap is only the preview; the upload reads the file at picPath
                    // again on save.
                    Bitmap bitmap = BitmapFactory.decodeFile(picPath);
                    getImageBitmap(bitmap);
                    break;


            }


        }
    }

    /**
     * Required by the base class but empty; this screen uses only the one-argument overload.
     */
    @Override
    public void getImageBitmap(Uri imageUri, String imagePath, Bitmap imageBitmap) {

    }

    @Override
    public void getImageBitmap(Bitmap imageBitmap) {
        // Shows a picture from the camera or gallery branch; the edit-mode image is shown by the
        // image loader instead.
        iv_add_serivce_picture.setImageBitmap(imageBitmap);
    }
    //使背景变暗
    public void getDarken() {
        // Alpha 0.3 with FLAG_DIM_BEHIND fades the whole activity window while the popup is open.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    //使背景恢复
    public  void getRestore(){
        // Puts alpha back to 1 and clears the dim flag, undoing getDarken.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1F;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }
    //添加服务返回
    @Override
    public void getAddSerivce() {
        // Presenter callback after a successful add: closes the screen, then posts ServiceEvent
        // with code 1 for bus subscribers.
        finish();
        BusProvider.getInstance().post(new ServiceEvent(1));
    }

    @Override
    public void getUpdateSericer() {
        // Update callback; it ends the same way as the add path, with the same event code 1.
        finish();
        BusProvider.getInstance().post(new ServiceEvent(1));
    }
}
