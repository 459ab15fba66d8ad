/*
 * Hands the context and both providers straight to Stetho's SqliteDatabaseDriver and adds no
 * behaviour of its own.
 */
package cn.rongcloud.rce.stetho;

import android.content.Context;

import com.facebook.stetho.inspector.database.DatabaseConnectionProvider;
import com.facebook.stetho.inspector.database.DatabaseFilesProvider;
import com.facebook.stetho.inspector.database.SqliteDatabaseDriver;

/**
 * The inspector's SQLite driver over the app's database files.
 */
public class DatabaseDriver extends SqliteDatabaseDriver {

    /**
     * The files provider decides which database files the inspector offers.
     */
    public DatabaseDriver(Context context, DatabaseFilesProvider filesProvider, DatabaseConnectionProvider connectionProvider) {
        super(context, filesProvider, connectionProvider);
    }
}
