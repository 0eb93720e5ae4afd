/*
 * Binds a single-waybill scan result and a bag result to their views under Robolectric, then reads
 * the shown text back. The bag view is measured and laid out inside a 1000×2000 host before SF003
 * is searched for, so any rows added during layout are in the tree. findText walks that tree
 * depth-first for a TextView holding exactly the given text.
 */
package app.delivery.scan;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.model.delivery.QureySfInfoModel;
import com.solrodor.ferryman.model.delivery.WaybillDetailModel;

@RunWith(RobolectricTestRunner.class)
public class ScanViewsTest {

    /**
     * Only the waybill number (first argument) and the address (seventh) of the seventeen
     * constructor arguments are set; the other fifteen are null.
     */
    private static WaybillDetailModel waybill(String no, String addr) {
        return new WaybillDetailModel(no, null, null, null, null, null, addr, null, null, null,
                null, null, null, null, null, null, null);
    }

    @Test
    public void aScannedWaybillShowsItsNumberAndABagShowsItsCount() {
        Context context = RuntimeEnvironment.getApplication();
        ScanView scan = new ScanView(context);
        scan.bind(new QureySfInfoModel(1, "", Arrays.asList(waybill("SF001", "深圳南山"))));
        assertEquals("SF001", ((TextView) scan.findViewById(R.id.expressIdTv)).getText().toString());
        assertEquals("深圳南山", ((TextView) scan.findViewById(R.id.addressTv)).getText().toString());

        BagScanView bag = new BagScanView(context);
        bag.bind(new QureySfInfoModel(2, "B1", Arrays.asList(waybill("SF002", "a"), waybill("SF003", "b"))));
        // The label pairs the bag id B1 with the count 2, which matches the two waybills passed
        // in.
        assertEquals("包：B1（2件）", ((TextView) bag.findViewById(R.id.bagIdTv)).getText().toString());
        FrameLayout host = new FrameLayout(context);
        host.addView(bag, new ViewGroup.LayoutParams(1000, 2000));
        host.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        host.layout(0, 0, 1000, 2000);
        // findText returns null when no TextView matches, so a missing row fails with a
        // NullPointerException on getText rather than with an assertion message.
        assertEquals("SF003", ((TextView) findText(bag, "SF003")).getText().toString());
    }

    /**
     * Returns the first match in depth-first order. contentEquals compares the CharSequence
     * itself, so styled text matches as well as plain text.
     */
    private static View findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
