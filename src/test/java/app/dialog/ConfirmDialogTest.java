/*
 * Drives confirmation dialogs built through the ThemeManager singleton on a Robolectric
 * FragmentActivity and inspects the Dialog that appears. Each test calls init first, then builds a
 * dialog with a title, a message and buttons. It shows the dialog through showIfNeeded and idles
 * the main looper so the pending work runs before ShadowDialog.getLatestDialog is read. The cases
 * cover button actions, a dismiss issued before the show has run, a styled message set after html,
 * and recreation of the activity.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.SpannableString;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.button.ButtonMessageWrapper;
import app.dialog.button.ButtonStatus;
import app.dialog.button.ThemeManager;
import com.evrario.lib.nxdesign.dialog.dialogfragment.SFMessageConfirmDialogFragment;
import com.solrodor.ferryman.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

    @Test
    public void confirmRunsItsActionAndAButtonWithoutOneClosesTheDialog() {
        // The singleton must be initialised before createMessageDialogBuilder is called; both
        // colour arguments use the same resource here.
        ThemeManager.INSTANCE.init(RuntimeEnvironment.getApplication(), R.color.red, R.color.red);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        // Buttons keep the order they are added in, so child 0 of the menu layout is the button
        // with a null action and child 1 is the one whose action sets the flag.
        ThemeManager.INSTANCE.createMessageDialogBuilder(activity).title("结束线路").message("确认结束吗")
                .addButton(new ButtonMessageWrapper("取消", ButtonStatus.ButtonStatusBlack.INSTANCE, null))
                .addButton(new ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme.INSTANCE, d -> {
                    confirmed.set(true);
                    return Unit.INSTANCE;
                }))
                .build().showIfNeeded();
        // The dialog is shown through the fragment manager, so it can be looked up only after the
        // main looper has run the queued work.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("结束线路", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup buttons = dialog.findViewById(R.id.menulayout);
        assertEquals(2, buttons.getChildCount());
        // A button with an action runs it and leaves the dialog open. The null-action button below
        // closes it, once another idle lets the dismissal run.
        buttons.getChildAt(1).performClick();
        assertTrue(confirmed.get());
        assertTrue(dialog.isShowing());
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDialogDismissedBeforeItShowsDoesNotAppear() {
        ThemeManager.INSTANCE.init(RuntimeEnvironment.getApplication(), R.color.red, R.color.red);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SFMessageConfirmDialogFragment fragment = ThemeManager.INSTANCE.createMessageDialogBuilder(activity)
                .title("结束线路").message("确认结束吗")
                .addButton(new ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme.INSTANCE, null))
                .build();
        // dismiss follows showIfNeeded before the looper has run anything, so the queued show must
        // not bring the dialog up afterwards.
        fragment.showIfNeeded();
        fragment.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Two outcomes count as the dialog not appearing: no dialog was ever created, or the
        // latest one is hidden.
        assertTrue(dialog == null || !dialog.isShowing());
        // The fragment is looked up with its class name as the tag, so a null result means the
        // fragment manager holds no such dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(SFMessageConfirmDialogFragment.class.getName()));
    }

    @Test
    public void aStyledMessageAfterHtmlIsShown() {
        ThemeManager.INSTANCE.init(RuntimeEnvironment.getApplication(), R.color.red, R.color.red);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // html is set first and message second, with a SpannableString. The content view must show
        // the later, styled message.
        ThemeManager.INSTANCE.createMessageDialogBuilder(activity).title("结束线路")
                .html("<b>确认</b>").message(new SpannableString("确认结束吗"))
                .addButton(new ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme.INSTANCE, null))
                .build().showIfNeeded();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // toString drops the spans, so only the characters of the styled message are compared.
        assertEquals("确认结束吗", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Open when the phone turns, the dialog closes rather than come back with no text and no button. */
    @Test
    public void aDialogOpenWhenThePhoneTurnsCloses() {
        ThemeManager.INSTANCE.init(RuntimeEnvironment.getApplication(), R.color.red, R.color.red);
        // The controller is kept so the same screen can be recreated; after that, screen.get()
        // returns the new activity instance.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        ThemeManager.INSTANCE.createMessageDialogBuilder(screen.get()).title("结束线路").message("确认结束吗")
                .addButton(new ButtonMessageWrapper("确定", ButtonStatus.ButtonStatusTheme.INSTANCE, null))
                .build().showIfNeeded();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation destroys and rebuilds the activity. A dialog fragment restored under the same
        // tag would be found by the lookup below, and the assertion requires that none is.
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag(SFMessageConfirmDialogFragment.class.getName()));
    }
}
