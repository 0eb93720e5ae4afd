package com.brivavio.ddscanner.util;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public class StringUtils {

    /**
     * Barcode bytes as text: UTF-8 when they are valid UTF-8, else GBK. Null gives "".
     */
    public static String getBarcodeString(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            return Charset.forName("UTF-8").newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            return new String(data, Charset.forName("GBK"));
        }
    }
}
