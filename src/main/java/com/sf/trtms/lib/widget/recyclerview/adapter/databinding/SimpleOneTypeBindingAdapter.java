/*
 * Single-type binding adapter set up by values instead of by subclassing: the layout id and
 * binding variable id given to the constructor drive inflation and binding.
 */
package com.sf.trtms.lib.widget.recyclerview.adapter.databinding;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public class SimpleOneTypeBindingAdapter<T> extends BaseOneTypeBindingAdapter<T> {

    private int mLayoutId;
    private int mVariableId;

    public SimpleOneTypeBindingAdapter(List<T> items, int layoutId, int variableId) {
        super(items);
        this.mLayoutId = layoutId;
        this.mVariableId = variableId;
    }


    @Override
    public BaseBindingViewHolder<T> createViewHolder(ViewDataBinding binding) {
        // Each holder is an anonymous subclass that binds items to the stored variable id.
        return new BaseBindingViewHolder<T>(binding) {
            @Override
            public int getVariableId() {
                return mVariableId;
            }
        };
    }

    @Override
    public int getItemLayoutId() {
        return mLayoutId;
    }

}
