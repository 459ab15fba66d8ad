/*
 * Wraps a compiled Android statement. Only SQLiteDatabase.compileStatement in this package can
 * make one, and the caller must close it.
 */
package cn.rongcloud.rce.lib.db.adapter;

/**
 * A compiled statement of the engine's database, on Android's SQLiteStatement.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement statement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindString(int index, String value) {
        // Android's bindString rejects null, so a null value is bound as SQL NULL instead; indexes
        // start at 1.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void clearBindings() {
        statement.clearBindings();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    public void execute() {
        statement.execute();
    }

    /**
     * Returns the first column of the first row; Android throws SQLiteDoneException when the query
     * yields no rows.
     */
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    public void close() {
        statement.close();
    }
}
