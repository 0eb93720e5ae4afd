/*
 * Builds three 16-byte packets, each encrypted as one AES block with the shared key from
 * LockTestConfig: a header carrying four device bytes, a fixed handshake, and a data packet
 * carrying phone and control bytes.
 */
package app.crypto;

import app.common.shared.LockTestConfig;

public class PacketBuilder {
    // 1. 生成短数据包
private static final byte[] magic = new byte[]{0x06, 0x01, 0x01, 0x01, 'E', '8', '8', 'I', 'A', '_', 'J', 'x', 'A', ':', 'J', '?'};
    public static byte[] buildHeaderPacket(byte[] deviceSn) {
        byte[] data = new byte[]{0x05, 0x0C, 0x01, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // deviceSn needs at least 4 bytes; they fill offsets 4 to 7 and the rest stays zero.
        System.arraycopy(deviceSn, 0, data, 4, 4);
        return AesCipher.encrypt(data, LockTestConfig.encodedKeyBytes);
    }

    public static byte[] buildHandshakePacket() {
        return AesCipher.encrypt(magic, LockTestConfig.encodedKeyBytes);
    }

    public static byte[] buildDataPacket(byte[] phone, byte[] controlLetter) {
        byte[] data = new byte[]{0x05, 0x01, 0x06, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        // Phone bytes fill offsets 3 to 8 and control bytes fill 9 to 12, leaving 13 to 15 zero; a
        // shorter array throws here, outside the cipher's null-returning catch.
        System.arraycopy(phone, 0, data, 3, 6);
        System.arraycopy(controlLetter, 0, data, 9, 4);
        return AesCipher.encrypt(data, LockTestConfig.encodedKeyBytes);
    }
}
