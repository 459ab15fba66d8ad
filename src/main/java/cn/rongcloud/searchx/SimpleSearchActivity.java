/*
 * Opens a search screen limited to one module. startSearchActivity puts the module class into the
 * launch intent, initFragment copies it into the fragment's arguments, and the fragment creates
 * the module by reflection when it resolves its modules. That single module is both the only
 * category and the default one, so searching starts inside it and its hint fills the search box.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.rongcloud.contact.R;

import java.util.Collections;
import java.util.List;

/**
 * 只在一个搜索模块内搜索的界面：模块类由调用方给出，以无参构造创建。
 */
public class SimpleSearchActivity extends SearchCenterActivity {
    /**
     * One key serves both the intent extra and the fragment argument, so the class travels under
     * the same name across both hops.
     */
    private static final String EXTRA_MODULE = "searchableModule";

    public static void startSearchActivity(Context context, Class<? extends SearchableModule> moduleClass) {
        Intent intent = new Intent(context, SimpleSearchActivity.class);
        // A Class object is Serializable, so the class itself, not an instance, goes into the
        // intent.
        intent.putExtra(EXTRA_MODULE, moduleClass);
        context.startActivity(intent);
    }

    @Override
    protected void initFragment() {
        fragment = new SimpleSearchFragment();
        Bundle arguments = new Bundle();
        // Moves the class from the intent into the fragment arguments, where
        // onResolveSearchableModules reads it back.
        arguments.putSerializable(EXTRA_MODULE, getSearchableModuleClass());
        fragment.setArguments(arguments);
        fragment.setSearchModuleSelectListener(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, fragment, "searchManagerFragment")
                .commitAllowingStateLoss();
    }

    protected Class<?> getSearchableModuleClass() {
        return (Class<?>) getIntent().getSerializableExtra(EXTRA_MODULE);
    }

    /**
     * 搜索中心只有这一个模块，并默认在其中搜索。
     */
    public static class SimpleSearchFragment extends BaseSearchCenterFragment2 {
        private SearchableModule module;

        @Override
        protected List<SearchableModule> onResolveSearchableModules() {
            Class<?> moduleClass = (Class<?>) requireArguments().getSerializable(EXTRA_MODULE);
            try {
                // The class needs an accessible no-argument constructor; any reflection failure
                // becomes an IllegalStateException instead of an empty module list.
                module = (SearchableModule) moduleClass.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return Collections.singletonList(module);
        }

        @Override
        protected SearchableModule onResolveDefaultSearchModule() {
            // Returns the instance made in onResolveSearchableModules, so that method has to run
            // first or this is null.
            return module;
        }

        @Override
        public String searchHint() {
            // Also depends on module having been created by onResolveSearchableModules.
            return module.getHint(getContext());
        }
    }
}
