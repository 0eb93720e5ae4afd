/*
 * Base for every ack class: it adds a return code and a result string to the push header.
 * Subclasses only supply their push type, so all acks share this one body layout.
 */
package com.sf.sgs.access.protocol.wire.push.base;

import com.sf.sgs.access.protocol.wire.MqttWireMessage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Answer to a push request: a return code (0 is success) and the server's result JSON. */
public abstract class MqttPushRootAck extends MqttWireMessage {

    private int returnCode;
    private String resultJson;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    @Override
    protected void writeFields(DataOutputStream out) throws IOException {
        // A return code of 0 with null JSON gives a body of 9 + 4 + 4 = 17 bytes.
        out.writeInt(returnCode);
        writeString(out, resultJson);
    }

    @Override
    protected void readFields(DataInputStream in) throws IOException {
        // Read in write order, int first, so the string's length prefix lines up.
        returnCode = in.readInt();
        resultJson = readString(in);
    }
}
