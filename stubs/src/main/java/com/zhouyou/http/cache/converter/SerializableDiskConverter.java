/*
 * Stand-in for RxEasyHttp's com.zhouyou.http.cache.converter.SerializableDiskConverter (not
 * served): caches answers with Java serialization.
 */
package com.zhouyou.http.cache.converter;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class SerializableDiskConverter implements IDiskConverter {

    @Override
    public Object load(InputStream source) {
        try {
            return new ObjectInputStream(source).readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
