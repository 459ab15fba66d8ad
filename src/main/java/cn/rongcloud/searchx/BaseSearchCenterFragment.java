/*
 * Subclasses implement both methods. setDefaultSearchModule is package-private, so only code in
 * this package can set the default module.
 */
package cn.rongcloud.searchx;

import androidx.fragment.app.Fragment;

/**
 * 搜索中心：返回先由它处理，门户里选中的分类交给它作为默认搜索模块。
 */
public abstract class BaseSearchCenterFragment extends Fragment {

    public abstract boolean onBackClick();

    abstract void setDefaultSearchModule(SearchableModule searchableModule);
}
