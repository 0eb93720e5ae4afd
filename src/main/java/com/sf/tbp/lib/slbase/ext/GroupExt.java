/*
 * Attaches one click listener to every view that a ConstraintLayout Group references, looking each
 * one up by id in the group's parent.
 */
package com.sf.tbp.lib.slbase.ext;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Group;

public class GroupExt {


    public static void setOnClickListener(Group group, View.OnClickListener listener){
        ViewGroup viewGroup = (ViewGroup) group.getParent();
        int[] ids = group.getReferencedIds();
        for (int id : ids) {
            // Each referenced id must resolve to a view under the parent, or findViewById returns
            // null and this throws NullPointerException.
            viewGroup.findViewById(id).setOnClickListener(listener);
        }
    }

}
