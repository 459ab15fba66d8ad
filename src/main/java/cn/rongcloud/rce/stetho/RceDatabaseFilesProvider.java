package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.inspector.database.DatabaseFilesProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's databases that the inspector shows: every file of the app's database folder that is
 * not a journal.
 */
public class RceDatabaseFilesProvider implements DatabaseFilesProvider {

    private final Context context;

    public RceDatabaseFilesProvider(Context context) {
        this.context = context;
    }

    @Override
    public List<File> getDatabaseFiles() {
        List<File> files = new ArrayList<>();
        for (String name : context.databaseList()) {
            if (name.endsWith(".db")) {
                files.add(context.getDatabasePath(name));
            }
        }
        return files;
    }
}
