/*
 * Shows one favorited message in detail: a header with the sender's name and the favorite time,
 * and a body drawn by a provider chosen from the message type. onCreateView reads the favorite
 * from the fragment arguments written by newInstance and sets every field. The delete, forward,
 * click, long-click and stop handlers all pass the same provider and favorite on, so they rely on
 * onCreateView having run first. Voice favorites get special handling: forwarding is refused with
 * a dialog, and audio playback is stopped in onStop.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import static cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE;
import static cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE;
import static cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT;
import static cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_TEXT;
import static cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.provider.GifImageMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.ImageMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.SightMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.SimpleFavoritesDetailProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.TextMessageFavoritesProvider;
import cn.rongcloud.rce.kit.ui.favorites.provider.VoiceMessageFavoritesProvider;
import cn.rongcloud.rce.lib.FavoritesTask.FavoritesMessageType;
import cn.rongcloud.rce.lib.FavoritesTask.FavoritesSourceType;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.PromptDialog;

import io.rong.imlib.model.MessageContent;

public class FavoritesDetailFragment extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    private MessageContent messageContent;
    private UIFavoritesInfo uiFavoritesInfo;
    private View rootView;
    private TextView favoritesName;
    private TextView favoritesTime;
    private FrameLayout contentViewContainer;
    private SimpleFavoritesDetailProvider provider;
    private View contentView;
    private FavoritesMessageType messageType;

    /**
     * Puts the favorite in the argument bundle under "item_data", the key that onCreateView reads
     * back, so the fragment can be rebuilt from its arguments alone.
     */
    public static FavoritesDetailFragment newInstance(UIFavoritesInfo uiFavoritesInfo) {
        FavoritesDetailFragment favoritesDetailFragment = new FavoritesDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("item_data", uiFavoritesInfo);
        favoritesDetailFragment.setArguments(bundle);
        return favoritesDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rce_favorites_detail_fragment, container, false);

        // The key must match the one written in newInstance; the parcelled favorite also supplies
        // the message content and the type code used below.
        uiFavoritesInfo = getArguments().getParcelable("item_data");
        messageContent = uiFavoritesInfo.getMessage().getContent();
        favoritesName = (TextView) rootView.findViewById(R.id.favorites_detail_name);
        favoritesTime = (TextView) rootView.findViewById(R.id.favorites_detail_time);
        contentViewContainer = (FrameLayout) rootView.findViewById(R.id.favorites_detail_content);

        // Turns the stored numeric type code into the enum that the provider chain below compares
        // against.
        messageType = FavoritesMessageType.setValue(uiFavoritesInfo.getFavoritesInfo().getType());

        // Each of the five listed message types maps to its own provider, and every later call in
        // this fragment goes through the one picked here.
        if (MESSAGE_TYPE_TEXT.equals(messageType)) {
            provider = new TextMessageFavoritesProvider(getActivity());
        } else if (MESSAGE_TYPE_VOICE.equals(messageType)) {
            provider = new VoiceMessageFavoritesProvider(getActivity());
        } else if (MESSAGE_TYPE_SIGHT.equals(messageType)) {
            provider = new SightMessageFavoritesProvider(getActivity());
        } else if (MESSAGE_TYPE_IMAGE.equals(messageType)) {
            provider = new ImageMessageFavoritesProvider(getActivity());
        } else if (MESSAGE_TYPE_GIF_IMAGE.equals(messageType)) {
            provider = new GifImageMessageFavoritesProvider(getActivity());
        }

        favoritesName.setText(getName(uiFavoritesInfo));
        // The localized time template takes the formatted update date as its single format
        // argument.
        favoritesTime.setText(String.format(getResources().getString(R.string.rce_favorites_time), getTime(uiFavoritesInfo.getFavoritesInfo().getUpdateDate())));

        // The provider inflates its view against the container, but the view is only attached by
        // the next line, and it is filled with the favorite's data after that.
        contentView = provider.newView(getActivity(), contentViewContainer);
        contentViewContainer.addView(contentView);

        provider.bindView(contentView, uiFavoritesInfo);

        contentView.setOnClickListener(this);
        // Long clicks and plain clicks are both listened for on the content view.
        contentView.setOnLongClickListener(this);

        return rootView;
    }

    /**
     * Leaves date formatting to FavoritesUtils, using the fragment's context.
     */
    private String getTime(long updateDate) {
        return FavoritesUtils.getFormattingDate(updateDate, getContext());
    }

    /**
     * Builds the header name from the favorite's source type: private and moment sources look up
     * the sender as staff, public-service sources look up the sender as a service, and group
     * sources look up the group by target id. A group yields "sender display name—group name", for
     * example a sender shown as Li in a group called Sales gives "Li—Sales". The result stays ""
     * when the lookup returns null or the source type matches no case.
     */
    private String getName(UIFavoritesInfo uiFavoritesInfo) {
        FavoritesSourceType favoritesSourceType = FavoritesSourceType.setValue(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSourceType());

        String name = "";
        switch (favoritesSourceType) {
            case SOURCE_TYPE_PRIVATE:
            case SOURCE_TYPE_MOMENT:
                StaffInfo staffInfo = UserTask.getInstance().getStaffInfoFromDB(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (staffInfo != null) {
                    name = staffInfo.getName();
                }
                break;
            case SOURCE_TYPE_PUBLIC_SERVICE:
                PublicServiceInfo info = PublicServiceTask.getInstance().getPublicServiceInfoFromDb(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId());
                if (info != null) {
                    name = info.getName();
                }
                break;
            case SOURCE_TYPE_GROUP:
                GroupInfo groupInfo = GroupTask.getInstance().getGroupInfoWithMembersFromDb(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getTargetId());
                if (groupInfo != null) {
                    // Asks GroupTask for the sender's display name within that group, passing ""
                    // as the last argument.
                    name = GroupTask.getInstance().getDisplayName(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getTargetId(), uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSenderId(), "") + "—" + groupInfo.getName();
                }
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * Hands the container, not the content view, to the provider along with the favorite.
     */
    public void onFavoritesDelete() {
        provider.onItemDeleteClick(contentViewContainer, uiFavoritesInfo);
    }

    public void onFavoritesForward() {
        //语音收藏消息不支持转发功能
        if (MESSAGE_TYPE_VOICE.equals(messageType)) {
            // Cancel is disabled, so the dialog offers only its confirm action.
            PromptDialog dialog = PromptDialog.newInstance(getActivity(), getString(R.string.rce_favorites_voice_forbid_hint));
            dialog.disableCancel();
            dialog.show();
        } else {
            provider.onItemForwardClick(contentViewContainer, uiFavoritesInfo);
        }
    }

    @Override
    public void onClick(View v) {
        provider.onItemClick(v, uiFavoritesInfo);
    }

    @Override
    public boolean onLongClick(View v) {
        provider.onItemLongClick(v, uiFavoritesInfo);
        // Returning false leaves the long press unconsumed, so Android may still deliver onClick
        // when the finger lifts.
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only voice providers play audio, so stopping is limited to that type; without it
        // playback could go on after the fragment is no longer visible.
        if (MESSAGE_TYPE_VOICE.equals(messageType)) {
            provider.stopAudioPlay(uiFavoritesInfo);
        }
    }
}
