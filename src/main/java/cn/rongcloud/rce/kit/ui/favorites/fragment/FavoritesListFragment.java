/*
 * Shows the user's favorites in a list and lets them preview, forward or delete items. Items are
 * loaded through a fragment-scoped ViewModel and pushed into the adapter by an observer. A tap
 * either opens a per-type preview screen or, in single-forward mode, opens a confirmation dialog
 * that sends the item straight into the target conversation. A long press opens an options popup
 * with forward, delete and a multi-select mode; multi-select shows a bottom action bar and ends on
 * back press, after a forward, or after a batch delete. EventBus delete and update events reload
 * the list between registration in onViewCreated and unregistration in onDestroyView.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.RceFavoritesListFragmentBinding;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesItemWrapper;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesDeleteClickAction;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesForwardClickAction;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesDetailActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesListActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesSearchCenterActivity;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesWebViewActivity;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesListAdapter;
import cn.rongcloud.rce.kit.ui.favorites.widget.FilePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImagePromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.ImageTextPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemClickListener;
import cn.rongcloud.rce.kit.ui.favorites.widget.OnItemLongClickListener;
import cn.rongcloud.rce.kit.ui.favorites.widget.SightPromptDialog;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;
import cn.rongcloud.widget.PromptDialog;

import com.luck.picture.lib.entity.LocalMedia;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.module.web.ui.MainWebActivity;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.moreaction.IClickActions;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.location.AMapPreviewActivity;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesListFragment extends BaseBaseFragment implements OnItemClickListener, OnItemLongClickListener {

    private static final int ITEM_COUNT_PER_PAGE = 20;
    private static final int REQUEST_CODE_PREVIEW = 1;

    private int currentPage = 0;
    private FavoritesListViewModel viewModel;
    private RceFavoritesListFragmentBinding binding;
    private FavoritesListAdapter adapter;

    /**
     * The three conversation fields are filled from the arguments in onCreateView. A null target
     * id sends taps down the preview path even when single forwarding is requested.
     */
    private String conversationTargetId;
    private boolean supportSingleForward;
    private Conversation.ConversationType conversationType;


    /**
     * The string keys must match the ones read back in onCreateView. The conversation type travels
     * as an int and is turned back into an enum with Conversation.ConversationType.setValue.
     */
    public static FavoritesListFragment newInstance(boolean supportSingleForward, String conversationTargetId, int conversationType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("support_single_forward", supportSingleForward);
        bundle.putString("conversation_target_id", conversationTargetId);
        bundle.putInt("conversation_type", conversationType);
        FavoritesListFragment fragment = new FavoritesListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setting the fragment as lifecycle owner lets LiveData bound in the layout update the
        // inflated views.
        binding = DataBindingUtil.inflate(inflater, R.layout.rce_favorites_list_fragment, container, false);
        binding.setLifecycleOwner(this);

        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: false, null and null. Taps then always
        // open previews, and no SupportSingleForwardEvent is posted.
        if (bundle != null) {
            supportSingleForward = bundle.getBoolean("support_single_forward", false);
            conversationTargetId = bundle.getString("conversation_target_id");
            conversationType = Conversation.ConversationType.setValue(bundle.getInt("conversation_type"));
            // The event is posted sticky, so EventBus keeps the latest forward mode and target for
            // subscribers that register after this point.
            EventBus.getDefault().postSticky(new Event.SupportSingleForwardEvent(supportSingleForward, conversationTargetId, conversationType));
        }
        return binding.getRoot();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment, so the same instance and its loaded list
        // survive configuration changes of the fragment.
        viewModel = new ViewModelProvider(this).get(FavoritesListViewModel.class);
        // This registration pairs with unregister in onDestroyView. Each recreated view therefore
        // registers exactly once and receives the delete and update events only while it exists.
        EventBus.getDefault().register(this);
        addMorClickActions();
        adapter = new FavoritesListAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        // Long press is only wired up outside single-forward mode, so the options popup and
        // multi-select cannot be reached while picking an item to send.
        if (!supportSingleForward) {
            adapter.setOnItemLongClickListener(this);
        }
        binding.recyclerView.setAdapter(adapter);
        binding.searchBarCollect.setBackground(getResources().getDrawable(R.drawable.rce_collect_search_bg));
        // With the edit text not focusable, a tap on it opens the search screen instead of raising
        // the keyboard. The whole bar opens that screen as well.
        binding.searchBarCollect.getEditText().setFocusable(false);
        binding.searchBarCollect.getEditText().setOnClickListener(v -> startActivity(new Intent(requireActivity(), FavoritesSearchCenterActivity.class)));
        binding.searchBarCollect.setOnClickListener(v -> startActivity(new Intent(requireActivity(), FavoritesSearchCenterActivity.class)));
        // The observer is tied to the view lifecycle, so list updates stop reaching the adapter
        // once the view is destroyed.
        viewModel.favoritesList.observe(getViewLifecycleOwner(), new Observer<List<FavoritesItemWrapper>>() {
            @Override
            public void onChanged(List<FavoritesItemWrapper> favoritesInfos) {
                adapter.notifyDataSetChanged(favoritesInfos);
            }
        });
        // Starts the first load; the result reaches the adapter only through the favoritesList
        // observer above.
        viewModel.getFavoritesList();
    }

    /**
     * Builds the forward and delete actions for the multi-select bottom bar and hands the bar this
     * fragment along with them.
     */
    private void addMorClickActions() {
        List<IClickActions> actions = new ArrayList<>();
        FavoritesForwardClickAction forwardAction = new FavoritesForwardClickAction();
        FavoritesDeleteClickAction deleteAction = new FavoritesDeleteClickAction();
        actions.add(forwardAction);
        actions.add(deleteAction);
        binding.favoritesListMoreAction.setFragment(this);
        binding.favoritesListMoreAction.addActions(actions);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result pair counts as a finished forward; any other
        // combination leaves multi-select as it is.
        if (requestCode == 0x35 && resultCode == 0x52) {
            // 转发成功
            if (isMoreActionShown()) {
                // 如果多选的下面的操作栏当前是显示的，则恢复到之前的状态
                resetMoreActionState();
            }
        }
        // This runs for every result, whatever its codes, so the host's action bar option is
        // visible again after any returning activity.
        setActionBarOptionVisible(View.VISIBLE);

    }


    @Override
    public void onItemClick(View view, int position) {
        // The item is looked up by its adapter position at the moment of the click.
        FavoritesItemWrapper wrapper = adapter.getItem(position);
        UIFavoritesInfo uiFavoritesInfo = wrapper.getItemValue();
        // Single-forward mode needs both the flag and a target id; if either is missing, the tap
        // falls through to the preview branches.
        if (supportSingleForward && conversationTargetId != null) {
            // 弹框选择转发是否转发
            showSingleForwardDialog(uiFavoritesInfo);
        } else {
            // The stored int type is mapped to the enum that picks the branch. Types with no
            // branch of their own, such as text or voice, reach the final else.
            FavoritesTask.FavoritesMessageType messageType = FavoritesTask.FavoritesMessageType.setValue(uiFavoritesInfo.getFavoritesInfo().getType());
            if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_FILE.equals(messageType)) {
                Message message = uiFavoritesInfo.getMessage();
                FileMessage fileMessage = (FileMessage) message.getContent();
                // The file URL goes through the isolation check. An intercepted URL shows a toast
                // and stops; otherwise the returned URL is written back into the FileMessage
                // before the preview starts.
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(fileMessage.getFileUrl().toString());
                if (isolationResult.isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                    return;
                }
                Uri parse = Uri.parse(isolationResult.getUrl());
                if (parse != null) {
                    // This changes the message held by the adapter item in place, so later uses of
                    // that item see the rewritten URL.
                    fileMessage.setFileUrl(parse);
                } else {
                    Toast.makeText(getContext(), "fileUrl is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The preview gets the whole message, its file content and the UI item, with the
                // left menu enabled.
                Intent i = new Intent(getContext(), RceFilePreviewActivity.class);
                i.putExtra(Const.MESSAGE_START_UPPER_CASE, message);
                i.putExtra(Const.FILE_MESSAGE, fileMessage);
                i.putExtra("item_data", wrapper.getItemValue());
                i.putExtra(Const.SHOW_LEFT_MENU, true);
                startActivity(i);
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_RICH_CONTENT.equals(messageType)) {
                RichContentMessage richContentMessage = (RichContentMessage) uiFavoritesInfo.getMessage().getContent();
                String url = richContentMessage.getUrl();
                // An empty rich-content URL does nothing at all.
                if (!TextUtils.isEmpty(url)) {
                    // URLs containing "openType=easyWeb" open in the shared web component with its
                    // title bar hidden; all others open the favorites web view with options shown.
                    if (url.contains("openType=easyWeb")) {
                        WebConfig webConfig = new WebConfig();
                        webConfig.setUrl(url);
                        webConfig.setShowTitleBar(false);
                        WebViewManager.goCommonWeb(requireContext(), webConfig, MainWebActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), FavoritesWebViewActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Const.URL, url);
                        intent.putExtra("item_data", wrapper.getItemValue());
                        intent.putExtra("showOptions", true);
                        startActivity(intent);
                    }
                }
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_LOCATION.equals(messageType)) {
                Intent intent = new Intent(getContext(), AMapPreviewActivity.class);
                // The location content is passed unchanged as the "location" extra for the map
                // preview.
                intent.putExtra("location", uiFavoritesInfo.getMessage().getContent());

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                requireActivity().startActivity(intent);
            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(messageType)) {
                // Image, sight and GIF items follow the same steps. The media URL is checked, the
                // tap stops with a toast if it is intercepted, and the rewritten URL is stored
                // back into the content before the detail screen opens.
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(
                        ((ImageMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString());
                if (isolationResult.isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                    return;
                }
                ((ImageMessage) uiFavoritesInfo.getMessage().getContent()).setRemoteUri(Uri.parse(isolationResult.getUrl()));
                Intent intent = new Intent(getActivity(), FavoritesDetailActivity.class);
                intent.putExtra("item_data", uiFavoritesInfo);
                startActivity(intent);

            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(messageType)) {
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(
                        ((SightMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString());
                if (isolationResult.isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                    return;
                }
                ((SightMessage) uiFavoritesInfo.getMessage().getContent()).setMediaUrl(Uri.parse(isolationResult.getUrl()));
                Intent intent = new Intent(getActivity(), FavoritesDetailActivity.class);
                intent.putExtra("item_data", uiFavoritesInfo);
                startActivity(intent);

            } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE.equals(messageType)) {
                NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(
                        ((GIFMessage) uiFavoritesInfo.getMessage().getContent()).getMediaUrl().toString());
                if (isolationResult.isIntercept()) {
                    ToastUtil.showToast(R.string.current_environment_can_not_access);
                    return;
                }
                ((GIFMessage) uiFavoritesInfo.getMessage().getContent()).setMediaUrl(Uri.parse(isolationResult.getUrl()));
                Intent intent = new Intent(getActivity(), FavoritesDetailActivity.class);
                intent.putExtra("item_data", uiFavoritesInfo);
                startActivity(intent);

            } else {
                // All remaining types open the detail screen directly, with no URL check.
                Intent intent = new Intent(getActivity(), FavoritesDetailActivity.class);
                intent.putExtra("item_data", wrapper.getItemValue());
                startActivity(intent);
            }

        }

    }

    /**
     * 弹出单独转发的确认dialog框
     */
    public void showSingleForwardDialog(final UIFavoritesInfo uiFavoritesInfo) {
        // Each type picks its own confirmation dialog. A positive click sends through
        // startSingleFrowardMessage, a negative click does nothing, and a type matched by no
        // branch shows no dialog.
        FavoritesTask.FavoritesMessageType messageType = FavoritesTask.FavoritesMessageType.setValue(uiFavoritesInfo.getFavoritesInfo().getType());
        MessageContent messageContent = uiFavoritesInfo.getMessage().getContent();
        if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_TEXT.equals(messageType)) {
            TextPromptDialog promptDialog = TextPromptDialog.newInstance(getActivity(), ((TextMessage) messageContent).getContent());
            promptDialog.setPromptButtonClickedListener(new TextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_IMAGE.equals(messageType)) {
            ImagePromptDialog promptDialog = ImagePromptDialog.newInstance(getActivity(), ((ImageMessage) messageContent).getMediaUrl());
            promptDialog.setPromptButtonClickedListener(new ImagePromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_VOICE.equals(messageType)) {
            // Voice items cannot be sent. They get only a hint dialog with cancel disabled and no
            // send path.
            PromptDialog promptDialog = PromptDialog.newInstance(getActivity(), getString(R.string.rce_favorites_voice_forbid_hint));
            promptDialog.disableCancel();
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_SIGHT.equals(messageType)) {
            SightPromptDialog promptDialog = SightPromptDialog.newInstance(getActivity(), ((SightMessage) messageContent).getThumbUri(),
                    ((SightMessage) messageContent).getDuration());
            promptDialog.setPromptButtonClickedListener(new SightPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_LOCATION.equals(messageType)) {
            ImageTextPromptDialog promptDialog = ImageTextPromptDialog.newInstance(getActivity(),
                    String.format(Locale.US, "drawable://%d", R.drawable.rce_ic_favorites_location),
                    ((LocationMessage) messageContent).getPoi());
            promptDialog.setDefaultImageRes(R.drawable.rce_ic_favorites_location);
            promptDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_FILE.equals(messageType)) {
            FilePromptDialog promptDialog = FilePromptDialog.newInstance(getActivity(),
                    ((FileMessage) messageContent).getName(), ((FileMessage) messageContent).getSize());
            promptDialog.setPromptButtonClickedListener(new FilePromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_RICH_CONTENT.equals(messageType)) {
            // Rich content shows its image URL and title, and falls back to the default
            // rich-content drawable if the image cannot be shown.
            ImageTextPromptDialog promptDialog = ImageTextPromptDialog.newInstance(getActivity(),
                    ((RichContentMessage) messageContent).getImgUrl(), ((RichContentMessage) messageContent).getTitle());
            promptDialog.setDefaultImageRes(R.drawable.rc_ic_def_rich_content);
            promptDialog.setPromptButtonClickedListener(new ImageTextPromptDialog.OnPromptButtonClickedListener() {
                @Override
                public void onPositiveButtonClicked() {
                    startSingleFrowardMessage(uiFavoritesInfo);
                }

                @Override
                public void onNegativeButtonClicked() {
                }
            });
            promptDialog.show();
        } else if (FavoritesTask.FavoritesMessageType.MESSAGE_TYPE_GIF_IMAGE.equals(messageType) && messageContent instanceof GIFMessage) {
            GIFMessage gifMessage = (GIFMessage) messageContent;
            NetIsolationUtil.IsolationResult isolationResult = NetIsolationUtil.isIMIsolationDetection(
                    gifMessage.getMediaUrl().toString());
            if (isolationResult.isIntercept()) {
                ToastUtil.showToast(R.string.current_environment_can_not_access);
                return;
            }
            showImagePromptDialog(gifMessage, uiFavoritesInfo);
        }
    }

    /**
     * The image-style confirmation for GIFs; confirming sends the item to the target conversation.
     */
    private void showImagePromptDialog(GIFMessage gifMessage, UIFavoritesInfo uiFavoritesInfo) {
        ImagePromptDialog promptDialog = ImagePromptDialog.newInstance(getActivity(), gifMessage.getMediaUrl());
        promptDialog.setPromptButtonClickedListener(new ImagePromptDialog.OnPromptButtonClickedListener() {
            @Override
            public void onPositiveButtonClicked() {
                startSingleFrowardMessage(uiFavoritesInfo);
            }

            @Override
            public void onNegativeButtonClicked() {
            }
        });
        promptDialog.show();
    }

    /**
     * Wraps the single message in a list for the forward picker, started from the host activity
     * with request code 74.
     */
    private void toForwardActivity(UIFavoritesInfo uiFavoritesInfo) {
        ArrayList<Message> list = new ArrayList<>();
        list.add(uiFavoritesInfo.getMessage());
        ForwardSelectNewActivity.startForResult(getActivity(), false, list, 74);
    }


    /**
     * 在单独转发开启的情况下，点击转发或者添加按钮并确定后，直接发送消息
     */
    private void startSingleFrowardMessage(UIFavoritesInfo uiFavoritesInfo) {
        // Clearing userInfo changes the stored content in place, so the original sender's details
        // are not sent along.
        Message message = uiFavoritesInfo.getMessage();
        if (null != message && null != message.getContent()) {
            message.getContent().setUserInfo(null);
        }
        if (message.getContent() != null && message.getContent() instanceof ContactMessage) {
            String imgUrl = ((ContactMessage) message.getContent()).getImgUrl();
            if (!TextUtils.isEmpty(imgUrl) && !imgUrl.toLowerCase().startsWith("file://")) {
                // 只保留非本地文件的头像地址
            } else {
                imgUrl = null;
            }
            StaffInfo myInfo = CacheTask.getInstance().getMyStaffInfo();
            String displayName = "";
            if (myInfo != null) {
                displayName = myInfo.getName();
            }
            ContactMessage contactMessage = ContactMessage.obtain(((ContactMessage) message.getContent()).getId(),
                    ((ContactMessage) message.getContent()).getName(),
                    imgUrl, RongIM.getInstance().getCurrentUserId(),
                    displayName, null);
            Message msg = Message.obtain(conversationTargetId, conversationType, contactMessage);
            // Null callbacks mean send results are not observed here.
            IMTask.IMKitApi.sendMessage(msg, null, null, (IRongCallback.ISendMediaMessageCallback) null);
        } else if (message.getContent() != null && message.getContent() instanceof LocationMessage) {
            Message locationMsg = Message.obtain(conversationTargetId, conversationType, message.getContent());
            // Location content goes through the dedicated location send call.
            IMTask.IMKitApi.sendLocationMessage(locationMsg, null, null, null);
        } else {
            // Items sourced from moments are sent as images. The local URI of the ImageMessage
            // becomes a LocalMedia path and is sent through SendImageManager. All other content is
            // reused as-is in a new Message to the target.
            if (FavoritesTask.FavoritesSourceType.SOURCE_TYPE_MOMENT.equals(uiFavoritesInfo.getFavoritesInfo().getFavoritesContentInfo().getSourceType())) {
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageMessage.getLocalUri().toString());
                SendImageManager.getInstance().sendImage(conversationType, conversationTargetId, localMedia, false);
            } else {
                Message msg = Message.obtain(conversationTargetId, conversationType, message.getContent());
                IMTask.IMKitApi.sendMessage(msg, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
        // Once a target is set, the host activity closes right after sending starts, without
        // waiting for the result.
        if (conversationTargetId != null) {
            getActivity().finish();
        }
    }


    @Override
    public void onItemLongClick(View view, int position) {
        // Long press does nothing while checkboxes are shown, so the popup cannot open during
        // multi-select.
        if (adapter.isShowCheckbox()) return;
        showMoreActionDialog(position);
    }

    /**
     * Returns null until onViewCreated has created the adapter.
     */
    public List<UIFavoritesInfo> getCheckedFavorites() {
        if (adapter != null) {
            return adapter.getCheckedMessage();
        }
        return null;
    }


    /**
     * Option indexes are fixed by the array order: 0 forwards, 1 deletes and 2 enters
     * multi-select.
     */
    public void showMoreActionDialog(final int position) {
        String[] items = new String[]{
                getResources().getString(R.string.rce_transfer_picture),
                getResources().getString(R.string.rce_remove),
                getResources().getString(R.string.rce_more_operation)
        };
        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(getActivity(), items);
        dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // The item is read when the option is clicked, not when the popup opens, so a list
                // reloaded in between changes which item the position points to.
                FavoritesItemWrapper wrapper = adapter.getItem(position);
                if (which == 0) {
                    UIFavoritesInfo uiFavoritesInfo = wrapper.getItemValue();
                    // A message that may not be forwarded gets the voice hint dialog instead of
                    // the forward picker.
                    if (allowForward(uiFavoritesInfo.getMessage())) {
                        toForwardActivity(uiFavoritesInfo);
                    } else {
                        PromptDialog promptDialog = PromptDialog.newInstance(getContext(), getString(R.string.rce_favorites_voice_forbid_hint));
                        promptDialog.disableCancel();
                        promptDialog.show();
                    }
                } else if (which == 1) {
                    // Deletion uses the favorite's uid. Only the success callback is handled; it
                    // reloads the list and shows a toast.
                    FavoritesTask.getInstance().deleteSingleFavorite(wrapper.getItemValue().getFavoritesInfo().getUid(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            viewModel.getFavoritesList();
                            Toast.makeText(getActivity(), R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (which == 2) {
                    setMoreActionState(adapter.getItem(position).getItemValue());
                }
            }
        });
        dialog.show();
    }

    /**
     * 是否允许转发，语音消息及发送失败或已取消的消息不允许转发
     */
    private boolean allowForward(Message message) {
        if (message != null) {
            MessageContent content = message.getContent();
            if (content != null) {
                if (content instanceof VoiceMessage
                        || message.getSentStatus() == Message.SentStatus.FAILED
                        || message.getSentStatus() == Message.SentStatus.CANCELED) {
                    return false;
                }
            }
        }
        return true;
    }


    /**
     * 设置“更多操作”的状态，如显示“更多操作”布局、为消息列表设置选择框、默认选择当前的消息。成功后刷新UI
     */
    public void setMoreActionState(UIFavoritesInfo uiFavoritesInfo) {

        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.getItem(i).getItemValue().setChecked(false);
        }
        adapter.setMessageCheckedChanged(this::setMoreActionEnable);
        binding.favoritesListMoreAction.setVisibility(View.VISIBLE);
        adapter.setShowCheckbox(true);
        uiFavoritesInfo.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    public void hideMoreActionLayout() {
        binding.favoritesListMoreAction.setVisibility(View.GONE);
    }

    /**
     * The bar's visibility is the only multi-select flag. Back press, forward results and batch
     * deletes all read it to decide whether to leave the mode.
     */
    public boolean isMoreActionShown() {
        return binding.favoritesListMoreAction.getVisibility() == View.VISIBLE;
    }

    /**
     * 设置转发和批量删除的状态，在没有选择消息的情况下是不能点击的
     */
    public void setMoreActionEnable(boolean enable) {
        // The bar redraws its actions as enabled or disabled from the flag passed by the adapter's
        // check-change callback.
        binding.favoritesListMoreAction.refreshView(enable);
    }

    /**
     * 恢复多选操作前的状态
     */
    public void resetMoreActionState() {
        // 隐藏“更多操作”布局，恢复消息列表的原状态，并刷新UI
        hideMoreActionLayout();
        // Check flags stay on the items; the next setMoreActionState clears them before selecting
        // again.
        adapter.setShowCheckbox(false);
        adapter.notifyDataSetChanged();
    }


    /**
     * 多条收藏删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FavoritesEvent.FavoritesBatchDeleteEvent event) {
        // The list is reloaded first, and then the mode is left only if the bar is still showing.
        viewModel.getFavoritesList();
        if (isMoreActionShown()) {
            // 如果多选的下面的操作栏当前是显示的，则恢复到之前的状态
            resetMoreActionState();
        }
    }


    /**
     * 单条收藏删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent event) {
        // A single deletion only reloads the list; multi-select state is left unchanged.
        viewModel.getFavoritesList();
    }


    /**
     * 收藏更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(FavoritesEvent.FavoritesUpdateEvent event) {
        // Any favorites update reloads the whole list through the ViewModel.
        viewModel.getFavoritesList();
    }


    /**
     * Returns true when the back press was used to leave multi-select, and false when the caller
     * should handle it.
     */
    public boolean onBackPressed() {
        if (isMoreActionShown()) {
            // 如果多选的下面的操作栏当前是显示的，则恢复到之前的状态
            resetMoreActionState();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription started in onViewCreated, so events no longer arrive once the
        // binding's view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void setActionBarOptionVisible(int visible) {
        // Requires the host to be a FavoritesListActivity; a null activity, as after detach, skips
        // the update.
        FavoritesListActivity favoritesListActivity = (FavoritesListActivity) getActivity();
        if (favoritesListActivity != null) {
            favoritesListActivity.actionBar.setOptionVisible(visible);
        }
    }
}
