/*
 * Runs a favorites search through FavoritesTask, limited to three type strings, and turns each hit
 * into a keyword-highlighted UIFavoritesInfo before passing the list to the SearchManager. It then
 * acts as the list adapter for those results: it picks a layout from each item's favorites type,
 * creates a matching view holder and binds the item to it. When an item is tapped, it opens a
 * preview or detail activity chosen by the same type string. onInit must run before search,
 * because onInit builds the type filter that search sends. Paging is fixed at offset 0, so every
 * search returns a single page.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesAMapPreviewActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesDetailActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesWebViewActivity;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.modules.SimpleSearchModule;

import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.List;

public class FavoritesAllSearchModule extends SimpleSearchModule<UIFavoritesInfo> {

    /**
     * One list is reused for every search and cleared at the start of each successful reply, so
     * the instance handed to onModuleSearchComplete is overwritten by the next successful search.
     */
    private final List<UIFavoritesInfo> resultList = new ArrayList<>();
    /**
     * Filled in onInit and read by every search call as the set of favorite types to query.
     */
    private List<String>                typesList;

    @Override
    public void search(final String keyword) {
        // Results arrive asynchronously through the callback; the final keyword parameter is
        // captured so each reply is reported against the keyword that started it.
        FavoritesTask.getInstance().searchFavoriteByType(keyword, typesList, new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> list) {
                // Clearing first keeps results from an earlier keyword from mixing into this one.
                resultList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // Each hit is wrapped and flagged for highlighting; searching "abc" gives
                    // every item keyWord "abc" with bright display on.
                    UIFavoritesInfo info = UIFavoritesInfo.obtain(list.get(i));
                    info.setKeyWordBrightDisplay(true);
                    info.setKeyWord(keyword);
                    resultList.add(info);
                }
                searchManager.onModuleSearchComplete(FavoritesAllSearchModule.this, keyword, resultList);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                // A failed search reports null rather than an empty list; getItemCount and
                // getTotalSearchResultCount both turn null into 0.
                searchManager.onModuleSearchComplete(FavoritesAllSearchModule.this, keyword, null);
            }
        });
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getCategoryName(Context context) {
        return "收藏";
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        // Only these three types are requested, and each has its own branch in getItemViewType.
        typesList = new ArrayList<>();
        typesList.add("RC:TxtMsg");
        typesList.add("RC:FileMsg");
        typesList.add("RC:LBSMsg");
    }

    @Override
    public String getHint(Context context) {
        return "搜索收藏";
    }

    @Override
    public int getCategoryIcon() {
        return R.drawable.easy_search_collection;
    }

    @Override
    public String getSearchWord() {
        return null;
    }

    @Override
    public int getTotalSearchResultCount(List<UIFavoritesInfo> resultList) {
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public int getPageOffset() {
        // The offset is always 0 and changeOffset/resetOffset do nothing, so no further page is
        // ever requested.
        return 0;
    }

    @Override
    public void changeOffset() {

    }

    @Override
    public void resetOffset() {

    }

    @Override
    public int getItemViewType(UIFavoritesInfo geSearchResult, int position) {
        // The layout resource id doubles as the view type, and onCreateViewHolder compares against
        // the same ids; an unrecognised type falls back to the text layout.
        String type = geSearchResult.getFavoritesInfo().getType();
        if ("RC:TxtMsg".equals(type)) {
            return R.layout.rce_favorites_item_text;
        } else if ("RC:FileMsg".equals(type)) {
            return R.layout.rce_favorites_item_file;
        } else if ("RC:LBSMsg".equals(type)) {
            return R.layout.rce_favorites_item_location;
        }
        return R.layout.rce_favorites_item_text;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<UIFavoritesInfo> resultList) {
        // Holders are borrowed from the text, file and location modules; any viewType not matched
        // here also gets the text holder.
        if (viewType == R.layout.rce_favorites_item_text) {
            return new TextMessageSearchModule.TextFavoritesSearchViewHolder(view.getContext(), view);
        } else if (viewType == R.layout.rce_favorites_item_file) {
            return new FileMessageSearchModule.FileFavoritesSearchViewHolder(view.getContext(), view);
        } else if (viewType == R.layout.rce_favorites_item_location) {
            return new LocationMessageSearchModule.LocationFavoritesSearchViewHolder(view.getContext(), view);
        }
        return new TextMessageSearchModule.TextFavoritesSearchViewHolder(view.getContext(), view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, UIFavoritesInfo geSearchResult, boolean hasMore) {
        // The cast requires every holder returned by onCreateViewHolder to be a
        // BaseSearchViewHolder.
        BaseSearchViewHolder baseSearchViewHolder = (BaseSearchViewHolder) viewHolder;
        baseSearchViewHolder.update(geSearchResult);
    }

    @Override
    public int getItemCount(List<UIFavoritesInfo> resultList) {
        return resultList != null ? resultList.size() : 0;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, UIFavoritesInfo geSearchResult) {
        // The content is read once and checked with instanceof in each branch; if the type string
        // and the content class disagree, that branch opens nothing.
        MessageContent content = geSearchResult.getMessage().getContent();
        if ("RC:FileMsg".equals(geSearchResult.getFavoritesInfo().getType())) {
            if (content instanceof FileMessage) {
                FileMessage fileMessage = ((FileMessage) content);
                // The file URL goes through the isolation check. When it is intercepted, only a
                // toast is shown; otherwise the URL the check returns is used from here on.
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(fileMessage.getFileUrl().toString());
                if (isolationResult.isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    Uri uri = Uri.parse(isolationResult.getUrl());
                    if (uri == null) {
                        Toast.makeText(context, "fileUrl is null", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The adjusted URL is written back before the extras are added, so the preview
                    // receives the message carrying the checked URL.
                    fileMessage.setFileUrl(uri);
                    Intent intent = new Intent(context, RceFilePreviewActivity.class);
                    intent.putExtra(Const.MESSAGE_START_UPPER_CASE, geSearchResult.getMessage());
                    intent.putExtra(Const.FILE_MESSAGE, fileMessage);
                    intent.putExtra("item_data", geSearchResult);
                    intent.putExtra(Const.SHOW_LEFT_MENU, true);
                    context.startActivity(intent);
                }
            }
        } else if ("RC:ImgTextMsg".equals(geSearchResult.getFavoritesInfo().getType())) {
            // For this type, image content opens the web view with the checked URL, while
            // RichContentMessage content opens it with its own URL and no isolation check.
            if (content instanceof ImageMessage) {
                if (NetIsolationUtil.isIMIsolationDetection(((ImageMessage) content).getMediaUrl().toString()).isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    Intent intent = new Intent(context, FavoritesWebViewActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context passed in is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The check is run a second time here to obtain the URL that it returns.
                    NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(((ImageMessage) content).getMediaUrl().toString());
                    intent.putExtra("url", isolationResult.getUrl());
                    ((ImageMessage) content).setMediaUrl(Uri.parse(isolationResult.getUrl()));
                    intent.putExtra("item_data", geSearchResult);
                    context.startActivity(intent);
                }
            } else if (content instanceof RichContentMessage) {
                Intent intent = new Intent(context, FavoritesWebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", ((RichContentMessage) geSearchResult.getMessage().getContent()).getUrl());
                intent.putExtra("item_data", geSearchResult);
                context.startActivity(intent);
            }

        } else if ("RC:ImgMsg".equals(geSearchResult.getFavoritesInfo().getType())) {
            // Image favorites are checked only to decide whether to block; the detail page
            // receives the item itself rather than a URL.
            if (content instanceof ImageMessage) {
                if (NetIsolationUtil.isIMIsolationDetection(((ImageMessage) content).getMediaUrl().toString()).isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                } else {
                    Intent intent = new Intent(context, FavoritesDetailActivity.class);
                    intent.putExtra("item_data", geSearchResult);
                    context.startActivity(intent);
                }
            }
        } else if ("RC:LBSMsg".equals(geSearchResult.getFavoritesInfo().getType())) {
            // Class.forName throws ClassNotFoundException when the class is absent; that exception
            // is caught below, so the tap only prints a stack trace and opens nothing.
            try {
                // The map preview is only opened when the AMap location SDK is available
                if (Class.forName("com.amap.api.netlocation.AMapNetworkLocationClient") != null) {
                    Intent intent = new Intent(context, FavoritesAMapPreviewActivity.class);
                    // The raw message content is passed as the location extra, next to the wrapped
                    // item.
                    intent.putExtra("location", geSearchResult.getMessage().getContent());
                    intent.putExtra("item_data", geSearchResult);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Every other type string, including the text type, opens the generic detail page.
            Intent intent = new Intent(context, FavoritesDetailActivity.class);
            intent.putExtra("item_data", geSearchResult);
            context.startActivity(intent);
        }
    }

    /**
     * Long presses on results are ignored.
     */
    @Override
    public void onItemLongClick(Context context, UIFavoritesInfo geSearchResult) {

    }
}
