/*
 * Shows the animated stickers from EasyGifManager as a ViewPager2 of grid pages with an
 * IndicatorView. Each page is an EasyGifGridView backed by a GridViewAdapter over one slice of up
 * to eight stickers. A tap reaches the grid's click listener, which publishes the sticker's local
 * GIF path as a plain string through the LiveData from getEditInfo. Stickers are reloaded, copying
 * files if needed, on every obtainTabPager call.
 */
package io.rong.sticker.easy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.sticker.R;
import io.rong.sticker.model.Sticker;
import io.rong.sticker.widget.IndicatorView;
import io.rong.sticker.widget.StickerGridItemView;

import java.util.List;

public class EasyGifTab implements IEmoticonTab {
    private IndicatorView indicatorView;
    Context mContext;
    private List<Sticker> stickers;
    private MutableLiveData<String> mEmojiLiveData = new MutableLiveData<>();


    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.icon_bq_xiao);
    }

    @Override
    public View obtainTabPager(Context context, ViewGroup parent) {
        mContext = context;
        // The file copying in EasyGifManager runs here on the calling thread, before any view is
        // built.
        stickers = EasyGifManager.getStickers(context);
        View view = LayoutInflater.from(context).inflate(R.layout.rc_sticker_pages, parent, false);
        ViewPager2 viewPager2 = view.findViewById(R.id.sticker_view_pager);
        StickerPagerAdapter adapter = new StickerPagerAdapter(stickers);
        viewPager2.setAdapter(adapter);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelect(position);
            }
        });
        indicatorView = view.findViewById(R.id.indicator_view);
        // One dot per page, for example 2 for the 14 built-in stickers.
        indicatorView.setCount(adapter.getItemCount());
        return view;
    }

    @Override
    public LiveData<String> getEditInfo() {
        return mEmojiLiveData;
    }

    @Override
    public void onTableSelected(int position) {

    }

    private class StickerPagerAdapter extends RecyclerView.Adapter<StickerPagerViewHolder> {

        /**
         * Cells per page; changing it changes both the page count and the slices returned by
         * getStickersForPage.
         */
        private static final int STICKERS_PER_PAGE = 8;
        private List<Sticker> stickerList;

        StickerPagerAdapter(List<Sticker> stickers) {
            this.stickerList = stickers;
        }

        @Override
        public StickerPagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The page layout's root must be an EasyGifGridView. The listener is attached once per
            // view holder and stays correct across rebinds because it only reads the sticker
            // passed to it.
            EasyGifGridView gridView = (EasyGifGridView)
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.easy_gif_page, parent, false);
            gridView.setOnItemClickListener(new EasyGifGridView.OnItemClickListener() {
                @Override
                public void click(Sticker sticker) {
                    mEmojiLiveData.setValue(sticker.getLocalUrl());
                }
            });
            return new StickerPagerViewHolder(parent.getContext(), gridView);
        }

        @Override
        public void onBindViewHolder(StickerPagerViewHolder holder, int position) {
            // A new adapter on each bind replaces whatever slice the recycled grid showed before.
            holder.gridView.setAdapter(new GridViewAdapter(holder.context, getStickersForPage(position)));
        }

        /**
         * Rounds up: 14 stickers give 13 / 8 + 1 = 2 pages, and 17 give 3. For an empty list, Java
         * truncates -1 / 8 to 0, so one empty page is still reported.
         */
        @Override
        public int getItemCount() {
            // calculate page count
            return (stickerList.size() - 1) / STICKERS_PER_PAGE + 1;
        }

        /**
         * Returns a subList view of the shared list; with 14 stickers, page 1 covers indices 8 to
         * 13. toIndex is clamped so the last page can be short, and with an empty list page 0 is
         * the empty range 0 to 0.
         */
        private List<Sticker> getStickersForPage(int position) {
            int fromIndex = position * STICKERS_PER_PAGE;
            int toIndex = Math.min((position + 1) * STICKERS_PER_PAGE, stickerList.size());
            return stickerList.subList(fromIndex, toIndex);
        }
    }

    /**
     * Keeps the parent's context so that GridViewAdapter can build cell views with it.
     */
    private class StickerPagerViewHolder extends RecyclerView.ViewHolder {
        Context context;
        GridView gridView;

        public StickerPagerViewHolder(Context context, GridView gridView) {
            super(gridView);
            this.context = context;
            this.gridView = gridView;
        }
    }

    /**
     * Every cell must be a StickerGridItemView, because EasyGifGridView casts its children to that
     * type.
     */
    private class GridViewAdapter extends BaseAdapter {

        Context context;
        List<Sticker> stickerList;

        GridViewAdapter(Context context, List<Sticker> stickerList) {
            this.context = context;
            this.stickerList = stickerList;
        }

        @Override
        public int getCount() {
            return stickerList == null ? 0 : stickerList.size();
        }

        @Override
        public Object getItem(int position) {
            return stickerList != null ? stickerList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StickerGridItemView stickerItem;
            if (convertView == null) {
                stickerItem = new StickerGridItemView(context);
            } else {
                // A recycled cell is reused as it is and only rebound to the new sticker.
                stickerItem = (StickerGridItemView) convertView;
            }
            stickerItem.setSticker(stickerList.get(position));
            return stickerItem;
        }
    }

}
