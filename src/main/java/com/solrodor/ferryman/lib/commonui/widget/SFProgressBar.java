/*
 * Wraps a ProgressBar and a percent label inflated from a layout; setProgress pushes the same
 * value to both.
 */
package com.solrodor.ferryman.lib.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrodor.ferryman.R;
import app.calendar.ViewIds;

/**
 * 自定义进度条
 */

public class SFProgressBar extends RelativeLayout {
    public ProgressBar progressBar = null;
    public TextView progressText = null;


    public SFProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        View contentView = View.inflate(context, R.layout.widge_sf_progress_bar, null);
        progressBar = contentView.findViewById(ViewIds.downloadProgress);
        progressText = contentView.findViewById(ViewIds.progressTxt);
        // The label starts GONE and setProgress does not change that, so its text shows only once
        // another caller makes it visible.
        progressText.setVisibility(View.GONE);
        addView(contentView);
    }

    public void setProgress(int progressValue) {

        progressBar.setProgress(progressValue);
        // A value of 45 displays as "45%".
        progressText.setText(progressValue + "%");
    }
}
