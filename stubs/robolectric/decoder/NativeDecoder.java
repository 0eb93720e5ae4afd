// Stand-in for the barcode decoder's native library (libasdi), a Robolectric shadow of Decoder's native methods: holds no licence.
package decoder;

import com.briderex.decoder.Decoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * In force in every Robolectric run, the start included (src/test/resources/robolectric.properties):
 * the library isn't loaded, no licence is valid, so decoding stays off; the other native calls do
 * nothing and give 0 (Robolectric's instrumented native methods).
 */
@Implements(Decoder.class)
public class NativeDecoder {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected int isTheLicenseVaild() {
        return 0;
    }

    @Implementation
    protected String getEncryptData() {
        return "encrypted-request";
    }

    @Implementation
    protected String EncryptText(String text) {
        return "enc:" + text;
    }
}
