/*
 * Mutable holder for one barcode read. Decoder passes it to its native methods to be filled in,
 * then returns it to callers. The fields are public, and each getter and setter reads or writes
 * its field directly, so both routes see the same values.
 */
package com.briderex.decoder;

public class DecodeResult {
    public byte aimId;
    public byte aimModifier;
    public int AppendIndex;
    public int AppendTotal;
    public int AppendType;
    /**
     * Text form of the read. byteBarcodeData holds the raw bytes, which Decoder's duplicate-read
     * check turns into a string.
     */
    public String barcodeData;
    public byte[] byteBarcodeData;
    public byte codeId;
    /**
     * Decoder treats a length of zero or less as no barcode, and a new instance starts at zero.
     * Multi-barcode decoding stores null in place of such a result.
     */
    public int length;
    public int Parity;

    public byte getAimId() {
        return this.aimId;
    }

    public byte getAimModifier() {
        return this.aimModifier;
    }

    public int getAppendIndex() {
        return this.AppendIndex;
    }

    public int getAppendTotal() {
        return this.AppendTotal;
    }

    public int getAppendType() {
        return this.AppendType;
    }

    public String getBarcodeData() {
        return this.barcodeData;
    }

    public byte[] getByteBarcodeData() {
        return this.byteBarcodeData;
    }

    public byte getCodeId() {
        return this.codeId;
    }

    public int getLength() {
        return this.length;
    }

    public int getParity() {
        return this.Parity;
    }

    public void setAimId(byte aimId) {
        this.aimId = aimId;
    }

    public void setAimModifier(byte aimModifier) {
        this.aimModifier = aimModifier;
    }

    public void setAppendIndex(int appendIndex) {
        this.AppendIndex = appendIndex;
    }

    public void setAppendTotal(int appendTotal) {
        this.AppendTotal = appendTotal;
    }

    public void setAppendType(int appendType) {
        this.AppendType = appendType;
    }

    public void setBarcodeData(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public void setByteBarcodeData(byte[] byteBarcodeData) {
        this.byteBarcodeData = byteBarcodeData;
    }

    public void setCodeId(byte b) {
        this.codeId = b;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setParity(int parity) {
        this.Parity = parity;
    }
}
