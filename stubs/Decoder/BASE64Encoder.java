// Stand-in for the Decoder.BASE64Encoder Base64 library: encodes with android.util.Base64 (DEFAULT: lines of 76 chars ending in "\n").
package Decoder;

import android.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
