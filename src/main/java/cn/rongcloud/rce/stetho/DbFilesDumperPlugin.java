/*
 * Adds a "dbfiles" command to Stetho's dumpapp. The command asks the shared
 * RceDatabaseFilesProvider for its list and prints one line per file: the absolute path, then the
 * size in bytes.
 */
package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.dumpapp.DumperContext;
import com.facebook.stetho.dumpapp.DumperPlugin;

import java.io.File;
import java.io.PrintStream;

/**
 * dumpapp's "dbfiles": lists the app's database files with their sizes.
 */
public class DbFilesDumperPlugin implements DumperPlugin {

    private final Context context;
    private final RceDatabaseFilesProvider filesProvider;

    public DbFilesDumperPlugin(Context context, RceDatabaseFilesProvider filesProvider) {
        this.context = context;
        this.filesProvider = filesProvider;
    }

    @Override
    public String getName() {
        // This is the name typed after dumpapp to run the plugin.
        return "dbfiles";
    }

    @Override
    public void dump(DumperContext dumpContext) {
        PrintStream out = dumpContext.getStdout();
        for (File file : filesProvider.getDatabaseFiles()) {
            // File.length() returns 0 for a file that no longer exists, so a database deleted
            // since listing prints 0.
            out.println(file.getAbsolutePath() + " " + file.length());
        }
    }
}
