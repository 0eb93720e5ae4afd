package com.sf.trtms.lib.push.listener;

import android.content.Context;

/**
 * 推送别名监听器
 *
 */
public interface SfPushAliasListener {
    /**
     * 设置别名回调
     *
     * @param context 上下文
     */
    void aliasMulti(Context context);
}
