package app.common.shared;

import app.base.common.shared.EncodeUtils;

/**
 * Signs an upload: the lowercase hex MD5 of the joined sign source.
 */
public class SignHelper {
    public static String sign(String source) {
        return EncodeUtils.stringToMD5(source);
    }
}
