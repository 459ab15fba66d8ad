/*
 * Forwards the three standard view constructors to the base library's styled text view, so layouts
 * can refer to this package's class instead.
 */
package cn.rongcloud.searchx.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 搜索结果中高亮关键字的文本，与基础库的 StyledTextView 相同。
 */
public class StyledTextView extends com.valnovik.base.view.StyledTextView {

    public StyledTextView(Context context) {
        super(context);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
