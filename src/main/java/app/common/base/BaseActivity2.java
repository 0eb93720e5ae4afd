/*
 * Base activity that connects each screen to the event bus, push-message intents, analytics and
 * system checks. A fresh create registers with the event bus and handles the launching intent; a
 * create with saved state instead posts LOGOUT and starts the splash screen. A LOGOUT event
 * finishes the activity through OnEvent. Each resume reports to analytics, shows a toast while
 * notifications appear off, logs the GPS state and shows a location dialog while GPS is off. A
 * counter tracks nested loading requests, and onDestroy unregisters and dismisses the dialogs.
 */
package app.common.base;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.solrodor.ferryman.GlobalDialogActivity;
import com.solrodor.ferryman.GlobalNewTaskActivity;
import com.solrodor.ferryman.SfApplication;
import com.solrodor.ferryman.login.SplashActivity;
import com.solrodor.ferryman.model.NoticeModel;
import com.solrodor.ferryman.model.uatu.GpsLogModel;

import app.common.shared.Analytics;
import app.common.shared.AppUtils2;
import app.common.shared.DialogHelper;
import app.common.shared.GpsUtils;
import app.common.shared.RouteLinks;
import app.courier.support.EventBusHelper;
import app.courier.support.EventBusHelper.Event;
import app.courier.support.NoticeManager;
import app.util2.ViewUtils;
import uatu.UatuSdk;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public abstract class BaseActivity2 extends AppCompatActivity {
    public static final byte[] keyBytes = new byte[]{
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    /**
     * Number of outstanding loading requests: showLoadingDialog adds one and dismissLoadingDialog
     * subtracts one, so nested callers share one dialog.
     */
    public Integer loadingCount = 0;

    /**
     * Iterated on every touch in dispatchTouchEvent, so a listener must not add or remove
     * listeners from inside onTouch while that loop runs.
     */
    public ArrayList<TouchListener> touchListeners = new ArrayList<>();

    public interface TouchListener {
        public void onTouch(MotionEvent event);
    }

    public void addTouchListener(TouchListener listener) {
        touchListeners.add(listener);
    }

    public void removeTouchListener(TouchListener listener) {
        touchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Listeners only observe the event; the return value still comes from normal dispatch, so
        // no listener can consume a touch.
        for (TouchListener l : touchListeners) {
            l.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Receives bus events only while registered, which happens in onCreate when there is no saved
     * state.
     */
    @Subscribe
    public void OnEvent(Event event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            // A single posted LOGOUT finishes every registered activity of this type.
            case LOGOUT:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the loading dialog on the first call and reuses it afterwards, then counts the
     * request; any exception is swallowed.
     */
    public void showLoadingDialog() {
        try {
            if (loadingDialog == null) {
                loadingDialog = app.calendar.dialog.DialogHelper.createLoadingDialog(this);
            }
            synchronized (loadingCount) {
                incrementLoading();
            }
        } catch (Exception e) {
        }
    }

    public void incrementLoading() {
        loadingCount++;
    }

    public void decrementLoading() {
        loadingCount--;
    }

    public int getLoadingCount() {
        return loadingCount;
    }

    /**
     * Does nothing until a loading dialog has been created by showLoadingDialog.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                synchronized (loadingCount) {
                    if (loadingDialog != null) {
                        decrementLoading();
                        // Dismisses once the count drops to 0 or less. After two show calls the
                        // count is 2, and the first dismiss takes it to 1 and keeps the dialog.
                        if (getLoadingCount() <= 0) {
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    public Dialog loadingDialog;

    /**
     * Built on the first resume with GPS off and reused on later resumes.
     */
    public Dialog locationDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//从系统级杀死恢复
            // Posting LOGOUT closes the registered screens and the splash screen restarts the
            // flow; this instance is not registered on this path, so it does not receive that
            // event.
            EventBusHelper.getInstance().
                    postEvent(Event.EventType.LOGOUT);
            startActivity(new Intent(this, SplashActivity.class));
        } else {
            EventBusHelper.getInstance().
                    register(this);
            // Each fresh instance starts with no outstanding loading requests.
            loadingCount = 0;
            // Handles a push that launched this screen; pushes that arrive later come in through
            // onNewIntent.
            handlePushIntent(getIntent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().
                unregister(this);
        // Dialogs are dismissed so their windows do not outlive the activity.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (locationDialog != null) {
            locationDialog.dismiss();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePushIntent(intent);
    }

    /**
     * Acts only when fromPush is true: marks readMsgId as read, and when shouldPopWindow is set,
     * reads msgModel and either opens its route link in a new task or shows its title and content
     * in a dialog. A missing msgModel or ext throws inside the try and is only printed.
     */
    public final void handlePushIntent(Intent intent) {
        try {
            if (intent != null && intent.getBooleanExtra("fromPush", false)) {
                NoticeManager.markRead(intent.getStringExtra("readMsgId"), null);
                if (intent.getBooleanExtra("shouldPopWindow", false)) {
                    NoticeModel.MsgBean message =
                            (NoticeModel.MsgBean) intent.getSerializableExtra("msgModel");
                    if (RouteLinks.isRouteLink(message.getExt().getLinkUrl())) {
                        // 跳转路由链接
                        GlobalNewTaskActivity.launchWithMessage(SfApplication.instance,
                                message.getExt().getId(),
                                message.getExt().getLinkUrl(),
                                message.getExt().getMsgTagDesc(),
                                message.getTitle());
                    } else {
                        // 站内信
                        GlobalDialogActivity.launchDialog(this, message.getTitle(), message.getContent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Analytics is paused before the superclass pause, the reverse of onResume, which reports
        // after the superclass resume.
        Analytics.onPause(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onResume(this);

        // Checked on every resume from API 20 up, so the toast repeats on each resume while
        // notifications stay off. A failed check counts as enabled.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !isNotificationEnabled(this)) {
            AppUtils2.showSuccessToast("请开启app通知权限,否则影响升级以及重要功能");
        }
        // The GPS state is logged on every resume, whether or not the dialog below is shown.
        UatuSdk.INSTANCE.logInfo(new GpsLogModel(GpsUtils.isGpsEnabled(getApplicationContext())));

        if (!GpsUtils.isGpsEnabled(getApplicationContext())) {
            // Built once; its button opens the system GPS settings and dismisses the dialog.
            if (locationDialog == null) {
                locationDialog = app.calendar.dialog.DialogHelper.showBottomDialog(
                        this,
                        "请在系统设置中打开“定位服务”允许获取骑士位置！", "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GpsUtils.openGpsSettings(BaseActivity2.this);
                                dialog.dismiss();
                            }
                        });
                // Returning true for the back key consumes it, so back cannot close the dialog;
                // other keys are passed on.
                locationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return keyCode == KeyEvent.KEYCODE_BACK;
                    }
                });
            }
            locationDialog.show();
        }
    }

    public Dialog permissionDialog = null;

    /**
     * Reuses one dialog and shows it only when it is not already showing and the activity is still
     * alive.
     */
    public void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = DialogHelper.INSTANCE.createLoadingDialog(this);
        }
        if (!permissionDialog.isShowing()) {
            if (ViewUtils.INSTANCE.isActivityAlive(this)) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Keeps the dialog instance for reuse by showPermissionDialog; onDestroy dismisses it and
     * clears the field.
     */
    public void dismissPermissionDialog() {
        if (permissionDialog != null && permissionDialog.isShowing()) {
            if (ViewUtils.INSTANCE.isActivityAlive(this)) {
                permissionDialog.dismiss();
            }
        }
    }

    /**
     * 通知权限管理是否打开
     */
    public final boolean isNotificationEnabled(Context context) {
        String CHECK_OP_NO_THROW = "checkOpNoThrow";
        String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";

        // Gathers the arguments for checkOpNoThrow: the op code read below, this app's uid and its
        // package name.
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            // checkOpNoThrow and OP_POST_NOTIFICATION are looked up by name through reflection. If
            // either is missing or the call fails, the catch below makes the result true.
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode gives false.
            return ((int) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

}
