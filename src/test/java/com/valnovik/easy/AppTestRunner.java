package com.valnovik.easy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.valnovik.base.util.ServerSetting;

import org.junit.runners.model.FrameworkMethod;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.TestLifecycle;
import org.robolectric.manifest.ActivityData;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.manifest.IntentFilterData;
import org.robolectric.internal.bytecode.Sandbox;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Paths;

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
     * each authority's folders, which are a test's own: they are forgotten too. The emulated
     * device has its shared storage mounted, as a phone has (Robolectric's is removed).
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
        loader.loadClass("org.robolectric.shadows.ShadowEnvironment").getMethod("setExternalStorageState", String.class).invoke(null, "mounted");
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ManifestActions.class;
    }

    /**
     * aapt1 refuses a '/' in an action name, so the resource package that the host reads lacks the
     * manifest's "<package>/<class>" actions (see pom.xml): once the app is up, the host's package
     * manager gets the intent filters that declare them, read from src/main/AndroidManifest.xml.
     */
    public static class ManifestActions extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            Application app = RuntimeEnvironment.getApplication();
            for (ActivityData activity : new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null).getActivityDatas().values()) {
                for (IntentFilterData declared : activity.getIntentFilters()) {
                    if (declared.getActions().stream().anyMatch(action -> action.contains("/"))) {
                        IntentFilter filter = new IntentFilter();
                        declared.getActions().forEach(filter::addAction);
                        declared.getCategories().forEach(filter::addCategory);
                        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(app, activity.getName()), filter);
                    }
                }
            }
            super.beforeTest(method);
        }
    }

    /**
     * The screens the test brought up are closed (AppHost.closeAll), so that none stays on the
     * app's buses into a later test. utilcodex counts the started activities (foreground or
     * background) and keeps the app-status listeners in a singleton (initialised by the app, so
     * reset once a test is over): the next test's app starts with none. The listeners go first,
     * so that closing the screens sends no background report into the next test.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        try {
            Class<?> status = loader.loadClass("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
            Object lifecycle = field(status, "INSTANCE").get(null);
            ((java.util.List<?>) field(status, "mStatusListeners").get(lifecycle)).clear();
            loader.loadClass("com.valnovik.easy.AppHost").getMethod("closeAll").invoke(null);
            field(status, "mForegroundCount").setInt(lifecycle, 0);
            field(status, "mConfigCount").setInt(lifecycle, 0);
            field(status, "mIsBackground").setBoolean(lifecycle, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
