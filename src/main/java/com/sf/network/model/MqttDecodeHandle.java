/*
 * Extracts one complete MQTT frame from the start of a raw TCP byte array and decodes it with
 * MqttWireMessage.decode. It reads the packet type and the variable-length remaining-length field
 * of the fixed header. It returns null when the frame is invalid or not yet fully received, and
 * otherwise writes the frame's total byte count into byteLen[0] so the caller can advance past it.
 */
package com.sf.network.model;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import app.log3.Logger2;

import java.nio.ByteBuffer;

public class MqttDecodeHandle {
    private static final String TAG = "MqttDecodeHandle";

    /**
     * tcpDataRaw must start at a frame boundary; byteLen needs at least one slot and is written
     * only when a message is returned.
     */
    public MqttWireMessage decode(byte[] tcpDataRaw, int[] byteLen) {
        ByteBuffer in = ByteBuffer.wrap(tcpDataRaw);
        Logger2.debugFormat(TAG, "tcpDataRaw read-data begin decode count=%s", in.limit());
        if (in.remaining() < 1) {
            in.rewind();
            in.compact();
            Logger2.debug(TAG, "REASON_CODE_INVALID_MESSAGE < 1");
            return null;
        }
        int first = in.get() & 0xFF;
        // The packet type is the high nibble of the first byte, 0 to 15, and only 0 is rejected;
        // for example, 0x30 gives type 3.
        int type = (byte) (first >>> 4 & 0x0F);
        if (type <= 0) {
            in.rewind();
            in.compact();
            Logger2.debug(TAG, "REASON_CODE_INVALID_MESSAGE < 1");
            return null;
        }

        int msgLength = 0;
        int multiplier = 1;
        boolean readFinish = false;
        int loopCount = 0;
        // Remaining length is little-endian base 128: each byte adds its low 7 bits times 128^n,
        // and a set 0x80 bit means another byte follows. Example: 0xC1 0x02 gives 65 + 2*128 = 321
        // over two bytes.
        while (in.hasRemaining()) {
            byte digit = in.get();
            msgLength += ((digit & 0x7F) * multiplier);
            multiplier *= 128;
            loopCount++;
            if ((digit & 0x80) == 0) {
                readFinish = true;
                break;
            }
        }

        // Running out of bytes while the continuation bit is still set means the header is
        // incomplete.
        if (!readFinish) {
            in.rewind();
            in.compact();
            Logger2.debug(TAG, "REASON_CODE_INVALID_MESSAGE readFinish = false");
            return null;
        }
        // 12: PINGREQ, 13: PINGRESP
        if (type != MqttWireMessage.MESSAGE_TYPE_PINGREQ &&
                type != MqttWireMessage.MESSAGE_TYPE_PINGRESP && msgLength <= 0) {
            in.rewind();
            in.compact();
            Logger2.debug(TAG, "REASON_CODE_INVALID_MESSAGE type != MqttWireMessage.MESSAGE_TYPE_PINGREQ");
            return null;
        }
        // A frame that has not been fully received returns null rather than a partial message.
        if (in.remaining() < msgLength) {
            in.rewind();
            in.compact();
            Logger2.debug(TAG, "in.remaining() < msgLength");
            return null;
        }

        // Frame size is the type byte plus the length bytes plus the body: for the example above,
        // 1 + 2 + 321 = 324. Only those bytes are copied out, so trailing bytes of a following
        // frame are not passed to the decoder.
        int remainBySize = 1 + loopCount;
        int count = remainBySize + msgLength;
        byteLen[0] = count;
        in.rewind();
        byte[] bytes = new byte[count];
        in.get(bytes);
        ByteBuffer byteBuffer = ByteBuffer.allocate(count);
        byteBuffer.put(bytes);
        byteBuffer.flip();
        return MqttWireMessage.decode(byteBuffer);
    }
}
