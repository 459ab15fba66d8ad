/*
 * Starts Stetho with its default dump plugins and inspector modules plus extra database hooks, so
 * database files supplied by the app can be dumped and browsed from the debugging tools.
 */
package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.dumpapp.DumperPlugin;
import com.facebook.stetho.inspector.database.DefaultDatabaseConnectionProvider;
import com.facebook.stetho.inspector.protocol.ChromeDevtoolsDomain;

public class StethoConfig {

    public static void init(final Context context) {
        Stetho.initialize(new Stetho.Initializer(context) {
            @Override
            protected Iterable<DumperPlugin> getDumperPlugins() {
                // The dump plugin and the inspector's database driver each get their own
                // RceDatabaseFilesProvider built from the same context.
                return new Stetho.DefaultDumperPluginsBuilder(context)
                        .provide(new DbFilesDumperPlugin(context, new RceDatabaseFilesProvider(context)))
                        .finish();
            }

            @Override
            protected Iterable<ChromeDevtoolsDomain> getInspectorModules() {
                return new Stetho.DefaultInspectorModulesBuilder(context)
                        .provideDatabaseDriver(new DatabaseDriver(context, new RceDatabaseFilesProvider(context), new DefaultDatabaseConnectionProvider()))
                        .finish();
            }
        });
    }
}
