package app.util;

import java.io.Closeable;
import java.io.IOException;

/** Stream helpers for FileUtils. */
final class IoHelper {
    /** Closes the stream if there is one, ignoring an error on close. */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
