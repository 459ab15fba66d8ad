/*
 * Loads the user's groups into LiveData. The local database copy is emitted first and the server
 * copy second, which lets the list show at once and then update. The work runs on the IO
 * scheduler, and results are set on the main thread.
 */
package cn.rongcloud.contactx;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.valnovik.base.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

public class ContactGroupViewModel extends BaseViewModel {

    private final MutableLiveData<List<FavGroupInfo>> _myGroupList = new MutableLiveData<>();
    public final LiveData<List<FavGroupInfo>> myGroupList = _myGroupList;

    public ContactGroupViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The local list is emitted only if it is not null. A failed server call ends the stream with
     * an error that is only printed, so any local list already emitted stays shown.
     */
    public void getMyGroupList() {
        // The server callback emits through the same emitter after the local read. onComplete
        // follows only a successful server response.
        Disposable disposable = Observable.create((ObservableOnSubscribe<List<FavGroupInfo>>) emitter -> {
            List<FavGroupInfo> myGroupListFromDb = GroupTask.getInstance().getFavGroupListFromDb();
            if (myGroupListFromDb != null) {
                emitter.onNext(myGroupListFromDb);
            }
            GroupTask.getInstance().getFavGroupsFromServer(null, new Callback<List<FavGroupInfo>>() {
                @Override
                public void onSuccess(List<FavGroupInfo> favGroupInfoList) {
                    if (favGroupInfoList != null) {
                        // This sorts newest first by creation time. For example, groups with
                        // createDt 200, 100 and 300 come out as 300, 200, 100, and equal times
                        // keep a 0 result.
                        Collections.sort(favGroupInfoList, (favGroupInfo, t1) -> {
                            if (favGroupInfo.getCreateDt() > t1.getCreateDt()) {
                                return -1;
                            } else if (favGroupInfo.getCreateDt() < t1.getCreateDt()) {
                                return 1;
                            }
                            return 0;
                        });
                    }
                    // The server list replaces the earlier local list in the LiveData.
                    emitter.onNext(favGroupInfoList);
                    emitter.onComplete();
                }

                @Override
                public void onFail(RceErrorCode rceErrorCode) {
                    // The error code's message is wrapped in a plain Exception and goes to the
                    // printStackTrace error handler.
                    emitter.onError(new Exception(rceErrorCode.getMessage()));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_myGroupList::setValue, Throwable::printStackTrace);
        addDisposable(disposable);
    }

}
