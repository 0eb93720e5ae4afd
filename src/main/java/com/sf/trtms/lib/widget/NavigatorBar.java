/*
 * A title bar that wraps a `Toolbar` and a title `TextView`, both inflated from a layout and set
 * up from XML attributes. The constructor reads the attributes into fields, then `initView`
 * inflates the views, `bindEvents` wires the clicks, and `initMenu` adds the menu, the background
 * and the menu visibility. That order is required: the later steps use views that `initView`
 * finds, and `setShowMenu` needs the inflated menu. Back, menu-item and title clicks go to three
 * optional listeners; a click is dropped while its listener is null.
 */
package com.sf.trtms.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

public class NavigatorBar extends FrameLayout implements View.OnClickListener {

    private OnBackClickListener mBackClickListener;
    private OnMenuClickListener mMenuClickListener;
    private OnTitleClickListener mTitleClickListener;
    private boolean mShowBack;
    private boolean mShowMenu;
    private int mTitleColor;
    private int mTitleSize;
    /**
     * Kept so that `setShowBack(true)` can put the icon back after it has been hidden with null.
     */
    private int mBackIconResId;
    /**
     * -1 means no attribute was given, and `initMenu` then falls back to the theme's
     * `colorPrimary`.
     */
    private int mBackgroundResId;
    private String mTitleText;
    /**
     * Read from the `syncStatusBar` attribute, true by default. Within this class it is only
     * exposed through `isSyncStatusBar`.
     */
    private boolean mIsSyncStatusBar;
    private TextView mTitleTextView;
    private Toolbar mToolbar;

    public NavigatorBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NavigatorBar);
        mShowMenu = typedArray.getBoolean(R.styleable.NavigatorBar_showMenu, false);
        mShowBack = typedArray.getBoolean(R.styleable.NavigatorBar_showBack, false);
        mTitleColor = typedArray.getColor(R.styleable.NavigatorBar_titleColor, Color.WHITE);
        mTitleSize = typedArray.getColor(R.styleable.NavigatorBar_titleSize, 18);
        mBackIconResId = typedArray.getResourceId(R.styleable.NavigatorBar_backIconResId,
                R.drawable.back_arrow);
        mBackgroundResId = typedArray.getResourceId(R.styleable.NavigatorBar_backgroundResId, -1);
        mIsSyncStatusBar = typedArray.getBoolean(R.styleable.NavigatorBar_syncStatusBar, true);
        mTitleText = typedArray.getString(R.styleable.NavigatorBar_text);
        // The attributes are copied into fields and the array is recycled before any view exists;
        // the init methods then read the fields.
        typedArray.recycle();
        initView();
        bindEvents();
        initMenu();
    }

    @Override
    public void onClick(View v) {
        // Only the title view is registered with this listener (in `bindEvents`). Any other id is
        // ignored.
        int viewId = v.getId();

        if (viewId == R.id.title_view) {

            if (mTitleClickListener != null) {
                mTitleClickListener.onClick();
            }
        }
    }

    public void setTitleClickListener(OnTitleClickListener listener) {
        mTitleClickListener = listener;
    }

    public void setBackClickListener(OnBackClickListener listener) {
        mBackClickListener = listener;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        mMenuClickListener = listener;
    }

    public boolean isSyncStatusBar() {
        return mIsSyncStatusBar;
    }

    public void setTitleColor(@ColorInt int color) {
        mTitleTextView.setTextColor(color);
    }

    public void setTitle(String title) {
        mTitleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleResId) {
        mTitleTextView.setText(titleResId);
    }

    /**
     * Returns the value read from XML. `setTitleColor` changes only the `TextView` and does not
     * update this field.
     */
    public int getTitleColor() {
        return mTitleColor;
    }

    public void setBackIcon(@DrawableRes int icon) {
        // Stored so that a later `setShowBack(true)` uses this icon. The `Drawable` overload below
        // does not store anything, so `setShowBack(true)` would bring back the last resource id
        // instead.
        mBackIconResId = icon;
        mToolbar.setNavigationIcon(icon);
    }

    public void setBackIcon(Drawable icon) {
        mToolbar.setNavigationIcon(icon);
    }

    public void setShowBack(boolean showBack) {
        mShowBack = showBack;

        if (showBack) {
            mToolbar.setNavigationIcon(mBackIconResId);
        } else {
            // Setting a null navigation icon removes the back button from the toolbar.
            mToolbar.setNavigationIcon(null);
        }
    }

    public void setShowMenu(boolean showMenu) {
        mShowMenu = showMenu;
        updateMenu(showMenu);
    }

    public void setMenuText(String menuText) {
        mToolbar.getMenu().findItem(R.id.menu_more).setTitle(menuText);
    }

    public void setMenuText(@StringRes int resId) {
        mToolbar.getMenu().findItem(R.id.menu_more).setTitle(resId);
    }

    public void setRightIconVisible(boolean isVisible, @DrawableRes int iconResId) {
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_more);

        if (isVisible) {
            // The title is cleared so that only the icon shows. When hiding, the item's title and
            // icon are left as they are.
            menuItem.setTitle("").setIcon(iconResId);
        }

        menuItem.setVisible(isVisible);
    }

    public void setRightIconVisible(boolean isVisible, Drawable iconDrawable) {
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_more);

        if (isVisible) {
            menuItem.setTitle("").setIcon(iconDrawable);
        }

        menuItem.setVisible(isVisible);
    }

    public int getBackgroundColor() {
        // Requires a `ColorDrawable` background, as set by `setNavBackgroundColor` or the
        // `colorPrimary` fallback in `initMenu`. A background of another drawable type makes this
        // cast throw.
        return ((ColorDrawable) mToolbar.getBackground()).getColor();
    }

    public void setNavBackgroundColor(@ColorInt int color) {
        mToolbar.setBackgroundColor(color);
    }

    public void setNavBackgroundRes(@DrawableRes int resId) {
        mToolbar.setBackgroundResource(resId);
    }

    private void bindEvents() {
        mToolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mBackClickListener != null) {
                    mBackClickListener.onClick();
                }
            }
        });

        // Title clicks arrive at this class's `onClick`, which checks the view id.
        mTitleTextView.setOnClickListener(this);
    }

    private void initMenu() {
        mToolbar.inflateMenu(R.menu.title_bar_menu);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.menu_more) {

                    if (mMenuClickListener != null) {
                        mMenuClickListener.onClick();
                    }
                }

                // Returning true marks every menu-item click as handled, including ids other than
                // `menu_more`.
                return true;
            }
        });

        if (mBackgroundResId != -1) {
            mToolbar.setBackgroundResource(mBackgroundResId);
        } else {
            TypedValue typedValue = new TypedValue();
            // With `resolveRefs` true, a reference to a color resource is followed, so `data`
            // holds the final color.
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            mToolbar.setBackgroundColor(typedValue.data);
        }
        // Runs only after `inflateMenu`, because `updateMenu` looks up `menu_more`, which exists
        // only once the menu has been inflated.
        setShowMenu(mShowMenu);
    }

    private void initView() {
        // With `attachToRoot` true, the layout's views become children of this `FrameLayout`, so
        // `findViewById` can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_navigator_bar, this, true);
        mTitleTextView = findViewById(R.id.title_view);
        mTitleTextView.setTextColor(mTitleColor);
        // `setTextSize(float)` treats the value as sp; for example, the default 18 gives 18sp.
        mTitleTextView.setTextSize(mTitleSize);
        mTitleTextView.setText(mTitleText);
        mToolbar = findViewById(R.id.toolbar);
        // Called here rather than in `initMenu` because it only needs the toolbar.
        setShowBack(mShowBack);
    }

    private void updateMenu(boolean isShow) {
        MenuItem item = mToolbar.getMenu().findItem(R.id.menu_more);
        item.setVisible(isShow);
    }

    public interface OnBackClickListener {
        void onClick();
    }

    public interface OnMenuClickListener {
        void onClick();
    }

    public interface OnTitleClickListener {
        void onClick();
    }
}
