/*
 * Maps ReportDataBean objects to rows of the REPORT_DATA_BEAN table for greenDAO's AbstractDao,
 * which drives inserts, loads and updates through the hooks defined here. Plain fields go to their
 * own columns. The device object and the user, active, error, event, push and approval lists are
 * turned into text by one converter instance each and parsed back on read. The column order in
 * createTable, the Property ordinals, the bind indexes and the cursor offsets all describe the
 * same eighteen columns and must change together.
 */
package com.valnovik.component.reportdatalib.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.valnovik.component.reportdatalib.bean.report.Active;
import com.valnovik.component.reportdatalib.bean.report.Approval;
import com.valnovik.component.reportdatalib.bean.report.Device;
import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.reportdatalib.bean.report.Push;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.component.reportdatalib.bean.report.User;
import com.valnovik.component.reportdatalib.greendao.Converter.ActiveConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.ApprovalConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.DeviceConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.ErrorConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.EventConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.PushConverter;
import com.valnovik.component.reportdatalib.greendao.Converter.UserConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REPORT_DATA_BEAN".
 */
public class ReportDataBeanDao extends AbstractDao<ReportDataBean, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally, so renaming the table
     * means editing all three places.
     */
    public static final String TABLENAME = "REPORT_DATA_BEAN";

    /**
     * Properties of entity ReportDataBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal. That ordinal is the column's position
         * after offset in readEntity and one less than its bind index in bindValues. Only Id is
         * marked as the primary key, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, String.class, "appId", false, "APP_ID");
        public final static Property DeviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
        public final static Property AppName = new Property(4, String.class, "appName", false, "APP_NAME");
        public final static Property AppVersion = new Property(5, String.class, "appVersion", false, "APP_VERSION");
        /**
         * versionCode, build and userType are primitive ints, matching the NOT NULL INTEGER
         * columns, so they never carry a null.
         */
        public final static Property VersionCode = new Property(6, int.class, "versionCode", false, "VERSION_CODE");
        public final static Property Build = new Property(7, int.class, "build", false, "BUILD");
        public final static Property InfoType = new Property(8, String.class, "infoType", false, "INFO_TYPE");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property UserType = new Property(10, int.class, "userType", false, "USER_TYPE");
        /**
         * Device through Approval are typed String because their columns hold converter output,
         * not the entity types themselves.
         */
        public final static Property Device = new Property(11, String.class, "device", false, "DEVICE");
        public final static Property User = new Property(12, String.class, "user", false, "USER");
        public final static Property Active = new Property(13, String.class, "active", false, "ACTIVE");
        public final static Property Error = new Property(14, String.class, "error", false, "ERROR");
        public final static Property Event = new Property(15, String.class, "event", false, "EVENT");
        public final static Property Push = new Property(16, String.class, "push", false, "PUSH");
        public final static Property Approval = new Property(17, String.class, "approval", false, "APPROVAL");
    }

    /**
     * One converter per serialized column, created with the DAO and reused for every bind and
     * read. DeviceConverter handles a single Device, while the other six handle lists.
     */
    private final DeviceConverter deviceConverter = new DeviceConverter();
    private final UserConverter userConverter = new UserConverter();
    private final ActiveConverter activeConverter = new ActiveConverter();
    private final ErrorConverter errorConverter = new ErrorConverter();
    private final EventConverter eventConverter = new EventConverter();
    private final PushConverter pushConverter = new PushConverter();
    private final ApprovalConverter approvalConverter = new ApprovalConverter();

    /**
     * The single-argument form passes only the config to the base class, while the form below also
     * hands over the DaoSession.
     */
    public ReportDataBeanDao(DaoConfig config) {
        super(config);
    }

    public ReportDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so it can run
        // against a database that already has the table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, SQLite assigns the key when the
        // entity's id is null. The trailing column comments give each column's ordinal.
        db.execSQL("CREATE TABLE " + constraint + "\"REPORT_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"APP_ID\" TEXT," + // 1: appId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"USER_ID\" TEXT," + // 3: userId
                "\"APP_NAME\" TEXT," + // 4: appName
                "\"APP_VERSION\" TEXT," + // 5: appVersion
                "\"VERSION_CODE\" INTEGER NOT NULL ," + // 6: versionCode
                "\"BUILD\" INTEGER NOT NULL ," + // 7: build
                "\"INFO_TYPE\" TEXT," + // 8: infoType
                "\"EMAIL\" TEXT," + // 9: email
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 10: userType
                "\"DEVICE\" TEXT," + // 11: device
                "\"USER\" TEXT," + // 12: user
                "\"ACTIVE\" TEXT," + // 13: active
                "\"ERROR\" TEXT," + // 14: error
                "\"EVENT\" TEXT," + // 15: event
                "\"PUSH\" TEXT," + // 16: push
                "\"APPROVAL\" TEXT);"); // 17: approval
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REPORT_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportDataBean entity) {
        // The statement is reused across entities, and clearing first resets every parameter to
        // NULL. Without it, a field skipped below because it is null would keep the previous
        // entity's value instead of storing NULL.
        stmt.clearBindings();

        // Bind indexes start at 1, one above the Property ordinal: id (ordinal 0) binds at 1 and
        // approval (ordinal 17) at 18. A null id leaves _id NULL, so SQLite picks the row id on
        // insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
        // Indexes 7, 8 and 11 are bound on every call, since the int getters have no null case to
        // skip.
        stmt.bindLong(7, entity.getVersionCode());
        stmt.bindLong(8, entity.getBuild());

        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(9, infoType);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        stmt.bindLong(11, entity.getUserType());

        // Structured fields are passed to their converter only when non-null. A null object or
        // list leaves the column NULL from clearBindings, while an empty list is still converted
        // and stored as whatever text the converter returns.
        Device device = entity.getDevice();
        if (device != null) {
            stmt.bindString(12, deviceConverter.convertToDatabaseValue(device));
        }

        List<User> user = entity.getUser();
        if (user != null) {
            stmt.bindString(13, userConverter.convertToDatabaseValue(user));
        }

        List<Active> active = entity.getActive();
        if (active != null) {
            stmt.bindString(14, activeConverter.convertToDatabaseValue(active));
        }

        // Error is written fully qualified because the simple name would resolve to
        // java.lang.Error.
        List<com.valnovik.component.reportdatalib.bean.report.Error> error = entity.getError();
        if (error != null) {
            stmt.bindString(15, errorConverter.convertToDatabaseValue(error));
        }

        List<Event> event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, eventConverter.convertToDatabaseValue(event));
        }

        List<Push> push = entity.getPush();
        if (push != null) {
            stmt.bindString(17, pushConverter.convertToDatabaseValue(push));
        }

        // Through ApprovalConverter, a list of two approvals becomes two JSON texts, each ending
        // in "~". An empty list becomes an empty string, not NULL.
        List<Approval> approval = entity.getApproval();
        if (approval != null) {
            stmt.bindString(18, approvalConverter.convertToDatabaseValue(approval));
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for the Android SQLiteStatement path, so any column
     * change must be made in both methods.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportDataBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String appId = entity.getAppId();
        if (appId != null) {
            stmt.bindString(2, appId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(4, userId);
        }

        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(5, appName);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            stmt.bindString(6, appVersion);
        }
        stmt.bindLong(7, entity.getVersionCode());
        stmt.bindLong(8, entity.getBuild());

        String infoType = entity.getInfoType();
        if (infoType != null) {
            stmt.bindString(9, infoType);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        stmt.bindLong(11, entity.getUserType());

        Device device = entity.getDevice();
        if (device != null) {
            stmt.bindString(12, deviceConverter.convertToDatabaseValue(device));
        }

        List<User> user = entity.getUser();
        if (user != null) {
            stmt.bindString(13, userConverter.convertToDatabaseValue(user));
        }

        List<Active> active = entity.getActive();
        if (active != null) {
            stmt.bindString(14, activeConverter.convertToDatabaseValue(active));
        }

        List<com.valnovik.component.reportdatalib.bean.report.Error> error = entity.getError();
        if (error != null) {
            stmt.bindString(15, errorConverter.convertToDatabaseValue(error));
        }

        List<Event> event = entity.getEvent();
        if (event != null) {
            stmt.bindString(16, eventConverter.convertToDatabaseValue(event));
        }

        List<Push> push = entity.getPush();
        if (push != null) {
            stmt.bindString(17, pushConverter.convertToDatabaseValue(push));
        }

        List<Approval> approval = entity.getApproval();
        if (approval != null) {
            stmt.bindString(18, approvalConverter.convertToDatabaseValue(approval));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. Only the key column is read
        // here, and a NULL _id comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReportDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the all-fields constructor, whose argument order must follow
        // the column ordinals. Column n of this entity is at cursor index offset + n; with offset
        // 3, email (ordinal 9) is read from index 12. Nullable columns are checked with isNull
        // first, so NULL becomes null and is never passed to getString or a converter.
        ReportDataBean entity = new ReportDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // appId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // appName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // appVersion
            cursor.getInt(offset + 6), // versionCode
            cursor.getInt(offset + 7), // build
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // infoType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.getInt(offset + 10), // userType
            cursor.isNull(offset + 11) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 11)), // device
            cursor.isNull(offset + 12) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 12)), // user
            cursor.isNull(offset + 13) ? null : activeConverter.convertToEntityProperty(cursor.getString(offset + 13)), // active
            cursor.isNull(offset + 14) ? null : errorConverter.convertToEntityProperty(cursor.getString(offset + 14)), // error
            cursor.isNull(offset + 15) ? null : eventConverter.convertToEntityProperty(cursor.getString(offset + 15)), // event
            cursor.isNull(offset + 16) ? null : pushConverter.convertToEntityProperty(cursor.getString(offset + 16)), // push
            cursor.isNull(offset + 17) ? null : approvalConverter.convertToEntityProperty(cursor.getString(offset + 17)) // approval
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportDataBean entity, int offset) {
        // Refills an existing entity in place with the same offsets and null handling as the
        // constructor form, overwriting every field, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAppId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAppName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAppVersion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVersionCode(cursor.getInt(offset + 6));
        entity.setBuild(cursor.getInt(offset + 7));
        entity.setInfoType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserType(cursor.getInt(offset + 10));
        entity.setDevice(cursor.isNull(offset + 11) ? null : deviceConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setUser(cursor.isNull(offset + 12) ? null : userConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setActive(cursor.isNull(offset + 13) ? null : activeConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setError(cursor.isNull(offset + 14) ? null : errorConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setEvent(cursor.isNull(offset + 15) ? null : eventConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setPush(cursor.isNull(offset + 16) ? null : pushConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setApproval(cursor.isNull(offset + 17) ? null : approvalConverter.convertToEntityProperty(cursor.getString(offset + 17)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReportDataBean entity, long rowId) {
        // After insert, the database row id becomes the entity id, so a bean inserted with a null
        // id afterwards carries its AUTOINCREMENT key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReportDataBean entity) {
        // A null entity yields a null key instead of a call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ReportDataBean entity) {
        // An entity counts as keyed only once its id is non-null, for example after
        // updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, telling the base class that rows of this entity may be updated.
        return true;
    }
    
}
