/*
 * Downloads the organization data archive, unpacks it, imports its JSON files into the local
 * stores, and reports progress text and a final success flag through LiveData.
 * getOrganizationZipInfo chains the steps on an io thread. It fetches the archive info, downloads
 * it, unzips it into the cache directory and deletes the zip. Then it parses each known JSON file
 * and saves it. The result is delivered on the main thread, where the account is recorded as
 * synced so later loads take the diff branch. Any error in the chain ends in a false result.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.internal.InternalCompanyList;
import cn.rongcloud.rce.lib.model.internal.InternalDepartmentList;
import cn.rongcloud.rce.lib.model.internal.InternalDiffOrganizationList;
import cn.rongcloud.rce.lib.model.internal.InternalStaffList;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ZipUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileReader;

public class LoadingDataViewModel extends BaseViewModel {

    /**
     * Private mutable holders with public read-only views, so only this class can change the
     * values.
     */
    private final MutableLiveData<String> _loadDataTip = new MutableLiveData<>();
    public final LiveData<String> loadDataTip = _loadDataTip;
    private final MutableLiveData<Boolean> _loadDataResult = new MutableLiveData<>();
    public final LiveData<Boolean> loadDataResult = _loadDataResult;

    public LoadingDataViewModel(Application application) {
        super(application);
    }

    public void getOrganizationZipInfo() {
        // addDisposable ties the subscription to the ViewModel so it can be disposed with it.
        addDisposable(OrganizationTask.getInstance().getOrganizationZipInfo()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> _loadDataTip.postValue(getApplication().getString(R.string.rce_loading_data)))
                .flatMap(organizationZipBean -> {
                    _loadDataTip.postValue(getApplication().getString(R.string.rce_download_data));
                    return OrganizationTask.getInstance().downloadOrganizationZip(organizationZipBean);
                })
                .map(organizationZipBean -> {
                    _loadDataTip.postValue(getApplication().getString(R.string.rce_unzip_data));
                    File cacheDir = getApplication().getCacheDir();
                    // The extracted files go in a cache subdirectory named after the archive's
                    // filename.
                    File file = new File(cacheDir, organizationZipBean.filename);
                    file.mkdirs();
                    ZipUtils.unzipFile(organizationZipBean.localPath, file.getAbsolutePath());
                    // The downloaded zip is deleted once extracted, leaving only the unpacked
                    // folder.
                    File zipFile = new File(organizationZipBean.localPath);
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    return file;
                })
                .map(file -> {
                    _loadDataTip.postValue(getApplication().getString(R.string.rce_write_data));
                    File[] jsonFiles = file.listFiles(pathname -> pathname.getName().endsWith(".json"));
                    // listFiles returns null when the folder cannot be listed; throwing here sends
                    // the chain to the error handler.
                    if (jsonFiles == null) {
                        throw new Exception("文件不存在");
                    }
                    for (File jsonFile : jsonFiles) {
                        String jsonName = jsonFile.getName();
                        FileReader reader = new FileReader(jsonFile);
                        try {
                        // Only the four known file names are imported; any other JSON file is read
                        // past and skipped.
                        switch (jsonName) {
                            case "company.json":
                                InternalCompanyList companyList = GsonUtils.fromJson(reader, InternalCompanyList.class);
                                CompanyTask.getInstance().saveCompanyInfos(companyList);
                                break;
                            case "depart.json":
                                InternalDepartmentList departmentList = GsonUtils.fromJson(reader, InternalDepartmentList.class);
                                OrganizationTask.getInstance().saveDepartmentList(departmentList);
                                break;
                            case "organization.json":
                                InternalDiffOrganizationList organizationList = GsonUtils.fromJson(reader, InternalDiffOrganizationList.class);
                                OrganizationTask.getInstance().saveOrganizationMemberInfoToDb(organizationList);
                                break;
                            case "staff.json":
                                InternalStaffList staffList = GsonUtils.fromJson(reader, InternalStaffList.class);
                                UserTask.getInstance().saveDiffStaff(staffList);
                                break;
                        }
                        } finally {
                            // Closing in finally releases the file even when parsing or saving
                            // throws.
                            reader.close();
                        }
                    }
                    return file.getAbsolutePath();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Marks this account as synced; the activity checks this with
                    // containSyncOrgAccount to choose the 8-request diff branch next time.
                    LocalStoreUtils.saveSyncOrgAccount(LocalStoreUtils.getAccount());
                    // Clears the extracted JSON files after import.
                    FileUtils.deleteAllInDir(s);
                    _loadDataTip.setValue(getApplication().getString(R.string.rce_loaded_data));
                    _loadDataResult.setValue(true);
                }, throwable -> {
                    // Any failure in fetch, download, unzip or import lands here and reports
                    // false, which makes the activity show a retry or re-login dialog.
                    _loadDataResult.setValue(false);
                    XLog.e("LoadingDataViewModel getOrganizationZipInfo", throwable);
                }));
    }
}
