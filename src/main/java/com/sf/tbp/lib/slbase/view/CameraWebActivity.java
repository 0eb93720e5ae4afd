package com.sf.tbp.lib.slbase.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.lifecycle.ViewModelProviders;

import com.sf.tbp.lib.slbase.R;
import com.sf.tbp.lib.slbase.bean.PhotoBean;
import com.sf.tbp.lib.slbase.databinding.SlbaseActivityCameraWebBinding;
import com.sf.tbp.lib.slbase.network.mvvm.NullViewModel;
import com.sf.tbp.lib.slbase.util.TipsSfPermissions;
import com.sf.trtms.lib.base.base.BaseWebFragment;
import com.sf.trtms.lib.base.base.v2.BaseBindingActivity;
import com.sf.trtms.lib.photo.config.CaptureFilePath;
import com.sf.trtms.lib.photo.ui.CameraActivity;
import com.sf.trtms.lib.photo.ui.PhotoPickerActivity;
import com.sf.trtms.lib.widget.NavigatorBar;

import java.io.File;

/**
 * <功能详细描述>H5用户拍照上传界面
 *
 */
public class CameraWebActivity extends BaseBindingActivity<NullViewModel, SlbaseActivityCameraWebBinding> {

    /**
     * Extra keys shared with callers. The result PhotoBean is returned under
     * INTENT_KEY_PHOTO_BEAN.
     */
    public static final String INTENT_KEY_URL = "url";

    public static final String INTENT_KEY_TITLE = "title";

    public static final String INTENT_KEY_PHOTO_BEAN = "photoBean";

    public static final String INTENT_KEY_CAN_CHOOSE_FROM_ALBUM = "canChooseFromAlbum";

    /**
     * 拍照及相册选图的请求码
     */
    private static final int REQUEST_CODE_GET_PHOTO = 1002;
    /**
     * 标题
     */
    private String title;
    /**
     * 地址
     */
    private String url;
    
    /**
     * 是否可以从相册选图
     */
    private boolean canChooseFromAlbum;

    /**
     * Does nothing when activity is null. Only title and url are passed, so the album entry stays
     * enabled because canChooseFromAlbum defaults to true.
     */
    public static void navigate(Activity activity,int requestCode, String pageTitle,String pageUrl) {
        if (activity != null) {
            Intent intent = new Intent(activity, CameraWebActivity.class);
            intent.putExtra(INTENT_KEY_TITLE, pageTitle);
            intent.putExtra(INTENT_KEY_URL, pageUrl);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void bindEvents() {
        // Both entries ask for a permission before opening their page. Both use
        // REQUEST_CODE_GET_PHOTO, so camera and album results go through one path.
        mBinding.layoutTakePicture.setOnClickListener(view ->{
            //相机权限判断
            TipsSfPermissions.getInstance().requestPermission(this::takePhoto, this, TipsSfPermissions.CAMERA);
        });

        mBinding.layoutAlbum.setOnClickListener(view ->{
            //存储权限判断
            TipsSfPermissions.getInstance().requestPermission(() -> startActivityForResult(new Intent(this,
                    PhotoPickerActivity.class), REQUEST_CODE_GET_PHOTO),this, TipsSfPermissions.STORAGE);
        });
    }

    @Override
    public AssetManager getAssets() {
        // SDK 21及22上改用Resources的AssetManager
        int buildVersion = Build.VERSION.SDK_INT;
        if ((buildVersion == Build.VERSION_CODES.LOLLIPOP) || (buildVersion == Build.VERSION_CODES.LOLLIPOP_MR1)) {
            return getResources().getAssets();
        }
        return super.getAssets();
    }

    @Override
    public int getContentViewId() {
        return R.layout.slbase_activity_camera_web;
    }

    @Override
    public int getNavigatorBarId() {
        return R.id.navigator_bar;
    }

    @Override
    public void handleIntent(Intent intent, Bundle bundle) {
        title = intent.getStringExtra(INTENT_KEY_TITLE);
        url = intent.getStringExtra(INTENT_KEY_URL);
        // A missing extra means album selection is allowed.
        canChooseFromAlbum = intent.getBooleanExtra(INTENT_KEY_CAN_CHOOSE_FROM_ALBUM, true);
    }

    @Override
    public void initNavigatorBar(NavigatorBar navigatorBar) {
        // A null or empty title leaves the navigator bar's existing title unchanged.
        if(!TextUtils.isEmpty(title)){
            navigatorBar.setTitle(title);
        }
    }

    @Override
    public void initView() {
        // The album row is collapsed to zero height rather than removed, so it still takes part in
        // the layout.
        if(!canChooseFromAlbum){
            hideAlbumLayout();
        }
        Fragment fragment;
        fragment = new BaseWebFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_view, fragment, "webFragment")
                .commit();
        // These are the same argument keys SlBaseWebActivity writes into its intent. url may be
        // null when the caller passed no url extra.
        Bundle bundle = new Bundle();
        bundle.putInt("key_default_image", R.drawable.slbase_icon_content_empty);
        bundle.putBoolean("key_load_with_overview_mode",true);
        bundle.putString("url", url);
        fragment.setArguments(bundle);
    }

    @Override
    public NullViewModel newViewModel() {
        return ViewModelProviders.of(this).get(NullViewModel.class);
    }

    @Override
    public void requestData() {

    }

    /**
     * Called when an activity you launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional data
     * from it.  The <var>resultCode</var> will be
     * {@link #RESULT_CANCELED} if the activity explicitly returned that,
     * didn't return any result, or crashed during its operation.
     * <p/>
     * <p>You will receive this call immediately before onResume() when your
     * activity is re-starting.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     * @see #startActivityForResult
     * @see #createPendingResult
     * @see #setResult(int)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, and the page stays open.
        if (resultCode == Activity.RESULT_OK && data !=null){
            switch (requestCode){
                // Camera and album share one request code. The empty default means any other code
                // is ignored.
                case REQUEST_CODE_GET_PHOTO :
                    dealPhotoFromCameraAndAlbum(data);
                default:
            }
        }
    }

    /**
     *隐藏相册布局
     */
    private void hideAlbumLayout() {
        // layoutAlbum must sit in a RelativeLayout, otherwise this cast throws.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mBinding.layoutAlbum.getLayoutParams();
        lp.height = 0;
        mBinding.layoutAlbum.setLayoutParams(lp);
    }

    /**
     * 处理从相机和相册获取的图片
     * @param data
     */
    private void dealPhotoFromCameraAndAlbum(Intent data) {
        PhotoBean photoBean = new PhotoBean();
        // "photo_path" is also the key takePhoto passes to CameraActivity. The path is null if the
        // result carries no such extra.
        photoBean.setPhotoPath(data.getStringExtra("photo_path"));
        //将照片路径返回给调用方
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY_PHOTO_BEAN, photoBean);
        intent.putExtras(bundle);
        // Returns the PhotoBean and closes this page, so one page instance delivers at most one
        // photo.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 打开相机，拍照
     */
    public void takePhoto() {
        // Without mounted external storage the camera is never started; only a toast is shown.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            Toast.makeText(CameraWebActivity.this, R.string.slbase_SD_card_disable, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The camera page is given the absolute path of a file created here before it starts.
        File imageFile = CaptureFilePath.createFile(this);
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("photo_path", imageFile.getAbsolutePath());
        startActivityForResult(intent, REQUEST_CODE_GET_PHOTO);
    }
}
