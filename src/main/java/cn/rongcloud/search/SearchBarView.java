/*
 * Provides a search input bar that reports typing, the keyboard search action and clearing to a
 * single SearchBarListener. Each text edit cancels any pending delayed search and posts a new one
 * after the delay read from CacheTask, so only the last edit in a burst reaches onSearchStart,
 * with trimmed text. The clear button and clearSearchContent set a flag so that the following
 * empty-text change also calls onClearButtonClick once. Tapping the bar or pressing the keyboard's
 * search key calls onSoftSearchKeyClick with the trimmed text. Until setSearchBarListener is
 * called, text changes schedule nothing and taps are ignored.
 */
package cn.rongcloud.search;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;

import com.blankj.utilcode.util.KeyboardUtils;

import java.util.LinkedList;

public class SearchBarView extends RelativeLayout {

    private EditText editSearch;
    private View clearBtn;
    private ImageView searchIV;
    private SearchBarListener listener;
    /**
     * Created with the constructing thread's looper, so delayed searches run on that thread.
     */
    private Handler handler;

    /**
     * Set by clearSearchContent and reset after the next empty-text change, which separates a
     * clear from the user deleting every character by hand.
     */
    private boolean searchContentCleared;
    private LinkedList<SearchBarListener> searchBarListenerLinkedList;

    public SearchBarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.rce_view_search_bar2, this);
        setBackgroundResource(R.drawable.sf2f3f5_c6);
        searchIV = findViewById(R.id.iv_icon);
        editSearch = findViewById(R.id.et_search);
        handler = new Handler();

        // Read once here, so later changes to the configured delay do not reach an existing bar.
        final int searchDelay = CacheTask.getInstance().getSearchDelay();
        searchBarListenerLinkedList = new LinkedList<>();

        editSearch.addTextChangedListener(new TextWatcher() {
            // Holds the last posted search so the next edit can cancel it. Example: if the delay
            // is 300 ms and "a" then "ab" are typed 100 ms apart, the first runnable is removed
            // and only "ab" is searched, 300 ms after the second key.
            Runnable searchRunnable = null;

            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
                // The check uses untrimmed text, so the clear button also shows for
                // whitespace-only input.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener no search is scheduled and the cleared flag stays set for a
                // later edit.
                if (listener == null) return;

                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }

                searchBarListenerLinkedList.clear();
                searchBarListenerLinkedList.addLast(listener);
                if (searchBarListenerLinkedList.size() == 0) {
                    return;
                }
                if (searchBarListenerLinkedList.size() == 1) {
                    listener = searchBarListenerLinkedList.get(0);
                } else {
                    listener = searchBarListenerLinkedList.getLast();
                }

                // Captured now so the delayed runnable searches the text as of this edit;
                // whitespace-only input becomes an empty keyword.
                final String keywords = editSearch.getText().toString().trim();
                searchRunnable = new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onSearchStart(keywords);
                        }
                    }
                };

                // The runnable checks the listener again when it runs, because it may be replaced
                // or set to null during the delay.
                handler.postDelayed(searchRunnable, searchDelay);

                // An empty-text search is still posted above; the clear callback fires in
                // addition, and only when the flag was set.
                if (TextUtils.isEmpty(keywords) && searchContentCleared) {
                    if (listener != null) {
                        listener.onClearButtonClick();
                    }
                    searchContentCleared = false;
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("yxl", "actionId2=" + actionId);
                // Returning false lets the EditText continue its default action handling; the cast
                // below needs the view to have an Activity context.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        String keywords = editSearch.getText().toString().trim();
                        listener.onSoftSearchKeyClick(keywords);
                        KeyboardUtils.hideSoftInput((Activity) context);
                    }
                }
                return false;
            }
        });

        clearBtn = findViewById(R.id.iv_clear);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchContent();
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar's background acts like the search key, but opens the keyboard
                // instead of hiding it.
                if (listener == null) return;
                String keywords = editSearch.getText().toString().trim();
                listener.onSoftSearchKeyClick(keywords);
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editSearch, InputMethodManager.SHOW_FORCED);
            }
        });
    }

    boolean isSearchTextEmpty() {
        // Compares the raw text, so whitespace counts as non-empty.
        return editSearch.getText().toString().equals("");
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public void clearSearchContent() {
        // Set before setText, whose watcher callbacks run synchronously and consume the flag.
        searchContentCleared = true;
        editSearch.setText("");
        KeyboardUtils.showSoftInput(editSearch);
    }

    public void setSearchHint(String searchHint) {
        editSearch.setHint(searchHint);
    }

    public void setSearchText(String searchText) {
        // Empty input only hides the clear button and leaves the current text unchanged.
        if (TextUtils.isEmpty(searchText)) {
            clearBtn.setVisibility(GONE);
        } else {
            editSearch.setText(searchText);
            editSearch.setSelection(searchText.length());
            clearBtn.setVisibility(VISIBLE);
        }
    }

    public EditText getEditText() {
        return editSearch;
    }
}
