/*
 * Typed handle for the base_fragment_databinding_layout layout, exposing its root LinearLayout and
 * a proxy for the navigator bar ViewStub. Every inflate overload ends in DataBindingUtil.inflate
 * with that layout resource. When the caller leaves them out, it fills in the default
 * DataBindingComponent, or a null parent with attachToRoot false. The bind overloads instead wrap
 * a view that has already been inflated.
 */
package com.sf.trtms.lib.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

public abstract class BaseFragmentDatabindingLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout baseRoot;
    /**
     * Wraps the stub so the bar can be inflated later and its view or binding read through the
     * proxy.
     */
    @NonNull
    public final ViewStubProxy navigatorBarStub;

    /**
     * Called by the concrete subclass with the views already looked up; _localFieldCount is the
     * number of observable fields the binding tracks.
     */
    public BaseFragmentDatabindingLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                                android.widget.LinearLayout baseRoot,
                                                ViewStubProxy navigatorBarStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.baseRoot = baseRoot;
        this.navigatorBarStub = navigatorBarStub;
    }

    @NonNull
    public static com.sf.trtms.lib.base.databinding.BaseFragmentDatabindingLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<BaseFragmentDatabindingLayoutBinding>inflate(inflater,
                com.sf.trtms.lib.base.R.layout.base_fragment_databinding_layout, root, attachToRoot, component);
    }

    /**
     * Inflates without a parent and with the default component, so the caller must add getRoot()
     * to a container itself.
     */
    @NonNull
    public static BaseFragmentDatabindingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaseFragmentDatabindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable DataBindingComponent component) {
        return DataBindingUtil.<BaseFragmentDatabindingLayoutBinding>inflate(inflater,
                com.sf.trtms.lib.base.R.layout.base_fragment_databinding_layout, null, false, component);
    }

    @NonNull
    public static BaseFragmentDatabindingLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Casts the result of ViewDataBinding.bind for this layout id; the view is expected to be the
     * root inflated from this layout.
     */
    @NonNull
    public static com.sf.trtms.lib.base.databinding.BaseFragmentDatabindingLayoutBinding bind(
            @NonNull View view, @Nullable DataBindingComponent component) {
        return (BaseFragmentDatabindingLayoutBinding)bind(component, view, com.sf.trtms.lib.base.R.layout.base_fragment_databinding_layout);
    }

    @NonNull
    public static BaseFragmentDatabindingLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
