/*
 * Opens with only the tapped message so the pager is not empty. It then loads up to 200 image
 * messages of the same conversation and, if the tapped one is among them, rebuilds the pager over
 * all of them at its position. show creates a fresh adapter each time, replacing the previous one.
 * Taps and the player's close button finish the activity.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.preview.adapters.ImageViewPagerAdapter;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.IMTask;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A picture of a conversation (Const.MESSAGE) full screen; swiping shows the conversation's other
 * pictures, oldest to newest. A tap on the picture closes it.
 */
public class ConversationPicturesPagerActivity extends BaseNoActionbarActivity implements ImageViewPagerAdapter.OnViewPagerChangedListener {
    private static final int PICTURE_COUNT = 200;

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_pictures_pager);
        viewPager = findViewById(R.id.rce_pictures_pager);
        Message message = getIntent().getParcelableExtra(Const.MESSAGE);
        ArrayList<Message> single = new ArrayList<>(Collections.singletonList(message));
        show(single, 0);
        // The history call uses the grid's image filter and the same count of 200, so both screens
        // see the same pictures.
        IMTask.IMLibApi.getHistoryMessages(message.getConversationType(), message.getTargetId(),
                Collections.singletonList(ConversationPicturesPreviewActivity.IMAGE_OBJECT_NAME), System.currentTimeMillis(),
                PICTURE_COUNT, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages == null) {
                            return;
                        }
                        ArrayList<Message> pictures = new ArrayList<>(messages);
                        // The list comes newest first, as the grid shows it; reversing it puts the
                        // oldest first. For example, [c, b, a] becomes [a, b, c], and a tap on b
                        // then opens at index 1.
                        Collections.reverse(pictures);
                        for (int i = 0; i < pictures.size(); i++) {
                            // Matching is by message id. If the tapped message is not among the
                            // loaded ones, or the call fails, the single picture stays.
                            if (pictures.get(i).getMessageId() == message.getMessageId()) {
                                show(pictures, i);
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private void show(ArrayList<Message> pictures, int position) {
        ImageViewPagerAdapter adapter = new ImageViewPagerAdapter(this, pictures, position);
        adapter.setPagerItemClickListener(this);
        adapter.setCurrentMessage(pictures.get(position));
        viewPager.setAdapter(adapter);
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onItemClick(View v) {
        finish();
    }

    @Override
    public void onPlayerCloseClicked() {
        finish();
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
