/*
 * Initialises three helper classes in one call with the given context; the path goes only to
 * DirUtil.
 */
package com.sf.trtms.lib.util;

import android.content.Context;

import com.sf.trtms.lib.util.init.DirUtil;
import com.sf.trtms.lib.util.init.SharedPreferenceUtil;
import com.sf.trtms.lib.util.init.ToastUtil;

/**
 * context 工具
 *
 */
public class UtilContext {

    private UtilContext() {
    }

    public static void init(Context context, String path) {
        DirUtil.init(context, path);
        SharedPreferenceUtil.init(context);
        ToastUtil.init(context);
    }

}
