/*
 * Turns push-protocol messages into frames and back. encode writes the body to its own buffer
 * first, so the length bytes can be worked out before the header is emitted. decode reads the
 * header, maps the push type byte to a new subclass in create, and lets that subclass fill itself
 * through readFields. Subclasses override getPushType, writeFields and readFields, and must read
 * their fields in the same order they write them. All instances draw their ids from one static
 * counter.
 */
package com.sf.sgs.access.protocol.wire;

import com.sf.sgs.access.protocol.wire.push.MqttPushBindAlias;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindAliasAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTags;
import com.sf.sgs.access.protocol.wire.push.MqttPushBindTagsAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirm;
import com.sf.sgs.access.protocol.wire.push.MqttPushConfirmAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnect;
import com.sf.sgs.access.protocol.wire.push.MqttPushConnectAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelId;
import com.sf.sgs.access.protocol.wire.push.MqttPushGenChannelIdAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushMessage;
import com.sf.sgs.access.protocol.wire.push.MqttPushStart;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResend;
import com.sf.sgs.access.protocol.wire.push.MqttPushStartResendAck;
import com.sf.sgs.access.protocol.wire.push.MqttPushStop;
import com.sf.sgs.access.protocol.wire.push.MqttPushStopAck;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One frame of the push protocol: an MQTT fixed header (type in the high nibble, then the
 * remaining length, 7 bits a byte, low group first) and a body. PINGREQ (12) and PINGRESP (13)
 * have an empty body; push frames (type 15) carry the push type byte, the 8-byte message id and
 * the message's own fields. An ack carries the message id of its request.
 */
public abstract class MqttWireMessage {

    /**
     * These values sit in the high four bits of the first frame byte, so 15 << 4 gives 0xF0 and 12
     * << 4 gives 0xC0.
     */
    public static final byte MESSAGE_TYPE_PINGREQ = 12;
    public static final byte MESSAGE_TYPE_PINGRESP = 13;
    public static final byte MESSAGE_TYPE_PUSH = 15;

    /**
     * Shared by every subclass and thread; AtomicLong keeps two concurrent constructors from
     * getting the same id.
     */
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    /**
     * This runs before any subclass constructor, so MqttPingReq and decoded messages also use up a
     * counter value before their id is overwritten.
     */
    private long messageId = NEXT_ID.getAndIncrement();

    /** The fixed-header type of this message. */
    protected byte getType() {
        return MESSAGE_TYPE_PUSH;
    }

    /** The push type byte; only push frames have one. */
    protected byte getPushType() {
        return 0;
    }

    protected void writeFields(DataOutputStream out) throws IOException {
    }

    protected void readFields(DataInputStream in) throws IOException {
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public byte[] encode() throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Only push frames get a body. For pings the buffer stays empty and the single length byte
        // is 0, so PINGREQ encodes as 0xC0 0x00.
        if (getType() == MESSAGE_TYPE_PUSH) {
            DataOutputStream out = new DataOutputStream(body);
            out.writeByte(getPushType());
            out.writeLong(messageId);
            writeFields(out);
            out.flush();
        }
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        // write keeps only the low 8 bits, so 15 << 4 = 240 goes out as the one byte 0xF0.
        frame.write(getType() << 4);
        int length = body.size();
        // A do-while so that a zero length still emits one byte. For a 300-byte body, 300 % 128 =
        // 44 and 300 / 128 = 2, so 44 | 0x80 = 0xAC is written, then 2 with no continuation bit.
        do {
            int digit = length % 128;
            length /= 128;
            frame.write(length > 0 ? digit | 0x80 : digit);
        } while (length > 0);
        body.writeTo(frame);
        return frame.toByteArray();
    }

    /**
     * Reads one whole frame; returns null for a type or push type this protocol does not know, or
     * a body too short for its fields.
     */
    public static MqttWireMessage decode(ByteBuffer buffer) {
        // Masking with 0xFF turns the signed byte 0xF0 (-16) into 240, so the shift gives 15;
        // unmasked, >>> on the sign-extended int would give a huge value.
        int type = (buffer.get() & 0xFF) >>> 4;
        int length = 0;
        int multiplier = 1;
        byte digit;
        // Reverses encode: 0xAC adds 44 * 1 and its high bit asks for another byte, then 0x02 adds
        // 2 * 128, giving 300.
        do {
            digit = buffer.get();
            length += (digit & 0x7F) * multiplier;
            multiplier *= 128;
        } while ((digit & 0x80) != 0);
        if (type == MESSAGE_TYPE_PINGREQ) {
            // Every decoded PINGREQ is this one shared object, while each PINGRESP is a new one.
            return MqttPingReq.instance;
        }
        if (type == MESSAGE_TYPE_PINGRESP) {
            return new MqttPingResp();
        }
        if (type != MESSAGE_TYPE_PUSH) {
            return null;
        }
        // The body is copied out, so fields are read from a stream holding exactly this frame's
        // bytes; a field that runs past the end throws EOFException instead of reading into the
        // next frame.
        byte[] body = new byte[length];
        buffer.get(body);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        try {
            MqttWireMessage message = create(in.readByte());
            if (message != null) {
                // Set directly, replacing the counter id the constructor took, so an ack carries
                // its request's id.
                message.messageId = in.readLong();
                message.readFields(in);
            }
            return message;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Case labels need compile-time constants, which each static final PUSH_TYPE literal is, and
     * two classes sharing a value would not compile. Push type 15 is read from the body and is
     * separate from fixed-header type 15.
     */
    private static MqttWireMessage create(byte pushType) {
        switch (pushType) {
            case MqttPushConnect.PUSH_TYPE: return new MqttPushConnect();
            case MqttPushConnectAck.PUSH_TYPE: return new MqttPushConnectAck();
            case MqttPushGenChannelId.PUSH_TYPE: return new MqttPushGenChannelId();
            case MqttPushGenChannelIdAck.PUSH_TYPE: return new MqttPushGenChannelIdAck();
            case MqttPushBindAlias.PUSH_TYPE: return new MqttPushBindAlias();
            case MqttPushBindAliasAck.PUSH_TYPE: return new MqttPushBindAliasAck();
            case MqttPushBindTags.PUSH_TYPE: return new MqttPushBindTags();
            case MqttPushBindTagsAck.PUSH_TYPE: return new MqttPushBindTagsAck();
            case MqttPushStart.PUSH_TYPE: return new MqttPushStart();
            case MqttPushStartAck.PUSH_TYPE: return new MqttPushStartAck();
            case MqttPushStop.PUSH_TYPE: return new MqttPushStop();
            case MqttPushStopAck.PUSH_TYPE: return new MqttPushStopAck();
            case MqttPushStartResend.PUSH_TYPE: return new MqttPushStartResend();
            case MqttPushStartResendAck.PUSH_TYPE: return new MqttPushStartResendAck();
            case MqttPushConfirm.PUSH_TYPE: return new MqttPushConfirm();
            case MqttPushConfirmAck.PUSH_TYPE: return new MqttPushConfirmAck();
            case MqttPushMessage.PUSH_TYPE: return new MqttPushMessage();
            default: return null;
        }
    }

    /** A string is its UTF-8 byte count (-1 for null) and its bytes. */
    protected static void writeString(DataOutputStream out, String value) throws IOException {
        // The -1 prefix marks null, so null and the empty string (prefix 0) stay distinct on the
        // wire.
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        // The prefix counts UTF-8 bytes, not chars; for example "aé" is 2 chars but gets a prefix
        // of 3.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    protected static String readString(DataInputStream in) throws IOException {
        int length = in.readInt();
        if (length < 0) {
            return null;
        }
        byte[] bytes = new byte[length];
        // If the body ends before length bytes, readFully throws EOFException, and decode turns
        // that into null.
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{messageId=" + messageId + "}";
    }
}
