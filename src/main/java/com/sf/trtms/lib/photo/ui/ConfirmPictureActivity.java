/*
 * Shows the picture at the "photo_path" extra and lets the user keep or discard it. Use returns
 * the same path in an OK result intent. Cancel deletes the file and finishes without a result, so
 * CameraActivity ignores it and stays on the camera.
 */
package com.sf.trtms.lib.photo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sf.trtms.lib.photo.R;
import com.sf.trtms.lib.util.StatusBarUtil;

import java.io.File;

public class ConfirmPictureActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置状态栏颜色为黑色，字体为白色
        StatusBarUtil.setStatusBarColor(this, R.color.photo_black);
        StatusBarUtil.setLightStatusBar(this, false);

        setContentView(R.layout.photo_activity_confirm_picture);

        initUi();
    }

    private void initUi() {

        ImageView iv_photo = findViewById(R.id.touch_image_view);
        final String photo_path = getIntent().getStringExtra("photo_path");
        iv_photo.setImageURI(Uri.parse(photo_path));

        TextView cancel_btn = findViewById(R.id.cancel_picture);
        TextView use_btn = findViewById(R.id.use_picture);
        cancel_btn.setOnClickListener((v) -> cancelPicture(photo_path));
        use_btn.setOnClickListener((v) -> usePicture(photo_path));
    }

    /**
     * 取消图片输入
     */
    private void cancelPicture(String photo_path) {
        // Removes the rejected photo so no unused file remains at the caller's path.
        File file = new File(photo_path);
        if (file.exists()) {
            file.delete();
        }
        finish();
    }

    /**
     * 使用图片
     */
    private void usePicture(String photo_path) {
        // The "photo_path" extra is the key CameraActivity forwards to its own caller.
        Intent intent = new Intent();
        intent.putExtra("photo_path", photo_path);
        setResult(RESULT_OK, intent);
        finish();
    }
}
