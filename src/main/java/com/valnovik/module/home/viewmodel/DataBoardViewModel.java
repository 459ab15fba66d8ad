/*
 * Loads two data-board lists from the API model into read-only LiveData for the view. Each load
 * asks the "new" endpoint first and, only when that returns an empty list, asks the matching "old"
 * endpoint. Results are observed on the main thread, so setValue is used. The B condition feeds
 * dataBoardList and the A condition feeds dataBoardTwoList. Errors are only logged, so observers
 * keep whatever value they had before.
 */
package com.valnovik.module.home.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.DataBoardBean;
import com.valnovik.http.business.model.HXYOAExtendsApiModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DataBoardViewModel extends BaseViewModel {
    /**
     * Each list is a pair: a private mutable source written only by this class and a public
     * read-only view that observers use.
     */
    private final MutableLiveData<List<DataBoardBean>> _dataBoardList = new MutableLiveData<>();
    public final LiveData<List<DataBoardBean>> dataBoardList = _dataBoardList;
    private final MutableLiveData<List<DataBoardBean>> _dataBoardTwoList = new MutableLiveData<>();
    public final LiveData<List<DataBoardBean>> dataBoardTwoList = _dataBoardTwoList;

    private final HXYOAExtendsApiModel hxyoaExtendsApiModel = new HXYOAExtendsApiModel();

    public DataBoardViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Writes to dataBoardList; each subscription is registered with addDisposable, the nested
     * fallback included.
     */
    public void getConditionbNewList() {
        addDisposable(hxyoaExtendsApiModel.getConditionbNewList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBoardBeans -> {
                    LogUtils.dTag("getConditionbNewList", dataBoardBeans.size());
                    // A non-empty new list wins; the old endpoint is requested only in the else
                    // branch.
                    if (dataBoardBeans.size() > 0) {
                        _dataBoardList.setValue(dataBoardBeans);
                    } else {
                        // Fall back to the old list when the new one is empty
                        addDisposable(hxyoaExtendsApiModel.getConditionbOldList()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(oldBeans -> {
                                    LogUtils.dTag("getConditionbOldList", oldBeans.size());
                                    // An empty old list posts nothing, so the LiveData keeps its
                                    // earlier value, or none if it never had one.
                                    if (oldBeans.size() > 0) {
                                        _dataBoardList.setValue(oldBeans);
                                    }
                                }, throwable -> LogUtils.eTag("getConditionbOldList", throwable.getMessage())));
                    }
                }, throwable -> LogUtils.eTag("getConditionbNewList", throwable.getMessage())));
    }

    /**
     * Same new-then-old flow as getConditionbNewList, but it writes to dataBoardTwoList.
     */
    public void getConditionaNewList() {
        addDisposable(hxyoaExtendsApiModel.getConditionaNewList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBoardBeans -> {
                            LogUtils.dTag("getConditionaNewList", dataBoardBeans.size());
                            if (dataBoardBeans.size() > 0) {
                                _dataBoardTwoList.setValue(dataBoardBeans);
                            } else {
                                // Fall back to the old list when the new one is empty
                                addDisposable(hxyoaExtendsApiModel.getConditionaOldList()
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(oldBeans -> {
                                            LogUtils.dTag("getConditionaOldList", oldBeans.size());
                                            // As with the B list, an empty fallback result leaves
                                            // dataBoardTwoList unchanged.
                                            if (oldBeans.size() > 0) {
                                                _dataBoardTwoList.setValue(oldBeans);
                                            }
                                        }, throwable -> LogUtils.eTag("getConditionaOldList", throwable.getMessage())));
                            }
                        },
                        throwable -> LogUtils.eTag("getConditionbNewList", throwable.getMessage())));
    }
}
