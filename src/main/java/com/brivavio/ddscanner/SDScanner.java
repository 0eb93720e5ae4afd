package com.brivavio.ddscanner;

import android.content.Context;

import com.briderex.decoder.DecodeResult;
import com.briderex.decoder.Decoder;
import com.brivavio.ddscanner.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera-frame barcode scanner over Decoder: open checks the licence and sets up the decoder for
 * the frame size; decoding runs between startScan and stopScan.
 */
public class SDScanner {
    private static SDScanner instance;
    private final Decoder decoder;

    private SDScanner(Context context) {
        decoder = Decoder.getInstance(context.getApplicationContext());
    }

    public static synchronized SDScanner getInstance(Context context) {
        if (instance == null) {
            instance = new SDScanner(context);
        }
        return instance;
    }

    public boolean open(int width, int height) {
        return decoder.initLicense(width, height);
    }

    public void setParams(int securityLevel, int regionMode) {
        decoder.setSecurityLevel(securityLevel);
        decoder.setRegionMode(regionMode);
    }

    public void startScan() {
        decoder.enableDecoding(true);
    }

    public void stopScan() {
        decoder.enableDecoding(false);
    }

    public void close() {
        decoder.enableDecoding(false);
        decoder.destroyDecoder();
    }

    /**
     * Texts of up to maxCount barcodes in the NV21 frame; null when none is read.
     */
    public List<String> multiDecodeImage(byte[] frame, int maxCount) {
        DecodeResult[] results = decoder.decode(frame, maxCount);
        if (results == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        for (DecodeResult result : results) {
            if (result != null) {
                texts.add(result.barcodeData != null ? result.barcodeData : StringUtils.getBarcodeString(result.byteBarcodeData));
            }
        }
        return texts.isEmpty() ? null : texts;
    }
}
