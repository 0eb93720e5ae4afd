package com.briderex.decoder;

/**
 * Configuration tags passed to the native decoder's setDecoderConfig.
 */
public class DecoderTagConfig {
    public static final int TAG_C128_SECURITY_LEVEL = 0x1A01;
    public static final int TAG_C128_SHORT_MARGIN = 0x1A02;
}
