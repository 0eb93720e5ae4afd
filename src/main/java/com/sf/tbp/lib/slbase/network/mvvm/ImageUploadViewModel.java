/*
 * Exposes image uploads to the UI. upload passes the repository's stream and the shared liveData
 * to the inherited loadData, and getLiveData hands that same object out read-only. Only the
 * constructor taking a BaseActivity binds the request status to that activity's loading dialog and
 * toast.
 */
package com.sf.tbp.lib.slbase.network.mvvm;

import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;

import com.sf.tbp.lib.slbase.bean.ImageUploadResult;
import com.sf.trtms.lib.base.base.BaseActivity;

public class ImageUploadViewModel extends HttpViewModel {
    private ImageUploadRepository repository = new ImageUploadRepository();
    private MutableLiveData<ImageUploadResult> liveData = new MutableLiveData<>();

    public ImageUploadViewModel() {}

    public LiveData<ImageUploadResult> getLiveData() {
        return liveData;
    }

    public void upload(String filePath, String imagePath) {
        // The second argument becomes the object-name prefix in the repository.
        loadData(repository.upload(filePath, imagePath), liveData);
    }

    /**
     * 默认的请求状态处理, 显示弹窗等
     */
    public ImageUploadViewModel(BaseActivity context) {
        getRequestStatus().observe(context, requestStatus -> {
            // A null status is treated like a finished request: the dialog is closed and no toast
            // appears.
            if (requestStatus == null) {
                context.dismissLoadingDialog();
                return;
            }
            if (requestStatus.isRunning()) {
                context.showLoadingDialog();
            } else {
                context.dismissLoadingDialog();
                if (!TextUtils.isEmpty(requestStatus.getMessage())) {
                    Toast.makeText(context, requestStatus.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
