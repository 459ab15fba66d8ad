package cn.rongcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs ("pieces"), e.g. one per company of a staff member: a root piece and the pieces
 * after it; a tap on a piece hands its data to the listener.
 */
public class TabCrumbView extends HorizontalScrollView {

    /** The data of a piece: its name and its place. */
    public static class CrumbNode {
        public final String name;
        public final int id;

        public CrumbNode(String name, int id) {
            this.name = name;
            this.id = id;
        }
    }

    /** Hears a tap on a piece. */
    public interface OnPieceClickListener {
        void onPieceClick(Object data);
    }

    private final LinearLayout row;
    private OnPieceClickListener listener;

    public TabCrumbView(Context context) {
        this(context, null);
    }

    public TabCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPieceClickListener(OnPieceClickListener listener) {
        this.listener = listener;
    }

    /** Starts the row again with this piece. */
    public void setRootPiece(String name, Object data) {
        row.removeAllViews();
        addPiece(name, data);
    }

    public void addPiece(String name, Object data) {
        LinearLayout piece = new LinearLayout(getContext());
        piece.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        piece.setPadding(pad, pad / 2, pad, pad / 2);
        TextView text = new TextView(getContext());
        text.setText(name);
        piece.addView(text);
        piece.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPieceClick(data);
            }
        });
        row.addView(piece, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The view of the piece at this place (a group holding its name). */
    public View getPieceView(int position) {
        return row.getChildAt(position);
    }

    public void scrollToChildByPosition(int position) {
        View child = row.getChildAt(position);
        if (child != null) {
            smoothScrollTo(child.getLeft(), 0);
        }
    }
}
