// Stand-in for the Decoder.BASE64Decoder Base64 library: decodes with android.util.Base64 (line breaks accepted; like android.util.Base64, characters outside the alphabet are skipped).
package Decoder;

import android.util.Base64;

import java.io.IOException;

public class BASE64Decoder {

    /**
     * @throws IOException when the text is not valid Base64 (bad length or padding)
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e.getMessage(), e);
        }
    }
}
