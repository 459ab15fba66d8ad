/*
 * Shared base for the search screens: onCreate reads the caller's entry point from the fragment
 * arguments into `from`, and subclasses branch on it afterwards. It also builds the multi-type
 * result adapter whose item providers all receive that same entry point. Subclasses pass their own
 * arguments on to child fragments, so the whole search UI opened from one place works with one
 * "from" value.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.ui.search.adapter.SearchResultMultiAdapter;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.provider.SearchResultBaseProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultCategoryProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultConversationProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultFavoriteFileProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultFavoriteLocationProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultFavoriteTextProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultFunctionProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultGroupProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultLabelProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultMessageProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultMoreProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultOrganizationProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultPositionProvider;
import com.valnovik.module.main.ui.search.provider.SearchResultStaffProvider;

import java.util.ArrayList;
import java.util.List;

public class SearchBaseFragment extends Fragment {

    /**
     * Argument key under which SearchCenterActivity, SearchCenterFragment.newInstance and the
     * child fragments store the entry point; the FROM_ constants below are its values.
     */
    public static final String KEY_FROM = "from";
    public static final int FROM_CHAT = 0;
    public static final int FROM_CONTACT = 1;
    public static final int FROM_MULTI_PICK = 2;
    public static final int FROM_SEND_CONTACT_CARD = 3;
    public static final int FROM_GROUP_MEMBER_LIST = 4;
    public static final int FROM_FUNCTION = 5;
    public static final int FROM_CHAT_DETAIL = 6;

    /**
     * Entry point for this instance; it stays FROM_CHAT when the fragment has no arguments or the
     * key is absent.
     */
    protected int from = FROM_CHAT;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments keeps the default, and getInt also falls back to
        // FROM_CHAT when the bundle lacks the key.
        if (getArguments() != null) {
            this.from = getArguments().getInt(KEY_FROM, FROM_CHAT);
        }
    }

    protected SearchResultMultiAdapter createSearchResultMultiAdapter(int from, BaseViewModel viewModel) {
        // One provider per result row type, all sharing the caller's view model; the adapter
        // receives them in this order.
        List<SearchResultBaseProvider<SearchResultMultiBean>> providerList = new ArrayList<>();
        providerList.add(new SearchResultStaffProvider(viewModel));
        providerList.add(new SearchResultOrganizationProvider(viewModel));
        providerList.add(new SearchResultGroupProvider(viewModel));
        providerList.add(new SearchResultConversationProvider(viewModel));
        providerList.add(new SearchResultFavoriteTextProvider(viewModel));
        providerList.add(new SearchResultFavoriteFileProvider(viewModel));
        providerList.add(new SearchResultFavoriteLocationProvider(viewModel));
        providerList.add(new SearchResultPositionProvider(viewModel));
        providerList.add(new SearchResultCategoryProvider(viewModel));
        providerList.add(new SearchResultMessageProvider(viewModel));
        providerList.add(new SearchResultFunctionProvider(viewModel));
        providerList.add(new SearchResultLabelProvider(viewModel));
        providerList.add(new SearchResultMoreProvider(viewModel));
        // Every provider gets the same entry point, so each row type can act according to where
        // the search was opened.
        for (SearchResultBaseProvider<SearchResultMultiBean> resultBaseProvider : providerList) {
            resultBaseProvider.setSearchFrom(from);
        }
        return new SearchResultMultiAdapter(providerList);
    }
}
