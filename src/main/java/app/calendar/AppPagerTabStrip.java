package app.calendar;

import android.content.Context;
import android.util.AttributeSet;

import app.pager.tabs.TabPagerLayout;
import com.solrodor.ferryman.R;

public class AppPagerTabStrip extends TabPagerLayout {

	public AppPagerTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Runs right after the superclass constructor, so getmPagerTabs() must already return a
		// built tab view by then.
		applyTabStyle();
	}

	/**
	 * Final because the constructor calls it. The divider color 0xFFFFFF has a zero alpha byte, so
	 * as an ARGB color int it is fully transparent, not opaque white like 0xFFFFFFFF. The
	 * indicator and underline heights are raw numbers and do not go through dpToPx like the
	 * paddings.
	 */
	public final void applyTabStyle() {

		/**
		 * Set color of indicator
		 */
		getmPagerTabs().setIndicatorColor(DisplayUtils.getColor(context, R.color.red));
		/**
		 * Set height of indicator
		 */
		getmPagerTabs().setIndicatorHeight(4);

		/**
		 * Set color of under line
		 */
		getmPagerTabs().setUnderlineColor(DisplayUtils.getColor(context,R.color.white));
		/**
		 * Set height of under line
		 */
		getmPagerTabs().setUnderlineHeight(0);


		/**
		 * Set color of divider
		 */
		getmPagerTabs().setDividerColor(0xFFFFFF);

		/**
         * Set normal color of text
		 */
		getmPagerTabs().setTextColorN(DisplayUtils.getColor(context,R.color.color_333333));

        /**
         * Set selected color of text
         */
		getmPagerTabs().setTextColorS(DisplayUtils.getColor(context,R.color.red));
        
		/**
		 * Set size of text
		 */
		getmPagerTabs().setTextSize(DisplayUtils.spToPx(context,14));

        /**
         * Set vertical padding of each tab
         */
		getmPagerTabs().setTabPaddingTB(DisplayUtils.dpToPx(context,8));

		/**
		 * Set horizontal padding of each tab
		 */
		getmPagerTabs().setTabPaddingLR(DisplayUtils.dpToPx(context,15));

		/**
		 * Set background of each tab
		 */
		getmPagerTabs().setBackgroundResource(R.color.white);

		/**
		 * Make each tab equal width if true
		 */
		getmPagerTabs().setShouldExpand(false);

		getmPagerTabs().setSolidIndicator(false);

		/**
		 * Set Typeface for text of tabs
		 */
		getmPagerTabs().setTypeface(null, 0);
	}
}
