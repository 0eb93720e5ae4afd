/*
 * Base class with an empty body for every item callback of SimpleClickListener, so a subclass
 * overrides only the clicks it needs while touch handling stays inherited.
 */
package com.sf.trtms.lib.widget.recyclerview.listener;

import android.view.View;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onItemChildClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    public void onItemChildLongClick(View view, int position) {

    }
}
