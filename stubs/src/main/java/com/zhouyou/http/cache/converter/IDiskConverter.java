/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.cache.converter.IDiskConverter (not served): how
 * cached answers are written to and read from disk.
 */
package com.zhouyou.http.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;

public interface IDiskConverter {

    Object load(InputStream source);

    boolean writer(OutputStream sink, Object data);
}
