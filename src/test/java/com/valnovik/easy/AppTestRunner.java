package com.valnovik.easy;

import com.valnovik.base.util.ServerSetting;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.internal.bytecode.Sandbox;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/**
 * Runs a test in the app's host: the stand-in server is started on loopback before the app, and
 * the easy.server setting points the app's base URLs at it. The server's classes are shared with
 * the sandbox, so a test reads and resets the same data the app talks to.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** The process's uncaught-exception handler before any app ran. */
    private static final Thread.UncaughtExceptionHandler HOST_HANDLER = Thread.getDefaultUncaughtExceptionHandler();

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

    /**
     * ARouter keeps the application it was set up with, and its routes, in static fields, which
     * outlive a test in the shared sandbox: they are cleared so that each test's application sets
     * ARouter up anew. So does the lifecycle library's application view-model factory, which would
     * hand a later test's view models the first test's application. The app's crash handler (a
     * singleton) wraps the process's handler it finds: a later test's app would find it and
     * call itself without end, so each test starts from the host's handler. FileProvider keeps
     * each authority's folders, which are a test's own: they are forgotten too.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        for (String router : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
            Field hasInit = loader.loadClass(router).getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Method clear = loader.loadClass("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        Field factory = loader.loadClass("androidx.lifecycle.ViewModelProvider$AndroidViewModelFactory").getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field roots = loader.loadClass("androidx.core.content.FileProvider").getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        Thread.setDefaultUncaughtExceptionHandler(HOST_HANDLER);
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
