package com.valnovik.easy;

import com.valnovik.base.util.ServerSetting;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Runs a test in the app's host: the stand-in server is started on loopback before the app, and
 * the easy.server setting points the app's base URLs at it. The server's classes are shared with
 * the sandbox, so a test reads and resets the same data the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

    static {
        System.setProperty(ServerSetting.KEY, StubServer.start().url());
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
