package cn.rongcloud.search;

import com.valnovik.base.view.search.SearchBarView;

/**
 * 搜索框回调：输入停顿后开始搜索、软键盘搜索键、清空按钮。与基础库搜索框的回调相同。
 */
public interface SearchBarListener extends SearchBarView.SearchBarListener {
}
