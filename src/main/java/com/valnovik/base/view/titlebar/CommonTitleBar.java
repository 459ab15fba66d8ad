/*
 * Compound title bar view built from the layout that getViewId names: a back area holding an icon
 * and optional text, a centre title, and on the right a text button and an image. initView binds
 * the child views into fields. The attribute constructor then applies XML attributes to them. The
 * public methods let screens show, hide, relabel, recolour and attach click listeners to each part
 * at runtime. Most setters check their field for null first and do nothing if it is null, though
 * several right-side and listener methods call the view directly.
 */
package com.valnovik.base.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovik.base.R;
import com.valnovik.base.view.BaseView;

/**
 * 封装公共的 titlebar
 */

public class CommonTitleBar extends BaseView {
    /**
     * Root of the inflated layout. initView looks it up and casts it as a LinearLayout, but it is
     * held as a View because only its visibility and background are set.
     */
    private View LayoutTitleBar;
    /**
     * Right-side text button, a TextView used as a button; the right-button show, text, colour,
     * enable and click methods all act on it.
     */
    private TextView bt_right;
    /**
     * Clickable container for the back icon and back text; the back click listener is set on it,
     * so a tap anywhere in the area counts.
     */
    private LinearLayout ll_back;
    private ImageView iv_back;
    private TextView tv_back;
    private TextView tv_title;
    private ImageView iv_right;

    /**
     * Code-built bar: no attributes are read, so every child keeps the look set in the layout
     * until a setter changes it.
     */
    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the child fields right after super returns, so it relies on initView having bound
        // them during construction.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.CommonTitleBar);
            Drawable backIcon = typedArray
                    .getDrawable(R.styleable.CommonTitleBar_left_image);
            if (backIcon != null) {
                // Only the back icon's drawable is swapped; its visibility stays as the layout
                // sets it.
                iv_back.setImageDrawable(backIcon);
            }

            String backText = typedArray.getString(R.styleable.CommonTitleBar_left_text);
            // getString returns null when the attribute is absent, so the back text is revealed
            // only when the XML sets it.
            if (backText != null) {
                tv_back.setVisibility(VISIBLE); // 显示返回字样
                tv_back.setText(backText);
            }

            Drawable rightIcon = typedArray.getDrawable(R.styleable.CommonTitleBar_right_image);
            if (rightIcon != null) {
                iv_right.setVisibility(VISIBLE);
                iv_right.setImageDrawable(rightIcon);
            }
            String rightText = typedArray.getString(R.styleable.CommonTitleBar_right_text);
            if (rightText != null) {
                bt_right.setVisibility(VISIBLE);
                bt_right.setText(rightText);
            }

            // An absent colour attribute falls back to Color.WHITE, here and for the title colour
            // and bar background below.
            int rightTextColor = typedArray.getColor(R.styleable.CommonTitleBar_right_text_color, Color.WHITE);
            bt_right.setTextColor(rightTextColor);

            String title = typedArray.getString(R.styleable.CommonTitleBar_title);
            if (title != null) {
                tv_title.setText(title);
            }

            int titleColor = typedArray.getColor(R.styleable.CommonTitleBar_title_color, Color.WHITE);
            tv_title.setTextColor(titleColor);

            int titleBg = typedArray.getColor(R.styleable.CommonTitleBar_title_bg, Color.WHITE);
            LayoutTitleBar.setBackgroundColor(titleBg);
            // Frees the TypedArray once every attribute is read; no attribute may be read after
            // this.
            typedArray.recycle();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.layout_titlebar;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // If an id is missing from the layout, findViewById gives null and the field stays null,
        // which the null checks in the setters tolerate; a view of another type makes the cast
        // throw ClassCastException.
        LayoutTitleBar = (LinearLayout) findViewById(R.id.layout_titlebar);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        bt_right = (TextView) findViewById(R.id.bt_right);
        iv_right = (ImageView) findViewById(R.id.iv_right);
    }

    /**
     * 隐藏整个标题栏布局
     */
    public void hideTitleBar() {
        if (null != LayoutTitleBar) {
            LayoutTitleBar.setVisibility(GONE);
        }
    }

    /**
     * 显示标题栏布局
     */
    public void showTitleBar() {
        if (null != LayoutTitleBar) {
            LayoutTitleBar.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置标题栏背景
     *
     * @param resid
     */
    public void setTitleBarBackground(int resid) {
        if (null != LayoutTitleBar) {
            LayoutTitleBar.setBackgroundResource(resid);
        }
    }

    /**
     * 设置标题栏标题文字
     *
     * @param str
     */
    public void setTitle(String str) {
        if (null == tv_title) {
            return;
        }
        tv_title.setText(str);
    }

    /**
     * 设置标题栏标题文字
     *
     * @param resId 文字ID
     */
    public void setTitle(int resId) {
        if (null == tv_title) {
            return;
        }
        tv_title.setText(resId);
    }

    /**
     * 设置标题栏标题颜色
     *
     * @param color
     */
    public void setTitleColor(int color) {
        if (null == tv_title) {
            return;
        }
        tv_title.setTextColor(color);
    }

    /**
     * 获得标题控件
     *
     * @return
     */
    public TextView getTitleTv() {
        return tv_title;
    }

    /**
     * 设置返回按钮图像
     *
     * @param resId
     */
    public void setBackImage(int resId) {
        // Always shows the icon, exactly as showBackImage does with show set to true.
        showBackImage(true, resId);
    }

    /**
     * 显示返回按钮图像
     *
     * @param show
     * @param resId
     */
    public void showBackImage(boolean show, int resId) {
        if (null != iv_back) {
            if (show) {
                iv_back.setVisibility(VISIBLE);
                iv_back.setImageResource(resId);
            } else {
                // INVISIBLE keeps the icon's space, so the back text does not shift; the right
                // image uses GONE instead.
                iv_back.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 获得返回按钮图像
     */
    public ImageView getBackImage() {
        return iv_back;
    }

    /**
     * 获得返回按钮文本
     */
    public TextView getBackText() {
        return tv_back;
    }

    /**
     * 获得返回区域View
     */
    public View getBackView() {
        return ll_back;
    }

    /**
     * 显示返回按钮布局
     *
     * @param show
     */
    public void showBackView(boolean show) {
        // Passes no text, so the back label is left as it is.
        showBackView(show, (String) null);
    }

    /**
     * 显示返回按钮布局 附加文本
     *
     * @param show
     * @param textID 要显示的文本
     */
    public void showBackView(boolean show, int textID) {
        // The string is resolved even when show is false, so textID must be a valid string
        // resource either way.
        showBackView(show, getContext().getResources().getString(textID));
    }

    /**
     * 显示返回按钮 文字
     *
     * @param text
     */
    public void showBackView(boolean show, String text) {
        if (null != iv_back) {
            if (show) {
                ll_back.setVisibility(VISIBLE);
                iv_back.setVisibility(VISIBLE);

                // Empty or null text leaves tv_back's visibility and text unchanged, so a label
                // set earlier stays shown.
                if (!TextUtils.isEmpty(text)) {
                    tv_back.setVisibility(VISIBLE);
                    tv_back.setText(text);
                }

            } else {
                // Hiding acts on the whole back area and keeps its space; the text inside keeps
                // its own visibility, so showing the area again restores the label as it was.
                ll_back.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * 获得右按钮
     */
    public TextView getRightButton() {
        return bt_right;
    }

    /**
     * 显示右按钮
     */
    public void showRightButton(boolean show) {
        showRightButton(show, (String) null);
    }

    /**
     * 显示右按钮
     *
     * @param show
     * @param textID 要显示的按钮文本
     */
    public void showRightButton(boolean show, int textID) {
        showRightButton(show, getContext().getResources().getString(textID));
    }

    /**
     * 显示右按钮
     *
     * @param show
     * @param text 文本
     */
    public void showRightButton(boolean show, String text) {
        if (null == bt_right) {
            return;
        }

        if (show) {
            bt_right.setVisibility(VISIBLE);
        } else {
            bt_right.setVisibility(INVISIBLE);
        }

        // Text is applied whether the button is shown or hidden. Empty text keeps the current
        // label, so showRightButton(true) just reveals the existing one.
        if (!TextUtils.isEmpty(text)) {
            bt_right.setText(text);
        }
    }

    /**
     * 设置右按钮字体颜色
     *
     * @param colorID 颜色值
     */
    public void setRightButtonColor(int colorID) {
        // Takes a colour value, not a colour resource id, since setTextColor(int) expects the
        // colour itself.
        bt_right.setTextColor(colorID);
    }

    /**
     * 设置右按钮是否可用
     */
    public void enableRightButton(boolean enable) {
        // Sets both flags so a disabled button neither looks enabled nor receives clicks.
        bt_right.setEnabled(enable);
        bt_right.setClickable(enable);
    }

    /**
     * 显示右侧图片
     */
    public void showRightImage(boolean show) {
        // GONE removes the image from layout, unlike the INVISIBLE used for the back parts.
        iv_right.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Same effect as showRightImage(true, resId).
     */
    public void setRightImage(int resId) {
        iv_right.setVisibility(VISIBLE);
        iv_right.setImageResource(resId);
    }

    /**
     * 设置右侧图片控件图片
     * @param show
     * @param resId
     */
    public void showRightImage(boolean show, int resId) {
        if (null != iv_right) {
            if (show) {
                iv_right.setVisibility(VISIBLE);
                iv_right.setImageResource(resId);
            } else {
                iv_right.setVisibility(GONE);
            }
        }
    }

    /**
     * 获得右侧图片
     */
    public ImageView getRightImage() {
        return iv_right;
    }

    /**
     * 设置返回按钮点击监听器
     *
     * @param back
     */
    public void setOnBackClick(View.OnClickListener back) {
        // The listener goes on the container rather than on iv_back, so the text and the icon
        // share one click target.
        ll_back.setOnClickListener(back);
    }

    /**
     * 设置右按钮点击事件
     *
     * @param rightBack
     */
    public void setOnRightButtonClick(View.OnClickListener rightBack) {
        bt_right.setOnClickListener(rightBack);
    }

    public void setOnRightImageClick(View.OnClickListener rightimageClick) {
        iv_right.setOnClickListener(rightimageClick);
    }
}
