/*
 * Builds an emoticon tab that shows a fixed set of twelve large emoji images in a paged grid and
 * reports the tapped one as a JSON string. When the tab's pager is requested, initStickers copies
 * each drawable resource into an app-specific external folder through getSticker and
 * EasyGifManager.saveGif, then splits the stickers into pages of up to 21. A ViewPager gets one
 * RecyclerView per page, and an IndicatorView follows the selected page. Each tap writes a map of
 * image type, name and local path, serialised with fastjson, to mEmojiLiveData, which callers
 * observe through getEditInfo.
 */
package io.rong.sticker.easy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;
import io.rong.sticker.R;
import io.rong.sticker.model.Sticker;
import io.rong.sticker.widget.IndicatorView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyBigEmojiTab implements IEmoticonTab {

    /**
     * Names both the external files subfolder the images are copied into and the imageType value
     * sent with each tap.
     */
    public static final String EASY_BIG_EMOJI_DIR = "EasyBigEmoji";

    private IndicatorView indicatorView;
    /**
     * Set by obtainTabPager before initStickers runs, because getSticker resolves the external
     * folder through it.
     */
    private Context mContext;
    /**
     * Rebuilt on every obtainTabPager call; each inner list is the content of one pager page.
     */
    private List<List<Sticker>> stickerPages;
    /**
     * Holds the last tapped emoji as JSON; LiveData keeps the latest value, so a new observer of
     * getEditInfo receives the most recent tap.
     */
    private final MutableLiveData<String> mEmojiLiveData = new MutableLiveData<>();


    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.sticker_big_emoji_tab_icon);
    }

    @Override
    public View obtainTabPager(Context context, ViewGroup parent) {
        // Must come before initStickers, which reads mContext.
        this.mContext = context;
        initStickers();
        View view = LayoutInflater.from(context).inflate(R.layout.sticker_big_emoji_tab, parent, false);
        ViewPager pager = view.findViewById(R.id.sticker_view_pager);
        BigEmojiPagerAdapter adapter = new BigEmojiPagerAdapter(stickerPages);
        pager.setAdapter(adapter);
        // Keeps the indicator's highlighted dot in step with the visible page.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setSelect(position);
            }
        });
        indicatorView = view.findViewById(R.id.indicator_view);
        // One dot per page; with the twelve resources here that is a single page, and even if
        // every copy fails an empty page is still added, so the count is 1.
        indicatorView.setCount(adapter.getCount());
        return view;
    }

    @Override
    public void onTableSelected(int position) {

    }

    /**
     * Returns null if there is no external files directory or copying the drawable throws
     * IOException. The file name is the display name plus ".png", so two stickers with the same
     * name would share one file.
     */
    private Sticker getSticker(Context context, int resId, String name) {
        File extDir = context.getExternalFilesDir(EASY_BIG_EMOJI_DIR);
        if (extDir == null) {
            return null;
        }
        String dir = extDir.toString();
        File fileGif = new File(dir, name + ".png");
        String path = fileGif.getPath();
        Sticker sticker = null;
        try {
            // A non-empty file already on disk is reused, so the copy happens once per name; a
            // zero-length file is copied again.
            boolean gifExist = (fileGif.exists() && fileGif.length() > 0L) ? true : saveToLocal(context, resId, path);
            if (gifExist) {
                sticker = new Sticker();
                // The id is the resource id as text, whereas EasyGifManager uses the list index.
                sticker.setStickerId(resId + "");
                sticker.setDigest(name);
                sticker.setLocalUrl(path);
                sticker.setLocalThumbUrl(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sticker;
    }

    /**
     * Copies the raw resource bytes to path in 8 KiB chunks, overwriting any existing file. It
     * returns true once the copy finishes, and IOException from opening, reading or writing goes
     * to the caller; a copy that fails partway is deleted.
     */
    private boolean saveToLocal(Context context, int resId, String path) throws IOException {
        return EasyGifManager.saveGif(context, resId, path);
    }


    private void initStickers() {
        List<Integer> resIds = new ArrayList<>();
        resIds.add(R.drawable.sticker_big_emoji_1);
        resIds.add(R.drawable.sticker_big_emoji_2);
        resIds.add(R.drawable.sticker_big_emoji_3);
        resIds.add(R.drawable.sticker_big_emoji_4);
        resIds.add(R.drawable.sticker_big_emoji_5);
        resIds.add(R.drawable.sticker_big_emoji_6);
        resIds.add(R.drawable.sticker_big_emoji_7);
        resIds.add(R.drawable.sticker_big_emoji_8);
        resIds.add(R.drawable.sticker_big_emoji_9);
        resIds.add(R.drawable.sticker_big_emoji_10);
        resIds.add(R.drawable.sticker_big_emoji_11);
        resIds.add(R.drawable.sticker_big_emoji_12);

        // names must stay the same length and order as resIds, because index i pairs a resource
        // with its name; a shorter names list makes names.get(i) throw IndexOutOfBoundsException.
        List<String> names = new ArrayList<>();
        names.add("捂脸哭");
        names.add("抱拳");
        names.add("哭笑");
        names.add("呲牙");
        names.add("偷笑");
        names.add("大哭");
        names.add("奋斗");
        names.add("赞");
        names.add("鼓掌");
        names.add("皱眉");
        names.add("委屈");
        names.add("流汗");
        stickerPages = new ArrayList<>();
        List<Sticker> stickerItems = null;
        Sticker sticker;
        for (int i = 0; i < resIds.size(); i++) {
            if (stickerItems == null) {
                stickerItems = new ArrayList<>();
            } else {
                // Starts a new page every 21 indexes: with 45 resources the pages would hold
                // indexes 0 to 20, 21 to 41 and 42 to 44. A sticker that getSticker drops still
                // uses up an index, so a page can hold fewer than 21.
                if (i % 21 == 0) {
                    stickerPages.add(stickerItems);
                    stickerItems = new ArrayList<>();
                }
            }
            sticker = getSticker(mContext, resIds.get(i), names.get(i));
            if (sticker != null) {
                stickerItems.add(sticker);
            }
        }
        // Adds the last, possibly partial page; stickerItems is null here only when resIds is
        // empty.
        if (stickerItems != null) {
            stickerPages.add(stickerItems);
        }
    }

    @Override
    public LiveData<String> getEditInfo() {
        return mEmojiLiveData;
    }

    /**
     * Static because it needs no outer state; each cell is bound by loading the sticker's local
     * file path with Glide.
     */
    private static class BigEmojiAdapter extends BaseQuickAdapter<Sticker, BaseViewHolder> {

        public BigEmojiAdapter() {
            super(R.layout.sticker_big_emoji_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, Sticker sticker) {
            ImageView imageView = holder.getView(R.id.iv_emoji);
            Glide.with(imageView)
                    .load(sticker.getLocalUrl())
                    .into(imageView);
        }

    }

    /**
     * Non-static so its click listener can post to the outer mEmojiLiveData.
     */
    private class BigEmojiPagerAdapter extends PagerAdapter {

        private final List<List<Sticker>> stickerPages;

        public BigEmojiPagerAdapter(List<List<Sticker>> stickerPages) {
            this.stickerPages = stickerPages;
        }

        @Override
        public int getCount() {
            return stickerPages != null ? stickerPages.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Inflated without a parent; addView attaches it below, and the same view is returned
            // as the page key, which isViewFromObject compares by identity.
            RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.sticker_big_emoji_page_item, null);
            BigEmojiAdapter bigEmojiAdapter = new BigEmojiAdapter();
            bigEmojiAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // This position is the listener's own parameter, the cell index within this
                    // page's list, not the page position it shadows.
                    Sticker item = bigEmojiAdapter.getItem(position);
                    Map<String, String> map = new HashMap<>();
                    map.put("imageType", EASY_BIG_EMOJI_DIR);
                    map.put("imageName", item.getDigest());
                    map.put("imageUrl", item.getLocalUrl());
                    // Setting the same sticker twice still notifies observers, because setValue
                    // does not compare against the previous value.
                    mEmojiLiveData.setValue(JSON.toJSONString(map));
                }
            });
            bigEmojiAdapter.setNewInstance(stickerPages.get(position));
            recyclerView.setAdapter(bigEmojiAdapter);
            container.addView(recyclerView);
            return recyclerView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells ViewPager that every page is stale after notifyDataSetChanged, so all pages
            // are destroyed and rebuilt rather than reused.
            return PagerAdapter.POSITION_NONE;
        }

    }

}
