package com.sf.smartlocksdk.interfaces;

import com.sf.smartlocksdk.BleRspInfo;

/**
 * 门锁操作结果回调，action 取值见 BleAction
 */
public interface IBleCallback {
    void bleActionCallback(int action, BleRspInfo bleLockInfo);
}
