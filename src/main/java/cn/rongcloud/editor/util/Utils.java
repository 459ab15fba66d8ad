package cn.rongcloud.editor.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring nulls and close failures.
 */
public class Utils {

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                    // nothing more to do with a stream that won't close
                }
            }
        }
    }
}
