/*
 * Encodes a string's UTF-8 bytes as single-line Base64, with NO_WRAP keeping line breaks out of
 * the result; an encoding error yields an empty string.
 */
package tinker.sample.android.update;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {



    public static String setEncryption(String secret) {
        try {
            byte[] keyBytes = secret.getBytes("utf-8");
            String key = Base64.encodeToString(keyBytes, Base64.NO_WRAP);

            return key;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }
}
