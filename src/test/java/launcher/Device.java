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
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What Android does for a user, under Robolectric: the application that the manifest names is
 * created by the host; this starts the LAUNCHER activity (or a given one), follows the activities
 * and services that the app starts, and takes a user's steps (tap, touch, slide, type, done, back,
 * home, front, allow, deny, scan, broadcast, wait). A step reaches only what a user can: the windows
 * on screen (the foreground activity's, its dialogs and popups), top first, down to the first modal
 * one; a pending permission request (the system's dialog) first needs an answer.
 * Used by the start command ({@link LauncherRun}) and by the tests of the jobs.
 */
public class Device {
    private static final String ASK_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<Service> services = new ArrayList<>();
    /** The activity that started each one, which its result goes to when it finishes. */
    private final java.util.Map<Activity, Activity> callers = new java.util.HashMap<>();
    private final File screens;
    int shot;
    private int toastsShown;
    private boolean quiet;
    private boolean background;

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

    /** Taps the view with this id name, or else the view that shows this text: a shown, enabled view of some size. */
    public Device tap(String target) {
        View view = reach(target);
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable = clickable.isClickable() ? clickable : view;
        if (!clickable.isEnabled()) {
            throw new IllegalStateException("'" + target + "' is disabled on " + describe());
        }
        clickable.performClick();
        settle(0);
        return this;
    }

    /** Touches the middle of the view with this id name or text, for lists that take taps from touch events. */
    public Device touch(String target) {
        View view = reach(target);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(0);
        return this;
    }

    /** A finger's slide along the view, through its window, from its left end to its right end. */
    public Device slide(String target) {
        View view = reach(target);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        float from = at[0] + 1;
        float to = at[0] + view.getWidth() - 1;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, to, y, 0));
        settle(0);
        return this;
    }

    /** Types text into the field with this id name ({@code parent/id} for the field inside a given view). */
    public Device type(String target, String text) {
        EditText field = field(target);
        field.requestFocus();
        field.setText(text);
        field.setSelection(field.getText().length());
        settle(0);
        return this;
    }

    /** The keyboard's Done on this field: its editor action, to the app's listener. */
    public Device done(String target) {
        field(target).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle(0);
        return this;
    }

    private EditText field(String target) {
        View view = reach(target);
        if (!(view instanceof EditText) || !view.isEnabled()) {
            throw new IllegalStateException("no text field '" + target + "' to type in on " + describe());
        }
        return (EditText) view;
    }

    /**
     * The BACK key, through the focused window's key handling (the system's dialog: deny). A dialog that takes no BACK
     * (a loading one, until the screen's answer comes) is waited out first, as a user does.
     */
    public Device back() {
        if (asking() != null) {
            return deny();
        }
        until(() -> !(focused() != null && what(focused()) instanceof Dialog
                && !(Boolean) ReflectionHelpers.getField(what(focused()), "mCancelable")));
        View window = focused();
        if (window != null) {
            long t = SystemClock.uptimeMillis();
            for (KeyEvent key : new KeyEvent[]{new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0),
                    new KeyEvent(t, t + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0)}) {
                if (!window.dispatchKeyEventPreIme(key)) {
                    window.dispatchKeyEvent(key);
                }
            }
        }
        settle(0);
        return this;
    }

    /** The window that keys go to: the top focusable one. */
    private View focused() {
        for (View w : windows()) {
            if ((params(w).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                return w;
            }
        }
        return null;
    }

    /** HOME: the app goes to the background, its activity paused and stopped (not finished). */
    public Device home() {
        if (!background && !stack.isEmpty()) {
            stack.peek().pause().saveInstanceState(new Bundle()).stop();
        }
        background = true;
        settle(0);
        return this;
    }

    /** The app back to the front from the recent apps. */
    public Device front() {
        if (background && !stack.isEmpty()) {
            stack.peek().restart().resume();
        }
        background = false;
        settle(0);
        return this;
    }

    /** Answers the showing permission request as the system's dialog does: granted. */
    public Device allow() {
        return answer(true);
    }

    /** Answers the showing permission request as the system's dialog does: denied. */
    public Device deny() {
        return answer(false);
    }

    private Device answer(boolean allow) {
        Activity activity = asking();
        if (activity == null) {
            throw new IllegalStateException("no permission request shows on " + describe());
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] names = request.requestedPermissions;
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            // the system grants only what the manifest declares
            if (allow && declared().contains(names[i])) {
                shadowOf(app()).grantPermissions(names[i]);
            }
            results[i] = app().checkSelfPermission(names[i]);
        }
        Intent data = new Intent(ASK_PERMISSIONS).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode,
                Activity.RESULT_OK, data);
        settle(0);
        return this;
    }

    /** The permissions the manifest declares. */
    List<String> declared() {
        try {
            String[] names = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS)
                    .requestedPermissions;
            return names == null ? List.of() : java.util.Arrays.asList(names);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The foreground activity when it waits for the answer to a permission request (the system's dialog shows). */
    private Activity asking() {
        Activity top = foreground();
        return top != null && !background
                && (Boolean) ReflectionHelpers.getField(top, "mHasCurrentPermissionsRequest") ? top : null;
    }

    /** A code read by the handset's scanner: the broadcast of the HHT7 PDA's scanner service. */
    public Device scan(String code) {
        if (!Build.MODEL.startsWith("HHT7")) {
            throw new IllegalStateException("the device (" + Build.MODEL + ") has no handset scanner: -Ddevice.model=HHT7 makes it that PDA");
        }
        app().sendBroadcast(new Intent("com.android.server.scannerservice.broadcast").putExtra("scannerdata", code));
        settle(0);
        return this;
    }

    /** A system broadcast of this action (the manifest's receivers and the registered ones). */
    public Device broadcast(String action) {
        app().sendBroadcast(new Intent(action));
        settle(0);
        return this;
    }

    /** Lets ms of time pass, in real time for the app's threads and on the main looper. */
    public Device waitMs(long ms) {
        settle(ms);
        return this;
    }

    /** Lets time pass until the condition holds, at most 30 s: the app's threads and the servers may be slow (a loaded machine). */
    public Device until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            settle(100);
        }
        return this;
    }

    /** Ends every activity and service, as the app's process ends (their callbacks stop what they started). */
    void end() {
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!background) {
                c.pause().stop();
            }
            c.destroy();
            background = true;
        }
        for (Service service : services) {
            service.onDestroy();
        }
        services.clear();
    }

    /** The texts on screen that a touch reaches: each window's, top first, down to the first modal one. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View window : reachable()) {
            collect(window, out);
        }
        return out;
    }

    /** The latest toast's text (an app toast of its own view: that view's texts). */
    public String latestToast() {
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        return toasts.isEmpty() ? null : text(toasts.get(toasts.size() - 1));
    }

    private static String text(Toast toast) {
        if (toast.getView() == null) {
            return ReflectionHelpers.getField(Shadow.extract(toast), "text");
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    public String describe() {
        Activity top = foreground();
        return top == null ? "(no activity)" : top.getClass().getName() + (background ? " (in the background)" : "");
    }

    /** Prints the foreground activity, each window on screen and its texts, and the toasts; writes a PNG of the screen. */
    public Device show(String step) {
        if (quiet) {
            return this;
        }
        System.out.println("== " + step);
        System.out.println("activity: " + describe());
        List<View> windows = windows();
        for (View window : windows) {
            List<String> texts = new ArrayList<>();
            collect(window, texts);
            System.out.println((what(window) instanceof Activity ? "texts:" : name(window)) + " " + texts);
        }
        if (asking() != null) {
            System.out.println("permission: the system asks for " + java.util.Arrays.toString(
                    shadowOf(asking()).getLastRequestedPermission().requestedPermissions) + " (allow / deny)");
        }
        List<Toast> toasts = shadowOf(app()).getShownToasts();
        List<String> shown = new ArrayList<>();
        for (; toastsShown < toasts.size(); toastsShown++) {
            shown.add(text(toasts.get(toastsShown)));
        }
        if (!shown.isEmpty()) {
            System.out.println("toast: " + String.join(" | ", shown));
        }
        View base = windows.isEmpty() ? null : windows.get(windows.size() - 1);
        if (base != null && base.getWidth() > 0 && base.getHeight() > 0) {
            screens.mkdirs();
            File png = new File(screens, String.format("%02d-%s.png", shot++,
                    foreground() == null ? "none" : foreground().getClass().getSimpleName()));
            Rect screen = new Rect(0, 0, base.getWidth(), base.getHeight());
            Bitmap bitmap = Bitmap.createBitmap(screen.width(), screen.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            View dim = null; // one dim, behind the top window that asks for it
            for (int i = windows.size() - 1; i >= 0; i--) {
                dim = (params(windows.get(i)).flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0 ? windows.get(i) : dim;
            }
            for (int i = windows.size() - 1; i >= 0; i--) {
                View window = windows.get(i);
                WindowManager.LayoutParams params = params(window);
                if (window == dim) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect at = new Rect();
                Gravity.apply(Gravity.getAbsoluteGravity(params.gravity, window.getLayoutDirection()),
                        window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
                canvas.save();
                canvas.translate(window == base ? 0 : at.left, window == base ? 0 : at.top);
                window.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.out.println("screen: " + png.getPath());
        }
        return this;
    }

    /**
     * The view with this id name (the shown one first), or else the view that shows this text, in the
     * windows a touch can reach: top first, down to the first modal one. {@code parent/id}: inside a given view.
     */
    public View find(String target) {
        int slash = target.startsWith("\"") ? -1 : target.indexOf('/');
        if (slash > 0) {
            View parent = find(target.substring(0, slash));
            return parent == null ? null : findIn(parent, target.substring(slash + 1));
        }
        List<View> reachable = reachable();
        for (View window : reachable) {
            View found = findIn(window, target);
            if (found != null && found.isShown()) {
                return found;
            }
        }
        for (View window : reachable) {
            View found = findIn(window, target);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The windows a touch reaches: top first, down to the first modal one. */
    private List<View> reachable() {
        List<View> reachable = new ArrayList<>();
        for (View window : windows()) {
            WindowManager.LayoutParams params = params(window);
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
                reachable.add(window);
                if ((params.flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0) {
                    break;
                }
            }
        }
        return reachable;
    }

    /** A view a user's finger reaches: found, shown, of some size, and no system dialog over the app. */
    private View reach(String target) {
        if (asking() != null) {
            throw new IllegalStateException("the system's permission dialog is over " + describe() + ": allow or deny");
        }
        View view = find(target);
        if (view == null) {
            List<String> windows = new ArrayList<>();
            for (View window : windows()) {
                List<String> texts = new ArrayList<>();
                collect(window, texts);
                windows.add(name(window) + " " + (what(window) instanceof Activity ? "" : texts));
            }
            throw new IllegalStateException("no view '" + target + "' to reach on " + windows);
        }
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new IllegalStateException("'" + target + "' is not shown (" + (view.isShown() ? view.getWidth() + "x" + view.getHeight() : "hidden")
                    + ") on " + describe());
        }
        return view;
    }

    private View findIn(View root, String target) {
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

    /**
     * The windows on screen, top first: the foreground activity's and its dialogs', each with its popups
     * above it, then the app's windows of no activity (above them all); none while the app is in the background.
     */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity top = foreground();
        if (background || top == null) {
            return out;
        }
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> over = new ArrayList<>();
        for (View window : all) {
            if (window.getVisibility() != View.VISIBLE || isSub(window)) {
                continue;
            }
            if (params(window).token == null) {
                over.add(window);
            } else if (window == top.getWindow().peekDecorView()) {
                out.add(0, window);
            } else if (top.getActivityToken() == params(window).token) {
                out.add(window);
            }
        }
        out.addAll(over);
        // each popup (a sub-window) right above its window
        for (View window : all) {
            for (int i = 0; i < out.size() && window.getVisibility() == View.VISIBLE && isSub(window); i++) {
                if (out.get(i).getWindowToken() == params(window).token) {
                    out.add(i + 1, window);
                    break;
                }
            }
        }
        java.util.Collections.reverse(out);
        return out;
    }

    private static boolean isSub(View window) {
        int type = params(window).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW;
    }

    private static WindowManager.LayoutParams params(View window) {
        return (WindowManager.LayoutParams) window.getLayoutParams();
    }

    /** A window's kind and name: {@code dialog: <class>}, {@code popup: <class>} or {@code window: <title>}. */
    private String name(View window) {
        Object owner = what(window);
        return (owner instanceof Dialog ? "dialog: " : owner == null ? "window: " : owner instanceof Activity ? "activity: " : "popup: ")
                + (owner == null ? params(window).getTitle() : owner.getClass().getName());
    }

    /** What shows this window: the foreground activity, a dialog, a popup window, or null (a window of the app's own). */
    private Object what(View window) {
        if (window == foreground().getWindow().peekDecorView()) {
            return foreground();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == window) {
                return dialog;
            }
        }
        return window.getClass().getName().startsWith("android.widget.PopupWindow$")
                ? ReflectionHelpers.getField(window, "this$0") : null;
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

    /** Starts what was started, destroys what finished; true when anything changed. */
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
        ActivityController<? extends Activity> top = stack.peek();
        List<Activity> finished = new ArrayList<>();
        for (Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> done = it.next();
            if (done.get().isFinishing()) {
                it.remove();
                if (done == top && !background) {
                    done.pause().stop();
                }
                done.destroy();
                finished.add(done.get());
                changed = true;
            }
        }
        // as Android does, each finished activity's result goes to the activity that started it, on top or not
        for (Activity done : finished) {
            Activity caller = callers.remove(done);
            if (caller != null && !caller.isFinishing() && backStack().contains(caller)) {
                try {
                    shadowOf(caller).receiveResult(done.getIntent(),
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (NullPointerException notForResult) {
                    // a result goes only to an activity that started this one for a result
                }
            }
        }
        ActivityController<? extends Activity> below = stack.peek();
        if (top != null && top.get().isFinishing() && below != null && !background) {
            below.restart().resume();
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
                Intent answer = camera.PhoneApps.answer(app(), intent);
                if (answer != null) {
                    answered(intent, answer);
                } else if (!quiet && !ASK_PERMISSIONS.equals(intent.getAction())) {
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
        boolean shown = below != null && !background;
        if (shown) {
            below.pause();
        }
        background = false;
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (below != null) {
            callers.put(controller.get(), below.get());
        }
        stack.push(controller);
        // ActivityController.setup() idles the main looper in visible() before the window's first layout, so an
        // answer that came during the (slow, cold) onCreate/onResume was handled before the views that the first layout
        // makes (a pager's fragments). On a phone, onResume, adding the window and its first frame come in one go.
        controller.create().start().postCreate(null).resume();
        firstLayout(controller.get());
        controller.visible().topActivityResumed(true);
        if (shown) {
            below.stop();
        }
    }

    /** Adds the resumed activity's window, as visible() does, and lays it out at once: its first frame. */
    private static void firstLayout(Activity activity) {
        activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
        Object root = activity.getWindow().getDecorView().getParent();
        if (root != null) {
            ReflectionHelpers.callInstanceMethod(root, "doTraversal");
        }
    }

    /** The phone's camera or gallery app (stubs/robolectric/camera) was over the foreground activity and gave this answer. */
    private void answered(Intent request, Intent answer) {
        ActivityController<? extends Activity> caller = stack.peek();
        if (caller == null) {
            return;
        }
        if (!quiet) {
            System.out.println("(the phone's app for " + request.getAction() + " answered " + answer + ")");
        }
        if (!background) {
            caller.pause().stop();
        }
        try {
            shadowOf(caller.get()).receiveResult(request, Activity.RESULT_OK, answer);
        } catch (NullPointerException notForResult) {
            // the app asked for no result
        }
        if (!background) {
            caller.restart().resume();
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
