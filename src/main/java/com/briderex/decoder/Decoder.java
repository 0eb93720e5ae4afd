/*
 * Wraps a native barcode-decoding library in a process-wide singleton. getInstance builds it once,
 * running native encryption setup when the device reports an IMEI. initLicense then checks or
 * activates the license; once that passes, initFsaDecoder sizes the native decoder to the frame
 * and applies default symbologies and limits. Every decode overload returns null until
 * enableDecoding(true) is called. After that, each reads the frame whole or cropped to the
 * setImageRoi region, depending on regionMode.
 */
package com.briderex.decoder;

import android.content.Context;
import android.util.SparseIntArray;

import com.brivavio.ddscanner.activate.DecodeEngine;
import com.brivavio.ddscanner.activate.Utility;
import com.brivavio.ddscanner.util.ImageUtils;
import com.brivavio.ddscanner.util.LogUtils;
import com.brivavio.ddscanner.util.StringUtils;

import java.util.ArrayList;

public class Decoder {
    /**
     * Assigned only under the class lock in getInstance. destroyInstance disconnects the native
     * decoder but leaves this reference set, so a later getInstance returns the same object.
     */
    private static volatile Decoder instance = null;
    /**
     * left, top, right and bottom form an inclusive pixel rectangle: the whole frame after
     * initFsaDecoder, or the caller's region after setImageRoi.
     */
    private int bottom;
    private Context context;
    private boolean decoderEnabled;
    /**
     * width and height hold the frame size given at initialisation. The two multi-barcode decode
     * overloads use them instead of taking a size per call.
     */
    private int height;
    private int left;
    /**
     * Any value other than 7 or 8 makes every decode path skip the native decode call.
     */
    private int regionMode;
    private int right;
    /**
     * Maps a symbology id to 0 (off) or 1 (on). It stays null until setDecoderDefaults fills ids 1
     * to 53.
     */
    private SparseIntArray mSymbologyArray;
    /**
     * Holds the last value passed to setSecurityLevel, even when the native call failed. It starts
     * at 2, the same level setDecoderDefaults applies.
     */
    private int securityLevel;
    private ArrayList<String> symbologyList;
    private int top;
    private int width;

    static {
        try {
            System.loadLibrary("asdi");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("load so error");
        }
    }

    private Decoder(Context context) {
        this.context = null;
        this.symbologyList = null;
        this.decoderEnabled = false;
        this.mSymbologyArray = null;
        this.securityLevel = 2;
        this.regionMode = 7;
        LogUtils.d("version:2.1.3");
        try {
            this.context = context;
            // Encryption setup runs only when an IMEI is reported. Without one the object is still
            // built, but initLicense later refuses to start.
            if (Utility.getIMEI(context) != null) {
                InitEncrypt(context);
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Accepts a read only when two successive calls carry the same barcode text. For reads A then
     * A, the first call leaves one entry and returns an empty result; the second finds the match,
     * clears the list and returns the read. For A then B, the list is cleared and an empty result
     * is returned, so the next pair starts fresh.
     */
    private DecodeResult checkSymbology(DecodeResult decodeResult) {
        DecodeResult emptyResult = new DecodeResult();
        LogUtils.trace();
        try {
            this.symbologyList.add(StringUtils.getBarcodeString(decodeResult.byteBarcodeData));
            if (this.symbologyList.size() != 2) {
                return emptyResult;
            } else if (this.symbologyList.get(0).equals(this.symbologyList.get(1))) {
                this.symbologyList.clear();
                return decodeResult;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        this.symbologyList.clear();
        return emptyResult;
    }

    public static void destroyInstance() {
        LogUtils.trace();
        synchronized (Decoder.class) {
            try {
                if (instance != null) {
                    instance.Disconnect();
                }
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static Decoder getInstance(Context context) {
        synchronized (Decoder.class) {
            if (instance == null) {
                instance = new Decoder(context);
            }
        }
        return instance;
    }

    /**
     * Sets the region to the whole frame in inclusive pixels, so 640 by 480 gives right 639 and
     * bottom 479, then creates the native decoder. Only status 1 counts as success, and only then
     * are defaults applied and the duplicate-check list created.
     */
    private boolean initFsaDecoder(int width, int height) {
        this.width = width;
        this.height = height;
        this.left = 0;
        this.top = 0;
        this.right = width - 1;
        this.bottom = height - 1;
        int status = InitDecoder(width, height);
        LogUtils.d("initDecoder:" + status);
        if (status == 1) {
            setDecoderDefaults();
            this.symbologyList = new ArrayList<>();
            return true;
        }
        LogUtils.e("init Decoder failed: " + status);
        return false;
    }

    /**
     * Turns every symbology id from 1 to 53 off, both natively and in mSymbologyArray, then turns
     * six back on the same way, so the map matches the native state.
     */
    private void setDecoderDefaults() {
        SetDecodeSearchLimit(200);
        SetDecodeAttemptLimit(400);
        this.mSymbologyArray = new SparseIntArray();
        for (int i = 1; i <= 53; i++) {
            this.mSymbologyArray.put(i, 0);
            DisableSymbology(i);
        }
        this.mSymbologyArray.put(3, 1);
        this.mSymbologyArray.put(4, 1);
        this.mSymbologyArray.put(10, 1);
        this.mSymbologyArray.put(17, 1);
        this.mSymbologyArray.put(19, 1);
        this.mSymbologyArray.put(15, 1);
        EnableSymbology(3);
        EnableSymbology(4);
        EnableSymbology(10);
        EnableSymbology(17);
        EnableSymbology(19);
        EnableSymbology(15);
        setDecoderConfig(DecoderTagConfig.TAG_C128_SECURITY_LEVEL, 2);
        setDecoderConfig(DecoderTagConfig.TAG_C128_SHORT_MARGIN, 0);
    }

    public String Encrypt(String str) {
        return EncryptText(str);
    }

    public String FsaDecoderGetEncryptData() {
        return getEncryptData();
    }

    public void FsaDecoderProcessImage(byte[] data, DecodeResult decodeResult, int width, int height) {
        DecodeImage(data, decodeResult, width, height);
    }

    public int createDecoder(int width, int height) {
        return InitDecoder(width, height);
    }

    /**
     * Returns null while decoding is disabled. Otherwise it always returns a result object, which
     * stays empty if the native call is skipped or throws.
     */
    public synchronized DecodeResult decode(byte[] data, int width, int height) {
        LogUtils.trace();
        if (!this.decoderEnabled) {
            return null;
        }
        DecodeResult decodeResult = new DecodeResult();
        try {
            if (!isDecodingEnabled()) {
                return decodeResult;
            }
            // 7: whole frame, 8: frame cropped to the region of interest
            if (this.regionMode == 7) {
                DecodeImage(data, decodeResult, width, height);
            } else if (this.regionMode == 8) {
                DecodeImage(ImageUtils.cutYuv420(data, this.left, this.top, this.right, this.bottom, width, height), decodeResult, width, height);
            }
            return decodeResult;
        } catch (Exception e) {
            LogUtils.e(e);
            return decodeResult;
        }
    }

    public void destroyDecoder() {
        Disconnect();
    }

    public boolean disableSymbology(int symbologyId) {
        return DisableSymbology(symbologyId) == 1;
    }

    public void enableDecoding(boolean enabled) {
        this.decoderEnabled = enabled;
    }

    public boolean enableSymbology(int symbologyId) {
        return EnableSymbology(symbologyId) == 1;
    }

    public int getRegionMode() {
        return this.regionMode;
    }

    public int getSecurityLevel() {
        return this.securityLevel;
    }

    /**
     * Returns -1 for ids not in the map, such as those above 53. It also returns -1 through the
     * caught exception while the map is still null before defaults are set.
     */
    public int getSymbologyValue(int symbologyId) {
        try {
            LogUtils.trace();
            return this.mSymbologyArray.get(symbologyId, -1);
        } catch (Exception e) {
            LogUtils.e(e);
            return -1;
        }
    }

    /**
     * Needs an IMEI, then disconnects any previous native decoder before one of three paths. With
     * a valid license, the decoder is created now. If Utility.isValidDate passes, activation runs
     * and the decoder is created straight after. Otherwise activation runs with a callback and
     * true is returned at once, although the decoder is only created when activation reports
     * success.
     */
    public boolean initLicense(final int width, final int height) {
        LogUtils.trace();
        if (Utility.getIMEI(this.context) == null) {
            LogUtils.e("open failed,device without imei or android id!!!!!");
            return false;
        }
        LogUtils.d("device info:" + Utility.getIMEI(this.context));
        Disconnect();
        try {
            if (isTheLicenseVaild() == 1) {
                return initFsaDecoder(width, height);
            }
            if (Utility.isValidDate()) {
                LogUtils.d("start Immediately Activate");
                DecodeEngine.startImmediatelyActivate(this.context);
                return initFsaDecoder(width, height);
            }
            LogUtils.d("start Immediately Activate with callback");
            DecodeEngine.startImmediatelyActivate(this.context, new DecodeEngine.ActivateCallback() {
                @Override
                public void onActivateSuccess() {
                    Decoder.this.initFsaDecoder(width, height);
                }
            });
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    public boolean isDecodingEnabled() {
        return this.decoderEnabled;
    }

    public boolean isThereValidLicense() {
        return isTheLicenseVaild() == 1;
    }

    public void setDecodingTimeout(int timeout) {
        SetDecodeAttemptLimit(timeout);
    }

    /**
     * Takes right and bottom as exclusive and stores them inclusive, so 100, 50, 300, 250 is kept
     * as 100, 50, 299, 249. Empty or inverted rectangles are refused. The region is only read by
     * later decode calls: as the crop in mode 8, and as the ROI of the multi-barcode paths in mode
     * 7.
     */
    public boolean setImageRoi(int left, int top, int right, int bottom) {
        LogUtils.trace();
        if (left >= right || top >= bottom) {
            return false;
        }
        try {
            this.left = left;
            this.top = top;
            this.right = right - 1;
            this.bottom = bottom - 1;
            return true;
        } catch (Exception e) {
            LogUtils.e(e);
            return false;
        }
    }

    public int setInkSpotMode(int mode) {
        return setDecoderInkSpot(mode);
    }

    public int setInkSpotSearchLimit(int limit) {
        return setDecoderInkSpotSearchLimit(limit);
    }

    public void setRegionMode(int regionMode) {
        this.regionMode = regionMode;
    }

    public void setSearchTimeout(int timeout) {
        SetDecodeSearchLimit(timeout);
    }

    /**
     * The field changes before the native call, so it keeps the requested level even when this
     * returns false.
     */
    public boolean setSecurityLevel(int securityLevel) {
        this.securityLevel = securityLevel;
        return setDecoderConfig(DecoderTagConfig.TAG_C128_SECURITY_LEVEL, securityLevel) == 1;
    }

    /**
     * Only values 0 and 1 are accepted. mSymbologyArray changes only when the native call returns
     * 1, so the map keeps matching the decoder.
     */
    public boolean setSymbology(int symbologyId, int value) {
        try {
            LogUtils.trace();
            if (value == 0) {
                if (disableSymbology(symbologyId)) {
                    this.mSymbologyArray.put(symbologyId, 0);
                    return true;
                }
            } else if (value == 1 && enableSymbology(symbologyId)) {
                this.mSymbologyArray.put(symbologyId, 1);
                return true;
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return false;
    }

    /**
     * Returns null when decoding is disabled or the native call reports no barcodes. Otherwise it
     * returns count entries, each fetched by index through GetMultiResult.
     */
    public DecodeResult[] decode(byte[] data, int maxCount) {
        LogUtils.trace();
        int index = 0;
        if (!this.decoderEnabled) {
            return null;
        }
        int count = 0;
        if (this.regionMode == 7) {
            int roiLeft = this.left;
            int roiTop = this.top;
            int roiRight = this.right;
            int roiBottom = this.bottom;
            // ROI corners run clockwise from top-left: (left, top), (right, top), (right, bottom),
            // (left, bottom).
            setDecoderImageRoi(roiLeft, roiTop, roiRight, roiTop, roiRight, roiBottom, roiLeft, roiBottom);
            long currentTimeMillis = System.currentTimeMillis();
            count = DecodeImageMultiBarcode(data, this.width, this.height, maxCount);
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            LogUtils.d("decode time:" + elapsed);
        } else if (this.regionMode == 8) {
            // A region from 100,50 to 299,249 gives 200 by 200. The native side crops to it,
            // centres on (100, 100) and searches the whole crop from (0, 0) to (199, 199).
            int regionWidth = (this.right - this.left) + 1;
            int regionHeight = (this.bottom - this.top) + 1;
            setDecoderImageCrop(this.left, this.top, this.right, this.bottom);
            setDecoderImageCenter(regionWidth / 2, regionHeight / 2);
            int maxX = regionWidth - 1;
            int maxY = regionHeight - 1;
            setDecoderImageRoi(0, 0, maxX, 0, maxX, maxY, 0, maxY);
            count = DecodeImageMultiBarcode(data, regionWidth, regionHeight, maxCount);
        }
        if (count <= 0) {
            return null;
        }
        DecodeResult[] decodeResultArr = new DecodeResult[count];
        while (index < count) {
            DecodeResult decodeResult = new DecodeResult();
            GetMultiResult(decodeResult, index);
            if (decodeResult.getLength() <= 0) {
                decodeResult = null;
            }
            decodeResultArr[index] = decodeResult;
            index++;
        }
        return decodeResultArr;
    }

    /**
     * Follows the multi-barcode path capped at one barcode. The result is filled from index 0 only
     * when the native count is positive; otherwise it is returned empty.
     */
    public DecodeResult decode(byte[] data) {
        LogUtils.trace();
        if (!this.decoderEnabled) {
            return null;
        }
        DecodeResult decodeResult = new DecodeResult();
        try {
            int count = 0;
            if (this.regionMode == 7) {
                int roiLeft = this.left;
                int roiTop = this.top;
                int roiRight = this.right;
                int roiBottom = this.bottom;
                setDecoderImageRoi(roiLeft, roiTop, roiRight, roiTop, roiRight, roiBottom, roiLeft, roiBottom);
                long currentTimeMillis = System.currentTimeMillis();
                count = DecodeImageMultiBarcode(data, this.width, this.height, 1);
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                LogUtils.d("decode time:" + elapsed);
            } else if (this.regionMode == 8) {
                int regionWidth = (this.right - this.left) + 1;
                int regionHeight = (this.bottom - this.top) + 1;
                setDecoderImageCrop(this.left, this.top, this.right, this.bottom);
                setDecoderImageCenter(regionWidth / 2, regionHeight / 2);
                int maxX = regionWidth - 1;
                int maxY = regionHeight - 1;
                setDecoderImageRoi(0, 0, maxX, 0, maxX, maxY, 0, maxY);
                count = DecodeImageMultiBarcode(data, regionWidth, regionHeight, 1);
            }
            if (count <= 0) {
                return decodeResult;
            }
            GetMultiResult(decodeResult, 0);
            return decodeResult;
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return decodeResult;
    }

    /**
     * This class treats a return of 1 as success from InitDecoder, EnableSymbology,
     * DisableSymbology, setDecoderConfig and isTheLicenseVaild. It uses DecodeImageMultiBarcode's
     * return as the number of results to fetch.
     */
    private native int DecodeImage(byte[] data, DecodeResult decodeResult, int width, int height);

    private native int DecodeImageMultiBarcode(byte[] data, int width, int height, int maxCount);

    private native int DisableSymbology(int symbologyId);

    private native int Disconnect();

    private native int EnableSymbology(int symbologyId);

    private native String EncryptText(String text);

    private native int GetMultiResult(DecodeResult decodeResult, int index);

    private native int InitDecoder(int width, int height);

    private native int InitEncrypt(Object obj);

    private native int SetDecodeAttemptLimit(int limit);

    private native int SetDecodeSearchLimit(int limit);

    private native String getEncryptData();

    private native int isTheLicenseVaild();

    private native int setDecoderConfig(int tag, int value);

    private native int setDecoderImageCenter(int x, int y);

    private native int setDecoderImageCrop(int left, int top, int right, int bottom);

    private native int setDecoderImageRoi(int x1, int y1, int x2, int y2, int x3, int y3, int x4, int y4);

    private native int setDecoderInkSpot(int mode);

    private native int setDecoderInkSpotSearchLimit(int limit);
}
