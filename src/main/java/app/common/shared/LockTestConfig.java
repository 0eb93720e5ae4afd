/*
 * Holds static settings for the lock test feature: two directory paths and two public, non-final
 * byte arrays that other code can read or replace.
 */
package app.common.shared;

import android.os.Environment;

/**
 * 锁测试配置类
 * 用于存放锁测试功能所需的配置参数
 */
public class LockTestConfig {

    /**
     * Built once, when the class is first loaded, from the external storage root, so later storage
     * changes are not picked up.
     */
    public static final String lockTestDir = Environment.getExternalStorageDirectory().getPath() + "/locktest";

    /**
     * 日志目录路径
     * 用于存放锁测试相关日志文件
     */
    public static final String logDir = lockTestDir + "/log";

    /**
     * 密钥字节数组（占位，需填入实际的16字节密钥）
     */
    public static byte[] encodedKeyBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * 由六个ASCII字符 '0' 组成的字节数组
     */
    public static byte[] zeroCodeBytes = new byte[]{48, 48, 48, 48, 48, 48};

}
