package app.common.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog.DialogListItem;
import com.solrodor.ferryman.R;

@RunWith(RobolectricTestRunner.class)
public class DialogFactoryTest {

    @Test
    public void selectDialogListsTheItemsAndAPickReportsItAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        assertNull(DialogFactory.INSTANCE.createSelectDialog(activity, "t", Collections.emptyList(), (p, i) -> { }));

        Dialog dialog = DialogFactory.INSTANCE.createSelectDialog(activity, "扫码开锁异常你可以",
                Arrays.asList(new DialogListItem("1", "重新扫码", false), new DialogListItem("2", "手动开锁", false)),
                (position, item) -> picked.add(position + ":" + item.getDescription()));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((FrameLayout) dialog.findViewById(R.id.custom_view)).getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        assertEquals("[1:手动开锁]", picked.toString());
        assertFalse(dialog.isShowing());
    }
}
