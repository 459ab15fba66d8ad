/*
 * Defines a search source that the search screens work with: it is initialised with a
 * SearchManager, runs and cancels searches, and supplies the category name, priority, view types,
 * view holders and click handling for its own result rows. The summary fragment orders modules by
 * getPriority, labels them with getCategoryName and getTotalSearchResultCount, and uses the value
 * from getItemViewType as the RecyclerView view type.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public interface SearchableModule<ResultItemType> {
    String getCategoryName(Context context);
    String getHint(Context context);
    int getCategoryIcon();
    void onInit(SearchManager searchManager, Context context);
    void onDeInit();
    void search(String searchWord);
    void cancelSearch();
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List searchResult);
    void onBindViewHolder(RecyclerView.ViewHolder supportViewHolder, ResultItemType resultItem, boolean fromSavedData);
    void onItemClick(Context context, BackStackManager backStackProvider, ResultItemType resultItem);
    boolean enableItemClick(ResultItemType resultItem);
    void onItemLongClick(Context context, ResultItemType resultItem);
    boolean enableItemLongClick(ResultItemType resultItem);
    int getItemViewType(ResultItemType resultItem, int position);
    int getPriority();
    long getAttachTag();
    void setAttachTag(long attachTag);
    int getTotalSearchResultCount(List<ResultItemType> searchResult);
    String getSearchWord();
    int getPageOffset();
    void resetOffset();
    void changeOffset();
    int getItemCount(List<ResultItemType> searchResult);
}
