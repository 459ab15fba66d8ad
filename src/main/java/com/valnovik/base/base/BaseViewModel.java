/*
 * Keeps the screen state that views observe and the RxJava subscriptions that must end when the
 * view model is cleared. Refresh codes, loading and finish flags are set through the mutable
 * LiveData fields and read through their read-only views. Untagged subscriptions go into one
 * CompositeDisposable. Tagged ones go into a map that holds one subscription per tag. onCleared
 * disposes both stores.
 */
package com.valnovik.base.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseViewModel extends AndroidViewModel {


    /**
     * Distinct codes posted to _refreshMode so that observers can tell each refresh or load-more
     * outcome apart.
     */
    public static int MODE_REFRESH_SUCCESS = 0x0001;
    public static int MODE_REFRESH_FAIL = 0x0002;
    //上拉加载更多
    public static int MODE_LOAD_MORE_SUCCESS = 0x0003;
    public static int MODE_LOAD_MORE_FAIL = 0x0004;
    //默认
    public static int MODE_LOAD_MORE_ENABLE = 0x0005;
    public static int MODE_LOAD_MORE_DISABLE = 0x0006;

    //数据刷新状态
    public final MutableLiveData<Integer> _refreshMode = new MutableLiveData<>();
    public final LiveData<Integer> refreshMode = _refreshMode;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds at most one Disposable per tag, because adding under an existing tag disposes the old
     * entry first.
     */
    private final Map<String, Disposable> disposableMap = new ConcurrentHashMap<>();
    //数据加载
    protected final MutableLiveData<Boolean> mLoadingStatus = new MutableLiveData<>();
    public final LiveData<Boolean> loadingStatus = mLoadingStatus;
    //finish
    protected final MutableLiveData<Boolean> mFinishStatus = new MutableLiveData<>();
    public final LiveData<Boolean> finishStatus = mFinishStatus;
    //跳转回退栈管理器
    public FragmentManager parentFragmentManager;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * The int id is turned into a hex string key, so vid 255 becomes "ff" and shares the key space
     * with string tags.
     */
    public void addDisposable(int vid, Disposable disposable) {
        addDisposable(Integer.toHexString(vid), disposable);
    }

    public void addDisposable(String tag, Disposable disposable) {
        // Disposing the earlier subscription cancels a superseded request for the same tag, so
        // only the latest one stays live.
        Disposable previous = disposableMap.get(tag);
        if (previous != null) {
            previous.dispose();
        }
        disposableMap.put(tag, disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After dispose, RxJava's CompositeDisposable also disposes anything added to it later.
        disposables.dispose();
        disposables.clear();
        releaseDisposableMap();
    }

    /**
     * Each tagged subscription is disposed, then the map is cleared so it holds no references.
     */
    private void releaseDisposableMap() {
        Collection<Disposable> collection = disposableMap.values();
        for (Disposable item : collection) {
            item.dispose();
        }
        disposableMap.clear();
    }

    public void setFragmentManager(FragmentManager manager) {
        // Nothing in this class reads the manager; it is only kept in the public field.
        this.parentFragmentManager = manager;
    }
}
