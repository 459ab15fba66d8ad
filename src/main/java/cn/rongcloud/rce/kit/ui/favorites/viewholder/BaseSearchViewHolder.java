/*
 * Base of the favorites search rows. update fills the shared source-name and date views, then
 * calls bindContent, where each subclass fills its own views, usually through setText. setText
 * colours the first case-insensitive match of the favorite's keyword when the favorite asks for
 * highlighting.
 */
package cn.rongcloud.rce.kit.ui.favorites.viewholder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesListAdapter;

/**
 * A favorites search row: the source and date of the favorite, and its own content with the
 * searched keyword in colour.
 */
public abstract class BaseSearchViewHolder<T extends UIFavoritesInfo> extends RecyclerView.ViewHolder {
    protected final Context context;

    public BaseSearchViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * The subclass's bindContent runs last, so it can rely on the name and date already being set.
     */
    public void update(T info) {
        ((TextView) itemView.findViewById(R.id.favorites_list_item_name)).setText(FavoritesListAdapter.sourceName(info));
        ((TextView) itemView.findViewById(R.id.favorites_list_item_time))
                .setText(FavoritesUtils.getFormattingDate(info.getFavoritesInfo().getUpdateDate(), context));
        bindContent(info);
    }

    protected abstract void bindContent(T info);

    protected void setText(int id, String text, UIFavoritesInfo info) {
        TextView view = itemView.findViewById(id);
        String keyword = info.getKeyWord();
        // No highlight when the text is null, highlighting is off or the keyword is empty;
        // otherwise the lowercased strings are compared. Example: the text "Budget Report" and the
        // keyword "report" give start 7, so characters 7 to 12 are coloured.
        int start = text == null || !info.isKeyWordBrightDisplay() || TextUtils.isEmpty(keyword) ? -1
                : text.toLowerCase().indexOf(keyword.toLowerCase());
        // A keyword that does not occur also gives -1, and the plain text is set.
        if (start < 0) {
            view.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // Only the first occurrence is coloured, and the span ends at start plus the keyword's
        // length.
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_easy_blue)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
