/*
 * Shows a captured photo for confirmation, either in a crop view or a plain image view depending
 * on the "identify_can_crop" extra. Confirming without cropping returns the "photo_path" extra
 * unchanged as an OK result. With cropping, it shows a progress dialog and starts the crop with
 * this activity as listener. onFinish then overwrites the same file with the cropped bitmap as
 * JPEG and returns the path. Cancel deletes the file and finishes without setting a result.
 */
package com.sf.trtms.lib.photo.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.photo.cropper.CropImageView;
import com.sf.trtms.lib.photo.cropper.CropListener;
import com.sf.trtms.lib.photo.util.FileUtil;

import app.common.base.ui.permission.activity.BasePermissionActivity;

import java.io.File;

public class ConfirmIdentifyActivity extends BasePermissionActivity
        implements CropListener {

    private CropImageView ivCrop;
    private Button confirmBtn;
    private Button cancelBtn;

    private String mPhotoPath;
    /**
     * Chooses both which view is visible and what the confirm button does.
     */
    private boolean mCanCrop;

    private ImageView ivPhoto;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.photo_activity_confirm_identify);

        initData();
        initView();
        bindEvent();
    }

    private void initData() {
        mPhotoPath = getIntent().getStringExtra("photo_path");
        mCanCrop = getIntent().getBooleanExtra("identify_can_crop", false);
    }

    private void initView() {
        ivCrop = findViewById(R.id.iv_crop);
        confirmBtn = findViewById(R.id.confirm_button);
        cancelBtn = findViewById(R.id.cancel_button);
        ivPhoto = findViewById(R.id.iv_photo);

        // The file is decoded at full size into whichever view is shown.
        if (mCanCrop) {
            ivCrop.setVisibility(View.VISIBLE);
            ivCrop.setImageBitmap(BitmapFactory.decodeFile(mPhotoPath));
            ivPhoto.setVisibility(View.GONE);
        } else {
            ivCrop.setVisibility(View.GONE);
            ivPhoto.setVisibility(View.VISIBLE);
            ivPhoto.setImageBitmap(BitmapFactory.decodeFile(mPhotoPath));
        }
    }


    private void bindEvent() {
        confirmBtn.setOnClickListener((v) -> {
            if (mCanCrop) {
                mProgressDialog = ProgressDialog.show(ConfirmIdentifyActivity.this, null, getString(R.string.photo_loading_picture));
                // This activity is passed as the CropListener, so the cropped bitmap arrives in
                // onFinish and the dialog is closed there.
                ivCrop.crop(this, true);
            } else {
                Intent intent = new Intent();
                intent.putExtra("photo_path", mPhotoPath);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        cancelBtn.setOnClickListener((v) -> cancelPicture(mPhotoPath));
    }

    /**
     * Deleting the file and finishing without setResult leaves the caller with a canceled result
     * and no leftover photo.
     */
    private void cancelPicture(String photo_path) {
        File file = new File(photo_path);
        if (file.exists()) {
            file.delete();
        }
        finish();
    }

    /**
     * 裁剪图片的回调
     *
     * @param bitmap 裁剪后得到图片
     */
    @Override
    public void onFinish(Bitmap bitmap) {
        dismissProgress();

        // The cropped image replaces the original file at the same path. If saving fails, the
        // dialog is closed but the screen stays open with no result.
        if (FileUtil.saveBitmap(bitmap, mPhotoPath, Bitmap.CompressFormat.JPEG, false)) {
            Intent intent = new Intent();
            intent.putExtra("photo_path", mPhotoPath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * The null check makes a second call harmless.
     */
    private void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
