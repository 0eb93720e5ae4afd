/*
 * Builds a badge widget by inflating one layout, centered inside this FrameLayout, and exposing
 * its label, background image, count and dot children. The constructor calls initViews, which
 * fills the four child fields. Every other method uses those fields, so none may run before
 * construction finishes. setCount reads the count already shown to decide whether to play a scale
 * animation. setSelected passes the selection state on to the label, background and count
 * children.
 */
package app.badge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

public class BadgeView extends FrameLayout {
    public Context mContext;
    public TextView textView;
    public ImageView bgView;
    public TextView countView;
    public View dotView;

    public BadgeView(Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    public void showBackground() {
        bgView.setVisibility(View.VISIBLE);
    }

    public void hideDot() {
        dotView.setVisibility(View.GONE);
    }

    public final void initViews() {
        // Inflating with no parent ignores the layout root's own params, so the view is added
        // below with explicit WRAP_CONTENT params centered in this frame.
        View view = View.inflate(mContext, R.layout.common_num_textview, null);
        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        this.addView(view, lp);
        textView = view.findViewById(ViewIds.text);
        bgView = view.findViewById(ViewIds.bg);
        countView = view.findViewById(ViewIds.count);
        dotView = view.findViewById(ViewIds.dot);
    }

    public void showDot() {
        dotView.setVisibility(View.VISIBLE);
    }

    public ImageView getmBgView() {
        return bgView;
    }

    public TextView getmCountView() {
        return countView;
    }

    public TextView getmTextView() {
        return textView;
    }

    public void setCount(int count) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.num_scale);
        // Falls back to 0 when the shown text is not an integer, for example empty text, so any
        // positive count then animates.
        int tempCount = 0;
        try {
            tempCount = Integer.parseInt(countView.getText().toString());

        } catch (NumberFormatException e) {
        }
        // Animates only on an increase: with "5" shown, a count of 7 animates, while 5 or 3 does
        // not.
        if (count > tempCount) {
            countView.startAnimation(anim);
        }

        if (count >= 0) {
            countView.setVisibility(View.VISIBLE);
            // The displayed value is capped, so a count of 1500 shows "999".
            if (count > 999) {
                countView.setText("999");
            } else {
                countView.setText(count + "");
            }
        } else if (count == -1) {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        textView.setSelected(selected);
        bgView.setSelected(selected);
        countView.setSelected(selected);
    }

    public void setText(String text) {
        // The string is parsed as HTML, so tags are rendered and literal angle brackets must be
        // escaped.
        textView.setText(Html.fromHtml(text));
    }

    public void setTextBg(int resId) {
        showBackground();
        bgView.setImageResource(resId);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextDrawableTop(Drawable topDrawable) {
        // Compound drawables need explicit bounds, so they are set to the drawable's minimum size;
        // topDrawable must not be null.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        textView.setCompoundDrawables(null, topDrawable, null, null);
    }

    public void setText(int resId) {
        textView.setText(resId);
    }
}
