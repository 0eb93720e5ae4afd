package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What Android does for a user, under Robolectric: the application that the manifest names is
 * created by the host; this starts the LAUNCHER activity (or a given one), follows the activities
 * and services that the app starts, and takes a user's steps (tap, type, back, wait).
 * Used by the start command ({@link LauncherRun}) and by the tests of the jobs.
 */
public class Device {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Service> services = new ArrayList<>();
    private final File screens;
    private int shot;
    private boolean quiet;

    public Device(File screens) {
        this.screens = screens;
    }

    public Device quiet() {
        quiet = true;
        return this;
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public Device start() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        ActivityInfo info = found.get(0).activityInfo;
        return start(main.setComponent(new ComponentName(info.packageName, info.name)));
    }

    /** Starts an activity of the build, as the activity manager would for this intent. */
    public Device start(Intent intent) {
        launch(intent);
        settle(0);
        return this;
    }

    /** The activities the user can go back through, top first. */
    public List<Activity> backStack() {
        List<Activity> all = new java.util.ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            all.add(c.get());
        }
        return all;
    }

    public Activity foreground() {
        ActivityController<? extends Activity> top = stack.peek();
        return top == null ? null : top.get();
    }

    /** Taps the view with this id name, or else the view that shows this text. */
    public Device tap(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("no view '" + target + "' on " + describe());
        }
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        (clickable.isClickable() ? clickable : view).performClick();
        settle(0);
        return this;
    }

    /** Touches the middle of the view with this id name or text, for lists that take taps from touch events. */
    public Device touch(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalStateException("no view '" + target + "' on " + describe());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle(0);
        return this;
    }

    /** Types text into the field with this id name. */
    public Device type(String idName, String text) {
        View view = find(idName);
        if (!(view instanceof EditText)) {
            throw new IllegalStateException("no text field '" + idName + "' on " + describe());
        }
        EditText field = (EditText) view;
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.getText().length());
        settle(0);
        return this;
    }

    public Device back() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (foreground() != null) {
            foreground().onBackPressed();
        }
        settle(0);
        return this;
    }

    /** Lets ms of time pass, in real time for the app's threads and on the main looper. */
    public Device waitMs(long ms) {
        settle(ms);
        return this;
    }

    /** Lets time pass until the condition holds, at most 10 s: the app's threads and the servers may be slow. */
    public Device until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        return this;
    }

    /** The texts on screen: the showing dialog's, else the foreground activity's; then a toast's. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        View root = screenRoot();
        if (root != null) {
            collect(root, out);
        }
        return out;
    }

    public String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public String describe() {
        Activity top = foreground();
        return top == null ? "(no activity)" : top.getClass().getName();
    }

    /** Prints the foreground activity and the texts on screen, and writes a PNG of the screen. */
    public Device show(String step) {
        if (quiet) {
            return this;
        }
        System.out.println("== " + step);
        System.out.println("activity: " + describe());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + dialog.getClass().getName());
        }
        System.out.println("texts: " + texts());
        String toast = latestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
        }
        View root = screenRoot();
        if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
            screens.mkdirs();
            File png = new File(screens, String.format("%02d-%s.png", shot++,
                    foreground() == null ? "none" : foreground().getClass().getSimpleName()));
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("screen: " + png.getPath());
        }
        return this;
    }

    public View find(String target) {
        View root = screenRoot();
        if (root == null) {
            return null;
        }
        if (target.length() > 1 && target.startsWith("\"") && target.endsWith("\"")) {
            return findText(root, target.substring(1, target.length() - 1));
        }
        int id = app().getResources().getIdentifier(target, "id", app().getPackageName());
        View view = id == 0 ? null : findShown(root, id);
        view = view != null || id == 0 ? view : root.findViewById(id);
        return view != null ? view : findText(root, target);
    }

    /** The first shown view with this id: hidden pages (fragments) keep views of the same ids, which a user can't reach. */
    private static View findShown(View view, int id) {
        if (view.getVisibility() != View.VISIBLE || view.getId() == id) {
            return view.getVisibility() == View.VISIBLE ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View screenRoot() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Activity top = foreground();
        // a dialog of an activity that is not in front (one a former test left) is not on screen
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null
                && (dialog.getOwnerActivity() == null || dialog.getOwnerActivity() == top)) {
            return dialog.getWindow().getDecorView();
        }
        return top == null ? null : top.getWindow().getDecorView();
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.add("[" + ((EditText) view).getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Runs the main looper for ms, then follows what the app started or finished, until calm. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ms > 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            }
            follow();
        } while (System.currentTimeMillis() < end);
        for (int i = 0; i < 20 && follow(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts what was started, pops what finished; true when anything changed. */
    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = nextStartedActivity()) != null) {
            launch(next);
            changed = true;
        }
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            startService(service);
            changed = true;
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            Activity finished = done.get();
            done.pause().stop().destroy();
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) {
                try {
                    shadowOf(below.get()).receiveResult(finished.getIntent(),
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                } catch (NullPointerException notStartedByIt) {
                    // a result goes only to the activity that started this one (a new start lies over an old stack)
                }
                below.restart().resume();
            }
            changed = true;
        }
        return changed;
    }

    private Intent nextStartedActivity() {
        for (ActivityController<? extends Activity> controller : stack) {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return shadowOf(app()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (info == null || !info.activityInfo.packageName.equals(app().getPackageName())) {
                if (!quiet) {
                    System.out.println("(an app outside this one was asked to handle " + intent + ")");
                }
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent.setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + component.getClassName(), e);
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (below != null && !below.get().isFinishing()) {
            below.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.push(controller);
        controller.setup();
        if (below != null && !below.get().isFinishing()) {
            below.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            return;
        }
        for (Service running : services) {
            if (running.getClass().getName().equals(component.getClassName())) {
                running.onStartCommand(intent, 0, services.size());
                return;
            }
        }
        try {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(component.getClassName());
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            services.add(service);
            if (!quiet) {
                System.out.println("(service started: " + component.getClassName() + ")");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no service class " + component.getClassName(), e);
        }
    }
}
