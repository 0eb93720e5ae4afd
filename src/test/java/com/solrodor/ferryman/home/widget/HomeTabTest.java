/*
 * Checks HomeTab's tab selection under Robolectric, built from the application context and an
 * empty attribute set. A click on the fourth tab's wrapper reports to the listener, selects that
 * label alone, and is kept after setDefaultPosition(4); the third tab's tip is then shown with a
 * count.
 */
package com.solrodor.ferryman.home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Test
    public void tappingATabSelectsOnlyItAndReportsItsPosition() {
        HomeTab tab = new HomeTab(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        List<Integer> reported = new ArrayList<>();
        tab.setTabclicklistener(reported::add);
        tab.setDefaultPosition(0);

        tab.tab4Wrapper.performClick();

        // Positions are zero-based, so the fourth wrapper reports 3, and the list holds exactly
        // one entry, so one click gives one report.
        assertEquals(List.of(3), reported);
        assertTrue(tab.tab4Label.isSelected());
        assertFalse(tab.tab1Label.isSelected());
        // The default position only takes the first three tabs.
        tab.setDefaultPosition(4);
        assertTrue(tab.tab4Label.isSelected());
        tab.setTab3Tip(true, "2");
        assertEquals(View.VISIBLE, tab.tab3Tip.getVisibility());
        assertEquals("2", tab.tab3Tip.getText().toString());
    }
}
