/*
 * Hosts the bullet-screen overlay, where chat messages appear as items stacked from the bottom of
 * a container. A live message goes through createBulletScreenView, which accepts at most one
 * message per 200 ms. It adds the new item at the bottom, slides the older items up by the new
 * item's height and then fades the new one in. Messages that arrive while the overlay is not being
 * fed are buffered by setUnReadMessageList and replayed together by showBulletScreenView. Hiding
 * through setBulletScreenContainerShow(false) discards both the shown items and the buffer.
 */
package com.huawei.hwmchat.view.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.hwmchat.model.ChatItemModel;
import com.huawei.hwmconf.presentation.ConfUIConfig;
import com.huawei.hwmmobileconfui.R;

import java.util.ArrayList;
import java.util.List;

public class BulletScreenItemContainer extends RelativeLayout {

    /**
     * Wall-clock time in ms of the last message accepted by createBulletScreenView, used for the
     * 200 ms throttle.
     */
    private long lastTimeStamp = 0;

    private RelativeLayout mBulletScreenContainer;

    /**
     * Items in the order they were added, with index 0 the oldest. They are added and removed
     * together with the container's children, so index 0 in both refers to the same view.
     */
    private List<BulletScreenItemView> bulletScreenViewList = new ArrayList<>();

    /**
     * Buffered messages waiting for showBulletScreenView, capped at the 10 newest.
     */
    private List<ChatItemModel> chatItemList = new ArrayList<>();

    /**
     * The most recent fade-in animator, kept so clearSource can cancel it.
     */
    private ObjectAnimator objectAnimator = null;

    private static final int MAX_ITEM = 10;

    public BulletScreenItemContainer(Context context) {
        super(context);
        init(context);
    }

    public BulletScreenItemContainer(Context context,
        AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BulletScreenItemContainer(Context context,
        AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BulletScreenItemContainer(Context context,
        AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View mView = LayoutInflater.from(context).inflate(R.layout.hwmconf_bullet_screen_container_layout, this, false);
        this.addView(mView);
        mBulletScreenContainer = findViewById(R.id.bullet_screen_container);
        // Initial visibility comes from the global UI config, so the overlay starts GONE when
        // bullet screen is disabled.
        mBulletScreenContainer.setVisibility(ConfUIConfig.getInstance().isShowBulletScreen() ? VISIBLE : GONE);
    }

    public void clearSource() {
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
    }

    public void setUnReadMessageList(ChatItemModel chatItemModel) {
        if (null != chatItemList) {
            chatItemList.add(chatItemModel);
            // Evicts the oldest entry. For example, the 11th add removes index 0 and leaves the 10
            // newest.
            if (chatItemList.size() > 10) {
                chatItemList.remove(0);
            }
        }
    }

    /**
     * 动态生成bulletScreenView
     *
     * @param chatItemModel chatItemModel
     */

    public void createBulletScreenView(ChatItemModel chatItemModel) {

        if (!ConfUIConfig.getInstance().isShowBulletScreen()) {
            return;
        }

        long mTimeStamp = System.currentTimeMillis();
        // Drops a message that arrives within 200 ms of the last accepted one without updating
        // lastTimeStamp. With the last message at 1000 ms, one at 1150 is dropped and one at 1200
        // is shown. If the clock reads at or before the last stamp, the message is not dropped.
        if ((mTimeStamp - lastTimeStamp) < 200 && mTimeStamp > lastTimeStamp) {
            return;
        }
        lastTimeStamp = mTimeStamp;
        createBulletScreenItem(chatItemModel);

        if (null != mBulletScreenContainer && null!=bulletScreenViewList) {
            // Posted to run on a later UI pass, by which time the newly added item has been laid
            // out and getHeight returns its real height.
            mBulletScreenContainer.post(new Runnable() {
                @Override
                public void run() {
                    if (bulletScreenViewList.size() > 1) {
                        // Every older item moves up by the newest item's height over 200 ms.
                        // translationYBy adds to each item's existing offset, so an item ends up
                        // raised by the sum of the heights of all items added after it.
                        for (int i = 0; i < bulletScreenViewList.size() - 1; i++) {
                            bulletScreenViewList.get(i).animate().translationYBy(-bulletScreenViewList.get(bulletScreenViewList.size() - 1).getHeight()).setDuration(200).start();
                        }
                    }
                    if (bulletScreenViewList.size() > 0) {
                        // The fade-in is delayed 200 ms so it begins once the slide-up has
                        // finished, and it lasts 100 ms.
                        objectAnimator = ObjectAnimator.ofFloat(bulletScreenViewList.get(bulletScreenViewList.size() - 1),
                                "alpha", 0f, 1f);
                        objectAnimator.setStartDelay(200);
                        objectAnimator.setDuration(100);
                        objectAnimator.start();
                    }
                }
            });
        }
    }

    private void createBulletScreenItem(ChatItemModel chatItemModel) {
        BulletScreenItemView mBulletScreenItemView = new BulletScreenItemView(getContext());
        mBulletScreenItemView.setBulletScreenTxt(chatItemModel);
        mBulletScreenItemView.setAlpha(0f);//初始不透明度 0% 透明
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every item is anchored to the container's bottom edge, so the stacking comes only from
        // the translations applied after layout.
        mLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        if(null != bulletScreenViewList && null!=mBulletScreenContainer){
            bulletScreenViewList.add(mBulletScreenItemView);
            mBulletScreenContainer.addView(mBulletScreenItemView, mLayoutParams);
            // Keeps at most MAX_ITEM items by removing the oldest from both the container and the
            // list once the 11th is added.
            if (bulletScreenViewList.size() > MAX_ITEM) {
                bulletScreenViewList.get(0).clearAnimation();
                mBulletScreenContainer.removeViewAt(0);
                bulletScreenViewList.remove(0);
            }
        }
    }

    public void setBulletScreenContainerShow(boolean isShow) {
        if (null == mBulletScreenContainer || null == bulletScreenViewList || null == chatItemList) {
            return;
        }
        if (isShow) {
            mBulletScreenContainer.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the container's layout space. Hiding also throws away the shown
            // items and the buffered messages, so nothing is replayed later.
            mBulletScreenContainer.setVisibility(INVISIBLE);
            mBulletScreenContainer.removeAllViews();
            bulletScreenViewList.clear();
            chatItemList.clear();
        }
    }

    public void showBulletScreenView() {
        if (null == bulletScreenViewList || null == chatItemList || null == mBulletScreenContainer) {
            return;
        }
        // Resets the tracked list so it holds only the items rebuilt from the buffer. The buffer
        // is then emptied so the same messages are not replayed twice.
        bulletScreenViewList.clear();
        for (int i = 0; i < chatItemList.size(); i++) {
            createBulletScreenItem(chatItemList.get(i));
        }
        chatItemList.clear();

        mBulletScreenContainer.post(new Runnable() {
            @Override
            public void run() {
                // Counting from the newest item, the i-th item is raised by the heights of the i
                // newer items plus 2 px for each. With heights 40, 40 and 50 (newest 50), the
                // offsets are 0, 52 and 94.
                for (int i = 0; i < bulletScreenViewList.size(); i++) {
                    int mBulletScreenHeight = 0;
                    for (int j = 0; j < i; j++) {
                        mBulletScreenHeight = mBulletScreenHeight + bulletScreenViewList.get(bulletScreenViewList.size() - 1 - j).getHeight() + 2;
                    }
                    bulletScreenViewList.get(bulletScreenViewList.size() - 1 - i).animate().translationYBy(-mBulletScreenHeight).start();
                    bulletScreenViewList.get(bulletScreenViewList.size() - 1 - i).animate().alpha(1f).start();
                }
            }
        });
    }
}
