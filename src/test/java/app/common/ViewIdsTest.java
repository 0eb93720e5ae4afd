package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {

    @Test
    public void idNumbersOfTheTablesFindTheViewsOfAnInflatedLayout() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        context.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        int layout = context.getResources().getIdentifier("abc_screen_toolbar", "layout", context.getPackageName());
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);

        // 2131296317 is action_bar in app.pull.ViewIds; the merged table reads the same number
        assertEquals(app.pull.ViewIds.action_bar, ViewIds.action_bar);
        View bar = root.findViewById(ViewIds.action_bar);
        assertNotNull(bar);
        assertEquals(Toolbar.class, bar.getClass());
        assertEquals("action_bar_container",
                context.getResources().getResourceEntryName(((View) bar.getParent()).getId()));
        assertEquals("app_name", context.getResources().getResourceEntryName(app.calendar.StringRes.app_name));
    }
}
