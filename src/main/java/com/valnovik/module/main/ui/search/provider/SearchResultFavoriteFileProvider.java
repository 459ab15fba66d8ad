/*
 * Binds and opens file entries among favorites search results. Binding decodes the stored favorite
 * content into a FileMessage, attaches it to the bean's message, and shows the file type icon, the
 * formatted size and the name with the keyword highlighted. A tap reads that attached message,
 * passes the file URL through the network isolation check, and either shows a blocked notice or
 * opens the file preview screen with the message, the file content and the mapped item.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;

public class SearchResultFavoriteFileProvider extends SearchResultFavoriteProvider {

    public SearchResultFavoriteFileProvider(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void convert(BaseViewHolder helper, SearchResultFavoriteBean favoriteBean) {

        Message message = renderMessage(favoriteBean);
        // The content string is turned into bytes and decoded according to the favorite's type;
        // the cast assumes this provider only receives file favorites.
        FileMessage fileMessage = (FileMessage) FavoritesUtils.renderByteToMessageContent(context, message, favoriteBean.getFavoritesInfo().getType(), favoriteBean.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        message.setContent(fileMessage);
        // Storing the message on the bean is what lets onItemClick find it later, so a row must be
        // bound before its tap is handled.
        favoriteBean.setMessage(message);
        helper.setImageResource(R.id.rce_favorites_item_file_type, FileTypeUtils.fileTypeImageId(MultiDexApp.getContext(), fileMessage.getName()));
        long fileSize = fileMessage.getSize();
        helper.setText(R.id.rce_favorites_item_file_size, FileTypeUtils.formatFileSize(fileSize));

        String name = fileMessage.getName();
        String keyWord = favoriteBean.getKeyWord();
        SearchUtils.Range range = SearchUtils.rangeOfKeyword(name, keyWord);
        StyledTextView textView = helper.getView(R.id.rce_favorites_item_file_name);
        if (range != null) {
            // The range end is treated as inclusive, so one is added before it is passed on;
            // without a keyword match the plain name is shown.
            textView.setTextAndStyle(name, range.getStart(), range.getEnd() + 1);
        } else {
            textView.setText(name);
        }
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if (!(data.item instanceof SearchResultFavoriteBean)) {
            return;
        }
        SearchResultFavoriteBean item = (SearchResultFavoriteBean) data.item;
        MessageContent messageContent = item.getMessage().getContent();
        if (messageContent instanceof FileMessage) {
            FileMessage content = (FileMessage) messageContent;
            // The check either blocks the URL or returns a URL that is written back into the file
            // message, so the preview uses it.
            NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(content.getFileUrl().toString());
            if (isolationResult.isIntercept()) {
                ToastUtil.showToast(R.string.current_environment_can_not_access);
            } else {
                Uri uri = Uri.parse(isolationResult.getUrl());
                // Without a parsed URI a short notice is shown and nothing opens.
                if (uri == null) {
                    Toast.makeText(context, "fileUrl is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                content.setFileUrl(uri);
                Intent intent = new Intent(context, RceFilePreviewActivity.class);
                intent.putExtra(Const.MESSAGE_START_UPPER_CASE, item.getMessage());
                intent.putExtra(Const.FILE_MESSAGE, content);
                intent.putExtra("item_data", mapperTo(item));
                intent.putExtra(Const.SHOW_LEFT_MENU, true);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getItemViewType() {
        // Same id as getLayoutId, because the layout doubles as the view type.
        return R.layout.search_result_favorite_file_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_favorite_file_item;
    }
}
