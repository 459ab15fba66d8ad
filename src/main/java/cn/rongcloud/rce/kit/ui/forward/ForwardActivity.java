/*
 * Lets the user pick one or several group or private conversations to forward chat messages to,
 * then hands the targets to a ForwardMessageHelper. onCreate reads the messages and the forward
 * mode from the launching intent, shows two action rows, a divider and the recent conversations,
 * and starts a background HandlerThread for search. A search-bar query replaces the list with
 * robot, group and staff matches after a one-second pause. In single mode a tap on a row opens the
 * forward step at once; in multi mode taps toggle entries in the static selectedContactInfoList,
 * which is capped at ten and drives the summary text and the confirm button. Sub-screens report
 * back through onActivityResult, and a successful forward finishes this screen with result code
 * 82.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.router.From;
import cn.rongcloud.group.SelectedContactInfo;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardAdapter.DividerModel;
import cn.rongcloud.rce.kit.ui.forward.ForwardAdapter.ListItemModel;
import cn.rongcloud.rce.kit.ui.forward.ForwardAdapter.RecentContactModel;
import cn.rongcloud.rce.kit.ui.forward.ForwardAdapter.SelectModel;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.SearchGroupInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.search.SearchBarListener;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.widget.WaterMark;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.valnovik.base.view.titlebar.CommonTitleBar;

import io.rong.imkit.RongIM;
import io.rong.imkit.feature.forward.ForwardManager;
import io.rong.imkit.manager.SendImageManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 聊天消息转发
 *
 */
@Deprecated
public class ForwardActivity extends BaseActivity implements ForwardMessageCallback {

    /**
     * True after the title bar's right button switches to multi-select. Row listeners read it when
     * tapped, so rows behave differently without being rebuilt.
     */
    private boolean isMulti = false;
    /**
     * forwardMessage is used when isSingleForward is true; forwardMessages is used otherwise and
     * for combine send. isSingleForward is true when the intent omits the extra.
     */
    private Message forwardMessage;
    private ArrayList<Message> forwardMessages = new ArrayList<>();
    private boolean isSingleForward;

    /**
     * Holds the list model shown in the RecyclerView. initRecyclerView and searchSuccess replace
     * or grow its list, and every click path notifies it after changing check state.
     */
    private ForwardAdapter adapter;

    /**
     * All list data except data for searching.
     */
    private List<ListItemModel> defaultModelList;

    /**
     * The list of recent Conversations.
     */
    private List<ConversationModel> recentConversations;
    /**
     * Set by refreshSelectRecyclerView when the list now shown holds at least one SelectModel row.
     * Search results hold none, so switching mode while they are shown adds and removes no action
     * rows.
     */
    boolean isExistSelectModel = false;

    public boolean isMulti() {
        return isMulti;
    }

    /**
     * The summary bar is visible only in multi mode. Its text shows how many entries are selected,
     * and the confirm button beside it is enabled only when at least one selected entry is
     * checkable.
     */
    private RelativeLayout summaryLinearLayout;
    private TextView selectedShowTextView;
    private TextView selectedConfirmTextView;
    private SearchBarView searchBarView;
    private CommonTitleBar commonTitleBar;
    /**
     * isFromMoment makes startForwardMessage resend the content as an image from its local path,
     * and isFromGroupQRCode makes it send through RongIM as a media message. isCombineSend makes
     * every forward path pass the whole forwardMessages list to the helper's combine methods.
     */
    private boolean isFromMoment;
    private boolean isFromGroupQRCode;
    private boolean isCombineSend = false;
    /**
     * Passed on to the group picker. It is overwritten with the intent extra in initData.
     */
    private ArrayList<Integer> msgIds = new ArrayList<>();

    /**
     * Caps selectedContactInfoList when rows are toggled here, and is passed as "limit" to the
     * contact picker. It is also filled into the over-limit toast text.
     */
    private static final int DEFAULT_MAX_FORWARD_COUNT = 10;

    /**
     * selectedItems holds the row models checked on this screen, and selectedItemIds holds their
     * ids. selectedContactInfoList is keyed by target id in insertion order and is what the
     * summary, the confirm button and the forward calls read. The last two are static, so every
     * instance shares them; initData replaces them with new empty collections, and onDestroy
     * clears and nulls the map.
     */
    private HashSet<ListItemModel> selectedItems;
    private static HashSet<String> selectedItemIds;
    private static LinkedHashMap<String, SelectedContactInfo> selectedContactInfoList;

    private ArrayList<Conversation> conversationList = new ArrayList<>();
    /**
     * Built with this activity as its ForwardMessageCallback, so its results come back through
     * onForwardCallback.
     */
    private final ForwardMessageHelper forwardMessageHelper = new ForwardMessageHelper(this);
    /**
     * Receives the watermark background when that feature is on.
     */
    private RelativeLayout containerView;

    /**
     * A single background thread. Search-result runnables posted through workHandler run there one
     * at a time, in the order they were posted.
     */
    HandlerThread handlerThread;
    private Handler workHandler;

    /**
     * initData must run before initRecyclerView because it creates the adapter and the selection
     * collections that the list and its listeners use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_select_forward_contact);
        initData();
        initRecyclerView();
        initWorkHandler();
    }

    /**
     * The Handler is bound to the new thread's Looper, so anything posted to it runs off the UI
     * thread. onDestroy quits the thread and drops the handler.
     */
    private void initWorkHandler() {
        handlerThread = new HandlerThread("forwardSearch");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Binds the views, wires the summary and confirm buttons, and reads the forward parameters
     * from the intent. setSelectedContactViewProperty runs while the map is still empty, so the
     * confirm button starts disabled and the summary shows a zero count.
     */
    private void initData() {
        selectedItems = new HashSet<>();
        selectedItemIds = new HashSet<>();
        selectedContactInfoList = new LinkedHashMap<>();
        recentConversations = new ArrayList<>();

        containerView = findViewById(R.id.layout_select_forward_contact);
        RecyclerView recyclerView = findViewById(R.id.rv_select_forward_contact);

        summaryLinearLayout = findViewById(R.id.ll_selected_show_view);
        selectedShowTextView = findViewById(R.id.tv_selected_show_view);
        selectedConfirmTextView = findViewById(R.id.tv_selected_confirm);

        adapter = new ForwardAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        setSelectedContactViewProperty();
        // Opens the detail list of current selections with request code 60. That screen returns
        // the ids the user removed, and onActivityResult unchecks them.
        selectedShowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<SelectedContactInfo> selectedContactInfos = new ArrayList<>();
                selectedContactInfos.addAll(selectedContactInfoList.values());
                Intent intent = new Intent(ForwardActivity.this, ForwardSelectedDetailActivity.class);
                intent.putExtra(ForwardConst.FROM_FORWARD_GROUP, false);
                intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedContactInfos);
                startActivityForResult(intent, 60);
            }
        });
        // With exactly one target the single-target dialog is shown with that contact's name and
        // icon; any other count goes to the multi-target helper calls. The button is enabled only
        // when at least one entry is checkable, so an empty map is not expected here.
        selectedConfirmTextView.setOnClickListener(v -> {
            if (selectedContactInfoList.size() == 1) {
                // LinkedHashMap keeps insertion order and the size is one, so the first key of the
                // key set is the only selected target id.
                String targetId = (String) selectedContactInfoList.keySet().toArray()[0];
                SelectedContactInfo selectedContactInfo = selectedContactInfoList.get(targetId);
                if (selectedContactInfo != null) {
                    showSingleForwardMessageDialog(selectedContactInfo.getId(), selectedContactInfo.getConversationType(), selectedContactInfo.getName(), selectedContactInfo.getPortraitUrl(), selectedContactInfo.getDefaultIcon());
                }
            } else {
                showMultiForwardMessageDialog();
            }

        });

        // getParcelableArrayListExtra and getIntegerArrayListExtra return null when the extra is
        // absent, so forwardMessages and msgIds can be null after this even though their fields
        // start as empty lists.
        Intent intent = getIntent();
        if (intent != null) {
            isFromMoment = intent.getBooleanExtra(ForwardConst.IS_FROM_MOMENT, false);
            isFromGroupQRCode = intent.getBooleanExtra(ForwardConst.IS_FROM_QRCODE_GROUP, false);
            isSingleForward = intent.getBooleanExtra(ForwardConst.SINGLE_FORWARD, true);
            forwardMessage = intent.getParcelableExtra(ForwardConst.FORWARD_MESSAGE);
            forwardMessages = intent.getParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST);
            isCombineSend = intent.getBooleanExtra(ForwardConst.IS_COMBINE_SEND, false);
            msgIds = intent.getIntegerArrayListExtra(ForwardConst.MSG_IDS);
        }
        setForwardWaterMark();
    }

    /**
     * Sets up the title bar's back button, the single/multi toggle and the search bar.
     */
    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        View barView = actionBar.setActionBar(R.layout.rce_activity_select_forward_contact_title_bar);
        commonTitleBar = barView.findViewById(R.id.common_title_bar);
        // The keyboard is closed before finishing so it does not stay up over the previous screen.
        commonTitleBar.setOnBackClick(v -> {
            Utils.closeKeyBoard(ForwardActivity.this, searchBarView);
            finish();
        });

        // Each tap flips isMulti and relabels the button with the string for the other mode. It
        // rebuilds the action rows through refreshSelectRecyclerView and shows the summary bar
        // only in multi mode. Entering multi mode also clears the selection map and unchecks every
        // recent row.
        TextView multiSelect = commonTitleBar.getRightButton();
        multiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isMulti) {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_multi));
                    isMulti = false;
                    refreshSelectRecyclerView(false);
                    summaryLinearLayout.setVisibility(View.GONE);
                } else {
                    multiSelect.setText(getString(R.string.rce_select_forward_contact_single));
                    isMulti = true;
                    refreshSelectRecyclerView(true);
                    summaryLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        searchBarView = barView.findViewById(R.id.search_bar_view);
        // Both the search-start event and the keyboard's search key go through startSearch's
        // one-second debounce. Clearing the bar runs no code here, so the list keeps whatever it
        // is showing.
        searchBarView.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchStart(String key) {
                startSearch(key);
            }

            @Override
            public void onSoftSearchKeyClick(String key) {
                startSearch(key);
            }

            @Override
            public void onClearButtonClick() {

            }
        });
    }

    /**
     * Each search source keeps a reference to its latest pending result runnable so that a newer
     * result or a new search can remove it from workHandler before it runs.
     */
    private Runnable onSearchStaffSuccessRunnable;
    private Runnable onSearchGroupSuccessRunnable;
    private Runnable onSearchRobotSuccessRunnable;
    private final static int TIME_DELAY = 300;
    private Runnable searchKeyRunnable;
    /**
     * Written on the work thread in searchConversation and read in result callbacks on the UI
     * thread. Being volatile lets the callbacks see the newest key.
     */
    private volatile String currentSearchKey;

    /**
     * Debounces the search. Pending key and result runnables are removed first, then
     * searchConversation is scheduled for one second later on the work thread. For example, typing
     * "a", "ab" and "abc" within one second runs a single search for "abc", and any late results
     * for "ab" are dropped.
     */
    private void startSearch(String key) {
        workHandler.removeCallbacks(searchKeyRunnable);
        workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
        workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
        workHandler.removeCallbacks(onSearchStaffSuccessRunnable);

        searchKeyRunnable = new Runnable() {
            @Override
            public void run() {
                searchConversation(key);
            }
        };
        workHandler.postDelayed(searchKeyRunnable, 1000L);
    }

    /**
     * Runs on the work thread. It records the key, then starts three lookups: robots and groups
     * from the local database, and staff from the server. Every result runnable appends to the
     * same searchResultConversations list on the work thread and then shows a copy of it. The list
     * therefore grows as sources answer: if robots return 2 matches and groups return 3, the
     * screen first shows 2 rows and then 5.
     */
    private void searchConversation(String key) {
        currentSearchKey = key;
        List<ConversationModel> searchResultConversations = new ArrayList<>();
        UserTask.getInstance().searchRobotFromDB(key, new SimpleResultCallback<List<UserBasicInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<UserBasicInfo> userBasicInfos) {
                if (userBasicInfos != null) {
                    // onDestroy nulls workHandler, so a callback that arrives after that drops its
                    // results, as does one for a key that a newer search has replaced.
                    if (workHandler == null || !TextUtils.equals(key, currentSearchKey)) {
                        return;
                    }
                    // A newer robot result replaces an older one that has not yet run, so stale
                    // rows from this source are not appended twice.
                    workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
                    onSearchRobotSuccessRunnable = new Runnable() {
                        @Override
                        public void run() {
                            for (UserBasicInfo user : userBasicInfos) {
                                ConversationModel conversationModel = new ConversationModel();
                                conversationModel.setName(user.getName());
                                // The file-transfer robot is shown under a localized display name
                                // instead of its stored name.
                                if (user.getId().equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                                    conversationModel.setName(getResources().getString(R.string.rce_file_transfer));
                                }
                                // A null or empty portrait becomes an empty string, so
                                // handleConversations falls back to the cached user info for that
                                // id.
                                String url = !TextUtils.isEmpty(user.getPortraitUrl()) ? user.getPortraitUrl() : "";
                                conversationModel.setPortraitUrl(url);
                                conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                conversationModel.setTargetId(user.getId());
                                searchResultConversations.add(conversationModel);
                            }
                            // The copy is handed to the UI thread, so later appends by another
                            // source on the work thread do not change the list being shown.
                            final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchSuccess(snapshot);
                                }
                            });
                        }
                    };
                    workHandler.post(onSearchRobotSuccessRunnable);
                }
            }
        });
        // Group matches carry the member count and group type as well as the name and portrait,
        // and are marked as GROUP conversations.
        GroupTask.getInstance().searchGroupFromDb(key, new SimpleResultCallback<List<SearchGroupInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchGroupInfo> userBasicInfos) {
                if (userBasicInfos != null) {
                    if (workHandler == null || !TextUtils.equals(key, currentSearchKey)) {
                        return;
                    }
                    workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
                    onSearchGroupSuccessRunnable = new Runnable() {
                        @Override
                        public void run() {
                            for (SearchGroupInfo group : userBasicInfos) {
                                ConversationModel conversationModel = new ConversationModel();
                                conversationModel.setName(group.getGroupName());
                                conversationModel.setPortraitUrl(group.getGroupPortraitUrl());
                                conversationModel.setMemberCnt(group.getMemberCnt());
                                conversationModel.setGroupType(GroupInfo.GroupType.valueOf(group.getType()));
                                conversationModel.setConversationType(Conversation.ConversationType.GROUP);
                                conversationModel.setTargetId(group.getId());
                                searchResultConversations.add(conversationModel);
                            }
                            final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchSuccess(snapshot);
                                }
                            });
                        }
                    };
                    workHandler.post(onSearchGroupSuccessRunnable);

                }
            }
        });
        // Staff matches come from the server rather than the local database, but they pass the
        // same key and teardown checks and join the same shared result list.
        UserTask.getInstance().searchStaffByKeywordFromServer(key, false, -1, -1, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(final List<SearchStaffInfo> userBasicInfos) {
                if (userBasicInfos != null) {
                    if (workHandler == null || !TextUtils.equals(key, currentSearchKey)) {
                        return;
                    }
                    workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
                    onSearchStaffSuccessRunnable = new Runnable() {
                        @Override
                        public void run() {
                            for (SearchStaffInfo user : userBasicInfos) {
                                ConversationModel conversationModel = new ConversationModel();
                                conversationModel.setName(user.getName());
                                String url = !TextUtils.isEmpty(user.getPortraitUrl()) ? user.getPortraitUrl() : "";
                                conversationModel.setPortraitUrl(url);
                                conversationModel.setConversationType(Conversation.ConversationType.PRIVATE);
                                conversationModel.setTargetId(user.getId());
                                searchResultConversations.add(conversationModel);
                            }
                            final List<ConversationModel> snapshot = new ArrayList<>(searchResultConversations);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    searchSuccess(snapshot);
                                }
                            });
                        }
                    };
                    workHandler.post(onSearchStaffSuccessRunnable);
                }
            }
        });
    }

    /**
     * Result callbacks reach this on the UI thread. It compares thread ids with the main looper's
     * thread and, when on the main thread, reruns itself on a ThreadManager work thread. That pass
     * builds the row models and re-checks rows whose ids are already selected. It then goes back
     * to the UI thread only to swap the adapter's list.
     */
    private void searchSuccess(List<ConversationModel> searchResultConversations) {
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {  //如果是主线程，切到工作线程处理
            ThreadManager.getInstance().runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    searchSuccess(searchResultConversations);
                }
            });
        } else {
            List<ListItemModel> models = handleConversations(searchResultConversations);
            // The null check covers calls that arrive after onDestroy has nulled the shared map.
            if (selectedContactInfoList != null && selectedContactInfoList.size() > 0) {
                if (null != models && models.size() > 0) {
                    Collection<SelectedContactInfo> values = selectedContactInfoList.values();
                    Iterator<SelectedContactInfo> contactInfoIterator = values.iterator();
                    while (contactInfoIterator.hasNext()) {
                        SelectedContactInfo selectedContactInfo = contactInfoIterator.next();
                        for (int i = 0; i < models.size(); i++) {
                            // The cast holds because handleConversations returns only
                            // RecentContactModel rows.
                            if (models.get(i).getId().equals(selectedContactInfo.getId())) {
                                ((RecentContactModel) models.get(i)).setChecked(true);
                            }
                        }
                    }

                }
            }

            ThreadManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // This replaces the default list with the search rows, so the action rows and
                    // recent conversations are not shown while results are on screen.
                    adapter.setModelList(models);
                    adapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Builds the default list: a create-new-chat row first, then a select-group row, then a
     * divider. Recent conversations are appended later into this same list object, which is also
     * held by defaultModelList and the adapter. refreshSelectRecyclerView relies on the
     * create-new-chat row being at index 0.
     */
    private void initRecyclerView() {

        List<ListItemModel> modelList = new ArrayList<>();

        DividerModel dividerModel = new DividerModel();
        SelectModel selectModel_1 = new SelectModel(
                getString(R.string.rce_select_forward_create_new_chat),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes either the single message or the whole list, depending on the
                        // mode, to the create-group screen with request code 74. onActivityResult
                        // forwards that screen's result only in combine mode.
                        ArrayList<Message> messages = new ArrayList<>();
                        if (isSingleForward) {
                            messages.add(forwardMessage);
                        } else {
                            messages.addAll(forwardMessages);
                        }
                        ForwardCreateGroupActivity.startForResult(ForwardActivity.this, isCombineSend, messages, 74);
                    }
                }
        );

        SelectModel selectModel_2 = new SelectModel(
                getString(R.string.rce_select_forward_select_group),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the group picker with every forward parameter and request code 70.
                        // A RESULT_OK from it leads to a combine forward when isCombineSend is
                        // set.
                        Intent intent = new Intent(ForwardActivity.this, ForwardSelectGroupActivity.class);
                        intent.putExtra(ForwardConst.IS_FORWARD, true);
                        intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                        intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                        intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                        intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                        startActivityForResult(intent, 70);
                    }
                }
        );
        modelList.add(selectModel_1);
        modelList.add(selectModel_2);
        modelList.add(dividerModel);

        defaultModelList = modelList;
        adapter.setModelList(modelList);
        adapter.notifyDataSetChanged();

        // Only group and private conversations are requested. Groups the current user cannot send
        // to are skipped, and so is the conversation whose target is the approval robot. Each row
        // keeps the Conversation itself, its id and its type; no name or portrait is set on it
        // here.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                List<ListItemModel> recentConversations = new ArrayList<>();
                if (conversations != null) {
                    String myUserId = RongIM.getInstance().getCurrentUserId();
                    String approvalRobotId = FeatureConfigManager.getInstance().getApprovalRobotId(); //工单助手过滤掉
                    for (Conversation conversation : conversations) {
                        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            boolean canSend = GroupTask.getInstance().checkWhetherMessageCanBeSend(myUserId, conversation.getTargetId());
                            if (!canSend) {
                                continue;
                            }
                        }

                        if (conversation.getTargetId().equals(approvalRobotId)) {
                            continue;
                        }

                        RecentContactModel model = new RecentContactModel();
                        model.setId(conversation.getTargetId());
                        setRecentConversationClickListener(model);
                        model.setConversationType(conversation.getConversationType());
                        model.conversation = conversation;
                        recentConversations.add(model);
                    }
                }

                // Appending to the shared list puts the recent rows after the divider. On error
                // nothing is appended, and the list keeps only the action rows.
                modelList.addAll(recentConversations);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);

    }

    /**
     * Tap handler for recent-conversation rows. It reads the row position from the clicked view's
     * tag, so the adapter must store the position there as an Integer. In multi mode a tap toggles
     * the id in the selection map and refreshes just that row; in single mode it opens the forward
     * step at once.
     */
    private void setRecentConversationClickListener(final RecentContactModel targetModel) {
        targetModel.setListener(v -> {
                    int position = (int) v.getTag();

                    if (isMulti) {
                        // Whether a row is selected is decided by its id in the map, not by the
                        // row's checked flag. A row restored from the picker or from search is
                        // therefore treated as selected even though it is a different model
                        // object.
                        if (selectedContactInfoList.keySet().contains(targetModel.getId())) {
                            // 已被选中，取消
                            selectedItemIds.remove(targetModel.getId());
                            selectedItems.remove(targetModel);
                            selectedContactInfoList.remove(targetModel.getId());
                            setSelectedContactViewProperty();

                            targetModel.setChecked(false);
                            adapter.notifyItemChanged(position);
                        } else {
                            // The cap is checked before adding. With ten entries already selected,
                            // the eleventh tap only shows the limit toast and changes nothing.
                            if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                // 添加选中
                                selectedItemIds.add(targetModel.getId());
                                selectedItems.add(targetModel);

                                targetModel.setChecked(true);

                                ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                                forwardContactInfo.setId(targetModel.getId());
                                forwardContactInfo.setPortraitUrl(targetModel.getPortraitUri());
                                forwardContactInfo.setName(targetModel.getName());
                                forwardContactInfo.setConversationType(targetModel.getConversationType());
                                forwardContactInfo.setDefaultIcon(targetModel.getDefaultIcon());
                                forwardContactInfo.setGroupType(targetModel.getGroupType());
                                selectedContactInfoList.put(targetModel.getId(), forwardContactInfo);
                                setSelectedContactViewProperty();

                                adapter.notifyItemChanged(position);
                            } else {
                                ToastUtils.showShort(getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT));
                            }
                        }
                    } else {
                        String portraitUrl = targetModel.getPortraitUri();
                        String id = targetModel.getId();
                        String name = targetModel.getName();
                        showSingleForwardMessageDialog(id, targetModel.getConversationType(), name, portraitUrl, targetModel.getDefaultIcon());
                    }
                }
        );
    }

    /**
     * Sorts the whole list by sentTime in place. For an empty list the upper index is -1, so
     * quickSort does nothing.
     */
    private void sortConversationList(List<ConversationModel> conversations) {
        quickSort(conversations, 0, conversations.size() - 1);
    }

    /**
     * An iterative quicksort that uses the LinkedList as a stack of index pairs. The end is pushed
     * before the start, so each pop pair reads start first and then end. Only subranges with at
     * least two elements are pushed, and the loop ends when the stack is empty.
     */
    private void quickSort(List<ConversationModel> conversations, int i, int j) {
        LinkedList<Integer> link = new LinkedList<>();
        int start;
        int end;
        int pivot;
        if (i < j) {
            link.push(j);
            link.push(i);

            while (!link.isEmpty()) {
                start = link.pop();
                end = link.pop();
                pivot = partition(conversations, start, end);
                if (start < pivot - 1) {
                    link.push(pivot - 1);
                    link.push(start);
                }

                if (end > pivot + 1) {
                    link.push(end);
                    link.push(pivot + 1);
                }
            }
        }
    }

    /**
     * When the watermark feature is enabled, the root container's background is replaced by the
     * watermark bitmap; otherwise the layout's own background stays.
     */
    private void setForwardWaterMark() {
        boolean feature = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (feature) {
            WaterMark waterMark = new WaterMark.Builder(this).build();
            containerView.setBackground(waterMark.getBitmapDrawable());
        }
    }

    /**
     * Partitions around the first element using a moving hole. The right scan skips times no
     * greater than the pivot, and the left scan skips times no smaller. This leaves newer items to
     * the left and older ones to the right, for a descending order. For example, times [5, 9, 1]
     * become [9, 5, 1], and the method returns index 1.
     */
    private int partition(List<ConversationModel> conversations, int i, int j) {
        ConversationModel conversationModel = conversations.get(i);
        while (i < j) {
            while (i < j && (conversations.get(j).getSentTime() <= conversationModel.getSentTime())) {
                j--;
            }
            conversations.set(i, conversations.get(j));
            while (i < j && (conversations.get(i).getSentTime() >= conversationModel.getSentTime())) {
                i++;
            }
            conversations.set(j, conversations.get(i));

        }

        conversations.set(i, conversationModel);

        return i;
    }

    /**
     * 会话时间排序
     */
    private List<ListItemModel> handleConversations(List<ConversationModel> conversations) {
        // Turns ConversationModel items into RecentContactModel rows, each with a portrait and its
        // own click listener. An empty or null input gives an empty list.
        List<ListItemModel> modelList = new ArrayList<>();
        if (conversations == null || conversations.size() == 0) return modelList;
        // The comparator returns -1 when the first item is newer and 0 otherwise. Search results
        // never set sentTime, so every compare returns 0, and since Collections.sort is stable the
        // rows stay in the order the sources appended them.
        Collections.sort(conversations, new Comparator<ConversationModel>() {
            @Override
            public int compare(ConversationModel o1, ConversationModel o2) {
                if (o1.sentTime > o2.sentTime) {
                    return -1;
                }
                return 0;
            }
        });
        for (ConversationModel conversation : conversations) {
            String name = conversation.getName();
            String portraitUrl;
            // The portrait comes from the model's URL when it is non-empty, otherwise from the
            // cached user info for the target id, and otherwise it is an empty string.
            if (!TextUtils.isEmpty(conversation.getPortraitUrl())) {
                portraitUrl = conversation.getPortraitUrl();
            } else if (RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId()) != null) {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                if (userInfo.getPortraitUri() != null && !TextUtils.isEmpty(userInfo.getPortraitUri().toString())) {
                    portraitUrl = userInfo.getPortraitUri().toString();
                } else {
                    portraitUrl = "";
                }
            } else {
                portraitUrl = "";
            }
            RecentContactModel model = new RecentContactModel();
            GroupInfo.GroupType groupType = conversation.getGroupType();
            model.setConversationType(conversation.getConversationType());
            model.setName(name);
            model.setId(conversation.getTargetId());
            model.setPortraitUri(portraitUrl);
            model.setGroupType(groupType);
            // The listener reads the mode at click time. In multi mode it refreshes the whole
            // list rather than one position.
            model.setListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMulti) {
                        if (selectedContactInfoList.keySet().contains(model.getId())) {
                            // 已被选中，取消
                            selectedItemIds.remove(model.getId());
                            selectedItems.remove(model);
                            selectedContactInfoList.remove(model.getId());
                            setSelectedContactViewProperty();

                            model.setChecked(false);
                            adapter.notifyDataSetChanged();
                        } else {
                            if (selectedContactInfoList.size() < DEFAULT_MAX_FORWARD_COUNT) {
                                // 添加选中
                                selectedItemIds.add(model.getId());
                                selectedItems.add(model);

                                model.setChecked(true);

                                ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                                forwardContactInfo.setId(model.getId());
                                forwardContactInfo.setPortraitUrl(model.getPortraitUri());
                                forwardContactInfo.setName(model.getName());
                                forwardContactInfo.setConversationType(model.getConversationType());
                                forwardContactInfo.setDefaultIcon(model.getDefaultIcon());
                                forwardContactInfo.setGroupType(model.getGroupType());
                                selectedContactInfoList.put(model.getId(), forwardContactInfo);
                                setSelectedContactViewProperty();

                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(ForwardActivity.this, getString(R.string.rce_forward_message_exceed_max_limit, DEFAULT_MAX_FORWARD_COUNT), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                    // In single mode a group opens the forward dialog at once. A private target
                    // opens it only after the staff lookup returns on the UI thread, and an
                    // executive target gets no dialog and no message.
                    if (model.getConversationType() == Conversation.ConversationType.GROUP) {
                        showSingleForwardMessageDialog(conversation.getTargetId(), conversation.getConversationType(), name, portraitUrl, model.getDefaultIcon());
                    } else {
                        //私聊名单过滤：高管信息不能通过此组件转发
                        UserTask.getInstance().getStaffInfo(model.getId(), new SimpleResultCallback<StaffInfo>() {
                            @Override
                            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                if (!staffInfo.isExecutive()) {
                                    showSingleForwardMessageDialog(conversation.getTargetId(), conversation.getConversationType(), name, portraitUrl, model.getDefaultIcon());
                                }
                            }
                        });
                    }
                    }
                }
            });

            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Closes the keyboard, then picks the helper call. Combine send takes priority over the
     * single/multi flag. For example, with isCombineSend and isSingleForward both true, the whole
     * forwardMessages list is combined and sent to this one target.
     */
    final void showSingleForwardMessageDialog(final String targetId, final Conversation.ConversationType conversationType, String name, String portraitUrl, int defaultIcon) {
        Utils.closeKeyBoard(ForwardActivity.this, searchBarView);

        if (isCombineSend) {
            forwardMessageHelper.startForwardCombineMessages(targetId, conversationType, name, portraitUrl, defaultIcon, forwardMessages);
        } else if (isSingleForward) {
            forwardMessageHelper.startForwardSingleMessage(targetId, conversationType, name, portraitUrl, defaultIcon, forwardMessage);
        } else {
            forwardMessageHelper.startForwardMultiMessage(targetId, conversationType, name, portraitUrl, defaultIcon, forwardMessages);
        }
    }

    /**
     * Hands the conversations chosen in the group or create-group screens to ForwardManager, with
     * this activity as the context.
     */
    private void startForwardCombineMessages(final ArrayList<Conversation> conversations) {
        ForwardManager.setForwardMessageResult(this, conversations);
    }

    /**
     * Switches the action rows and their listeners to match the mode. It first checks whether the
     * list shown holds any SelectModel. Entering multi mode removes index 0 and turns the
     * remaining select row into a "more contacts" row that opens the contact picker. It also
     * unchecks every recent row and clears the map. Leaving multi mode turns select rows back into
     * the group picker and re-inserts a create-new-chat row at index 0.
     */
    private void refreshSelectRecyclerView(boolean isMultiSelect) {
        isExistSelectModel = false;
        List<ListItemModel> modelList = adapter.getModelList();
        if (modelList == null) return;
        Iterator<ListItemModel> itemModelIterator = modelList.iterator();
        while (itemModelIterator.hasNext()) {
            ListItemModel next = itemModelIterator.next();
            if (next instanceof SelectModel) {
                isExistSelectModel = true;
            }
        }

        if (isMultiSelect) {
            if (isExistSelectModel) {
                // Index 0 is the create-new-chat row only while the default list from
                // initRecyclerView is shown.
                modelList.remove(0);
            }
            itemModelIterator = modelList.iterator();
            while (itemModelIterator.hasNext()) {
                ListItemModel next = itemModelIterator.next();
                if (next instanceof SelectModel) {
                    SelectModel selectModel = ((SelectModel) next);
                    selectModel.setName(getString(R.string.rce_select_forward_more_contact));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<SelectedContactInfo> selectedContactInfos = new ArrayList<>();
                            // The picker receives copies holding only name, id, portrait and type,
                            // so the default icon and group type stay only in this screen's map.
                            for (SelectedContactInfo contactInfo : selectedContactInfoList.values()) {
                                SelectedContactInfo selectedContactInfo = new SelectedContactInfo();
                                selectedContactInfo.setName(contactInfo.getName());
                                selectedContactInfo.setId(contactInfo.getId());
                                selectedContactInfo.setPortraitUrl(contactInfo.getPortraitUrl());
                                selectedContactInfo.setConversationType(contactInfo.getConversationType());
                                selectedContactInfos.add(selectedContactInfo);
                            }
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectContactActivity.class);
                            intent.putExtra(ForwardConst.IS_MULTI_SELECT, true);
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, false);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);

                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            intent.putExtra("limit", DEFAULT_MAX_FORWARD_COUNT);
                            // This picker opens with selfCheckFlag 2 and request code 84. Its
                            // result arrives with result code 80 and is merged in
                            // onActivityResult.
                            intent.putExtra("selfCheckFlag", 2);

                            intent.putParcelableArrayListExtra(ForwardConst.SELECTED_CONTACTS, selectedContactInfos);
                            intent.putExtra("from", From.FORWARD_SELECT.getFrom());
                            startActivityForResult(intent, 84);
                        }
                    });
                } else if (next instanceof RecentContactModel) {
                    ((RecentContactModel) next).setChecked(false);
                    // This runs for every recent row, but the map is empty after the first clear.
                    // The summary is refreshed each time.
                    if (selectedContactInfoList != null) {
                        selectedContactInfoList.clear();
                    }
                    setSelectedContactViewProperty();
                }
            }
        } else {
            itemModelIterator = modelList.iterator();
            while (itemModelIterator.hasNext()) {
                ListItemModel next = itemModelIterator.next();
                if (next instanceof SelectModel) {
                    SelectModel selectModel = ((SelectModel) next);
                    selectModel.setName(getString(R.string.rce_select_forward_select_group));
                    selectModel.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectGroupActivity.class);
                            intent.putExtra(ForwardConst.IS_FORWARD, true);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putIntegerArrayListExtra(ForwardConst.MSG_IDS, msgIds);
                            intent.putParcelableArrayListExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                            startActivityForResult(intent, 70);
                        }
                    });
                }
            }

            SelectModel selectModel_1 = new SelectModel(
                    getString(R.string.rce_select_forward_create_new_chat),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ForwardActivity.this, ForwardSelectContactActivity.class);
                            intent.putExtra(ForwardConst.IS_FORWARD, true);
                            intent.putExtra(ForwardConst.CREATE_NEW_CHAT, true);
                            intent.putExtra(ForwardConst.SINGLE_FORWARD, isSingleForward);
                            intent.putExtra(ForwardConst.FORWARD_MESSAGE, forwardMessage);
                            intent.putExtra(ForwardConst.IS_COMBINE_SEND, isCombineSend);
                            intent.putExtra("limit", DEFAULT_MAX_FORWARD_COUNT);
                            // The create-new-chat path opens the same contact picker in create
                            // mode with selfCheckFlag 1 and request code 74, the same code as the
                            // create-group screen.
                            intent.putExtra("selfCheckFlag", 1);

                            intent.putExtra(ForwardConst.FORWARD_MESSAGE_LIST, forwardMessages);
                            intent.putExtra("from", From.FORWARD_SELECT_SINGLE.getFrom());
                            startActivityForResult(intent, 74);
                        }
                    }
            );
            // The create-new-chat row is added back only when the list already had action rows, so
            // a search list stays without them.
            if (isExistSelectModel)
                modelList.add(0, selectModel_1);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes every selected entry, in selection order, to the helper. The same priority applies as
     * for a single target: combine first, then single message, then the message list.
     */
    private void showMultiForwardMessageDialog() {
        ArrayList contactInfoArrayList = new ArrayList<>(selectedContactInfoList.values());

        if (isCombineSend) {
            forwardMessageHelper.startMultiForwardCombineMessage(contactInfoArrayList, forwardMessages);
        } else if (isSingleForward) {
            forwardMessageHelper.startMultiForwardSingleMessage(contactInfoArrayList, forwardMessage);
        } else {
            forwardMessageHelper.startMultiForwardMultiMessage(contactInfoArrayList, forwardMessages);
        }
    }

    /**
     * RESULT_OK from the detail list (60) removes the returned ids. RESULT_OK from the group or
     * create-group screens (70, 74) triggers a combine forward only in combine mode. Result code
     * 80 from the contact picker (84) merges its private selections. Result code 86 finishes this
     * screen with 82, code 83 finishes it with RESULT_OK, and anything else goes to the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 60) {
                // Each returned id still in the map is removed from the map and the id set.
                // Matching rows in selectedItems are then unchecked, and the list and summary
                // refresh.
                List<String> removed = data.getStringArrayListExtra(ForwardConst.REMOVED);
                for (String id : removed) {
                    if (selectedContactInfoList.keySet().contains(id)) {
                        selectedItemIds.remove(id);
                        selectedContactInfoList.remove(id);
                        setSelectedContactViewProperty();

                        for (ListItemModel model : selectedItems) {
                            if (model.getId().equals(id)) {
                                ((RecentContactModel) model).setChecked(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if (requestCode == 70 || requestCode == 74) {
                if (isCombineSend)
                    startForwardCombineMessages(data.getParcelableArrayListExtra("conversations"));
            }
        } else if (resultCode == 80) {
            if (requestCode == 84) {
                ArrayList<String> selects = data.getStringArrayListExtra(ForwardConst.SELECTED_BACK);
                // Private entries the picker no longer returns are dropped, with or without a row.
                Iterator<SelectedContactInfo> selectedIterator = selectedContactInfoList.values().iterator();
                // Only private entries are pruned, so groups chosen on this screen survive the
                // picker round trip.
                while (selectedIterator.hasNext()) {
                    SelectedContactInfo info = selectedIterator.next();
                    if (info.getConversationType() == Conversation.ConversationType.PRIVATE && !selects.contains(info.getId())) {
                        selectedIterator.remove();
                        selectedItemIds.remove(info.getId());
                    }
                }
                // Each returned id is first stored as a bare private entry with no name or
                // portrait. The loop below then replaces it with full details when a matching row
                // is in the list. For example, if the picker returns A and B but only A has a row,
                // A gets full info and B stays as an id-only entry.
                for (String select : selects) {
                    SelectedContactInfo contactInfo = new SelectedContactInfo();
                    contactInfo.setId(select);
                    contactInfo.setConversationType(Conversation.ConversationType.PRIVATE);
                    selectedContactInfoList.put(select, contactInfo);
                }
                Iterator<ListItemModel> itemModelIterator = adapter.getModelList().iterator();
                while (itemModelIterator.hasNext()) {
                    ListItemModel model = itemModelIterator.next();
                    // Private rows are checked or unchecked to match the picker's result, and the
                    // id set and map are updated the same way. Group rows keep their state.
                    if (model instanceof RecentContactModel && ((RecentContactModel) model).getConversationType() == Conversation.ConversationType.PRIVATE) {
                        if (selects.contains(model.getId())) {
                            ((RecentContactModel) model).setChecked(true);
                            selectedItemIds.add(((RecentContactModel) model).getId());

                            ForwardContactInfo forwardContactInfo = new ForwardContactInfo();
                            forwardContactInfo.setId(((RecentContactModel) model).getId());
                            forwardContactInfo.setPortraitUrl(((RecentContactModel) model).getPortraitUri());
                            forwardContactInfo.setName(((RecentContactModel) model).getName());
                            forwardContactInfo.setConversationType(((RecentContactModel) model).getConversationType());
                            forwardContactInfo.setDefaultIcon(((RecentContactModel) model).getDefaultIcon());
                            forwardContactInfo.setGroupType(((RecentContactModel) model).getGroupType());
                            selectedContactInfoList.put(((RecentContactModel) model).getId(), forwardContactInfo);
                        } else {
                            ((RecentContactModel) model).setChecked(false);
                            selectedItemIds.remove(((RecentContactModel) model).getId());
                            selectedContactInfoList.remove(((RecentContactModel) model).getId());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 86) {
            setResult(82);
            finish();
        } else if (resultCode == 83) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Brings every recent row's checked flag in line with the map keys and refreshes the summary
     * and confirm button. This picks up changes made while another screen was in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<ListItemModel> modelList = adapter.getModelList();
        Iterator<ListItemModel> itemModelIterator = modelList.iterator();
        while (itemModelIterator.hasNext()) {
            ListItemModel model = itemModelIterator.next();
            if (model instanceof RecentContactModel) {
                // Membership is tested by id, so a row is checked even when its entry came from
                // the picker or from another model object.
                if (selectedContactInfoList.keySet().contains(model.getId())) {
                    ((RecentContactModel) model).setChecked(true);
                } else {
                    ((RecentContactModel) model).setChecked(false);
                }
            }
        }
        adapter.notifyDataSetChanged();
        setSelectedContactViewProperty();
    }

    /**
     * Clears the shared selection, removes pending search runnables, and stops the work thread.
     * Nulling workHandler makes search callbacks that arrive later return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedContactInfoList != null) {
            selectedContactInfoList.clear();
            selectedContactInfoList = null;
        }
        if (handlerThread != null) {
            workHandler.removeCallbacks(searchKeyRunnable);
            workHandler.removeCallbacks(onSearchRobotSuccessRunnable);
            workHandler.removeCallbacks(onSearchGroupSuccessRunnable);
            workHandler.removeCallbacks(onSearchStaffSuccessRunnable);
            handlerThread.quit();
            handlerThread = null;
        }
        if (workHandler != null) {
            workHandler = null;
        }
    }

    /**
     * Returns the name of the first staff entry whose id matches, or null when none matches.
     */
    private String getUserName(String targetId, List<StaffInfo> staffList) {
        Iterator<StaffInfo> iterator = staffList.iterator();
        while (iterator.hasNext()) {
            StaffInfo staffInfo = iterator.next();
            if (staffInfo.getId().equals(targetId)) {
                return staffInfo.getName();
            }
        }
        return null;
    }

    /**
     * Returns the portrait URL of the first staff entry whose id matches, or null when none
     * matches.
     */
    private String getUserPortraitUrl(String targetId, List<StaffInfo> staffList) {
        Iterator<StaffInfo> iterator = staffList.iterator();
        while (iterator.hasNext()) {
            StaffInfo staffInfo = iterator.next();
            if (staffInfo.getId().equals(targetId)) {
                return staffInfo.getPortraitUrl();
            }
        }
        return null;
    }

    /**
     * Returns the member count of the first matching group, or 0 when none matches. A real group
     * whose count is zero gives the same result.
     */
    private int getMemberCount(String targetId, List<GroupInfo> groupInfoList) {
        Iterator<GroupInfo> iterator = groupInfoList.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = iterator.next();
            if (groupInfo.getId().equals(targetId)) {
                return groupInfo.getMemberCnt();
            }
        }
        return 0;
    }

    /**
     * Returns the name of the first group whose id matches, or null when none matches.
     */
    private String getGroupName(String targetId, List<GroupInfo> groupInfoList) {
        Iterator<GroupInfo> iterator = groupInfoList.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = iterator.next();
            if (groupInfo.getId().equals(targetId)) {
                return groupInfo.getName();
            }
        }
        return null;
    }

    /**
     * Returns the first group whose id matches, or null when none matches.
     */
    private GroupInfo getGroupInfoById(String targetId, List<GroupInfo> groupInfoList) {
        Iterator<GroupInfo> iterator = groupInfoList.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = iterator.next();
            if (groupInfo.getId().equals(targetId)) {
                return groupInfo;
            }
        }
        return null;
    }

    /**
     * Returns the portrait URL of the first group whose id matches, or null when none matches.
     */
    private String getGroupPortraitUrl(String targetId, List<GroupInfo> groupInfoList) {
        Iterator<GroupInfo> iterator = groupInfoList.iterator();
        while (iterator.hasNext()) {
            GroupInfo groupInfo = iterator.next();
            if (groupInfo.getId().equals(targetId)) {
                return groupInfo.getPortraitUrl();
            }
        }
        return null;
    }

    /**
     * Called by ForwardMessageHelper. On success the screen finishes with result code 82; on
     * failure it stays open with its selection.
     */
    @Override
    public void onForwardCallback(boolean success, JSONArray msgIds) {
        if (success) {
            setResult(82);
            finish();
        }
    }

    /**
     * Holds one search match before it becomes a list row. sentTime and memberCnt start at 0, and
     * the search paths never set sentTime.
     */
    class ConversationModel {
        private long sentTime;
        private Conversation.ConversationType conversationType;
        private String name;
        private String portraitUrl;
        String targetId;
        private int memberCnt = 0;
        private Conversation conversation;
        private GroupInfo.GroupType groupType;

        public long getSentTime() {
            return sentTime;
        }

        public void setSentTime(long sentTime) {
            this.sentTime = sentTime;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public void setConversationType(Conversation.ConversationType conversationType) {
            this.conversationType = conversationType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public void setPortraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
        }

        public Conversation getConversation() {
            return conversation;
        }

        public void setConversation(Conversation conversation) {
            this.conversation = conversation;
        }

        public String getTargetId() {
            return targetId;
        }

        public int getMemberCnt() {
            return memberCnt;
        }

        public void setMemberCnt(int memberCnt) {
            this.memberCnt = memberCnt;
        }

        public GroupInfo.GroupType getGroupType() {
            return groupType;
        }

        public void setGroupType(GroupInfo.GroupType groupType) {
            this.groupType = groupType;
        }
    }

    /**
     * Resends one message to a target, choosing the path by content type. It first clears the user
     * info attached to the content. A location message goes through sendLocationMessage.
     * Public-service rich content is rebuilt as a RichContentMessage from its title, URL, image
     * and digest. Otherwise the screen's flags choose between an image resend, a media send
     * through RongIM, and a plain send through IMTask.
     */
    private void startForwardMessage(String targetId, Conversation.ConversationType conversationType, Message forwardMessage) {
        if (forwardMessage != null && forwardMessage.getContent() != null) {
            forwardMessage.getContent().setUserInfo(null);
        }
        if (forwardMessage.getContent() != null && forwardMessage.getContent() instanceof LocationMessage) {
            Message reSendMessage = Message.obtain(targetId, conversationType, forwardMessage.getContent());
            IMTask.IMKitApi.sendLocationMessage(reSendMessage, null, null, null);
        } else if (forwardMessage.getContent() != null && forwardMessage.getContent() instanceof PublicServiceRichContentMessage) {
            RichContentItem richContentItem = ((PublicServiceRichContentMessage) forwardMessage.getContent()).getMessage();

            String title = richContentItem.getTitle();
            String url = richContentItem.getUrl();
            String imgUrl = richContentItem.getImageUrl();
            String digest = richContentItem.getDigest();

            RichContentMessage richContentMessage = new RichContentMessage();
            richContentMessage.setTitle(title);
            richContentMessage.setImgUrl(imgUrl);
            richContentMessage.setUrl(url);
            richContentMessage.setContent(digest);

            Message reSendMessage = Message.obtain(targetId, conversationType, richContentMessage);

            IMTask.IMKitApi.sendMessage(reSendMessage, null, null, (IRongCallback.ISendMessageCallback) null);
        } else if (isFromMoment) {
            // When isFromMoment is set, the content must be an ImageMessage. It is resent from its
            // local path through SendImageManager instead of being copied as a message.
            ImageMessage imageMessage = (ImageMessage) forwardMessage.getContent();
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(imageMessage.getLocalPath().toString());
            SendImageManager.getInstance().sendImage(conversationType, targetId, localMedia, false);
        } else {
            Message reSendMessage = Message.obtain(targetId, conversationType, forwardMessage.getContent());
            if (isFromGroupQRCode) {
                RongIM.getInstance().sendMediaMessage(reSendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            } else {
                IMTask.IMKitApi.sendMessage(reSendMessage, null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }
    }

    /**
     * The count stays -1 when the map is null and otherwise counts only checkable entries; the
     * confirm button is enabled when that count is above zero. The summary text counts all
     * entries. For example, three entries with one not checkable enable the button while the text
     * reports three.
     */
    protected void setSelectedContactViewProperty() {
        int count = -1;
        if (selectedContactInfoList != null) {
            Collection<SelectedContactInfo> contactInfos = selectedContactInfoList.values();
            count = 0;
            for (SelectedContactInfo info : contactInfos) {
                if (info.isCheckable()) {
                    count++;
                }
            }
        }

        setSelectedShowText();
        selectedConfirmTextView.setEnabled(count > 0);
    }

    /**
     * Splits the selection into groups and everything else; an entry with a null type counts as
     * other. With no groups, the text shows the total as a contact count. With only groups, it
     * uses the group-only string. Otherwise it joins both strings: two private entries and one
     * group give the contact text for 2 followed by the group text for 1.
     */
    private void setSelectedShowText() {
        if (selectedContactInfoList != null && selectedShowTextView != null) {
            int groupCount = 0;

            int otherCount = 0;

            Iterator<SelectedContactInfo> iterator = selectedContactInfoList.values().iterator();
            while (iterator.hasNext()) {
                SelectedContactInfo selectContactInfo = iterator.next();
                if (selectContactInfo.getConversationType() != null &&
                        selectContactInfo.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    groupCount++;
                } else {
                    otherCount++;
                }
            }

            if (groupCount == 0) {
                CharSequence description = this.getString(R.string.rce_selected_contacts_count, selectedContactInfoList.size());
                selectedShowTextView.setText(description);
            } else if (otherCount == 0) {
                CharSequence description = this.getString(R.string.rce_selected_only_group, groupCount);
                selectedShowTextView.setText(description);
            } else {
                String description1 = this.getString(R.string.rce_selected_contacts_count, otherCount);

                String description2 = this.getString(R.string.rce_selected_groups_count, groupCount);

                selectedShowTextView.setText(description1 + description2);
            }

        }
    }

}
