/*
 * Runs the forward search for members and groups and publishes the merged rows as LiveData for the
 * fragment to observe. searchMemberAndGroup pairs the member search from MpContactsModel with the
 * group search from GroupTask and wraps each result in a MultiItemBean with its item type. It then
 * sets the merged list on the main thread. The constructor also looks up two router services,
 * which the private-chat and staff-detail helpers use.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.kit.bean.MultiItemBean;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.model.MpContactsModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForwardSearchViewModel extends BaseViewModel {

    private final MpContactsModel mpContactsModel = new MpContactsModel();
    private final MutableLiveData<List<MultiItemBean>> _searchItemList = new MutableLiveData<>();
    /**
     * Read-only view of _searchItemList for observers; only this class sets its value.
     */
    public final LiveData<List<MultiItemBean>> searchItemList = _searchItemList;
    private final RceCommService rceCommService;
    private final RceMessageService rceMessageService;


    public ForwardSearchViewModel(Application application) {
        super(application);
        // Looked up by router path and may be null, so the constructor and each later use check
        // for null first.
        rceCommService = ((RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation());
        if (null != rceCommService) {
            rceCommService.init(application);
        }
        rceMessageService = ((RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation());
        if (null != rceMessageService) {
            rceMessageService.init(application);
        }
    }

    /**
     * 搜索人员 和 群聊
     */
    public void searchMemberAndGroup(String keyword) {
        // zipWith waits for both searches to emit and combines their results pairwise. If either
        // one fails, the error handler only logs, and the LiveData keeps its previous list.
        Disposable disposable = searchContactsMember(keyword).zipWith(searchGroup(keyword), new BiFunction<List<ContactsSearchBean>, List<SearchGroupInfo>, List<MultiItemBean>>() {
            @Override
            public List<MultiItemBean> apply(List<ContactsSearchBean> contactsSearchBeans, List<SearchGroupInfo> groupInfos) throws Exception {
                // Members come first with item type 0, then groups with type 1, and the fragment's
                // adapters rely on these numbers. For example, 2 members and 1 group give the
                // types [0, 0, 1].
                List<MultiItemBean> itemBeans = new ArrayList<>();
                // 搜索人员
                for (ContactsSearchBean bean : contactsSearchBeans) {
                    MultiItemBean itemBean = new MultiItemBean();
                    itemBean.itemType = 0;
                    itemBean.data = bean;
                    itemBeans.add(itemBean);
                }

                // 搜索群聊
                for (SearchGroupInfo bean : groupInfos) {
                    MultiItemBean itemBean = new MultiItemBean();
                    itemBean.itemType = 1;
                    itemBean.data = bean;
                    itemBeans.add(itemBean);
                }
                return itemBeans;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(multiItemBeans -> {
            // setValue has to run on the main thread, which is why observeOn comes before
            // subscribe.
            _searchItemList.setValue(multiItemBeans);
        }, throwable -> {
            XLog.e("searchMemberAndGroup", throwable);
        });
        // Registered with the base view model's disposable handling.
        addDisposable(disposable);
    }

    private Observable<List<ContactsSearchBean>> searchContactsMember(String keyword) {
        // The request takes a list of keywords, so the single keyword is wrapped as a one-element
        // list under "keywords".
        List<String> keywords = new ArrayList<>();
        keywords.add(keyword);
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        return mpContactsModel.searchContactsMember(params);
    }

    private Observable<List<SearchGroupInfo>> searchGroup(String keyword) {
        return GroupTask.getInstance().searchGroupFromServer(keyword);
    }


    /**
     * 开始单聊
     */
    public void startPrivateChat(String targetId, String title) {
        // Does nothing when the message service was not found.
        if (null != rceMessageService)
            rceMessageService.startPrivateChat(targetId, title);
    }

    /**
     * 查看员工详情
     */
    public void startStaffDetail(String staffId, String staffName) {
        // Does nothing when the common service was not found.
        if (null != rceCommService) {
            rceCommService.startStaffDetail(staffId, staffName);
        }
    }
}
