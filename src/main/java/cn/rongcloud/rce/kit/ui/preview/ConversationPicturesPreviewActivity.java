/*
 * Loads up to 200 image messages of one conversation into a shared list and shows them in a grid
 * through an inner adapter that reads that list. A tap opens the pager on the tapped message. The
 * grid starts empty; the history callback fills the list, toggles the empty view and refreshes the
 * adapter.
 */
package cn.rongcloud.rce.kit.ui.preview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.IMTask;

import com.bumptech.glide.Glide;

import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pictures of one conversation ("conversation_type", "target_id"), newest first, as a grid; a
 * picture opens in the pager.
 */
public class ConversationPicturesPreviewActivity extends BaseActivity {
    /**
     * The image message type name. The pager reuses it so both screens ask for the same kind of
     * message, and the cast in getView relies on it.
     */
    static final String IMAGE_OBJECT_NAME = "RC:ImgMsg";
    private static final int PICTURE_COUNT = 200;

    /**
     * Written only by the history callback, and read by position by the adapter and the click
     * handler.
     */
    private final List<Message> pictures = new ArrayList<>();
    private View emptyView;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_conversation_pictures);
        actionBar.setTitle(R.string.rce_conversation_pictures);
        emptyView = findViewById(R.id.rce_pictures_empty);
        GridView gridView = findViewById(R.id.rce_pictures_grid);
        adapter = new PictureAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ConversationPicturesPagerActivity.class);
            // The pager reads the whole message from this extra.
            intent.putExtra(Const.MESSAGE, pictures.get(position));
            intent.putExtra("startFrom", ConversationPicturesPreviewActivity.class.getSimpleName());
            startActivity(intent);
        });

        // A missing extra falls back to 0 before it is mapped to a type.
        Conversation.ConversationType type = Conversation.ConversationType.setValue(getIntent().getIntExtra("conversation_type", 0));
        String targetId = getIntent().getStringExtra("target_id");
        IMTask.IMLibApi.getHistoryMessages(type, targetId, Collections.singletonList(IMAGE_OBJECT_NAME), System.currentTimeMillis(),
                PICTURE_COUNT, RongCommonDefine.GetMessageDirection.FRONT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        // Clearing first stops a repeated callback from adding the same messages
                        // twice; a null list counts as no pictures.
                        pictures.clear();
                        if (messages != null) {
                            pictures.addAll(messages);
                        }
                        emptyView.setVisibility(pictures.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On failure the grid stays empty and the empty view shows.
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public Message getItem(int position) {
            return pictures.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are reused as the grid scrolls, so one is inflated only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_conversation_picture, parent, false);
            }
            ImageMessage image = (ImageMessage) getItem(position).getContent();
            // The thumbnail is preferred, then the local file, then the remote URL. A message with
            // no thumbnail but with a local file loads the file.
            Object source = image.getThumUri() != null ? image.getThumUri()
                    : image.getLocalUri() != null ? image.getLocalUri() : image.getMediaUrl();
            // Loading into a reused cell replaces the request the cell held, and the placeholder
            // shows until the picture arrives.
            Glide.with(convertView).load(source).placeholder(R.drawable.rce_picture_placeholder)
                    .into((ImageView) convertView.findViewById(R.id.rce_picture));
            return convertView;
        }
    }
}
