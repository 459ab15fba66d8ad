package com.valnovik.base.view.search;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valnovik.base.R;

import java.util.LinkedList;

public class SearchBarView extends RelativeLayout {
    private EditText editSearch;
    private ImageView searchIV;
    private LinkedList<SearchBarListener> searchBarListenerLinkedList;

    public interface SearchBarListener {
        void onSearchStart(String keywords);

        void onSoftSearchKeyClick(String keyword);

        void onClearButtonClick();
    }

    private SearchBarListener listener;
    private Handler handler;
    private View clearBtn;
    private boolean searchContentCleared;

    public SearchBarView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout to this view, so the findViewById calls below resolve.
        inflate(context, R.layout.base_search_bar_view, this);
        setBackgroundResource(R.drawable.sf2f3f5_c6);
        //搜索图标
        searchIV = findViewById(R.id.iv_icon);

        editSearch = findViewById(R.id.et_search);
        handler = new Handler();
        searchBarListenerLinkedList = new LinkedList<>();
        editSearch.addTextChangedListener(new TextWatcher() {
            // Holds the pending search. Each edit cancels it, so typing "abc" quickly yields a
            // single onSearchStart("abc").
            private Runnable searchRunnable = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no listener, edits trigger no search and no clear callback, and
                // searchContentCleared stays set.
                if (listener == null) {
                    return;
                }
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
                // The keywords are trimmed and captured now. The listener, however, is read when
                // the delayed run happens.
                String keywords = editSearch.getText().toString().trim();
                searchRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSearchStart(keywords);
                        }
                    }
                };
                // 300 ms debounce, measured from the last edit.
                handler.postDelayed(searchRunnable, 300);
                // Fires only when the text was emptied by clearSearchContent, not by backspacing.
                // It runs immediately, while the empty-keyword search still follows after 300 ms.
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
                Log.d("SearchBarView", "actionId2=" + actionId);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        String keyword = editSearch.getText().toString().trim();
                        listener.onSoftSearchKeyClick(keyword);
                        // Casts the constructor's context to Activity, so the view must be
                        // inflated with an Activity context.
                        KeyboardUtils.hideSoftInput((Activity) context);
                    }
                }
                // Returning false lets the editor's default action handling continue.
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

    }

    boolean isSearchTextEmpty() {
        // Whitespace-only text counts as non-empty here, unlike the trimmed keywords.
        return editSearch.getText().toString().equals("");
    }

    public void setSearchBarListener(SearchBarListener searchBarListener) {
        this.listener = searchBarListener;
    }

    public void clearSearchContent() {
        // The flag must be set before setText, because setText runs afterTextChanged synchronously
        // and that is where the flag is read.
        searchContentCleared = true;
        editSearch.setText("");
    }

    public void setSearchHint(String hint) {
        editSearch.setHint(hint);
    }

    void setSearchText(String text) {
        // Empty input only hides the clear button and keeps whatever text is already in the field.
        if (TextUtils.isEmpty(text)) {
            clearBtn.setVisibility(GONE);
            return;
        }
        // Goes through the text watcher, so a search starts 300 ms later if a listener is set.
        editSearch.setText(text);
        //将游标置于文本末尾
        editSearch.setSelection(text.length());
        // The cursor is placed at the end so further typing appends.
        clearBtn.setVisibility(VISIBLE);
    }

    public EditText getEditText() {
        return editSearch;
    }
}
