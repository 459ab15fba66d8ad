/*
 * Limits favorites search to file messages and provides the row that shows one. The parent module
 * sends getSearchType as the only type to FavoritesTask, and the nested holder fills the row with
 * a type icon chosen from the file name, the name with the keyword coloured, and the formatted
 * size.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.message.FileMessage;

/** Favorites search of files. */
public class FileMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public String getSearchType() {
        // The parent module wraps this value in a one-element list for searchFavoriteByType, so
        // only favorites of this message type come back.
        return "RC:FileMsg";
    }

    public static class FileFavoritesSearchViewHolder extends BaseSearchViewHolder<UIFavoritesInfo> {
        public FileFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void bindContent(UIFavoritesInfo info) {
            // Content of any other type leaves the three file views as they were; update still
            // sets the source name and date before calling this.
            if (info.getMessage().getContent() instanceof FileMessage) {
                FileMessage file = (FileMessage) info.getMessage().getContent();
                ((ImageView) itemView.findViewById(R.id.rce_favorites_item_file_type)).setImageResource(FileTypeUtils.fileTypeImageId(context, file.getName()));
                // Only the name goes through setText, so only the name can show the keyword in
                // colour; the size is set as plain text.
                setText(R.id.rce_favorites_item_file_name, file.getName(), info);
                ((TextView) itemView.findViewById(R.id.rce_favorites_item_file_size)).setText(FileTypeUtils.formatFileSize(file.getSize()));
            }
        }
    }
}
