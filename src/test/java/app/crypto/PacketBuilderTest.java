/*
 * Decrypts the data, header and handshake packets with the lock key and compares every plaintext
 * byte, so any shift in the field layout fails here.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;

import app.common.shared.LockTestConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The unlock packets BleUnlockManager writes: 16 bytes, AES with the lock key. */
@RunWith(RobolectricTestRunner.class)
public class PacketBuilderTest {
    /**
     * Uses the same key the builder encrypts with, so each assertion compares plaintext bytes.
     */
    private static byte[] open(byte[] packet) {
        return AesCipher.decrypt(packet, LockTestConfig.encodedKeyBytes);
    }

    @Test
    public void packetLayouts() {
        byte[] token = {9, 8, 7, 6};
        // The token sits at bytes 9 to 12 of the data packet and at bytes 4 to 7 of the header
        // packet. The code bytes show as six '0' characters at bytes 3 to 8, and zeros fill each
        // packet to 16 bytes.
        assertArrayEquals(new byte[]{5, 1, 6, '0', '0', '0', '0', '0', '0', 9, 8, 7, 6, 0, 0, 0},
                open(PacketBuilder.buildDataPacket(LockTestConfig.zeroCodeBytes, token)));
        assertArrayEquals(new byte[]{5, 12, 1, 1, 9, 8, 7, 6, 0, 0, 0, 0, 0, 0, 0, 0},
                open(PacketBuilder.buildHeaderPacket(token)));
        assertArrayEquals(new byte[]{6, 1, 1, 1, 'E', '8', '8', 'I', 'A', '_', 'J', 'x', 'A', ':', 'J', '?'},
                open(PacketBuilder.buildHandshakePacket()));
    }
}
