/*
 * Runs one keyword search against several sources and publishes each source's results to its own
 * LiveData. The sources are network staff, organizations, groups and positions, plus
 * conversations, favorites and app functions from the search model. The constructor registers all
 * seven per-category LiveData as sources of a MediatorLiveData, so any change makes
 * refreshAllResult rebuild the "all" tab. That tab shows a category header and at most three items
 * per non-empty category in a fixed order, followed by the "search in more categories" entries.
 * searchAll clears every category and then starts the searches for the chosen mode. Each search
 * completes independently on the main thread, so the combined list fills in as results arrive.
 * Organization search also pages and reports its progress through the inherited refresh mode.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.BaseUriUtils;
import com.valnovik.http.business.bean.contacts.ContactsDutySearchBean;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultConversationBean;
import com.valnovik.module.main.ui.search.bean.SearchResultFunctionBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMoreBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果界面 ViewModel
 */
public class SearchResultTabViewModel extends BaseViewModel {

    /**
     * Serves both as the text matched against the keyword and as the display name of the injected
     * file-transfer entry.
     */
    private static final String FILE_TRANSFER = "文件传输助手";
    /**
     * Page size for organization search; a page returning fewer items than this turns off
     * load-more.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Cap on the items each category contributes to the combined "all" list.
     */
    private static final int MAX_COUNT_PER_CATEGORY = 3;

    /**
     * Network contacts model used by the staff, organization and position searches.
     */
    private final MpContactsModel mpContactsModel = new MpContactsModel();

    // 员工
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchStaffResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchStaffResults = _searchStaffResults;

    // 组织架构
    protected final List<SearchResultMultiBean> _searchOrganizationList = new ArrayList<>();
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchOrganizationResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchOrganizationResults = _searchOrganizationResults;

    /**
     * On load-more this carries only the newly fetched page, while _searchOrganizationResults
     * keeps the first page.
     */
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchOrganizationLoadMoreResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchOrganizationLoadMoreResults = _searchOrganizationLoadMoreResults;

    // 群组
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchGroupResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchGroupResults = _searchGroupResults;

    // 会话内容(会话列表信息)
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchConversationResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchConversationResults = _searchConversationResults;

    // 收藏
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchFavoriteResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchFavoriteResults = _searchFavoriteResults;

    // 通讯录-职务查询
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchPositionResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchPositionResults = _searchPositionResults;

    // 应用功能
    protected final MutableLiveData<List<SearchResultMultiBean>> _searchFunctionResults = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchFunctionResults = _searchFunctionResults;

    // Tab 全部 搜索结果
    protected final MediatorLiveData<List<SearchResultMultiBean>> _searchAllResults = new MediatorLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchAllResults = _searchAllResults;

    // 在更多分类中搜索
    private final List<SearchResultMultiBean> _searchMoreList = new ArrayList<>();

    public SearchResultTabViewModel(@NonNull Application app) {
        super(app);
        // Each lambda ignores the emitted value and re-reads every category, so one change
        // rebuilds the whole combined list.
        _searchAllResults.addSource(_searchStaffResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchOrganizationResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchGroupResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchConversationResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchFavoriteResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchPositionResults, staffs -> refreshAllResult());
        _searchAllResults.addSource(_searchFunctionResults, staffs -> refreshAllResult());
    }

    /**
     * Reads the current value of each category, appending staff, organization, group,
     * conversation, favorite, position and then function, and finishes with the more-entries.
     * setValue requires the main thread, and every source is itself updated with setValue.
     */
    private void refreshAllResult() {
        List<SearchResultMultiBean> allList = new ArrayList<>();
        allList.addAll(mapperToAllResult(Category.STAFF, _searchStaffResults.getValue()));
        allList.addAll(mapperToAllResult(Category.ORGANIZATION, _searchOrganizationResults.getValue()));
        allList.addAll(mapperToAllResult(Category.GROUP, _searchGroupResults.getValue()));
        allList.addAll(mapperToAllResult(Category.CONVERSATION, _searchConversationResults.getValue()));
        allList.addAll(mapperToAllResult(Category.FAVORITE, _searchFavoriteResults.getValue()));
        allList.addAll(mapperToAllResult(Category.POSITION, _searchPositionResults.getValue()));
        allList.addAll(mapperToAllResult(Category.FUNCTION, _searchFunctionResults.getValue()));
        if(!_searchMoreList.isEmpty()) {
            allList.addAll(_searchMoreList);
        }
        _searchAllResults.setValue(allList);
    }

    /** 映射到全部结果 **/
    private List<SearchResultMultiBean> mapperToAllResult(Category category, List<SearchResultMultiBean> sources) {
        // A null or empty source contributes nothing, not even a header. With 5 results the header
        // gets showMore true and is followed by items 0 to 2. With 2 results the header gets
        // showMore false and is followed by both items.
        List<SearchResultMultiBean> list = new ArrayList<>();
        if (sources != null) {
            int size = sources.size();
            if (size > 0) {
                SearchResultMultiBean categoryItemBean = getCategoryItemBean(category, size > MAX_COUNT_PER_CATEGORY);
                list.add(categoryItemBean);
                for (int i = 0; i < MAX_COUNT_PER_CATEGORY && i < size; i++) {
                    list.add(sources.get(i));
                }
            }
        }
        return list;
    }

    /**
     * 在网络中搜索员工
     */
    public void searchStaffInfo1(String name) {
        // The request body has the shape {"keywords": [name]}, with a single keyword.
        List<Object> keywords = new ArrayList<>();
        keywords.add(name);

        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        // 组装请求数据
        addDisposable("searchStaffInfo1", mpContactsModel.searchContactsMember(params)
                .map(searchStaffInfoList -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();

                    // 处理文件传输助手
                    if (!TextUtils.isEmpty(name) && FILE_TRANSFER.contains(name)) {
                        String fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                        if (!TextUtils.isEmpty(fileTransferRobotId)) {
                            ContactsSearchBean info = new ContactsSearchBean();
                            info.id = fileTransferRobotId;
                            info.name = FILE_TRANSFER;
                            info.portrait_url = BaseUriUtils.res2UriStr(getApplication(), R.drawable.rce_file_help);
                            info.im_state = 1;
                            info.hideDetail = true;
                            list.add(new SearchResultMultiBean(info, R.layout.search_result_staff_item));
                        }
                    }

                    // 组织架构人员
                    for (ContactsSearchBean contactsSearchBean : searchStaffInfoList) {
                        SearchResultMultiBean searchResultMultiBean = new SearchResultMultiBean(contactsSearchBean, R.layout.search_result_staff_item);
                        list.add(searchResultMultiBean);
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchStaffResults::setValue,
                        err -> XLog.e("searchStaffInfo1", err)
                ));
    }


    /**
     * 在网络中搜索组织架构
     */
    public void searchOrganization1(String name, boolean isLoadMore) {
        // 当前页码
        int page = isLoadMore ? _searchOrganizationList.size() / PAGE_SIZE + 1 : 1;
        // 入参-分页信息
        Map<String, Object> pageParams = new HashMap<>();
        // A refresh always asks for page 1. On load-more with 40 items already loaded, the request
        // is for page 40 / 20 + 1 = 3.
        pageParams.put("page", page);
        pageParams.put("size", PAGE_SIZE);
        // 入参- body信息
        List<Object> keywords = new ArrayList<>();
        keywords.add(name);
        // Unlike staff search, the body here also carries the with_orgs flag alongside the keyword
        // list.
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);
        params.put("with_orgs", true);


        addDisposable("searchOrganization1", mpContactsModel.searchOrganization(pageParams, params)
                .map(searchStaffInfoList -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    // 组织架构人员
                    if (searchStaffInfoList != null) {
                        for (ContactsSearchBean searchContactsInfoBean : searchStaffInfoList) {
                            list.add(new SearchResultMultiBean(searchContactsInfoBean, R.layout.search_result_organization_item));
                        }
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResultMultiBeans -> {
                    // Load-more appends the new page to the accumulator and publishes only that
                    // page. A refresh replaces the accumulator and publishes to
                    // _searchOrganizationResults, the only one of the two feeding the combined
                    // list, so the "all" tab reflects the first page alone.
                    if (isLoadMore) {
                        _searchOrganizationList.addAll(searchResultMultiBeans);
                        _searchOrganizationLoadMoreResults.setValue(searchResultMultiBeans);
                        _refreshMode.setValue(MODE_LOAD_MORE_SUCCESS);
                    } else {
                        _searchOrganizationList.clear();
                        _searchOrganizationList.addAll(searchResultMultiBeans);
                        _searchOrganizationResults.setValue(searchResultMultiBeans);
                        _refreshMode.setValue(MODE_REFRESH_SUCCESS);
                    }
                    // _refreshMode is set twice, first to the success mode and then to enable or
                    // disable load-more. A page of exactly 20 items enables load-more even if the
                    // next page turns out empty; 19 or 0 items disables it.
                    if (searchResultMultiBeans.size() < PAGE_SIZE) {
                        _refreshMode.setValue(MODE_LOAD_MORE_DISABLE);
                    } else {
                        _refreshMode.setValue(MODE_LOAD_MORE_ENABLE);
                    }
                }, err -> {
                    // On failure the accumulator is left unchanged, so retrying load-more requests
                    // the same page number again.
                    _refreshMode.setValue(isLoadMore ? MODE_LOAD_MORE_FAIL : MODE_REFRESH_FAIL);
                    XLog.e("searchOrganization1", err);
                }));
    }

    /**
     * 在网络中搜索群组
     */
    public void searchGroup1(String name) {
        // Group search goes to the server through GroupTask; a null result becomes an empty list.
        addDisposable("searchGroup1", GroupTask.getInstance().searchGroupFromServer(name)
                .map(searchGroupInfos -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    if (searchGroupInfos != null) {
                        for (SearchGroupInfo searchGroupInfo : searchGroupInfos) {
                            list.add(new SearchResultMultiBean(searchGroupInfo, R.layout.search_result_group_item));
                        }
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchGroupResults::setValue,
                        throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    /**
     * 搜索会话，获取会话 id、名字
     */
    public void searchConversation1(String name) {
        SearchCenterModel searchCenterModel = SearchCenterModel.getInstance();
        addDisposable("searchConversation1", searchCenterModel.searchConversation(name)
                .subscribeOn(Schedulers.io())
                .map(searchResultConversations -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    if (searchResultConversations != null) {
                        for (SearchResultConversationBean conversation : searchResultConversations) {
                            // 过滤指定 id 的会话
                            if (!"7oDxvgaoTYgo7d01vb7FGQ".equals(conversation.id)) {
                                list.add(new SearchResultMultiBean(conversation, R.layout.search_result_conversation_item));
                            }
                        }
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchConversationResults::setValue,
                        throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    /**
     * 搜索收藏列表
     */
    public void searchFavorite(String name) {
        SearchCenterModel searchCenterModel = SearchCenterModel.getInstance();
        // The favorite observable already yields list items, so its values are published without
        // any conversion.
        addDisposable("searchFavorite", searchCenterModel.searchFavorite(name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchFavoriteResults::setValue,
                        throwable -> {
                            throwable.printStackTrace();
                        }));
    }

    /**
     * 在网络中搜索职务
     */
    public void searchPosition1(String name) {
        List<Object> keywords = new ArrayList<>();
        keywords.add(name);
        Map<String, Object> params = new HashMap<>();
        params.put("keywords", keywords);

        // Each position (duty) result becomes an item with the position row layout.
        addDisposable("searchPosition1", mpContactsModel.searchContactsDuty(params)
                .map(searchStaffInfoList -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    for (ContactsDutySearchBean contactsDutySearchBean : searchStaffInfoList) {
                        list.add(new SearchResultMultiBean(contactsDutySearchBean, R.layout.search_result_position_item));
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchPositionResults::setValue,
                        err -> {
                            XLog.e("searchPosition1", err);
                        }));
    }

    /**
     * 搜索App功能
     */
    public void searchFunction(String name, boolean isCompact) {
        // With isCompact true, zipWith waits for both the function search and the app search and
        // pairs their emissions. Function results are placed before app results, then only the
        // first element whose targetId matches the literal is removed. The cast requires every
        // element of both results to be a SearchResultFunctionBean; otherwise the stream ends in
        // the logging error handler. With isCompact false, plain function results pass through
        // unfiltered.
        addDisposable("searchFunction", (isCompact ? SearchCenterModel.getInstance().searchFunction(name)
                        .zipWith(SearchCenterModel.getInstance().searchApp(name), (res1, res2) -> {
                            List<Object> list = new ArrayList<>();
                            if(res1 != null && !res1.isEmpty()) {
                                list.addAll(res1);
                            }
                            if(res2 != null && !res2.isEmpty()) {
                                list.addAll(res2);
                            }
                            return list;
                        }
                ).map(objs -> {
                    // 移除指定 targetId 的功能
                    Iterator<Object> iterator = objs.iterator();
                    while (iterator.hasNext()) {
                        SearchResultFunctionBean searchResultFunctionBean = (SearchResultFunctionBean) iterator.next();
                        if ("7oDxvgaoTYgo7d01vb7FGQ".equals(searchResultFunctionBean.targetId)) {
                            iterator.remove();
                            break;
                        }
                    }
                    return objs;
                }) : SearchCenterModel.getInstance().searchFunction(name))
                .map(searchFunctionBeans -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    for (Object searchFunctionBean : searchFunctionBeans) {
                        list.add(new SearchResultMultiBean(searchFunctionBean, R.layout.search_result_function_item));
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchFunctionResults::setValue,
                        err -> {
                            XLog.e("searchFunction", err);
                        }));
    }

    /**
     * 搜索全部
     */
    public void searchAll(String name, boolean isCompact) {
        // 人员
        _searchStaffResults.setValue(null);

        // 组织架构
        _searchOrganizationList.clear();
        // Each null set here fires a rebuild, so the combined list is emptied before new results
        // arrive. Clearing the organization accumulator above restarts paging at page 1.
        _searchOrganizationResults.setValue(null);
        _searchOrganizationLoadMoreResults.setValue(null);

        // 群组
        _searchGroupResults.setValue(null);
        // 会话
        _searchConversationResults.setValue(null);
        // 收藏
        _searchFavoriteResults.setValue(null);
        // 职务
        _searchPositionResults.setValue(null);
        // 应用功能
        _searchFunctionResults.setValue(null);

        // 在更多分类中搜索
        _searchMoreList.clear();

        // Compact mode runs only the four network searches and adds no more-entries. Full mode
        // also searches conversations, favorites and functions, and it passes true to
        // searchFunction so app results are merged in.
        if (isCompact) {
            searchStaffInfo1(name);
            searchOrganization1(name, false);
            searchGroup1(name);
            searchPosition1(name);
        } else {
            searchStaffInfo1(name);
            searchOrganization1(name, false);
            searchGroup1(name);
            searchConversation1(name);
            searchFavorite(name);
            searchPosition1(name);
            searchFunction(name, true);
            // The entries are added after the searches start. Every search delivers through the
            // main-thread scheduler after searchAll returns, so each later rebuild already
            // includes them.
            _searchMoreList.addAll(getMoreBean(name));
        }
    }

    /**
     * Returns a new list holding a label item and then the cloud-disk and approval-process
     * entries. Each entry carries the keyword and its own subAppId.
     */
    public List<SearchResultMultiBean> getMoreBean(String name) {
        List<SearchResultMultiBean> list = new ArrayList<>();
        list.add(new SearchResultMultiBean("在更多分类中搜索", R.layout.search_result_label_item));

        SearchResultMoreBean cloudDisk = new SearchResultMoreBean();
        cloudDisk.keyword = name;
        cloudDisk.subAppId = "QueryCloudDisk";
        cloudDisk.iconResId = R.mipmap.main_search_cloud_disk;
        cloudDisk.contentResId = R.string.main_search_cloud_disk;
        list.add(new SearchResultMultiBean(cloudDisk, R.layout.search_result_more_item));

        SearchResultMoreBean processSearch = new SearchResultMoreBean();
        processSearch.keyword = name;
        processSearch.subAppId = "QueryProcess";
        processSearch.iconResId = R.mipmap.main_search_approval;
        processSearch.contentResId = R.string.main_search_approval;
        list.add(new SearchResultMultiBean(processSearch, R.layout.search_result_more_item));
        return list;
    }

    // 获取搜索分类Item
    private SearchResultMultiBean getCategoryItemBean(Category category, boolean showMore) {
        // Sets showMore on the category bean returned by the model before wrapping it with the
        // category header layout.
        SearchCategoryBean searchCategory = SearchCenterModel.getInstance().getSearchCategory(category);
        searchCategory.showMore = showMore;
        return new SearchResultMultiBean(searchCategory, R.layout.search_result_category_item);
    }
}
