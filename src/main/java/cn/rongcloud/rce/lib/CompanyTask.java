/*
 * A singleton store for companies. The organization sync writes batches through saveCompanyInfos
 * in one transaction. Every read goes through queryCompanies, which maps rows to CompanyInfo.
 * getCompanyInfo falls back to the server and caches what it gets back. Search matches the keyword
 * against the name and two pinyin columns, which are computed when a row is saved. onInit must run
 * before any server call, because companyService is created there. Database paths check for a
 * missing DbHelper.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.internal.InternalCompanyList;
import cn.rongcloud.rce.lib.net.RceErrorConsumer;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.CompanyService;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.schedulers.Schedulers;

/**
 * The organization's companies, kept in t_company: saved from the organization sync, read and
 * searched there, and refreshed one by one from the server ("companies/{id}"). A root company has
 * no parent ("" or "0").
 */
public class CompanyTask extends ITask {

    /**
     * Lazy, thread-safe singleton creation through class initialization.
     */
    private static class SingleTonHolder {
        private static final CompanyTask sIns = new CompanyTask();
    }

    public static CompanyTask getInstance() {
        return SingleTonHolder.sIns;
    }

    private CompanyService companyService;

    private CompanyTask() {
    }

    @Override
    protected void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
        // Null until onInit runs; getCompanyInfoFromServer needs it.
        companyService = TaskManager.getInstance().httpClientHelper2.create(CompanyService.class);
    }

    public void saveCompanyInfos(InternalCompanyList companyList) {
        // A null list, null data or no database makes the call a no-op.
        if (companyList == null || companyList.getData() == null || taskDispatcher.getDbHelper() == null) {
            return;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getWritableDatabase();
        // One transaction makes the whole batch land or roll back together.
        db.beginTransaction();
        try {
            for (CompanyInfo info : companyList.getData()) {
                saveCompanyInfo(db, info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void saveCompanyInfo(SQLiteDatabase db, CompanyInfo info) {
        // Compiled once per row; INSERT OR REPLACE means a row with the same unique key is
        // overwritten rather than duplicated.
        SQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO t_company (uid, name, full_name, parent_id, "
                + "portrait_url, member_count, type, state, create_dt, update_dt, name_pinyin_initial, name_pinyin_full) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        statement.bindString(1, info.getId());
        statement.bindString(2, info.getName());
        statement.bindString(3, info.getFullName());
        // An empty or null parent is stored as "0", so the root query finds it.
        statement.bindString(4, TextUtils.isEmpty(info.getParentId()) ? "0" : info.getParentId());
        statement.bindString(5, info.getPortraitUrl());
        statement.bindLong(6, info.getMemberCount());
        statement.bindLong(7, info.getType());
        statement.bindLong(8, info.getState());
        statement.bindLong(9, info.getCreateDt());
        statement.bindLong(10, info.getUpdateDt());
        // Both pinyin forms are derived from the name here, so searching never has to compute
        // them.
        statement.bindString(11, SearchUtils.initialSearchableString(info.getName()));
        statement.bindString(12, SearchUtils.fullSearchableString(info.getName()));
        statement.executeInsert();
        // Closed after each row because each call compiles its own statement.
        statement.close();
    }

    public CompanyInfo getCompanyInfoFromDb(String companyId) {
        if (taskDispatcher.getDbHelper() == null || companyId == null) {
            return null;
        }
        // Looks up by uid and returns the first row, or null when there is none.
        List<CompanyInfo> list = queryCompanies("SELECT * FROM t_company WHERE uid = ?", new String[]{companyId});
        return list.isEmpty() ? null : list.get(0);
    }

    public void getAllRootCompaniesFromDb(final SimpleResultCallback<List<CompanyInfo>> callback) {
        // No database gives an empty list, not a failure; roots have parent "0" or "" and are
        // sorted by full pinyin.
        taskDispatcher.getWorkHandler().post(() -> callback.onSuccess(taskDispatcher.getDbHelper() == null ? new ArrayList<>()
                : queryCompanies("SELECT * FROM t_company WHERE parent_id = '0' OR parent_id = '' ORDER BY name_pinyin_full", null)));
    }

    /** From the database, and from the server when it is not there. */
    public void getCompanyInfo(final String companyId, final SimpleResultCallback<CompanyInfo> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            // A hit answers on the work handler; a miss is answered from the server request's
            // subscription, so the callback may arrive on another thread.
            CompanyInfo info = getCompanyInfoFromDb(companyId);
            if (info != null) {
                callback.onSuccess(info);
            } else {
                getCompanyInfoFromServer(companyId, callback);
            }
        });
    }

    public void getCompanyInfoFromServer(final String companyId, final SimpleResultCallback<CompanyInfo> callback) {
        // subscribeOn(io) runs the request off the work thread, and there is no observeOn, so the
        // callbacks run on the thread that emits.
        companyService.getCompanyInfo(companyId)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<>())
                .subscribe(info -> {
                    if (taskDispatcher.getDbHelper() != null) {
                        // Cached, so the next getCompanyInfo for this id is a database hit.
                        saveCompanyInfo(taskDispatcher.getDbHelper().getWritableDatabase(), info);
                    }
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                }, new RceErrorConsumer() {
                    @Override
                    public void accept(RceErrorCode error, Throwable throwable) {
                        if (callback != null) {
                            // RceErrorConsumer gives the failure as an RceErrorCode; a null
                            // callback silently drops it.
                            callback.onFail(error);
                        }
                    }
                });
    }

    /** The companies a staff member belongs to: the companies on their organization paths. */
    public void getStaffCompanyInfos(final String staffId, final SimpleResultCallback<List<CompanyInfo>> callback) {
        taskDispatcher.getWorkHandler().post(() -> {
            // LinkedHashSet keeps the order in which ids are first seen and drops a company that
            // appears on several paths.
            Set<String> companyIds = new LinkedHashSet<>();
            DbHelper dbHelper = taskDispatcher.getDbHelper();
            if (dbHelper != null) {
                try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                        "SELECT path FROM t_organization_member WHERE type = 0 AND member_id = ?", new String[]{staffId})) {
                    while (cursor.moveToNext()) {
                        // String.valueOf turns a null path into "null", which yields no matching
                        // step instead of an exception.
                        for (String step : String.valueOf(cursor.getString(0)).split(OrganizationTask.ORGANIZATION_PATH_SPLIT)) {
                            String[] parts = step.split(";;");
                            // A step is "type;;id"; only two-part steps whose type equals
                            // NORMAL_COMPANY's value add their id.
                            if (parts.length == 2 && String.valueOf(OrganizationType.NORMAL_COMPANY.getValue()).equals(parts[0])) {
                                companyIds.add(parts[1]);
                            }
                        }
                    }
                }
            }
            List<CompanyInfo> companies = new ArrayList<>();
            for (String id : companyIds) {
                // Ids that are not in t_company are skipped.
                CompanyInfo info = getCompanyInfoFromDb(id);
                if (info != null) {
                    companies.add(info);
                }
            }
            callback.onSuccess(companies);
        });
    }

    public int searchTotalCompanyFromDb(String keyword, boolean isUnderMyCompany) {
        // An empty keyword or no database gives 0 without running a query.
        if (TextUtils.isEmpty(keyword) || taskDispatcher.getDbHelper() == null) {
            return 0;
        }
        // Escaped for use with the ESCAPE '/' clauses in LIKE.
        String escaped = DbHelper.sqliteEscape(keyword);
        try (Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT count(*) FROM t_company WHERE "
                + (isUnderMyCompany ? "member_count > 0 AND " : "") + LIKE, likeArgs(escaped))) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /** Companies whose name or pinyin has the keyword; a count of -1 means all. */
    public List<SearchOrganizationInfo> searchCompanyFromDb(String keyword, boolean isUnderMyCompany, int count, int start) {
        List<SearchOrganizationInfo> result = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || taskDispatcher.getDbHelper() == null) {
            return result;
        }
        // LIMIT and OFFSET are added only when count is not -1; count 20 with start 40 gives the
        // third page, and uid breaks ties so pages stay stable.
        String sql = "SELECT * FROM t_company WHERE " + (isUnderMyCompany ? "member_count > 0 AND " : "") + LIKE
                + " ORDER BY name_pinyin_full ASC, uid ASC" + (count != -1 ? " LIMIT " + count + " OFFSET " + start : "");
        for (CompanyInfo company : queryCompanies(sql, likeArgs(DbHelper.sqliteEscape(keyword)))) {
            SearchOrganizationInfo info = new SearchOrganizationInfo();
            info.setId(company.getId());
            info.setName(company.getName());
            info.setCount(company.getMemberCount());
            info.setPortraitUrl(company.getPortraitUrl());
            // Removes the "|" separators from the full pinyin string before it is shown.
            info.setNamePinYinFull(SearchUtils.fullSearchableString(company.getName()).replace("|", ""));
            // INDEPENDENT maps to INDEPENDENT_COMPANY; every other type maps to NORMAL_COMPANY.
            info.setOrganizationType(company.getCompanyType() == CompanyType.INDEPENDENT
                    ? OrganizationType.INDEPENDENT_COMPANY : OrganizationType.NORMAL_COMPANY);
            SearchUtils.Range range = SearchUtils.rangeOfKeyword(company.getName(), keyword);
            if (range != null) {
                info.setNameMatchStart(range.getStart());
                // The end is stored one past the range end: a match at 2..3 gives start 2 and end
                // 4.
                info.setNameMatchEnd(range.getEnd() + 1);
            }
            result.add(info);
        }
        return result;
    }

    /**
     * Three placeholders filled in by likeArgs, each escaped with '/'.
     */
    private static final String LIKE = "(name LIKE ? ESCAPE '/' OR name_pinyin_initial LIKE ? ESCAPE '/' OR name_pinyin_full LIKE ? ESCAPE '/')";

    private static String[] likeArgs(String escaped) {
        // For keyword "ab" the patterns are "%ab%", "%ab%" and "%$ab%"; the full-pinyin pattern
        // needs a '$' directly before the keyword.
        return new String[]{"%" + escaped + "%", "%" + escaped + "%", "%$" + escaped + "%"};
    }

    /**
     * Requires a non-null DbHelper; every caller checks this first.
     */
    private List<CompanyInfo> queryCompanies(String sql, String[] args) {
        List<CompanyInfo> list = new ArrayList<>();
        try (Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                CompanyInfo info = new CompanyInfo();
                // Columns are read by name, so the SELECT * column order does not matter; the
                // pinyin columns are not read back.
                info.setId(cursor.getString(cursor.getColumnIndex("uid")));
                info.setName(cursor.getString(cursor.getColumnIndex("name")));
                info.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
                info.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
                info.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait_url")));
                info.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
                info.setType(cursor.getInt(cursor.getColumnIndex("type")));
                info.setState(cursor.getInt(cursor.getColumnIndex("state")));
                info.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
                info.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
                list.add(info);
            }
        }
        return list;
    }
}
