/*
 * Close failures are printed and swallowed, so callers can close in finally blocks without another
 * try.
 */
package com.sf.trtms.lib.util;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.Channel;

/**
 * Closes streams and channels quietly; null is ignored.
 */
public class StreamUtil {

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void closeChannel(Channel channel) {
        // Channel extends Closeable, so it gets the same null check and error handling.
        closeStream(channel);
    }
}
