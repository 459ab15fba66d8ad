/*
 * Implements a grid of sticker cells that handles touches itself rather than using GridView's item
 * clicks. A GestureDetector sees every event. A single tap finds the cell under the finger and
 * passes its sticker to the registered OnItemClickListener. A long press switches into a preview
 * mode in which moving the finger highlights the cell underneath and shows a StickerPopupWindow
 * for it. Lifting or cancelling the touch clears the highlight and hides the popup.
 */
package io.rong.sticker.easy;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import io.rong.sticker.model.Sticker;
import io.rong.sticker.widget.StickerGridItemView;
import io.rong.sticker.widget.StickerPopupWindow;

public class EasyGifGridView extends GridView {
    /**
     * Scratch rectangle reused by every hit test. getHitRect fills it in this grid's coordinates,
     * the same space as event.getX and getY here.
     */
    private Rect rect = new Rect();
    private StickerGridItemView focusChild;
    private StickerPopupWindow popupWindow;
    private GestureDetector gestureDetector;
    private boolean isInLongPress;

    EasyGifGridView.OnItemClickListener onItemClickListener;

    public EasyGifGridView(Context context) {
        super(context);
        init();
    }

    public EasyGifGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }


    private void init() {
        gestureDetector = new GestureDetector(getContext(), new GestureTap());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // While a long press is active, this asks ancestors such as a pager not to
                // intercept, so dragging across cells does not become a page swipe.
                getParent().requestDisallowInterceptTouchEvent(this.isInLongPress);
                checkFocusChild(event);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                this.isInLongPress = false;
                if (focusChild != null) {
                    focusChild.setPressed(false);
                }
                this.focusChild = null;
                hidePopupWindow();
                break;
            }
        }
        // Always consumes the event, so the detector and this switch see the whole gesture,
        // including MOVE and UP.
        return true;
    }


    /**
     * Makes the first child whose bounds contain the touch point the focusChild if it differs from
     * the current one. A point over no child leaves focusChild unchanged. Every child is cast to
     * StickerGridItemView.
     */
    private void checkFocusChild(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            StickerGridItemView child = (StickerGridItemView) getChildAt(i);
            child.getHitRect(rect);
            if (rect.contains((int) event.getX(), (int) event.getY())) {
                if (focusChild != child) {
                    onFocusChildChanged(focusChild, child);
                    focusChild = child;
                }
                break;
            }
        }
    }

    private void onFocusChildChanged(StickerGridItemView oldFocusChild,
            StickerGridItemView newFocusChild) {
        if (oldFocusChild != null) {
            oldFocusChild.setPressed(false);
        }
        if (newFocusChild != null) {
            newFocusChild.setPressed(true);
        }
        // This is usually where the popup first appears. onLongPress only sets the flag, and the
        // next MOVE over a cell arrives here with oldFocusChild null.
        if (this.isInLongPress) {
            showPopupWindow(newFocusChild);
        }
    }


    private void sendMessage(Sticker sticker) {
        if (onItemClickListener != null) {
            onItemClickListener.click(sticker);
        }
    }

    private int getChildIndex(View stickerItem) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) == stickerItem) {
                return i;
            }
        }
        return -1;
    }


    private class GestureTap extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            for (int i = 0; i < getChildCount(); i++) {
                StickerGridItemView child = (StickerGridItemView) getChildAt(i);
                child.getHitRect(rect);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    EasyGifGridView.this.sendMessage(child.getSticker());
                    break;
                }
            }
            return true;
        }


        @Override
        public void onLongPress(MotionEvent event) {
            // focusChild is set only by MOVE events and is cleared on UP, so a press held without
            // moving shows no popup until the finger moves.
            EasyGifGridView.this.isInLongPress = true;
            if (EasyGifGridView.this.focusChild != null) {
                showPopupWindow(EasyGifGridView.this.focusChild);
            }
        }

    }

    private void showPopupWindow(StickerGridItemView stickerItem) {
        // Any previous popup is dismissed first, because a new window is created for every change
        // of focus.
        hidePopupWindow();
        popupWindow = new StickerPopupWindow(getContext());
        int index = getChildIndex(stickerItem);
        StickerPopupWindow.Background background;
        // Picks the popup background from the cell's column. With 4 columns, index 4 is column 0
        // (LEFT), index 7 is column 3 (RIGHT) and index 5 is MIDDLE. An index of -1 gives column
        // -1 in Java and falls through to MIDDLE.
        int column = getChildColumnIndex(index);
        if (column == 0) {
            background = StickerPopupWindow.Background.LEFT;
        } else if (column >= getNumColumns() - 1) {
            background = StickerPopupWindow.Background.RIGHT;
        } else {
            background = StickerPopupWindow.Background.MIDDLE;
        }
        popupWindow.showEasyGif(stickerItem, stickerItem.getSticker(), background);

    }

    private void hidePopupWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private int getChildColumnIndex(int childIndex) {
        return childIndex % getNumColumns();
    }

    public void setOnItemClickListener(EasyGifGridView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(Sticker sticker);
    }
}
