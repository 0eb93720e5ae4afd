/*
 * Shows a two-wheel picker over a two-level tree and checks that the result follows the first
 * wheel. Node is a fixed TreeNode that is never selected and whose children are the varargs given.
 * Once the dialog appears, the first wheel moves to index 1 and OK is clicked. The second wheel
 * must then hold the new parent's children, so the result pairs the new province with its first
 * child.
 */
package app.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.picker.model.TreeNode;
import com.evrario.lib.nxdesign.pickerview.assist.WheelView;
import com.solrodor.ferryman.R;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class PickerFactoryTest {

    static class Node implements TreeNode {
        final String text;
        final List<TreeNode> child;

        Node(String text, TreeNode... child) {
            this.text = text;
            // With no varargs, Arrays.asList gives an empty fixed-size list, which makes the node
            // a leaf.
            this.child = Arrays.asList(child);
        }

        @Override public String getShowText() { return text; }
        @Override public boolean isSelected() { return false; }
        @Override public List<TreeNode> getChild() { return child; }
    }

    @Test
    public void turningTheFirstWheelReloadsTheSecondWithTheNewParentsChildren() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<TreeNode> provinces = Arrays.asList(new Node("广东", new Node("深圳"), new Node("广州")),
                new Node("湖北", new Node("武汉"), new Node("宜昌")));
        final String[] result = new String[2];
        PickerFactory.INSTANCE.<TreeNode>createPicker(activity).wheelCount(2).data(provinces)
                .onResult((one, two, three, four) -> {
                    result[0] = one.getShowText();
                    result[1] = two.getShowText();
                    return Unit.INSTANCE;
                }).build().showSafely();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView one = dialog.findViewById(R.id.wv_one);
        one.setCurrentItem(1);
        dialog.findViewById(R.id.tvOk).performClick();
        // Index 1 of the first wheel is the second province. The second wheel reloads with that
        // province's children, and its item 0 is the first of them.
        assertEquals("[湖北, 武汉]", Arrays.toString(result));
    }
}
