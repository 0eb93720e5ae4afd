package app.util;

/** String checks for FileUtils. */
final class StringHelper {
    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
