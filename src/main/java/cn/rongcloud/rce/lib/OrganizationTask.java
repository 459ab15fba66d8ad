/*
 * Keeps a local SQLite copy of the organization tree and answers queries about it. Departments
 * live in t_depart, and each placement of a staff member, department or company under a parent
 * lives in a t_organization_member row. That row holds an encoded path from the root, built by
 * encodePathInfo and read back by decodePathInfo. Server diffs come in through saveDepartmentList
 * and saveOrganizationMemberInfoToDb, which write inside transactions, and saveDepartmentList also
 * rebuilds every department's depart_path. Read methods join t_organization_member with t_depart,
 * t_company and t_staff, and the callback variants post the same query onto the dispatcher's work
 * handler. One shared instance is reached through getInstance.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.db.DbHelper;
import cn.rongcloud.rce.lib.db.VersionHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.DepartmentInfo;
import cn.rongcloud.rce.lib.model.DepartmentMemberDetailInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.OrganizationZipBean;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentList;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentMemberListInfo;
import cn.rongcloud.rce.lib.model.internal.InternalDiffOrganizationList;
import cn.rongcloud.rce.lib.model.internal.InternalOrganizationNodeInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.net.HttpClientHelper2;
import cn.rongcloud.rce.lib.net.RceHttpFunction;
import cn.rongcloud.rce.lib.net.service.OrganizationService;
import cn.rongcloud.rce.lib.utils.DateUtils;
import cn.rongcloud.rce.lib.utils.SearchUtils;

import com.blankj.utilcode.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.RLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.ResponseBody;

/**
 * Takes part in the ITask lifecycle: the overrides below report how many sync steps it counts for
 * and pass init and logout on to the base class, which provides the context and taskDispatcher
 * used by every database and HTTP call here.
 */
public class OrganizationTask extends ITask {
    private final static String TAG = "OrganizationTask";
    /**
     * Relative REST paths. The %s slots are filled with String.format using a department id, and
     * for the member detail path a department id then a user id. For example, department "d1"
     * turns DEPARTMENTS_INFO into "/departments/d1".
     */
    private final static String DEPARTMENTS_INFO = "/departments/%s";
    private final static String DEPARTMENTS_MEMBERS = "/departments/%s/branches";
    private final static String DEPARTMENTS_MEMBER_DETAIL_INFO = "/departments/%s/members/%s";
    private final static String DEPARTMENTS_ROOT_MEMBERS = "/departments/root";
    private final static String DEPARTMENTS_DIFF = "/departments/diff/%s";
    private final static String DEPARTMENTS_TREE = "/departments/tree";
    private final static String ORGANIZATION_DIFF = "/organization/diff/%s";

    /**
     * Separators of the encoded path string: ";;;" sits between path entries and ";;" sits between
     * an entry's numeric type and its id. For example, a company c1 then a department d1 encode as
     * "2;;c1;;;1;;d1". Ids or types that contain these sequences would split wrongly when decoded.
     */
    public static final String ORGANIZATION_PATH_SPLIT = ";;;";
    public static final String ORGANIZATION_INFO_SPLIT = ";;";

    /**
     * ROOT_COMPANY_INDEX is the list position of the first decoded path entry.
     * ORGANIZATION_COMPANY_TYPE is the encoded type number that decodePathInfo treats as a
     * company, matching the "type = 2" branches of the SQL joins, where 0 is staff and 1 is
     * department.
     */
    private final int ROOT_COMPANY_INDEX = 0;
    private final int INDEPENDENT_COMPANY_INDEX = 1;
    private final int ORGANIZATION_COMPANY_TYPE = 2;

    private Runnable memberRunnable;
    private Runnable departmentRunnable;
    /**
     * Retrofit-style service built once in the constructor. The Observable methods use it, while
     * the callback methods use taskDispatcher's HttpClientHelper instead.
     */
    private OrganizationService organizationService;

    /**
     * Private so that only SingleTonHolder creates the instance. It reads TaskManager's
     * httpClientHelper2 at that moment, so that helper must already exist when getInstance is
     * first called.
     */
    private OrganizationTask() {
        HttpClientHelper2 httpClientHelper2 = TaskManager.getInstance().httpClientHelper2;
        organizationService = httpClientHelper2.create(OrganizationService.class);
    }

    @Override
    public int onSyncDataCount(UserType userType) {
        if (UserType.VISITOR.equals(userType)) {
            return 0;
        } else {
            return 2;
        }
    }

    @Override
    public void onPrepareSyncData(UserType userType, SyncDataResultCallback callback) {
    }

    @Override
    public void onInit(Context context, TaskDispatcher taskDispatcher) {
        super.onInit(context, taskDispatcher);
    }

    @Override
    public void onLogout() {
        super.onLogout();
    }

    /**
     * The holder class is initialised by the JVM on the first call, which builds the instance
     * lazily and only once, even when several threads call at the same time.
     */
    public static OrganizationTask getInstance() {
        return SingleTonHolder.sIns;
    }

    //获取部门信息
    public void getDepartmentInfo(final String organizeId, final SimpleResultCallback<DepartmentInfo> callback) {
        // Tries the local t_depart row first and falls back to the server only when there is none.
        // A cache hit calls onSuccess on the work-handler thread, while the server path answers
        // from the HTTP helper's callback and also stores the result.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                DepartmentInfo departmentInfo = getDepartmentInfoFromDb(organizeId);
                if (departmentInfo != null) {
                    callback.onSuccess(departmentInfo);
                } else {
                    getDepartmentInfoFromServer(organizeId, callback);
                }
            }
        });
    }

    /**
     * Fetches one department over HTTP and writes it to t_depart before calling back, so the next
     * getDepartmentInfo call is answered from the database.
     */
    private void getDepartmentInfoFromServer(String organizeId, final SimpleResultCallback<DepartmentInfo> callback) {
        String url = String.format(DEPARTMENTS_INFO, organizeId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentInfo>() {
            @Override
            public void onSuccess(DepartmentInfo departmentInfo) {
                saveDepartmentInfoToDb(departmentInfo);
                callback.onSuccess(departmentInfo);
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                callback.onFail(errCode);
            }
        });
    }

    /**
     * Runs the request on the io scheduler and passes the response through RceHttpFunction. Unlike
     * the callback version, nothing is saved here.
     */
    public Observable<DepartmentInfo> getDepartmentInfoFromServer(String organizeId) {
        return organizationService.getDepartmentInfo(organizeId)
                .subscribeOn(Schedulers.io())
                .map(new RceHttpFunction<DepartmentInfo>());
    }

    /**
     * Same request as getDepartmentInfoFromServer, but each emitted DepartmentInfo is also written
     * to t_depart before subscribers see it.
     */
    public Observable<DepartmentInfo> refreshDepartmentInfoFromServer(String organizeId) {
        return getDepartmentInfoFromServer(organizeId).doOnNext(departmentInfo -> {
            saveDepartmentInfoToDb(departmentInfo);
        });
    }

    /**
     * Writes a single department with INSERT OR REPLACE keyed on uid, so a row that already exists
     * is overwritten entirely. When the database helper is missing it only logs and returns.
     */
    private void saveDepartmentInfoToDb(DepartmentInfo departmentInfo) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveDepartmentInfoToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        sqLiteDatabase.beginTransaction();

        final SQLiteStatement departmentsInsert = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO t_depart (uid, name, parent_id, manager_id, portrait_url, "
                + "depart_path, full_name, company_id, member_count, create_dt, update_dt, int_p1, int_p2, vchar_p3, name_pinyin_initial, name_pinyin_full) "
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        departmentsInsert.bindString(1, departmentInfo.getId());
        departmentsInsert.bindString(2, departmentInfo.getName());
        // An empty or null parent id is stored as "0". The member diff writer stores empty parents
        // the same way, and the tree builder finds no department with that id, so such a
        // department becomes a root.
        final String parentDepartmentId = TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId();
        departmentsInsert.bindString(3, parentDepartmentId);
        departmentsInsert.bindString(4, departmentInfo.getManagerId());
        departmentsInsert.bindString(5, departmentInfo.getPortraitUrl());
        departmentsInsert.bindString(6, departmentInfo.getDepartPath());
        departmentsInsert.bindString(7, departmentInfo.getFullName());
        departmentsInsert.bindString(8, departmentInfo.getCompanyId());
        departmentsInsert.bindLong(9, departmentInfo.getMemberCount());
        departmentsInsert.bindLong(10, departmentInfo.getCreateDt());
        departmentsInsert.bindLong(11, departmentInfo.getUpdateDt());
        departmentsInsert.bindLong(12, departmentInfo.getExtra1());
        departmentsInsert.bindLong(13, departmentInfo.getExtra2());

        // When extra3 is empty, parameter 14 is left unbound, and SQLite stores NULL in vchar_p3
        // for an unbound parameter.
        if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
            departmentsInsert.bindString(14, departmentInfo.getExtra3());
        }
        // The pinyin search columns take the server's keyword strings when they are present, and
        // otherwise are computed from the name by SearchUtils. This way searchOrganizationFromDb
        // always has something to match against in both columns.
        String initialSearchableString = TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial();
        departmentsInsert.bindString(15, initialSearchableString);
        String fullSearchableString = TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full();
        departmentsInsert.bindString(16, fullSearchableString);

        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        departmentsInsert.executeInsert();
        departmentsInsert.close();
    }

    /**
     * Returns null when the database helper is missing or no row has that uid. Only the columns
     * listed in the SELECT are filled in, and the id comes from the argument rather than from the
     * row.
     */
    public DepartmentInfo getDepartmentInfoFromDb(String organizeId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfoFromDb db is not init");
            return null;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count`, int_p1, int_p2, vchar_p3 FROM t_depart WHERE `uid` = ?", new String[]{organizeId});
        DepartmentInfo departmentInfo = null;
        if (cursor.moveToFirst()) {
            departmentInfo = new DepartmentInfo();
            departmentInfo.setId(organizeId);
            departmentInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            departmentInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            departmentInfo.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
            departmentInfo.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
            departmentInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
            departmentInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
            departmentInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
            departmentInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
            departmentInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("member_count")));
            departmentInfo.setExtra1(cursor.getInt(cursor.getColumnIndex("int_p1")));
            departmentInfo.setExtra2(cursor.getInt(cursor.getColumnIndex("int_p2")));
            departmentInfo.setExtra3(cursor.getString(cursor.getColumnIndex("vchar_p3")));
        }
        cursor.close();
        return departmentInfo;
    }
    /**
     * Loads several departments in one query. It returns null, not an empty list, when the
     * database is missing, when the id array is null or empty, and when no row matches.
     */
    private List<DepartmentInfo> getDepartmentInfos(String[] organizeIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartmentInfos db is not init");
            return null;
        }
        List<DepartmentInfo> departmentInfoList = null;
        if (organizeIds == null || organizeIds.length == 0) {
            return departmentInfoList;
        }
        String sqlString = "SELECT `uid`, `name`, `parent_id`, `create_dt`, `update_dt`, `manager_id`, `depart_path`, `full_name`, `company_id`, `member_count` FROM t_depart WHERE `uid` IN (";
        // Builds one "?" per id so each id is bound as a parameter. For example, three ids produce
        // "IN (?,?,?)" and the array is passed as its arguments.
        sqlString += TextUtils.join(",", Collections.nCopies(organizeIds.length, "?"));
        sqlString += ")";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sqlString, organizeIds);

        if (cursor.moveToFirst()) {

            departmentInfoList = new ArrayList<>();
            do {
                departmentInfoList.add(cursor2DepartmentInfo(cursor));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return departmentInfoList;
    }

    /**
     * Maps the current cursor row to a DepartmentInfo. The cursor must contain the uid, name,
     * parent_id, create_dt, update_dt, manager_id, depart_path, full_name and company_id columns.
     * It does not move the cursor, so the caller drives iteration.
     */
    private DepartmentInfo cursor2DepartmentInfo(Cursor cursor) {
        DepartmentInfo departmentInfo = new DepartmentInfo();
        departmentInfo.setId(cursor.getString(cursor.getColumnIndex("uid")));
        departmentInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
        departmentInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
        departmentInfo.setCreateDt(cursor.getLong(cursor.getColumnIndex("create_dt")));
        departmentInfo.setUpdateDt(cursor.getLong(cursor.getColumnIndex("update_dt")));
        departmentInfo.setManagerId(cursor.getString(cursor.getColumnIndex("manager_id")));
        departmentInfo.setDepartPath(cursor.getString(cursor.getColumnIndex("depart_path")));
        departmentInfo.setFullName(cursor.getString(cursor.getColumnIndex("full_name")));
        departmentInfo.setCompanyId(cursor.getString(cursor.getColumnIndex("company_id")));
        return departmentInfo;
    }

    /**
     * Asks the server for the organization archive descriptor, that is the download URL and md5
     * used by downloadOrganizationZip, and passes the response through RceHttpFunction.
     */
    public Observable<OrganizationZipBean> getOrganizationZipInfo() {
        return organizationService.getOrganizationZipInfo()
                .map(new RceHttpFunction<OrganizationZipBean>());
    }
    /**
     * Streams the archive into the app cache directory and verifies it. On success, the same bean
     * is returned with fileFullName, filename and localPath filled in.
     */
    public Observable<OrganizationZipBean> downloadOrganizationZip(final OrganizationZipBean organizationZipBean) {
        return organizationService.downloadOrganizationZip(organizationZipBean.download_url)
                .map(new Function<ResponseBody, OrganizationZipBean>() {
                    @Override
                    public OrganizationZipBean apply(ResponseBody response) throws Exception {
                        String md5FileName = "org_" + organizationZipBean.md5;
                        String zipFileName = md5FileName + ".zip";
                        // The file name comes from the expected md5, so for md5 "abc" the file is
                        // "org_abc.zip". Any earlier file with that name is deleted first, so the
                        // new download starts from an empty file.
                        File zipFile = new File(context.getCacheDir(), zipFileName);
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }

                        // Copies the body in 1024-byte chunks until read returns -1. If any step
                        // throws, the partly written file is deleted and the exception is
                        // rethrown, so the Observable reports an error instead of a truncated
                        // file.
                        try (InputStream input = response.byteStream();
                             FileOutputStream fos = new FileOutputStream(zipFile)) {

                            int readLength;
                            byte[] buffer = new byte[1024];

                            while((readLength = input.read(buffer)) != -1) {
                                fos.write(buffer, 0, readLength);
                            }

                            fos.flush();
                        } catch (Exception e) {
                            zipFile.delete();
                            throw e;
                        }

                        // Compares the file's MD5 with the expected value without regard to case.
                        // On a mismatch it throws, which ends the stream with an error; the file
                        // itself is left in the cache directory.
                        String md5Str = FileUtils.getFileMD5ToString(zipFile);
                        if (!organizationZipBean.md5.equalsIgnoreCase(md5Str)) {
                            throw new Exception("MD5验证失败");
                        }

                        // filename is the name without ".zip", and localPath is the absolute path
                        // that later steps read from.
                        organizationZipBean.fileFullName = zipFileName;
                        organizationZipBean.filename = md5FileName;
                        organizationZipBean.localPath = zipFile.getAbsolutePath();

                        return organizationZipBean;
                    }
                });
    }

    //获取部门直接成员.
    public void getDirectOrganizationMembers(final String parentId, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        // Loads every direct child of parentId from the database on the work handler, with offset
        // 0 and Integer.MAX_VALUE as the page size. Independent companies are left out because the
        // flag passed is false. A null callback simply discards the result.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> organizationMemberInfoList = getDirectOrganizationMembersFromDb(parentId, 0, Integer.MAX_VALUE, false);
                if (callback != null) {
                    callback.onSuccess(organizationMemberInfoList);
                }
            }
        });
    }
    /**
     * Same as getDirectOrganizationMembers, but it returns only type and id for each child, and
     * only rows whose relation_type is 0.
     */
    public void getBasicDirectOrgMembers(final String parentId, final SimpleResultCallback<List<BaseOrgMemberInfo>> callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<BaseOrgMemberInfo> organizationMemberInfoList = getBasicDirectOrgMembersFromDb(parentId, 0, Integer.MAX_VALUE);
                if (callback != null) {
                    callback.onSuccess(organizationMemberInfoList);
                }
            }
        });
    }
    /**
     * Answers immediately, without posting, when the callback is null (nothing happens) or the
     * arguments are invalid (ARGUMENT_ERROR). The company id may be empty but not null.
     */
    public void getOrganizationInfoUnderCompany(final String organizationId, final String cpmpanyId, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        if (callback == null) {
            return;
        }
        if (TextUtils.isEmpty(organizationId) || cpmpanyId == null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> allOrganizationInfo = getAllOrganizationInfoFromDb(organizationId, false);
                List<OrganizationMemberInfo> retList =  new ArrayList<>();
                for (OrganizationMemberInfo info : allOrganizationInfo) {
                    if(info.getPath() == null || info.getPath().size() <= 0){
                        continue;
                    }
                    // Keeps a placement only when the first entry of its decoded path has the
                    // given company id. Because the paths are decoded with addRootOrganization
                    // false, that first entry can be an independent company instead of the root
                    // company.
                    if (info.getPath().get(0).getId().equals(cpmpanyId)) {
                        retList.add(info);
                    }
                }
                callback.onSuccess(retList);
            }
        });
    }

    /**
     * Groups all of a member's placements by the company at the front of each path, working on the
     * work handler. A null callback makes it return without doing anything.
     */
    public void getOrganizationInfoWithCompany(final String organizationId, final SimpleResultCallback<HashMap<CompanyInfo,List<OrganizationMemberInfo>>>callback) {
        if (callback == null) {
                return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                HashMap<CompanyInfo,List<OrganizationMemberInfo>> retList = getOrganizationInfoWithCompany(organizationId);
                callback.onSuccess(retList);
            }
        });
    }
    /**
     * Each placement with a non-empty path is filed under a CompanyInfo built from its first path
     * entry. Placements with a null or empty path are skipped.
     */
    private HashMap<CompanyInfo,List<OrganizationMemberInfo>> getOrganizationInfoWithCompany(final String organizationId) {
        HashMap<CompanyInfo,List<OrganizationMemberInfo>> retList =  new HashMap<>();
        List<OrganizationMemberInfo>allOrganizationInfos = getInstance().getAllOrganizationInfoFromDb(organizationId, false);
        for (OrganizationMemberInfo organizationMemberInfo: allOrganizationInfos) {
            List<OrganizationPathInfo> organizationPathInfos = organizationMemberInfo.getPath();
            if (organizationPathInfos==null || organizationPathInfos.size() <= 0) {
                continue;
            }
            OrganizationPathInfo organizationPathInfo = organizationPathInfos.get(0);
            CompanyInfo companyInfo = new CompanyInfo();
            companyInfo.setId(organizationPathInfo.getId());
            companyInfo.setName(organizationPathInfo.getName());
            // A new CompanyInfo is created for every placement. Two placements share one list only
            // if CompanyInfo's equals and hashCode treat the two keys as equal; otherwise each key
            // maps to its own list.
            if(retList.get(companyInfo) == null){
                retList.put(companyInfo, new ArrayList<OrganizationMemberInfo>());
            }
            retList.get(companyInfo).add(organizationMemberInfo);
        }
        return retList;
    }
    /**
     * Synchronous counterpart of the callback version. An empty result list is returned as it is
     * rather than a new list.
     */
    public List<OrganizationMemberInfo> getOrganizationInfoUnderCompany(final String organizationId, final CompanyInfo companyInfo) {
        List<OrganizationMemberInfo> allOrganizationInfo = getInstance().getAllOrganizationInfoFromDb(organizationId, false);
        if (allOrganizationInfo == null || allOrganizationInfo.size() == 0) {
            return allOrganizationInfo;
        }
        List<OrganizationMemberInfo> retList =  new ArrayList<>();
        for (OrganizationMemberInfo info : allOrganizationInfo) {
            if(info.getPath() == null || info.getPath().size() <= 0){
               continue;
            }
            if (info.getPath().get(0).getId().equals(companyInfo.getId())) {
                retList.add(info);
            }
        }
        return retList;
    }

    public void getAllOrganizationMembers(final String memberId, final List<OrganizationType> organizationTypes, boolean isIncludeItself, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        // Posts getAllOrganizationMembersFromDb onto the work handler. The callback may receive
        // null when memberId has no t_organization_member row.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> organizationMemberInfoList = getAllOrganizationMembersFromDb(memberId, organizationTypes, isIncludeItself);
                if (callback != null) {
                    callback.onSuccess(organizationMemberInfoList);
                }
            }
        });
    }

    /**
     * Counts staff rows (type 0) whose path starts with the given prefix and whose member_id is in
     * memberIds. The ids are inlined through quotedList and the prefix is bound with a trailing
     * "%". Rows are counted, not distinct members, so one person with two matching placements
     * counts twice.
     */
    public int countStaffInOrganizationByPath(final String path, final Collection<String> memberIds) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "countStaffInOrganizationByPath db is not init");
            return 0;
        }
        final String sql = "SELECT count(*) as count from t_organization_member \n"
            + "WHERE type = 0 and path LIKE ? "
            + "and member_id in (" + quotedList(memberIds) + ")";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{path + "%"});
        int count = 0;
        if (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Posts the private getStaffPaths onto the work handler. A null callback makes it return
     * without querying.
     */
    public void getStaffPaths(final String staffId, final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> organizationStaffMemberPaths = getStaffPaths(staffId);
                callback.onSuccess(organizationStaffMemberPaths);
            }
        });
    }
    /**
     * Reads the stored member count of a department (type 1) or normal company (type 2). The CASE
     * conditions have no ELSE, so for any other type the join finds no row and its columns are
     * NULL. Staff ids, unknown ids and a missing database all give 0.
     */
    public int getDepartOrCompanyTotalCount(final String memberId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDepartOrCompanyTotalCount db is not init");
            return 0;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT t_organization_member.type, t_depart.member_count as dmember_count, t_company.member_count as cmember_count FROM \n"
                +"t_organization_member left join t_depart on CASE \n"
                +"                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id\n"
                +"          END "
                +" left join t_company on CASE \n"
                +"                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n"
                +"          END "
                +" WHERE t_organization_member.member_id = ?",new String[]{memberId});
        // Only the first matching row is read, so an id placed under several parents is answered
        // from whichever row SQLite returns first.
        if (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                int count = cursor.getInt(cursor.getColumnIndex("dmember_count"));
                cursor.close();
                return count;
            }else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                int count = cursor.getInt(cursor.getColumnIndex("cmember_count"));
                cursor.close();
                return count;
            }
        }else {
            cursor.close();
            return 0;
        }
        cursor.close();
        return 0;
    }

    /**
     * The callback gets null when the limit is exceeded; see the private overload for how limit,
     * the pick list and the exclusion list interact.
     */
    public void getStaffPathsInOrganization(final String organizationId, final List<String> usersWeWantToPick, final List<String> alreadyIncluded, final int limit, final SimpleResultCallback<List<OrganizationStaffMemberPath>> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationStaffMemberPath> organizationStaffMemberPaths = getStaffPathsInOrganization(organizationId, usersWeWantToPick, alreadyIncluded, limit);
                callback.onSuccess(organizationStaffMemberPaths);
            }
        });
    }

    //获取好友以外的所有executive
    public void getAllExecutiveIdsExceptFriends(final SimpleResultCallback<List<String>> callback) {
        // The LEFT JOIN with "f.uid is null" keeps only staff that have no t_friends row, and
        // executive_level = 1 selects executives. The list of uids is passed to the callback on
        // the work-handler thread.
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT s.uid FROM t_staff s LEFT JOIN t_friends f ON s.uid=f.uid WHERE s.executive_level=1 AND f.uid is null",null);
                List<String> executives= new ArrayList<>();
                while (cursor.moveToNext())
                {
                    executives.add(cursor.getString(0));
                }
                cursor.close();
                callback.onSuccess(executives);
            }
        });
    }


    /**
     * Returns one entry for each placement of the staff member (type 0 rows), each with that
     * placement's raw encoded path. The executive flag comes from t_staff and is false when no
     * staff row joins. An unknown id gives an empty list.
     */
    private List<OrganizationStaffMemberPath> getStaffPaths(String uid) {
        List<OrganizationStaffMemberPath> organizationStaffMemberPaths = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPaths db is not init");
            return organizationStaffMemberPaths;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select member_id, path, t_staff.executive_level from t_organization_member left join t_staff on t_staff.uid = t_organization_member.member_id where type = 0 and member_id = ?", new String[]{uid});
        while (cursor.moveToNext()) {
            OrganizationStaffMemberPath organizationStaffMemberPath = new OrganizationStaffMemberPath();
            organizationStaffMemberPath.setId(cursor.getString(0));
            organizationStaffMemberPath.setDepartPath(cursor.getString(1));
            organizationStaffMemberPath.setExecutive(cursor.getInt(2) == 1);
            organizationStaffMemberPaths.add(organizationStaffMemberPath);
        }
        cursor.close();

        return organizationStaffMemberPaths;
    }

    /**
     * Callback wrapper for getOrganizationPath, run on the work handler; a null callback makes it
     * return without querying.
     */
    public void getrganizationPath(final String uid, final SimpleResultCallback<List<String>> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<String> organizationPathList = getOrganizationPath(uid);
                callback.onSuccess(organizationPathList);
            }
        });
    }

    /**
     * Returns the raw encoded path string of every t_organization_member row for this id, of any
     * type, in row order. Returns an empty list when the database is missing or no row matches.
     */
    public List<String> getOrganizationPath(String uid) {
        List<String> organizationStaffMemberPaths = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationPath db is not init");
            return organizationStaffMemberPaths;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("select path from t_organization_member where member_id = ?", new String[]{uid});
        while (cursor.moveToNext()) {
            organizationStaffMemberPaths.add(cursor.getString(0));
        }
        cursor.close();

        return organizationStaffMemberPaths;
    }

    /**
     * Collects the staff under an organization and returns one entry for each of their placement
     * paths. With limit 0 there is no bound. With a positive limit the result is null as soon as
     * more than limit distinct staff are found. Staff listed in alreadyIncluded are left out.
     */
    private List<OrganizationStaffMemberPath> getStaffPathsInOrganization(final String organizationId, final List<String> usersWeWantToPick, final List<String> alreadyIncluded, final int limit) {
        long start = 0;
        List<OrganizationStaffMemberPath> organizationStaffMemberPaths = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffPathsInOrganization db is not init");
            return organizationStaffMemberPaths;
        }

        // needToLoad switches to a mode that checks an explicit id list rather than walking the
        // tree. An empty list in that mode returns an empty result at once, while a null list
        // means walk the tree.
        boolean isChecking = limit != 0;
        boolean needToLoad = usersWeWantToPick != null;
        if (needToLoad && usersWeWantToPick.size() == 0) {
            RceLog.e(TAG, "getStaffPathsInOrganization toLoadStaffIds size is 0");
            return organizationStaffMemberPaths;
        }
        boolean needToExclude = alreadyIncluded != null && alreadyIncluded.size() > 0;

        String sq;
        String[] sqArgs = null;
        RceLog.d(TAG, "getStaffPathsInOrg - initial");
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();
        // In pick mode the ids are inlined through quotedList and only those rows are read. In
        // tree mode only the direct children of organizationId are read, bound as a parameter.
        if (needToLoad) {
            sq = "select member_id, type , path from t_organization_member where member_id in ( " + quotedList(usersWeWantToPick) + " )";
        } else {
            sq = "select member_id, type , path from t_organization_member where parent_id = ?";
            sqArgs = new String[]{String.valueOf(organizationId)};
        }
        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " start");
        start = System.currentTimeMillis();
        Cursor cursor = sqLiteDatabase.rawQuery(sq, sqArgs);
        Set<String> memberIds = new HashSet<>();
        ArrayList<String> depIds = new ArrayList<String>();
        String uid;
        int t;
        String path;
        while (cursor.moveToNext()) {
            uid = cursor.getString(0);
            t = cursor.getInt(1);
            path = cursor.getString(2);
            if (t == OrganizationType.STAFF.getValue()) {    // staff
                // In pick mode a staff member counts as inside the organization when any of its
                // paths contains organizationId as a substring. Each matching row adds the id
                // once, because memberIds is a set.
                boolean isInOrg = needToLoad?path.contains(organizationId) : true;
                if (isInOrg) {
                    if (needToExclude)
                        isInOrg = !alreadyIncluded.contains(uid);
                }
                if (isInOrg) memberIds.add(uid);
            } else if (t == OrganizationType.DEPARTMENT.getValue()) {   // department
                depIds.add(uid);
            }
        }
        cursor.close();
        RceLog.d(TAG, "getStaffPathsInOrg - select member only in org end:" + (System.currentTimeMillis() - start) + ",member count:" + memberIds.size());
        // Gives up early when the direct staff alone exceed the limit. Null tells callers,
        // including the recursive calls below, that the limit was passed.
        if (isChecking && memberIds.size() > limit) {
            return null;
        }

        //查询子部门中的成员
        start = System.currentTimeMillis();
        RceLog.d(TAG, "getStaffPathsInOrg - select member in department start:,department count:" + depIds.size());
        // newLimit is the room left for the subtree. For example, with limit 5 and 3 direct staff,
        // the first sub-department may add at most 2. If newLimit reaches exactly 0, the nested
        // call treats 0 as "no limit", and only the size check after it enforces the bound.
        int newLimit = 0;
        if (isChecking) {
            newLimit = limit - memberIds.size();
        }
        // Only tree mode recurses into the sub-departments found above. A null from any sub-call
        // ends the whole walk with null. Ids collected in the subtree are merged into the same
        // set, so a person reached twice counts once.
        if (!needToLoad) {
            for (String depId: depIds) {
                List<OrganizationStaffMemberPath> list = getStaffPathsInOrganization(depId, usersWeWantToPick, alreadyIncluded, newLimit);
                if (list == null) {
                    return null;
                }
                for (OrganizationStaffMemberPath pt: list){
                    memberIds.add(pt.getId());
                }
                if (isChecking) {
                    if (memberIds.size() > limit) {
                        return null;
                    }
                    newLimit = limit - memberIds.size();
                }
            }
        }
        RceLog.d(TAG, "getStaffPathsInOrg - select all member in org:" + organizationId + " end:" + (System.currentTimeMillis() - start) + ",member count:" + memberIds.size());

        //查询成员对应的path
        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  start");
        start = System.currentTimeMillis();
        // A second query fetches every staff path of the collected ids, so a person placed in
        // several departments produces several entries, including placements outside this
        // organization.
        cursor = sqLiteDatabase.rawQuery("select member_id, path from t_organization_member where member_id in ( " + quotedList(memberIds) + " ) and type=0", null);
        while (cursor.moveToNext()) {
            uid = cursor.getString(0);
            path = cursor.getString(1);
            OrganizationStaffMemberPath organizationStaffMemberPath = new OrganizationStaffMemberPath();
            organizationStaffMemberPath.setDepartPath(path);
            organizationStaffMemberPath.setId(uid);
            organizationStaffMemberPaths.add(organizationStaffMemberPath);
        }
        cursor.close();
        RceLog.d(TAG, "getStaffPathsInOrg - select member in organizationId:" + organizationId + " 's all path  end" + (System.currentTimeMillis() - start)
                                    + ",member count:" + memberIds.size() + ", path count:" + organizationStaffMemberPaths.size());

        return organizationStaffMemberPaths;
    }

    /**
     * Callback wrapper that posts getOrganizationInfo onto the work handler; a null callback makes
     * it return without querying.
     */
    public void getOrganizationInfo(final String uid, final SimpleResultCallback<OrganizationMemberInfo> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                OrganizationMemberInfo organizationMemberInfo = getOrganizationInfo(uid);
                callback.onSuccess(organizationMemberInfo);
            }
        });
    }

    /**
     * Builds a department or company node from its first t_organization_member row. For a staff id
     * the result carries only id, dates and type. Returns null when the database is missing or no
     * row exists.
     */
    public OrganizationMemberInfo getOrganizationInfo(String uid) {
        RceLog.i(TAG, "Load testing - getOrganizationInfo - 1");
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getOrganizationInfo db is not init");
            return null;
        }
        // t_depart joins on the member itself for departments, and on the parent for other types.
        // t_company joins only for company rows. Both company and department columns are aliased
        // (dname, cname and so on) so one cursor can serve each type.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id,"
                                                                             + " t_depart.portrait_url as dportrait_url,t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,"
                                                                             + "t_depart.name as dname, t_company.name as cname, t_company.type as ctype, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member"
                                                                             + " left join t_depart on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n"
                                                                             + "                    ELSE t_depart.uid = t_organization_member.parent_id \n"
                                                                             + "          END "
                                                                             + " left join t_company on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n"
                                                                             + "          END "
                                                                             + " where t_organization_member.member_id = ? ", new String[]{uid});
        OrganizationMemberInfo organizationMemberInfo = null;
        if (cursor.moveToNext()) {
            organizationMemberInfo = new OrganizationMemberInfo();
            organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
            organizationMemberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
            organizationMemberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            // The stored type is used directly as an index into OrganizationType.values(), so it
            // must be a valid ordinal of that enum.
            organizationMemberInfo.setType(OrganizationType.values()[type]);
            if (type == OrganizationType.DEPARTMENT.getValue()) {
                organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
            } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                organizationMemberInfo.setCompanyType(companyType);
                // A company row whose t_company.type is independent is reported as
                // INDEPENDENT_COMPANY. Company paths are decoded with addRootOrganization true, so
                // the root company stays in the path, while department paths drop it in front of
                // an independent company.
                if (companyType == CompanyType.INDEPENDENT) {
                    organizationMemberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                }
                organizationMemberInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype"))));
                organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), true));
            }
        }
        // When the current user is not an executive, department and company nodes that have
        // members also get the number of executives beneath them, counted by getExecutiveCnt.
        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (!myStaffInfo.isExecutive() && organizationMemberInfo != null) {
            if ((organizationMemberInfo.getType().equals(OrganizationType.DEPARTMENT) || organizationMemberInfo.getType().equals(OrganizationType.NORMAL_COMPANY) || organizationMemberInfo.getType().equals(OrganizationType.INDEPENDENT_COMPANY))
                && organizationMemberInfo.getMemberCount() > 0){
                organizationMemberInfo.setExecutiveCount(getExecutiveCnt(organizationMemberInfo.getId()));
            }
        }

        cursor.close();
        RceLog.i(TAG, "Load testing - getOrganizationInfo - 2");
        return organizationMemberInfo;
    }

    /**
     * Returns every node below uid in the tree, found by prefix-matching the stored paths. Returns
     * null, not an empty list, when uid has no t_organization_member row.
     */
    private List<OrganizationMemberInfo> getAllOrganizationMembersFromDb(String uid, List<OrganizationType> organizationTypes, boolean isIncludeItself) {
        List<OrganizationMemberInfo> organizationMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationMembersFromDb db is not init");
            return organizationMemberInfoList;
        }

        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();

        String str = "";
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT path, type FROM t_organization_member WHERE member_id = ?", new String[]{uid});
        if (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex("path"));
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            // Descendants' paths start with the node's own path plus the node itself as an entry.
            // For example, a department d1 (type 1) whose path is "2;;c1" gives the prefix
            // "2;;c1;;;1;;d1", and the query matches paths like "2;;c1;;;1;;d1%". With no stored
            // path the prefix is just "1;;d1".
            StringBuilder filterUidPath = new StringBuilder();
            if (!TextUtils.isEmpty(path)) {
                filterUidPath.append(path);
                filterUidPath.append(ORGANIZATION_PATH_SPLIT);
            }
            filterUidPath.append(type);
            filterUidPath.append(ORGANIZATION_INFO_SPLIT);
            filterUidPath.append(uid);
            str = filterUidPath.toString();
        }
        cursor.close();
        if (TextUtils.isEmpty(str)) {
            RceLog.e(TAG, "Can't find the organization node.");
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // With no types given, the filter allows department, staff, normal company and independent
        // company. Otherwise each given type's value goes into the list, and the list is closed
        // with ")" after the last one.
        if (organizationTypes == null || organizationTypes.size() == 0) {
            sb.append(" WHERE type IN (");
            sb.append(Integer.toString(OrganizationType.DEPARTMENT.getValue()));
            sb.append(",");
            sb.append(Integer.toString(OrganizationType.STAFF.getValue()));
            sb.append(",");
            sb.append(Integer.toString(OrganizationType.NORMAL_COMPANY.getValue()));
            sb.append(",");
            sb.append(Integer.toString(OrganizationType.INDEPENDENT_COMPANY.getValue()));
            sb.append(") ");
        } else {
            sb.append(" WHERE type IN (");
            for (int i = 0; i < organizationTypes.size(); i++) {
                sb.append(Integer.toString(organizationTypes.get(i).getValue()));
                if (i < organizationTypes.size() - 1) {
                    sb.append(",");
                } else if (i == organizationTypes.size() - 1) {
                    sb.append(")");
                }
            }
        }
        // DISTINCT folds identical rows together. Name, portrait and executive flag come from
        // t_staff, so for non-staff rows they come back NULL and executive reads as false.
        String sql =  "SELECT DISTINCT member_id, parent_id, parent_type, path, t_staff.name as name, t_staff.executive_level as executive,"
            + "  t_staff.portrait_url as portrait \n"
            + "FROM t_organization_member LEFT JOIN t_staff ON t_staff.uid = t_organization_member.member_id"
            + "\n";
        sql += sb.toString();
        sql += " and path like ?";
        cursor = sqLiteDatabase.rawQuery(sql, new String[]{str + "%"});
        while (cursor.moveToNext()) {
            OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
            organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
            organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("name")));
            organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("parent_id")));
            organizationMemberInfo.setParentType(cursor.getInt(cursor.getColumnIndex("parent_type")));
            organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
            organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive")) == 1);
            organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("portrait")));
            organizationMemberInfoList.add(organizationMemberInfo);
        }
        cursor.close();
        return organizationMemberInfoList;
    }
    /**
     * Counts distinct staff ids whose path contains deptId anywhere and who appear in UserTask's
     * executive id list, which is inlined through quotedList. A missing database gives 0.
     */
    protected int getExecutiveCnt(String deptId) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getExecutiveCnt db is not init");
            return 0;
        }
        String sql ="SELECT DISTINCT member_id from t_organization_member WHERE type=0 AND path Like ? AND member_id IN (" +
                quotedList(UserTask.getInstance().getAllExecutiveIdsFromDb()) + ")";
        int count = 0;
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, new String[]{"%" + deptId + "%"});
        count = cursor.getCount();
        cursor.close();
        return count;
    }
    //parentId可使用companyId 或departId
    private List<BaseOrgMemberInfo> getBasicDirectOrgMembersFromDb(String parentId, int start, int count) {
        // parentId may be a company id or a department id. An empty id or a missing database gives
        // an empty list.
        List<BaseOrgMemberInfo> organizationMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getBasicDirectOrgMembersFromDb db is not init");
            return organizationMemberInfoList;
        }
        if (TextUtils.isEmpty(parentId)) {
            return organizationMemberInfoList;
        }
        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 1");
        // Limit and offset are bound as strings built from the ints. Callers pass
        // Integer.MAX_VALUE and 0 to read every child in dorder order.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT type, member_id from t_organization_member where parent_id = ? AND relation_type = 0 order by dorder limit ? offset ?", new String[]{parentId, "" + count, "" + start});
        if (cursor.moveToFirst()) {
            do {
                BaseOrgMemberInfo organizationMemberInfo  = new BaseOrgMemberInfo(parentId);
                organizationMemberInfo.setType(cursor.getInt(cursor.getColumnIndex("type")));
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                organizationMemberInfoList.add(organizationMemberInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        RceLog.w(TAG, "Load testing - Simplified - getDirectOrgMembersFromDb - 2");
        return organizationMemberInfoList;
    }
    /**
     * Returns one page of the direct children of uid, ordered by dorder, with names, portraits and
     * counts taken from the joined tables. The last flag decides whether independent companies are
     * kept. An empty uid or missing database gives an empty list.
     */
    private List<OrganizationMemberInfo> getDirectOrganizationMembersFromDb(String uid, int start, int count, boolean isIncludingIndependent) {
        List<OrganizationMemberInfo> organizationMemberInfoList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getDirectOrganizationMembersFromDb db is not init");
            return organizationMemberInfoList;
        }
        if (TextUtils.isEmpty(uid)) {
            return organizationMemberInfoList;
        }
        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 1");
        // Same join shape as getOrganizationInfo, plus t_staff joined on member_id for staff
        // names, alias and executive level.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id,"
                                                                             + " t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url, t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,"
                                                                             + "t_depart.name as dname, t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member"
                                                                             + " left join t_depart on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n"
                                                                             + "                    ELSE t_depart.uid = t_organization_member.parent_id \n"
                                                                             + "          END "
                                                                             + " left join t_staff on t_staff.uid = t_organization_member.member_id"
                                                                             + " left join t_company on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n"
                                                                             + "          END "
                                                                             + " where t_organization_member.parent_id = ? order by t_organization_member.dorder limit ? offset ? ", new String[]{uid, "" + count, "" + start});
        if (cursor.moveToFirst()) {
            do {
                OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                organizationMemberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
                organizationMemberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
                int type = cursor.getInt(cursor.getColumnIndex("type"));
                organizationMemberInfo.setType(OrganizationType.values()[type]);
                // For staff, t_depart is joined on the parent, so dname is the containing
                // department's name and d_parent_id is that department's own parent.
                if (type == OrganizationType.STAFF.getValue()) {
                    organizationMemberInfo.setDepartmentName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("sname")));
                    organizationMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("sportrait_url")));
                    organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                    organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
                } else if (type == OrganizationType.NORMAL_COMPANY.getValue()) {
                    CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                    organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), false));
                    organizationMemberInfo.setCompanyType(companyType);
                    // continue inside the do-while jumps to the cursor.moveToNext() condition, so
                    // an independent company that is excluded is skipped and the loop still moves
                    // on to the next row.
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        if (!isIncludingIndependent) {
                            continue;
                        }
                        organizationMemberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                    }
                }
                organizationMemberInfoList.add(organizationMemberInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        // Same executive-count enrichment as getOrganizationInfo, applied to each non-staff child
        // with members. This costs one extra query per such child.
        if (!myStaffInfo.isExecutive()) {
            Iterator<OrganizationMemberInfo> it = organizationMemberInfoList.iterator();
            while (it.hasNext()) {
                OrganizationMemberInfo organizationMemberInfo = it.next();
                if ((organizationMemberInfo.getType().equals(OrganizationType.DEPARTMENT) || organizationMemberInfo.getType().equals(OrganizationType.NORMAL_COMPANY) || organizationMemberInfo.getType().equals(OrganizationType.INDEPENDENT_COMPANY))
                    && organizationMemberInfo.getMemberCount() > 0){
                    organizationMemberInfo.setExecutiveCount(getExecutiveCnt(organizationMemberInfo.getId()));
                }
            }
        }

        RceLog.w(TAG, "Load testing - getDirectOrganizationMembersFromDb - 2");
        return organizationMemberInfoList;
    }

    /**
     * MemberConstraint picks the endpoint: DIRECT lists branches of the given department, while
     * ALL and anything else use the root listing. Offset and limit go as query parameters.
     */
    private void getDepartmentMembersFromServer(String departmentId, final MemberConstraint constraint, int pageOffset, int pageSize, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        String url = DEPARTMENTS_ROOT_MEMBERS;
        switch (constraint) {
            case DIRECT:
                url = String.format(DEPARTMENTS_MEMBERS, departmentId);
                break;
            case ALL:
            default:
                break;
        }
        Map<String, String> params = new HashMap<>();
        params.put("offset", "" + pageOffset);
        params.put("limit", "" + pageSize);
        // A null response body ends the call without invoking the callback.
        taskDispatcher.getHttpClientHelper().get(url, params, new HttpClientHelper.Callback<InternalDepartmentMemberListInfo>() {
            @Override
            public void onSuccess(final InternalDepartmentMemberListInfo internalDepartmentMemberListObject) {
                if (internalDepartmentMemberListObject != null) {
                    callback.onSuccess(internalDepartmentMemberListObject.getData());
                }
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                callback.onFail(errCode);
            }
        });
    }

    /**
     * Fetches one member's detail within a department straight from the server and hands the
     * result or error to the callback without storing it.
     */
    public void getDepartmentUserMemberDetailInfo(String departmentId, String userId, final SimpleResultCallback<DepartmentMemberDetailInfo> callback) {
        String url = String.format(DEPARTMENTS_MEMBER_DETAIL_INFO, departmentId, userId);
        taskDispatcher.getHttpClientHelper().get(url, new HttpClientHelper.Callback<DepartmentMemberDetailInfo>() {
            @Override
            public void onSuccess(DepartmentMemberDetailInfo departmentMemberDetailInfo) {
                callback.onSuccess(departmentMemberDetailInfo);
            }

            @Override
            public void onFail(RceErrorCode errCode) {
                callback.onFail(errCode);
            }
        });
    }

    /**
     * Posts getAllOrganizationInfoFromDb onto the work handler; a null callback makes it return
     * without querying.
     */
    public void getAllOrganizationInfo(final String memberId, final boolean isIncludeRootPath, final SimpleResultCallback<List<OrganizationMemberInfo>> callback) {
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> organizationMemberInfoList = getAllOrganizationInfoFromDb(memberId, isIncludeRootPath);
                callback.onSuccess(organizationMemberInfoList);
            }
        });
    }

    /**
     * Returns one entry for each t_organization_member row of memberId, that is one per parent the
     * member is placed under, each with its own decoded path. Returns an empty list when nothing
     * matches.
     */
    public List<OrganizationMemberInfo> getAllOrganizationInfoFromDb(final String memberId, final boolean isIncludeRootPath) {
        List<OrganizationMemberInfo> organizationMemberInfoList =  new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getAllOrganizationInfoFromDb db is not init");
            return organizationMemberInfoList;
        }
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery("SELECT t_organization_member.type, member_id, path, t_depart.parent_id as d_parent_id, t_company.parent_id as c_parent_id,"
                                                                             + " t_depart.portrait_url as dportrait_url, t_staff.portrait_url as sportrait_url, t_company.portrait_url as cportrait_url, t_depart.member_count as dmember_count, t_company.member_count as cmember_count,"
                                                                             + "t_depart.name as dname, t_staff.name as sname, t_company.name as cname, t_company.type as ctype, t_staff.alias as salias, t_staff.executive_level as executive_level, t_organization_member.create_dt, t_organization_member.update_dt from t_organization_member"
                                                                             + " left join t_depart on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 1 THEN t_depart.uid = t_organization_member.member_id \n"
                                                                             + "          END "
                                                                             + " left join t_staff on CASE \n"
                                                                             + "                     WHEN t_organization_member.type = 0 THEN t_staff.uid = t_organization_member.member_id \n"
                                                                             + "          END "
                                                                             + " left join t_company on CASE \n"
                                                                             + "                    WHEN t_organization_member.type = 2 THEN t_company.uid = t_organization_member.member_id \n"
                                                                             + "          END "
                                                                             + "  WHERE member_id = ? ", new String[]{memberId});
        if (cursor.moveToFirst()) {
            // The list is rebuilt with the row count as its capacity, so the list returned on an
            // empty cursor is the one created at the top.
            organizationMemberInfoList =  new ArrayList<>(cursor.getCount());
            do {
                OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
                organizationMemberInfo.setId(cursor.getString(cursor.getColumnIndex("member_id")));
                organizationMemberInfo.setCreateDate(cursor.getLong(cursor.getColumnIndex("create_dt")));
                organizationMemberInfo.setUpdateDate(cursor.getLong(cursor.getColumnIndex("update_dt")));
                organizationMemberInfo.setPath(decodePathInfo(cursor.getString(cursor.getColumnIndex("path")), isIncludeRootPath));

                int type = cursor.getInt(cursor.getColumnIndex("type"));
                if (type == OrganizationType.STAFF.getValue()) {
                    organizationMemberInfo.setDepartmentName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("sname")));
                    organizationMemberInfo.setAlias(cursor.getString(cursor.getColumnIndex("salias")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("sportrait_url")));
                    organizationMemberInfo.setExecutive(cursor.getInt(cursor.getColumnIndex("executive_level")) == 1);
                    organizationMemberInfo.setType(OrganizationType.STAFF);
                } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("dmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("d_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("dname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("dportrait_url")));
                    organizationMemberInfo.setType(OrganizationType.DEPARTMENT);

                } else {
                    // Any type other than staff or department is treated as a company here; the
                    // company's type then decides between NORMAL_COMPANY and INDEPENDENT_COMPANY.
                    CompanyType companyType = CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype")));
                    if (companyType.equals(CompanyType.INDEPENDENT)) {
                        organizationMemberInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                    }else{
                        organizationMemberInfo.setType(OrganizationType.NORMAL_COMPANY);
                    }
                    organizationMemberInfo.setCompanyType(CompanyType.getCompanyType(cursor.getInt(cursor.getColumnIndex("ctype"))));
                    organizationMemberInfo.setMemberCount(cursor.getInt(cursor.getColumnIndex("cmember_count")));
                    organizationMemberInfo.setParentId(cursor.getString(cursor.getColumnIndex("c_parent_id")));
                    organizationMemberInfo.setName(cursor.getString(cursor.getColumnIndex("cname")));
                    organizationMemberInfo.setPortraitUrl(cursor.getString(cursor.getColumnIndex("cportrait_url")));
                }
                organizationMemberInfoList.add(organizationMemberInfo);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return organizationMemberInfoList;
    }

    /**
     * Loads staff rows for the given ids and gives each one its main department path. Ids with no
     * t_staff row are missing from the result.
     */
    public List<StaffInfo> getStaffInfoWithMainPathFromDb(List<String> memberIdList) {
        List<StaffInfo> staffInfoList =  new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getStaffInfoWithMainPathFromDb db is not init");
            return staffInfoList;
        }

        String sql = "SELECT t_staff.uid,       t_staff.email,\n" +
                "       t_staff.name,\n" +
                "       t_staff.mobile,\n" +
                "       t_staff.tel,\n" +
                "       t_staff.portrait_url,\n" +
                "       t_staff.duty,\n" +
                "       t_staff.version,\n" +
                "       t_staff.executive_level,\n" +
                "       t_staff.company_id\n" +
                "FROM t_staff WHERE uid in (" + quotedList(memberIdList) + ")";

        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(sql,null);
        while (cursor.moveToNext()) {
            StaffInfo staffInfo = new StaffInfo();
            staffInfo.setId(cursor.getString(0));
            staffInfo.setEmail(cursor.getString(1));
            staffInfo.setName(cursor.getString(2));
            staffInfo.setMobile(cursor.getString(3));
            staffInfo.setTel(cursor.getString(4));
            staffInfo.setPortraitUrl(cursor.getString(5));
            staffInfo.setDuty_name(cursor.getString(6));
            staffInfo.setVersion(cursor.getInt(7));
            staffInfo.setExecutive(cursor.getInt(8) == 1);
            staffInfo.setCompanyId(cursor.getString(9));
            staffInfoList.add(staffInfo);
        }
        cursor.close();

        String sqlPath = "select member_id, path from t_organization_member where type = 0 and member_id in   (" + quotedList(memberIdList) + ") ";
        // Paths are read oldest first by create_dt, and a staff member takes the first path that
        // contains its company id. Later rows are ignored once departPath is set, because the
        // empty check then fails.
        Cursor cursorPath = sqLiteDatabase.rawQuery(sqlPath + " order by create_dt asc", null);
        while (cursorPath.moveToNext()) {
            String userId = cursorPath.getString(0);
            String departPath = cursorPath.getString(1);
            for (StaffInfo staffInfo : staffInfoList) {
                 // For example, with paths "2;;c2;;;0;;u" (older) and "2;;c1;;;0;;u" (newer) and
                 // company id c1, the older path lacks "c1" and is skipped, and the newer one is
                 // kept.
                 if (staffInfo.getId().equals(userId) && TextUtils.isEmpty(staffInfo.getDepartPath()) && departPath.contains(staffInfo.getCompanyId())) {
                     staffInfo.setDepartPath(departPath);
                     break;
                 }
            }
        }
        cursorPath.close();

        return staffInfoList;
    }

    /**
     * Checks DataCacheCenter first. On a miss it takes the first database placement, caches it
     * under memberId and emits it. No placement at all ends the stream with an error carrying
     * EAB_DEPART_NOT_FOUND's message.
     */
    public Observable<OrganizationMemberInfo> getOrganizationMemberInfoWithCache(final String memberId) {
        return Observable.just(memberId)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, ObservableSource<OrganizationMemberInfo>>() {
                    @Override
                    public ObservableSource<OrganizationMemberInfo> apply(String s) throws Exception {
                        OrganizationMemberInfo organizationMemberInfo = DataCacheCenter.getInstance().getOrganizationMember(s);
                        if (organizationMemberInfo != null) {
                            return Observable.just(organizationMemberInfo);
                        }
                        List<OrganizationMemberInfo> allOrganizationInfo = getAllOrganizationInfoFromDb(memberId, false);
                        if (allOrganizationInfo.size() == 0) {
                            throw new Exception(RceErrorCode.EAB_DEPART_NOT_FOUND.getMessage());
                        }
                        OrganizationMemberInfo retMemberInfo = allOrganizationInfo.get(0);
                        DataCacheCenter.getInstance().setOrganizationMember(memberId, retMemberInfo);
                        return Observable.just(retMemberInfo);
                    }
                });
    }

    /**
     * 用户可能在多个公司, 所以需要找到对应的公司.
     */
    public void getOrganizationChiefPath(final String memberId, final OrganizationType type, final SimpleResultCallback<List<OrganizationPathInfo>> callback) {
        // A member with no placement fails with EAB_DEPART_NOT_FOUND. Otherwise the path of the
        // first placement is used, unless a staff member has several.
        if (callback == null) {
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                List<OrganizationMemberInfo> allOrganizationInfo = getAllOrganizationInfoFromDb(memberId, false);
                if (allOrganizationInfo.size() == 0) {
                    callback.onFail(RceErrorCode.EAB_DEPART_NOT_FOUND);
                } else {
                    // For a staff member with several placements, loads the staff record and
                    // returns the path whose first entry is the staff's company. If none matches,
                    // or the staff record is null, it falls back to the first placement's path.
                    if (allOrganizationInfo.size() > 1 && type.equals(OrganizationType.STAFF)) {
                        UserTask.getInstance().getStaffInfo(memberId, new SimpleResultCallback<StaffInfo>() {
                            @Override
                            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                if (staffInfo != null) {
                                    for (OrganizationMemberInfo memberInfo : allOrganizationInfo) {
                                        List<OrganizationPathInfo> organizationPathInfos = memberInfo.getPath();
                                        if (organizationPathInfos.size() > 0) {
                                            if (organizationPathInfos.get(ROOT_COMPANY_INDEX).getId().equals(staffInfo.getCompanyId())) {
                                                callback.onSuccess(memberInfo.getPath());
                                                return;
                                            }
                                        }
                                    }
                                }
                                callback.onSuccess(allOrganizationInfo.get(0).getPath());
                            }

                            @Override
                            public void onFail(RceErrorCode errCode) {
                                callback.onFail(errCode);
                            }
                        });
                    } else {
                        callback.onSuccess(allOrganizationInfo.get(0).getPath());
                    }
                }
            }
        });
    }

    /**
     * Recomputes depart_path for every department from the parent_id links, using the transaction
     * the caller opened. An empty table leaves nothing to do.
     */
    private void buildAndSaveDepartTree(SQLiteDatabase sqLiteDatabase) {
        List<OrganizationMemberInfo> allDeparts = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT uid, parent_id FROM t_depart", null);
        while (cursor.moveToNext()) {
            OrganizationMemberInfo organizationMemberInfo = new OrganizationMemberInfo();
            organizationMemberInfo.setId(cursor.getString(0));
            organizationMemberInfo.setParentId(cursor.getString(1));
            allDeparts.add(organizationMemberInfo);
        }
        cursor.close();
        if (allDeparts.isEmpty()) {
            return;
        }

        List<DepartNode> tree = new ArrayList<>();
        for (OrganizationMemberInfo organizationMemberInfo : allDeparts) {
            DepartNode departNode = new DepartNode();
            departNode.organizationMemberInfo = organizationMemberInfo;
            tree.add(departNode);
        }
        // Each pair of nodes is compared once, in both directions, so every node whose parent_id
        // matches another node's uid gets linked to it. For n departments this is about n*n/2
        // comparisons. A parent id with no matching uid, such as "0", leaves the node as a root.
        for (int i = 0; i < tree.size(); i++) {
            DepartNode selfDepart = tree.get(i);
            for (int j = i + 1; j < tree.size(); j++) {
                DepartNode otherDepart = tree.get(j);
                if (selfDepart.organizationMemberInfo.getId().equals(otherDepart.organizationMemberInfo.getParentId())) {
                    otherDepart.parent = selfDepart;
                    if (selfDepart.children == null) {
                        selfDepart.children = new ArrayList<>();
                    }
                    selfDepart.children.add(otherDepart);
                }
                if (otherDepart.organizationMemberInfo.getId().equals(selfDepart.organizationMemberInfo.getParentId())) {
                    selfDepart.parent = otherDepart;
                    if (otherDepart.children == null) {
                        otherDepart.children = new ArrayList<>();
                    }
                    otherDepart.children.add(selfDepart);
                }
            }
        }

        SQLiteStatement update = sqLiteDatabase.compileStatement("UPDATE t_depart SET depart_path = ? WHERE uid = ?");
        List<String> path = new ArrayList<>();
        // Walks up parent links, then writes the ids root first, each followed by ";;;". For
        // example, A (root), B under A and C under B give C the path "A;;;B;;;C;;;". The parent
        // links must not form a cycle, or this walk never ends.
        for (DepartNode departNode : tree) {
            path.clear();
            DepartNode node = departNode;
            path.add(node.organizationMemberInfo.getId());
            while (node.parent != null) {
                node = node.parent;
                path.add(node.organizationMemberInfo.getId());
            }
            String departPath = "";
            for (int i = path.size() - 1; i >= 0; i--) {
                departPath += path.get(i);
                departPath += ORGANIZATION_PATH_SPLIT;
            }
            update.clearBindings();
            update.bindString(1, departPath);
            update.bindString(2, departNode.organizationMemberInfo.getId());
            update.executeUpdateDelete();
        }
        update.close();
    }

    /**
     * Splits source into n consecutive sublists whose sizes differ by at most one, with the larger
     * ones first. For example, 7 items and n=3: remainder 1 and quotient 2 give [0,3), [3,5),
     * [5,7). The parts are subList views of source, and n of 0 throws ArithmeticException.
     */
    private <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result =new ArrayList<>();
        int remaider = source.size() % n;  //(先计算出余数)
        int number = source.size() / n;  //然后是商
        int offset = 0;//偏移量
        for(int i = 0; i < n; i++){
            List<T> value = null;
            if(remaider > 0){
                value = source.subList(i * number+offset, (i + 1) * number + offset+1);
                remaider--;
                offset++;
            }else{
                value = source.subList(i * number+offset, (i + 1) * number + offset);
            }
            result.add(value);
        }
        return result;
    }

    /**
     * In-memory tree node used only while rebuilding department paths.
     */
    private static class DepartNode {
        OrganizationMemberInfo organizationMemberInfo;
        DepartNode parent;
        List<DepartNode> children;
    }

    /**
     * Holds the single instance; see getInstance.
     */
    private static class SingleTonHolder {
        private static OrganizationTask sIns = new OrganizationTask();
    }



    /**
     * Chooses between the direct-branches endpoint and the root listing in
     * getDepartmentMembersFromServer.
     */
    private enum MemberConstraint {
        ALL,
        DIRECT;
    }

    /**
     * Applies one organization-member diff. A null diff is ignored entirely, but a diff with no
     * rows still records its timestamp.
     */
    public void saveOrganizationMemberInfoToDb(final InternalDiffOrganizationList internalDiffOrganizationList) {
        if (internalDiffOrganizationList == null) {
            return;
        }
        List<InternalOrganizationNodeInfo> deptMemberList = internalDiffOrganizationList.getDeptMemberList();
        if (deptMemberList != null && deptMemberList.size() > 0) {
            saveOrganizationMemberInfoToDb(deptMemberList);
            RceLog.i(TAG, "Load testing - ORGANIZATION_DIFF - storage - onFinish, diff size:" + deptMemberList.size());
        }

        // The diff's timestamp is stored as the DEPARTMENT_MEMBER version once the rows are
        // written.
        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT_MEMBER, internalDiffOrganizationList.getTimestamp());
    }

    /**
     * Applies each node in one transaction: deleted nodes remove their member and parent pair, and
     * all others are upserted. Both statements are compiled once and their bindings cleared for
     * each row.
     */
    private void saveOrganizationMemberInfoToDb(List<InternalOrganizationNodeInfo> organizationNodeInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "saveOrganizationMemberInfoToDb db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        final SQLiteStatement memberDelete = sqLiteDatabase.compileStatement("DELETE FROM t_organization_member WHERE member_id = ? and parent_id = ?");
        final SQLiteStatement memberInsert = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO t_organization_member (parent_id, type, member_id, dorder, create_dt, update_dt, path, parent_type, relation_type) "
                                                                             + " VALUES(?, ?, ?, ?, ?, ?, ?,?,? )");
        sqLiteDatabase.beginTransaction();
        InternalOrganizationNodeInfo organizationNodeInfo;
        for (int i = 0; i < organizationNodeInfoList.size(); i++) {
            organizationNodeInfo = organizationNodeInfoList.get(i);
            // A delete matches member and parent together, so removing a member from one
            // department keeps its rows under other parents. An empty parent is matched as "0",
            // the same way inserts store it.
            boolean isDeleted = organizationNodeInfo.getMemberState().equals(InternalOrganizationNodeInfo.MemberState.DELETED);
            if (isDeleted) {
                memberDelete.clearBindings();
                memberDelete.bindString(1, organizationNodeInfo.getMemberUid());
                String parentUid = !TextUtils.isEmpty(organizationNodeInfo.getParentUid()) ? organizationNodeInfo.getParentUid() : "0";
                memberDelete.bindString(2, parentUid);
                memberDelete.executeUpdateDelete();
            } else {
                memberInsert.clearBindings();
                String parentUid = !TextUtils.isEmpty(organizationNodeInfo.getParentUid()) ? organizationNodeInfo.getParentUid() : "0";
                memberInsert.bindString(1, parentUid);
                memberInsert.bindLong(2, organizationNodeInfo.getMemberType().getValue());
                memberInsert.bindString(3, organizationNodeInfo.getMemberUid());
                memberInsert.bindLong(4, organizationNodeInfo.getOrder());
                memberInsert.bindLong(5, organizationNodeInfo.getCreateDt());
                memberInsert.bindLong(6, organizationNodeInfo.getUpdateDt());
                // The path is stored in encodePathInfo's format, which decodePathInfo and the
                // prefix queries above read back.
                memberInsert.bindString(7, encodePathInfo(organizationNodeInfo.getPath()));
                memberInsert.bindLong(8, organizationNodeInfo.getParentType().getValue());
                memberInsert.bindLong(9, organizationNodeInfo.getRelationType());
                memberInsert.executeInsert();
            }
        }
        memberInsert.close();
        memberDelete.close();
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
    }

    /**
     * Applies one department diff and stores its timestamp as the DEPARTMENT version, even when
     * the diff held no rows. A null list object is ignored.
     */
    public void saveDepartmentList(InternalDepartmentList internalDepartmentList) {
        if (internalDepartmentList == null) {
            return;
        }
        List<DepartmentInfo> departmentInfoList = internalDepartmentList.getData();
        if (departmentInfoList != null && departmentInfoList.size() > 0) {
            saveDepartmentList(departmentInfoList);
            RceLog.i(TAG, "Load testing - DEPARTMENTS_DIFF - storage - onFinish.");
        }
        VersionHelper.setVersion(taskDispatcher.getDbHelper(), VersionHelper.ServiceType.DEPARTMENT, internalDepartmentList.getTimestamp());
    }

    /**
     * Inserts, replaces or deletes each department in one transaction, then rebuilds every
     * depart_path before committing.
     */
    private void saveDepartmentList(List<DepartmentInfo> departmentInfoList) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "diffDepartment db is not init");
            return;
        }
        SQLiteDatabase sqLiteDatabase = taskDispatcher.getDbHelper().getWritableDatabase();
        final SQLiteStatement departmentsInsert = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO t_depart (uid, name, parent_id, manager_id, portrait_url, "
                + "depart_path, full_name, company_id, member_count, create_dt, update_dt, version, int_p1, int_p2, vchar_p3, name_pinyin_initial, name_pinyin_full) "
                + " VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        final SQLiteStatement departmentDelete = sqLiteDatabase.compileStatement("DELETE FROM t_depart WHERE uid = ?");
        System.out.println("time--diffDepartment insert database start: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RLog.d("diff", "time--diffDepartment insert database start: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        sqLiteDatabase.beginTransaction();
        for (final DepartmentInfo departmentInfo : departmentInfoList) {
            // state 2: department deleted
            if (departmentInfo.getState() == 2) {
                // The delete removes only the t_depart row, keyed on uid.
                departmentDelete.clearBindings();
                departmentDelete.bindString(1, departmentInfo.getId());
                departmentDelete.executeUpdateDelete();
            } else {
                // Clearing bindings matters here because the statement is reused: without it, a
                // department with empty extra3 would keep the previous row's value in parameter 15
                // instead of NULL.
                departmentsInsert.clearBindings();
                departmentsInsert.bindString(1, departmentInfo.getId());
                departmentsInsert.bindString(2, departmentInfo.getName());
                final String parentDepartmentId = TextUtils.isEmpty(departmentInfo.getParentId()) ? "0" : departmentInfo.getParentId();
                departmentsInsert.bindString(3, parentDepartmentId);
                departmentsInsert.bindString(4, departmentInfo.getManagerId());
                departmentsInsert.bindString(5, departmentInfo.getPortraitUrl());
                departmentsInsert.bindString(6, departmentInfo.getDepartPath());
                departmentsInsert.bindString(7, departmentInfo.getFullName());
                departmentsInsert.bindString(8, departmentInfo.getCompanyId());
                departmentsInsert.bindLong(9, departmentInfo.getMemberCount());
                departmentsInsert.bindLong(10, departmentInfo.getCreateDt());
                departmentsInsert.bindLong(11, departmentInfo.getUpdateDt());
                departmentsInsert.bindLong(12, departmentInfo.getVersion());
                departmentsInsert.bindLong(13, departmentInfo.getExtra1());
                departmentsInsert.bindLong(14, departmentInfo.getExtra2());

                if (!TextUtils.isEmpty(departmentInfo.getExtra3())) {
                    departmentsInsert.bindString(15, departmentInfo.getExtra3());
                }
                String initialSearchableString = TextUtils.isEmpty(departmentInfo.getName_keyword_initial()) ? SearchUtils.initialSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_initial();
                departmentsInsert.bindString(16, initialSearchableString);
                String fullSearchableString = TextUtils.isEmpty(departmentInfo.getName_keyword_full()) ? SearchUtils.fullSearchableString(departmentInfo.getName()) : departmentInfo.getName_keyword_full();
                departmentsInsert.bindString(17, fullSearchableString);
                departmentsInsert.executeInsert();
            }
        }
        // Runs inside the same transaction, after all rows are written, so the depart_path values
        // bound from the server above are replaced by paths computed from the new parent links
        // before the commit.
        buildAndSaveDepartTree(sqLiteDatabase);
        sqLiteDatabase.setTransactionSuccessful();
        sqLiteDatabase.endTransaction();
        departmentDelete.close();
        departmentsInsert.close();
        System.out.println("time--diffDepartment insert database end: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RceLog.e("diff", "time--diffDepartment insert database end: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /**
     * An empty keyword fails with ARGUMENT_ERROR only when a callback is given. With a null
     * callback the work is posted but does nothing. Passes -1 for count and start, so there is no
     * paging and companies are included.
     */
    public void searchOrganization(final String keyword, final SimpleResultCallback<List<SearchOrganizationInfo>> callback) {
        if (TextUtils.isEmpty(keyword) && callback != null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchOrganizationInfo> organizationList = searchOrganizationFromDb(keyword, -1, -1);
                    callback.onSuccess(organizationList);
                }
            }
        });
    }

    /**
     * Paged search: count is the page size and start is the offset, applied to departments in SQL
     * and passed on to the company search.
     */
    public void searchOrganization(final String keyword, final int count, final int start, final SimpleResultCallback<List<SearchOrganizationInfo>> callback) {
        if (TextUtils.isEmpty(keyword) && callback != null) {
            callback.onFail(RceErrorCode.ARGUMENT_ERROR);
            return;
        }
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    List<SearchOrganizationInfo> organizationList = searchOrganizationFromDb(keyword, count, start);
                    callback.onSuccess(organizationList);
                }
            }
        });
    }

    /**
     * Posts the count onto the work handler and reports it through callback.onSuccess.
     */
    public void searchOrganizationTotalCount(final String keyword, final boolean isUnderMyCompany, final Callback callback) {
        taskDispatcher.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                int totalCount = searchTotalOrganizationFromDb(keyword, isUnderMyCompany);
                callback.onSuccess(totalCount);
            }
        });
    }
    /**
     * Counts matching departments plus CompanyTask's matching companies. An empty keyword, or one
     * that is empty after escaping, gives 0.
     */
    private int searchTotalOrganizationFromDb(String keyword, final boolean isUnderMyCompany) {
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return 0;
        }
        int retCount = 0;
        if (TextUtils.isEmpty(keyword)) {
            return retCount;
        }
        keyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(keyword)) {
            return retCount;
        }
        // With isUnderMyCompany set, departments with no members are left out. The LEFT JOIN
        // yields one row for each membership row of a department, so a department placed under
        // several parents is counted more than once.
        String sql = "SELECT count(*)" +
                " FROM t_depart" +
                " left join t_organization_member  on t_depart.uid = t_organization_member.member_id" +
                (isUnderMyCompany ? " WHERE t_depart.member_count > 0 AND " : " WHERE ") +
                "(t_depart.name LIKE ? ESCAPE '/' OR t_depart.name_pinyin_initial LIKE ? ESCAPE '/' OR t_depart.name_pinyin_full LIKE ? ESCAPE '/');";
        // The keyword is matched as a substring of the name and of the pinyin initials. In the
        // full pinyin it must follow a "$" character. "/" is the escape character declared in each
        // LIKE, matching the escaping done by DbHelper.sqliteEscape.
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql,
                new String[]{"%" + keyword + "%", "%" + keyword + "%", "%$" + keyword + "%"});
        cursor.moveToPosition(0);
        retCount = (int) cursor.getLong(0);
        // The company count uses the keyword after escaping.
        retCount += CompanyTask.getInstance().searchTotalCompanyFromDb(keyword, isUnderMyCompany);
        cursor.close();
        return retCount;
    }

    /**
     * Companies come first, but only on the page whose start is 0 (or -1, unpaged), and departments
     * follow. A count of -1 means no LIMIT. The final sort then orders the whole list, companies
     * included.
     */
    private List<SearchOrganizationInfo> searchOrganizationFromDb(String keyword, int count, int start) {
        // A missing database gives an empty list, without companies.
        List<SearchOrganizationInfo> organizationList = new ArrayList<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "searchOrganizationFromDb db is not init");
            return organizationList;
        }
        // Companies are searched with the raw keyword, and the same count and start are passed on
        // to CompanyTask.
        List<SearchOrganizationInfo> companyList = CompanyTask.getInstance().searchCompanyFromDb(keyword, false, count, start);
        if (start <= 0) organizationList.addAll(companyList);
        if (TextUtils.isEmpty(keyword)) {
            return organizationList;
        }
        String escapedKeyword = DbHelper.sqliteEscape(keyword);
        if (TextUtils.isEmpty(escapedKeyword)) {
            return organizationList;
        }
        SQLiteDatabase db = taskDispatcher.getDbHelper().getReadableDatabase();
        // The pinyin column has "|" stripped and is aliased as full, which is used for the SQL
        // order and stored as namePinYinFull for the final sort.
        String sql = "SELECT t_depart.uid, t_depart.name, t_depart.member_count, t_depart.portrait_url, REPLACE(t_depart.name_pinyin_full,'|','') as full, t_organization_member.path FROM t_depart"
                     +" left join t_organization_member  on t_depart.uid = t_organization_member.member_id" +
                     " WHERE (t_depart.name LIKE ? ESCAPE '/' OR t_depart.name_pinyin_initial LIKE ? ESCAPE '/' OR t_depart.name_pinyin_full LIKE ? ESCAPE '/')";
        sql += " ORDER BY full ASC, t_depart.uid ASC";
        // Limit and Offset are appended as numbers only when count is not -1. A start of -1 is
        // never used, because it only comes with count -1.
        if (count != -1) {
            sql += " Limit "+ count + " Offset " + start;
        }
        Cursor cursor = db.rawQuery(sql,
                new String[]{"%" + escapedKeyword + "%", "%" + escapedKeyword + "%", "%$" + escapedKeyword + "%"});

        while (cursor.moveToNext()) {
            SearchOrganizationInfo organizationInfo = new SearchOrganizationInfo();
            organizationInfo.setId(cursor.getString(0));
            String name = cursor.getString(1);
            organizationInfo.setName(name);
            organizationInfo.setCount(cursor.getInt(2));
            organizationInfo.setPortraitUrl(cursor.getString(3));
            organizationInfo.setNamePinYinFull(cursor.getString(4));
            if (name != null) {
                // The highlight range is found in the name using the unescaped keyword. The stored
                // end is one past the range's end, so for a match at 2..3 it stores 2 and 4.
                SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyword);
                if (range != null) {
                    organizationInfo.setNameMatchStart(range.getStart());
                    organizationInfo.setNameMatchEnd(range.getEnd() + 1);
                }
            }
            organizationInfo.setOrganizationType(OrganizationType.DEPARTMENT);
            // Runs one executive-count query for each department found.
            organizationInfo.setExcutiveCount(getExecutiveCnt(organizationInfo.getId()));
            organizationInfo.setPath(decodePathInfo(cursor.getString(5),false));
            organizationList.add(organizationInfo);
        }
        cursor.close();
        // Orders the whole list by pinyin case-insensitively, breaking ties by id. This undoes the
        // companies-first order built above, so companies mix in with departments.
        Collections.sort(organizationList, new Comparator<SearchOrganizationInfo>() {
            @Override
            public int compare(SearchOrganizationInfo organizationInfo, SearchOrganizationInfo t1) {
                int ret = String.CASE_INSENSITIVE_ORDER.compare(organizationInfo.getNamePinYinFull(), t1.getNamePinYinFull());
                return ret == 0 ? organizationInfo.getId().compareTo(t1.getId()) : ret;
            }
        });
        return organizationList;
    }

    /**
     * Writes each entry as type ordinal, ";;", id, and puts ";;;" between entries but not after
     * the last. For example, entries with ordinals 2 and 1 and ids c1 and d1 give "2;;c1;;;1;;d1".
     * A null or empty list gives "".
     */
    public String encodePathInfo(List<OrganizationPathInfo> pathInfoList) {
        StringBuilder pathInfo = new StringBuilder();
        if (pathInfoList != null && pathInfoList.size() > 0) {
            OrganizationPathInfo organizationPathInfo;
            for (int i = 0; i < pathInfoList.size(); i++) {
                organizationPathInfo = pathInfoList.get(i);
                pathInfo.append(organizationPathInfo.getType().ordinal());
                pathInfo.append(ORGANIZATION_INFO_SPLIT);
                pathInfo.append(organizationPathInfo.getId());
                if (i < pathInfoList.size() - 1) {
                    pathInfo.append(ORGANIZATION_PATH_SPLIT);
                }
            }
        }
        return pathInfo.toString();
    }

    /**
     * Parses encodePathInfo's format and fills names from the local company, department and staff
     * tables. An empty or null string gives an empty list.
     */
    public List<OrganizationPathInfo> decodePathInfo(String pathInfo, boolean addRootOrganization) {
        List<OrganizationPathInfo> organizationPathInfoList = new ArrayList<>();
        if (TextUtils.isEmpty(pathInfo)) {
            return organizationPathInfoList;
        }
        // String.split drops trailing empty strings, so a trailing ";;;" adds no extra entry.
        String[] organizationPathInfoStrings = pathInfo.split(ORGANIZATION_PATH_SPLIT);
        OrganizationPathInfo organizationPathInfo;
        boolean removeIndependtCompany = false;
        for (String organizationPathInfoString : organizationPathInfoStrings) {
            organizationPathInfo = new OrganizationPathInfo();
            String[] organizationPathInfoArray = organizationPathInfoString.split(ORGANIZATION_INFO_SPLIT);
            // Entries whose type is not a number are logged and skipped, and entries with no ";;"
            // part are skipped too.
            int type = 0;
            try {
                type = Integer.parseInt(organizationPathInfoArray[0]);
            } catch (NumberFormatException format) {
                RceLog.e(TAG, format.getMessage());
                continue;
            }
            if (organizationPathInfoArray.length == 1) {
                continue;
            }
            organizationPathInfo.setId(organizationPathInfoArray[1]);
            // For a company id missing from the local tables, only the id is set on the entry,
            // which is still added.
            if (type == ORGANIZATION_COMPANY_TYPE) {
                CompanyInfo company = CompanyTask.getInstance().getCompanyInfoFromDb(organizationPathInfo.getId());
                if (company != null) {
                    organizationPathInfo.setName(company.getName());
                    if (company.getCompanyType().equals(CompanyType.INDEPENDENT)) {
                        organizationPathInfo.setType(OrganizationType.INDEPENDENT_COMPANY);
                        // For an independent company, the entry in front of it is removed once
                        // when addRootOrganization is false. For example,
                        // "2;;root;;;2;;ind;;;1;;d" with ind independent decodes to [ind, d], or
                        // to [root, ind, d] with the flag set.
                        if (organizationPathInfoList.size() > 0 && !addRootOrganization && !removeIndependtCompany) {
                            organizationPathInfoList.remove(ROOT_COMPANY_INDEX);
                            removeIndependtCompany = true;
                        }
                    } else {
                        organizationPathInfo.setType(OrganizationType.NORMAL_COMPANY);
                    }
                }
            } else if (type == OrganizationType.DEPARTMENT.getValue()) {
                DepartmentInfo departmentInfo = getDepartmentInfoFromDb(organizationPathInfo.getId());
                if (departmentInfo != null) {
                    organizationPathInfo.setName(departmentInfo.getName());
                }
                organizationPathInfo.setType(OrganizationType.DEPARTMENT);
            } else {
                // Any type other than company or department is read as staff. Its name comes from
                // UserTask when the staff record exists.
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(organizationPathInfo.getId());
                if (staffInfo != null) {
                    organizationPathInfo.setName(staffInfo.getName());
                }
                organizationPathInfo.setType(OrganizationType.STAFF);
            }
            organizationPathInfoList.add(organizationPathInfo);
        }

        return organizationPathInfoList;
    }

    /**
     * Builds a comma-separated list of SQL string literals for inlining into IN clauses. Each
     * value is turned into a string with String.valueOf and quoted by
     * DatabaseUtils.sqlEscapeString. For example, [a, o'b] gives "'a','o''b'", and an empty
     * iterable gives "".
     */
    private static String quotedList(Iterable<?> values) {
        List<String> quoted = new ArrayList<>();
        for (Object value : values) {
            quoted.add(DatabaseUtils.sqlEscapeString(String.valueOf(value)));
        }
        return TextUtils.join(",", quoted);
    }

    /**
     * Returns the uids of departments whose stored member_count is 0, in sorted order because the
     * set is a TreeSet. A missing database gives an empty set.
     */
    public Set<String> getZeroMemberDeptSet(){
        Set<String> zeroListSet = new TreeSet<>();
        if (taskDispatcher.getDbHelper() == null) {
            RceLog.e(TAG, "getZeroMemberDeptSet db is not init");
            return zeroListSet;
        }
        String sql = "SELECT uid FROM t_depart WHERE member_count = 0";
        Cursor cursor = taskDispatcher.getDbHelper().getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            zeroListSet.add(cursor.getString(0));
        }
        cursor.close();
        return zeroListSet;
    }

}
