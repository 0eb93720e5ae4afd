package com.sf.smartlocksdk.ble;

import com.sf.smartlocksdk.utils.EncryptUtils;

/**
 * 门锁指令。明文帧 16 字节：[指令][长度][数据...][异或校验][补 0]，长度 = 数据字节数 + 1，
 * 校验为第 0 字节到第 长度 字节的异或，放在 长度+1 处；整帧再用 KEY 做 AES 加密。
 * 应答帧格式相同，指令字节与请求相同。
 */
public final class Command {
    /** 通信密钥，16 字节 */
    public static byte[] KEY = new byte[16];
    /** 开锁密码，6 字节 */
    public static byte[] PWD = new byte[6];
    /** 连接后由获取 token 应答填入，4 字节 */
    public static byte[] Token = new byte[4];

    private Command() {
    }

    static byte[] frame(int cmd, byte[]... parts) {
        byte[] plain = new byte[16];
        plain[0] = (byte) cmd;
        int pos = 2;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, plain, pos, part.length);
            pos += part.length;
        }
        plain[1] = (byte) (pos - 1);
        int crc = 0;
        for (int i = 0; i < pos; i++) {
            crc ^= plain[i];
        }
        plain[pos] = (byte) crc;
        return EncryptUtils.encrypt(plain, KEY);
    }

    private static byte[] one(int value) {
        return new byte[]{(byte) value};
    }

    public static byte[] getToken() {
        return frame(0x01, new byte[4]);
    }

    public static byte[] openLock(byte[] pwd, byte[] token) {
        return frame(0x02, pwd, token);
    }

    public static byte[] closeLock(byte[] token) {
        return frame(0x03, one(0x01), token);
    }

    /**
     * step 0 带旧密码，step 1 带新密码
     */
    public static byte[] modifyPassword(byte[] token, int step, byte[] pwd) {
        return frame(0x04, one(step), pwd, token);
    }

    /**
     * 16 字节密钥分两帧：step 1 带前 8 字节，step 2 带后 8 字节
     */
    public static byte[] modifySecretKey(byte[] token, int step, byte[] key) {
        byte[] half = new byte[8];
        System.arraycopy(key, step == 1 ? 0 : 8, half, 0, 8);
        return frame(0x05, one(step), half, token);
    }

    public static byte[] version(byte[] token) {
        return frame(0x06, one(0x01), token);
    }

    public static byte[] changeUpgradeMode(byte[] token) {
        return frame(0x07, one(0x01), token);
    }

    public static byte[] reset(byte[] token) {
        return frame(0x08, one(0x01), token);
    }

    public static byte[] forceOpenLock(byte[] pwd, byte[] token) {
        return frame(0x09, pwd, token);
    }
}
