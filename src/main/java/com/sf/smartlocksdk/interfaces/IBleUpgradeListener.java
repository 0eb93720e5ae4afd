package com.sf.smartlocksdk.interfaces;

/**
 * 固件升级进度（0-100）
 */
public interface IBleUpgradeListener {
    void progress(int progress);
}
