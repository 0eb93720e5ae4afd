// Stand-in for the phone's display surfaces (android.view.SurfaceView's surface) on the Android host, Robolectric.
package camera;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * In force in every Robolectric run (src/test/resources/robolectric.properties). Robolectric's SurfaceView never makes
 * its surface; as on a phone, this one's surface is created once the view is attached to a window and laid out
 * (surfaceCreated, then surfaceChanged with the view's size) and destroyed when it is detached (surfaceDestroyed).
 * While the back camera (camera.BackCamera) previews on it, it shows what the camera sees.
 */
@Implements(SurfaceView.class)
public class PhoneSurfaceView extends ShadowSurfaceView {
    @RealObject
    private SurfaceView view;
    private boolean created;

    @Implementation
    @Override
    protected void onAttachedToWindow() {
        view.post(() -> {
            if (created || !view.isAttachedToWindow()) {
                return;
            }
            created = true;
            FakeSurfaceHolder holder = getFakeSurfaceHolder();
            SurfaceHolder.Callback[] callbacks = callbacks();
            for (SurfaceHolder.Callback callback : callbacks) {
                callback.surfaceCreated(holder);
            }
            for (SurfaceHolder.Callback callback : callbacks) {
                callback.surfaceChanged(holder, holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
        });
    }

    @Implementation
    protected void onDetachedFromWindow() {
        if (created) {
            created = false;
            for (SurfaceHolder.Callback callback : callbacks()) {
                callback.surfaceDestroyed(getHolder());
            }
        }
        reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
    }

    /** A SurfaceView draws no content of its own (willNotDraw): what its surface shows goes with its children. */
    @Implementation
    protected void dispatchDraw(Canvas canvas) {
        reflector(SurfaceViewReflector.class, view).dispatchDraw(canvas);
        if (BackCamera.previewsOn(getHolder())) {
            Paint frame = new Paint();
            frame.setColor(BackCamera.FRAME);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), frame);
        }
    }

    private SurfaceHolder.Callback[] callbacks() {
        return getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0]);
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();

        @Direct
        void dispatchDraw(Canvas canvas);
    }
}
