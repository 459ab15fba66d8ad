/*
 * Shows past search keywords as tappable tags in a flow layout, with a clear button. History is
 * fetched from CacheTask, at most 20 entries, when the view is created and whenever the fragment
 * is made visible. Results arrive on the UI thread, are de-duplicated in first-seen order and
 * replace the tag list. Tapping a tag asks a hosting SearchSupportActivity to update its action
 * bar with that keyword. The clear button wipes the stored history and the displayed tags.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class SearchHistoryFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnTouchListener {
    private TagFlowLayout historyFlowLayout;
    private View contentView;
    private ImageView ivClear;
    /**
     * The same list instance backs tagAdapter. It must be changed in place and followed by
     * notifyDataChanged, because assigning a new list would leave the adapter on the old one.
     */
    private List<String> historyList = new ArrayList<>();
    private OnSearchHistoryClickListener onSearchHistoryClickListener;

    TagAdapter tagAdapter = new TagAdapter<String>(historyList) {
        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Inflated with a null parent, so the inflater does not apply the layout params of the
            // item's root.
            TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.rce_searchx_history_item2, null);
            tv.setText(s);
            return tv;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.rce_searchx_fragment_history2, container, false);
        ivClear = contentView.findViewById(R.id.iv_clear);
        historyFlowLayout = contentView.findViewById(R.id.history_flowlayout);
        contentView.setOnTouchListener(this);
        init();
        return contentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads history only when the fragment becomes visible; hiding it leaves the tags as
        // they are.
        if (isVisibleToUser) {
            loadSearchHistory();
        }
    }

    public void setOnSearchHistoryClickListener(OnSearchHistoryClickListener onSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener;
    }

    private void init() {
        historyFlowLayout.setAdapter(tagAdapter);
        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Acts only when the host is a SearchSupportActivity; returning true marks the tap
                // as handled either way.
                if (getActivity() instanceof SearchSupportActivity) {
                    ((SearchSupportActivity) getActivity()).updateActionBar(true, historyList.get(position), null, null);
                }
                return true;
            }
        });
        loadSearchHistory();
        ivClear.setOnClickListener(v -> {
            // Passes no callback, and the local list is cleared right away without waiting for the
            // database.
            CacheTask.getInstance().clearSearchHistoryFromDb(null);
            // Hides only the clear icon; the panel itself stays visible.
            ivClear.setVisibility(View.GONE);
            historyList.clear();
            tagAdapter.notifyDataChanged();
        });
    }

    public void loadSearchHistory() {
        // 20 is the largest number of entries requested from the cache.
        CacheTask.getInstance().getSearchHistory(20, new SimpleResultCallback<List<String>>() {
            @Override
            public void onSuccessOnUiThread(List<String> result) {
                // A null or empty result leaves the current tags and visibility unchanged.
                if (result != null && result.size() > 0) {
                    // LinkedHashSet drops repeats but keeps first-seen order, e.g. ["a","b","a"]
                    // becomes ["a","b"].
                    LinkedHashSet<String> set = new LinkedHashSet<>(result);
                    result = new ArrayList<>(set);
                    historyList.clear();
                    historyList.addAll(result);
                    tagAdapter.notifyDataChanged();
                    updateContainerVisibility();
                }
            }
        });
    }

    private void updateContainerVisibility() {
        // Shows the whole panel and the clear icon only when there is at least one entry.
        if (historyList.size() > 0) {
            contentView.setVisibility(View.VISIBLE);
            ivClear.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
            ivClear.setVisibility(View.GONE);
        }
    }


    /**
     * Empty implementation required by AdapterView.OnItemClickListener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public interface OnSearchHistoryClickListener {
        void onClickSearchHistory(String key);
    }
}
