/*
 * Fixes the BaseFragment layout steps: base_fragment_layout is inflated without attaching it to
 * the container, and the subclass's content layout is appended into the base_root LinearLayout.
 * Both methods are final, so subclasses only supply getContentViewId.
 */
package com.sf.trtms.lib.base.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sf.trtms.lib.base.R;
import com.sf.trtms.lib.base.mvp.BasePresenter;

public abstract class BaseTitleFragment<P extends BasePresenter> extends BaseFragment<P> {
    @Override
    public final View inflateBaseLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.base_fragment_layout, container, false);
    }

    @Override
    public final void addContent(LayoutInflater inflater, LinearLayout root) {
        inflater.inflate(getContentViewId(), root, true);
    }
}
