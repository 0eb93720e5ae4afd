/*
 * Base activity that hides the soft keyboard when a touch falls outside the focused EditText. It
 * also passes the ILoading calls (set, show and dismiss the loading dialog) on to a
 * LoadingDelegate. The delegate is created in onCreate, so these calls must come after it.
 * BaseMvvmActivity drives them from request status changes.
 */
package app.base.mvvm;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.sf.trtms.lib.base.base.v2.ILoading;
import com.sf.trtms.lib.base.base.v2.LoadingDelegate;
import com.sf.trtms.lib.widget.dialog.BaseDialog;

public class BaseLoadingActivity extends AppCompatActivity implements ILoading {
    /**
     * Null until onCreate runs, so an ILoading call made before then throws NullPointerException.
     */
    private LoadingDelegate mLoadingDelegate;

    private static boolean isTouchPointInView(View v, int x, int y) {
        if (v == null) {
            return false;
        }

        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);

        // Rect.contains includes the left and top edges but not the right and bottom ones. For a
        // rect of (0,0,100,50), the point (100,10) counts as outside.
        return rect.contains(x, y);
    }

    @Override public void dismissLoadingDialog() {
        mLoadingDelegate.dismissLoadingDialog();
    }

    @Override public boolean dispatchTouchEvent(MotionEvent ev) {
        //获取输入法对象，其实就是IMM对象
        InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputMethodManager == null) {
            return super.dispatchTouchEvent(ev);
        }

        // 获取当前获得焦点的View
        View view = getCurrentFocus();

        // 获取当前的view，必须是EditText，且当前坐标不在EditText所覆盖的区域内
        if (view == null || view.getWindowToken() == null) {
            // With no focused view, or one not attached to a window, there is no keyboard to hide.
            return super.dispatchTouchEvent(ev);
        }
        if (view instanceof EditText) {
            // This check runs for every event type, including moves, so the keyboard closes on the
            // first event outside the field. The event is still passed on afterwards, so the touch
            // reaches its target.
            if (!isTouchPointInView(view, (int) ev.getRawX(), (int) ev.getRawY())) {
                mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }

        // 传递触摸事件给所有的子View
        return super.dispatchTouchEvent(ev);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDelegate = new LoadingDelegate();
    }

    @Override public void setLoadingDialog(BaseDialog dialog) {
        mLoadingDelegate.setLoadingDialog(dialog);
    }

    @Override public void showLoadingDialog(FragmentManager fragmentManager) {
        mLoadingDelegate.showLoadingDialog(fragmentManager);
    }
}
