/*
 * Shows toasts through the ToastUtil2 singleton under Robolectric and inspects the toast the
 * shadow keeps. shown runs an action, idles the main looper so queued work can post the toast, and
 * returns the latest toast. The first test checks the icon resource for each kind and the top
 * gravity of a plain toast. The second checks that nothing is left scheduled once the toast's time
 * has passed.
 */
package app.toast2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import com.solrodor.ferryman.R;

@RunWith(RobolectricTestRunner.class)
public class ToastUtil2Test {

    private Toast shown(Runnable show) {
        show.run();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast();
    }

    @Test
    public void eachKindShowsItsIconAndPlainToastsTheirPlace() {
        Application app = RuntimeEnvironment.getApplication();
        // init must run before any show call; each test repeats it because the singleton is shared
        // between tests.
        ToastUtil2.INSTANCE.init(app, 1000);

        Toast error = shown(() -> ToastUtil2.INSTANCE.showError("失败"));
        ImageView icon = error.getView().findViewById(R.id.iv_icon);
        // getCreatedFromResId gives the resource the drawable was loaded from, so the icon is
        // checked by resource id rather than by its pixels.
        assertEquals(R.drawable.lib_ui_view_toast_icon_failed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("失败", ((TextView) error.getView().findViewById(R.id.tv_content)).getText().toString());

        Toast success = shown(() -> ToastUtil2.INSTANCE.showSuccess("成功"));
        icon = success.getView().findViewById(R.id.iv_icon);
        assertEquals(R.drawable.lib_ui_view_toast_icon_success, shadowOf(icon.getDrawable()).getCreatedFromResId());

        Toast top = shown(() -> ToastUtil2.INSTANCE.showTop("提示"));
        // A top toast hides the icon entirely (GONE, not INVISIBLE) and takes TOP gravity.
        assertEquals(View.GONE, top.getView().findViewById(R.id.iv_icon).getVisibility());
        assertEquals(Gravity.TOP, top.getGravity());
    }

    @Test
    public void theQueueStopsOnceTheToastIsGone() {
        ToastUtil2.INSTANCE.init(RuntimeEnvironment.getApplication(), 1000);
        ToastUtil2.INSTANCE.showToast("已保存");
        // Three seconds of looper time let the toast show and expire. A next scheduled task time
        // of ZERO means no task is left in the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
