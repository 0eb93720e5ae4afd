/*
 * Builds a five-tab bottom bar from an inflated layout and keeps each tab's wrapper, icon, label
 * and tip badge in parallel fields. A click on a wrapper first marks that tab selected, then
 * passes its zero-based index to the registered listener if there is one. setTabSelected is the
 * single place where selection is drawn: it sets the selected flag on the chosen icon and label
 * and clears it on the other four, so state-list drawables in the layout can restyle them. Tip
 * badges are shown or hidden per tab, separately from selection.
 */
package com.solrodor.ferryman.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;

/**
 * 首页自定义tab
 */
public class HomeTab extends RelativeLayout {
    /**
     * Position n used by clicks and setTabSelected maps to the fields with suffix n+1, so tab1 is
     * position 0 and tab5 is position 4.
     */
    public RelativeLayout tab1Wrapper, tab2Wrapper, tab3Wrapper, tab4Wrapper, tab5Wrapper;
    public ImageView tab1Icon, tab2Icon, tab3Icon, tab4Icon, tab5Icon;
    public TextView tab1Label, tab2Label, tab3Label, tab4Label, tab5Label;
    public TextView tab1Tip, tab2Tip, tab3Tip, tab4Tip, tab5Tip;

    /**
     * Optional. Every click handler checks it for null, so clicks before setTabclicklistener still
     * change the selection but notify no one.
     */
    public OnTabClickListener tabClickListener;

    public HomeTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this RelativeLayout, so
        // the returned view is this view and the lookups below search the inflated tree.
        View view = View.inflate(context, R.layout.home_tab, this);

        tab1Wrapper = view.findViewById(R.id.rl_wrapper1);
        tab2Wrapper = view.findViewById(R.id.rl_wrapper2);
        tab3Wrapper = view.findViewById(R.id.rl_wrapper3);
        tab4Wrapper = view.findViewById(R.id.rl_wrapper4);
        tab5Wrapper = view.findViewById(R.id.rl_wrapper5);

        // Icons, labels and tips are looked up inside their own wrapper, so each id must be a
        // descendant of the matching wrapper, or findViewById returns null for that field.
        tab1Icon = tab1Wrapper.findViewById(R.id.iv_idx1);
        tab1Label = tab1Wrapper.findViewById(R.id.tv_1);
        tab1Tip = tab1Wrapper.findViewById(R.id.tv_tip1);

        tab2Icon = tab2Wrapper.findViewById(R.id.iv_idx2);
        tab2Label = tab2Wrapper.findViewById(R.id.tv_2);
        tab2Tip = tab2Wrapper.findViewById(R.id.tv_tip2);

        tab3Icon = tab3Wrapper.findViewById(R.id.iv_idx3);
        tab3Label = tab3Wrapper.findViewById(R.id.tv_3);
        tab3Tip = tab3Wrapper.findViewById(R.id.tv_tip3);

        tab4Icon = tab4Wrapper.findViewById(R.id.iv_idx4);
        tab4Label = tab4Wrapper.findViewById(R.id.tv_4);
        tab4Tip = tab4Wrapper.findViewById(R.id.tv_tip4);

        tab5Icon = tab5Wrapper.findViewById(R.id.iv_idx5);
        tab5Label = tab5Wrapper.findViewById(R.id.tv_5);
        tab5Tip = tab5Wrapper.findViewById(R.id.tv_tip5);

        // Selection is redrawn before the listener runs, so a listener that reads or overrides the
        // selected state sees the new tab already marked. All five wrappers follow this order.
        tab1Wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setTabSelected(0);

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(0);
                }
            }
        });

        tab2Wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(1);

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(1);
                }
            }
        });

        tab3Wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(2);

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(2);
                }
            }
        });

        tab4Wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(3);

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(3);
                }
            }
        });

        tab5Wrapper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelected(4);

                if (tabClickListener != null) {
                    tabClickListener.onTabSelected(4);
                }
            }
        });

    }

    /**
     * 对应每个tab右上角显示tip
     */
    public void setTab4Tip(boolean isShow, String tip) {
        // GONE removes the badge from layout instead of leaving empty space. Text is written only
        // when showing, so hiding with a null tip leaves the earlier text in the view.
        tab4Tip.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tab4Tip.setText(tip);
        }
    }

    public void setTab3Tip(boolean isShow, String tip) {
        tab3Tip.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tab3Tip.setText(tip);
        }
    }

    public void setTab1Tip(boolean isShow, String tip) {
        tab1Tip.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tab1Tip.setText(tip);
        }
    }
    public void setTab2Tip(boolean isShow, String tip) {
        tab2Tip.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tab2Tip.setText(tip);
        }
    }
    public void setTab5Tip(boolean isShow, String tip) {
        tab5Tip.setVisibility(isShow ? VISIBLE : GONE);
        if (isShow) {
            tab5Tip.setText(tip);
        }
    }

    /**
     * 初始化选中tab
     */
    public void setDefaultPosition(int postition) {
        // Only positions 0 to 2 are accepted here. Any other value, such as 3, returns before
        // selecting anything or touching any tip.
        if (postition < 0 || postition > 2) {
            return;
        }

        // Unlike a click, this does not call the listener. It also hides all five badges, passing
        // null text because text is ignored when hiding.
        setTabSelected(postition);
        setTab1Tip(false, null);
        setTab2Tip(false, null);
        setTab3Tip(false, null);
        setTab4Tip(false, null);
        setTab5Tip(false, null);
    }

    /**
     * 设置显示位置
     */
    public void setTabSelected(int position) {
        // Each case writes all ten icon and label flags, so exactly one tab is selected whatever
        // the previous state was. A position outside 0 to 4 matches no case and leaves every flag
        // as it was.
        switch (position) {
            case 0:
                tab1Icon.setSelected(true);
                tab1Label.setSelected(true);
                tab2Icon.setSelected(false);
                tab2Label.setSelected(false);
                tab3Icon.setSelected(false);
                tab3Label.setSelected(false);
                tab4Icon.setSelected(false);
                tab4Label.setSelected(false);

                tab5Icon.setSelected(false);
                tab5Label.setSelected(false);
                break;
            case 1:
                tab1Icon.setSelected(false);
                tab1Label.setSelected(false);
                tab2Icon.setSelected(true);
                tab2Label.setSelected(true);
                tab3Icon.setSelected(false);
                tab3Label.setSelected(false);
                tab4Icon.setSelected(false);
                tab4Label.setSelected(false);
                tab5Icon.setSelected(false);
                tab5Label.setSelected(false);
                break;
            case 2:
                tab1Icon.setSelected(false);
                tab1Label.setSelected(false);
                tab2Icon.setSelected(false);
                tab2Label.setSelected(false);
                tab3Icon.setSelected(true);
                tab3Label.setSelected(true);
                tab4Icon.setSelected(false);
                tab4Label.setSelected(false);
                tab5Icon.setSelected(false);
                tab5Label.setSelected(false);
                break;
            case 3:
                tab1Icon.setSelected(false);
                tab1Label.setSelected(false);
                tab2Icon.setSelected(false);
                tab2Label.setSelected(false);
                tab3Icon.setSelected(false);

                tab3Label.setSelected(false);
                tab4Icon.setSelected(true);
                tab4Label.setSelected(true);

                tab5Icon.setSelected(false);
                tab5Label.setSelected(false);
                break;

            case 4:
                tab1Icon.setSelected(false);
                tab1Label.setSelected(false);
                tab2Icon.setSelected(false);
                tab2Label.setSelected(false);
                tab3Icon.setSelected(false);
                tab3Label.setSelected(false);
                tab4Icon.setSelected(false);
                tab4Label.setSelected(false);

                tab5Icon.setSelected(true);
                tab5Label.setSelected(true);
                break;
        }
    }

    /**
     * Tab被选中回调
     */
    public interface OnTabClickListener {
        /**
         * Receives the zero-based position, 0 to 4, of the clicked tab after the bar has already
         * marked it selected.
         */
        void onTabSelected(int postion);
    }

    /**
     * tab点击监听
     */
    public void setTabclicklistener(OnTabClickListener tabClickListener) {
        // Replaces any earlier listener. Passing null stops notifications, while clicks keep
        // changing the selection.
        this.tabClickListener = tabClickListener;
    }
}
