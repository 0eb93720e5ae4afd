/*
 * Base activity that wraps each screen in a shared layout with a title bar. onCreate runs the base
 * setup, installs the title layout as the root and configures the bar; subclasses then supply
 * their own layout through setContentLayout or attachContent, which append it to that root. The
 * title comes from getTitleResId when it is non-zero, otherwise from resolveTitle, which must not
 * return null.
 */
package app.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.solrodor.ferryman.R;
import com.solrodor.ferryman.lib.commonui.widget.TitleView;

import app.calendar.DisplayUtils;

import java.util.Objects;

public abstract class TitleBarActivity extends BaseActivity2 {
    public ViewGroup contentView, rootView;
    public View titleCover;
    public TitleView titleView;

    public void setCoverVisible(boolean show) {
        titleCover.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCoverAlpha(float alpha) {
        titleCover.setAlpha(alpha);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView has to exist before setContentLayout or attachContent run, because both add to
        // it.
        rootView = (ViewGroup) View.inflate(this, R.layout.activity_title_activity, null);
        setContentView(rootView);
        initTitleBar();
    }

    public void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.view_title);
        titleCover = findViewById(R.id.view_title_cover);
        // The left button finishes the activity, so it works as a back button.
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both side icons are forced to 24 dp square, converted to pixels for the current display.
        ViewGroup.LayoutParams lpLeft=titleView.getmLeftView().getmBgView().getLayoutParams();
        lpLeft.width = DisplayUtils.dpToPx(this, 24);
        lpLeft.height =DisplayUtils.dpToPx(this,24);
        titleView.getmLeftView().getmBgView().setLayoutParams(lpLeft);


        ViewGroup.LayoutParams lpRight=titleView.getmRightView().getmBgView().getLayoutParams();
        lpRight.width = DisplayUtils.dpToPx(this, 24);
        lpRight.height =DisplayUtils.dpToPx(this,24);
        titleView.getmRightView().getmBgView().setLayoutParams(lpRight);

        titleView.setLeftTextBg(R.drawable.icon_back);
        // A non-zero resource id wins; otherwise a null from resolveTitle makes onCreate throw
        // with this message.
        if (getTitleResId() != 0) {
            titleView.setMidText(getTitleResId());
        } else {
            // The null check and the text set both use resolveTitle.
            CharSequence title = Objects.requireNonNull(resolveTitle(), "必须设置Title");
             titleView.setMidTitle(title.toString());
        }
        titleView.getmMidView().setTextColor(Color.parseColor("#333333"));
        titleView.getmMidView().setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);

    }
    public String getDefaultTitle() {
        return null;
    }
    /**
     * By default it falls back to getDefaultTitle, which returns null, so a subclass must override
     * one of the three title methods.
     */
    public CharSequence resolveTitle() {
        return getDefaultTitle();
    }
    public int getTitleResId() {
        return 0;
    }

    /**
     * 设置内容布局
     */
    public void setContentLayout(int layoutRes) {
        contentView = (ViewGroup) View.inflate(this, layoutRes, null);
        attachContent(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The view is appended after the title layout's existing children, and contentView is replaced
     * by it.
     */
    public void attachContent(ViewGroup contentView, ViewGroup.LayoutParams params) {
        this.contentView = contentView;
        rootView.addView(contentView, params);
    }

}
