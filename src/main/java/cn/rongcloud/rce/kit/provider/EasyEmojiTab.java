/*
 * Supplies an emoticon tab whose pager shows pages of grid cells, one cell per AndroidEmoji index
 * plus one delete cell on each page; a tap publishes a string through the LiveData returned by
 * getEditInfo. obtainTabPager builds everything in initView: it computes the page count, attaches
 * an EmojiPagerAdapter to a ViewPager2, adds one indicator dot per page and highlights the first
 * dot. Each page change stores the page in mPreIndex, which the click handler also reads, so a tap
 * is resolved against the currently selected page. Delete cells and cells past the last emoji
 * publish DELETE, and other cells publish a file path.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.rongcloud.rce.kit.R;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.conversation.extension.component.emoticon.IEmoticonTab;

import java.io.File;

/**
 * 自定义表情
 */
@Deprecated
public class EasyEmojiTab implements IEmoticonTab {

  /**
   * Assigned in initView and later used by the click handler for resources and the external files
   * directory, so it is null until obtainTabPager has run.
   */
  Context mContext;

  /**
   * Value published through the edit LiveData when a delete cell is tapped.
   */
  static final String DELETE = "delete";

  private final int INITIAL_INDEX = 0;

  /**
   * mPreIndex is the last selected page, used both to reset its dot and to offset click indexes;
   * mEmojiCountPerPage counts emoji cells per page, not including the delete cell.
   */
  private int mPreIndex = 0, mEmojiCountPerPage;

  private LayoutInflater mLayoutInflater;

  private LinearLayout mIndicator;

  private MutableLiveData<String> mEmojiLiveData = new MutableLiveData<>();

  @Override
  public void onTableSelected(int index) {

  }

  @Override
  public Drawable obtainTabDrawable(Context context) {
    return context.getResources().getDrawable(R.drawable.rce_default_group_portrait);
  }

  @Override
  public View obtainTabPager(Context context, ViewGroup parent) {
    return initView(context, parent);
  }

  @Override
  public LiveData<String> getEditInfo() {
    return mEmojiLiveData;
  }

  private View initView(Context context, ViewGroup parent) {
    mContext = context;
    int emojiCount = AndroidEmoji.getEmojiSize();
    try {
      // The integer resource is looked up by name at runtime; if getIdentifier finds nothing it
      // returns 0, getInteger throws, and the page size falls back to 20.
      mEmojiCountPerPage = context.getResources().getInteger(context.getResources().getIdentifier("rc_extension_emoji_count_per_page", "integer", context.getPackageName()));
    } catch (Exception e) {
      mEmojiCountPerPage = 20;
    }

    // Ceiling division, for example 45 emoji at 20 per page gives 2 + 1 = 3 pages.
    int pageCount = emojiCount / mEmojiCountPerPage + (emojiCount % mEmojiCountPerPage == 0 ? 0 : 1);
    //inflate

    View convertView = LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.rc_ext_emoji_pager, parent, false);
    ViewPager2 viewPager = convertView.findViewById(io.rong.imkit.R.id.rc_view_pager);
    mIndicator = convertView.findViewById(io.rong.imkit.R.id.rc_indicator);
    mLayoutInflater = LayoutInflater.from(context);

    EmojiPagerAdapter emojiPagerAdapter = new EmojiPagerAdapter(pageCount);
    viewPager.setAdapter(emojiPagerAdapter);
    viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        onIndicatorChanged(mPreIndex, position);
        mPreIndex = position;
      }

    });
    viewPager.setOffscreenPageLimit(1);
    initIndicator(pageCount, mIndicator);
    viewPager.setCurrentItem(0);
    // Passing -1 as the last index skips resetting any dot and only highlights dot 0.
    onIndicatorChanged(-1, 0);
    return convertView;
  }

  private void initIndicator(int pageCount, LinearLayout indicator) {
    for (int i = 0; i < pageCount; i++) {
      ImageView imageView = (ImageView) mLayoutInflater.inflate(io.rong.imkit.R.layout.rc_ext_indicator, null);
      imageView.setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator);
      indicator.addView(imageView);
    }
  }

  /**
   * Does nothing when there are no dots or either index is past the last dot; a negative index is
   * skipped, so only the other dot changes.
   */
  private void onIndicatorChanged(int last, int current) {
    int indicatorCn = mIndicator.getChildCount();
    if (indicatorCn <= 0 || last >= indicatorCn || current >= indicatorCn)
      return;
    if (last >= 0)
      ((ImageView) mIndicator.getChildAt(last)).setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator);
    if (current >= 0)
      ((ImageView) mIndicator.getChildAt(current)).setImageResource(io.rong.imkit.R.drawable.rc_ext_indicator_hover);
  }

  private static class ViewHolder {
    ImageView emojiIV;
  }

  private static class EmojiViewHolder extends RecyclerView.ViewHolder {
    GridView gridView;

    EmojiViewHolder(@NonNull View itemView) {
      super(itemView);
      gridView = (GridView) itemView;
    }
  }

  /**
   * Backs the grid for one page; i is the first emoji index on the page, and count is the number
   * of emoji left, capped at the page size. With 45 emoji and 20 per page, page 2 starts at 40
   * with count 5.
   */
  private class EmojiAdapter extends BaseAdapter {

    int count, index;

    public EmojiAdapter(int i, int emojiSize) {
      int left = emojiSize - i;
      count = Math.min(mEmojiCountPerPage, left);
      index = i;
    }

    @Override
    public int getCount() {
      // One extra cell is the delete cell.
      return count + 1;
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      if (convertView == null) {
        ViewHolder holder = new ViewHolder();
        convertView = mLayoutInflater.inflate(io.rong.imkit.R.layout.rc_ext_emoji_item, null);
        holder.emojiIV = convertView.findViewById(io.rong.imkit.R.id.rc_ext_emoji_item);
        convertView.setTag(holder);
      }

      ViewHolder holder = (ViewHolder) convertView.getTag();
      // The delete icon goes on position mEmojiCountPerPage for a full page, or on the cell just
      // past the last emoji for a short final page (index 40, position 5, total 45); every other
      // cell shows the group portrait drawable.
      if (position != mEmojiCountPerPage && position + index != AndroidEmoji.getEmojiSize())
        holder.emojiIV.setImageResource(R.drawable.rce_default_group_portrait);
      else
        holder.emojiIV.setImageResource(io.rong.imkit.R.drawable.rc_icon_emoji_delete);
      return convertView;
    }
  }

  private class EmojiPagerAdapter extends RecyclerView.Adapter<EmojiViewHolder> {

    int count;

    public EmojiPagerAdapter(int pageCount) {
      count = pageCount;
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      GridView gridView = (GridView) mLayoutInflater.inflate(io.rong.imkit.R.layout.rc_ext_emoji_grid_view, parent, false);
      return new EmojiViewHolder(gridView);
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {

      GridView gridView = holder.gridView;
      // A new cell adapter is created on each bind, starting at that page's first emoji index.
      gridView.setAdapter(new EmojiAdapter(position * mEmojiCountPerPage, AndroidEmoji.getEmojiSize()));
      gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // Uses the selected page mPreIndex, not the bound page position, to turn the cell
          // position into an emoji index.
          int emojiIndex = mPreIndex * mEmojiCountPerPage + position;
          if (position == mEmojiCountPerPage) {//delete
            mEmojiLiveData.setValue(DELETE);
          } else {
            // On a short final page the delete cell lies past the last emoji (40 + 5 = 45 for 45
            // emoji), so this branch also publishes DELETE.
            if (emojiIndex >= AndroidEmoji.getEmojiSize()) {
              mEmojiLiveData.setValue(DELETE);
            } else {
              // Character.toChars yields two chars for a supplementary code point and one
              // otherwise.
              char[] emoji = Character.toChars(AndroidEmoji.getEmojiCode(emojiIndex));
              StringBuilder emojiString = new StringBuilder(Character.toString(emoji[0]));
              for (int i = 1; i < emoji.length; i++) {
                emojiString.append(emoji[i]);
              }

              BitmapDrawable drawable = (BitmapDrawable) mContext.getResources().getDrawable(R.drawable.rce_default_group_portrait);
              Bitmap bitmap = drawable.getBitmap();

              String savePath = mContext.getExternalFilesDir("EasyEmoji").toString();
              File saveFile = new File(savePath, "easy_emoji_ok.gif");
              // The same fixed file path is published whichever emoji cell is tapped.
              mEmojiLiveData.setValue(saveFile.getPath());
            }
          }
        }
      });

    }

    @Override
    public int getItemCount() {
      return count;
    }
  }
}
