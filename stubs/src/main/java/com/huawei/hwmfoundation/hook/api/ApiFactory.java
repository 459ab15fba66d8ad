package com.huawei.hwmfoundation.hook.api;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the meeting SDK's ApiFactory (vendor AAR, not served): builds an API class through
 * its (Application) constructor, once when asked for a single instance.
 */
public class ApiFactory {
    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<Class<?>, Object> singletons = new HashMap<>();

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    public synchronized <T> T getApiInstance(Class<T> clazz, Application app, boolean singleton) {
        Object api = singleton ? singletons.get(clazz) : null;
        if (api == null) {
            try {
                api = clazz.getConstructor(Application.class).newInstance(app);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
            if (singleton) {
                singletons.put(clazz, api);
            }
        }
        return clazz.cast(api);
    }
}
