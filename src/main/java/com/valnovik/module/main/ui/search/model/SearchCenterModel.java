/*
 * Builds RxJava Observables for each kind of search (staff, organization, position, conversation,
 * favorite, messages in one conversation, workbench function and app) by wrapping callback-based
 * task and IM client calls, and holds the fixed list of category descriptors. Each wrapper creates
 * its result list inside subscribe, so every subscription sends a fresh request and shares nothing
 * with earlier ones. Most wrappers turn a failure into an empty or partly filled list and complete
 * normally, while getPositionStaffInfo and searchMessage signal onError instead.
 * searchConversation fans out up to four follow-up lookups to fill names and portraits, and a
 * CountDownLatch decides which callback emits the shared list. The singleton and its category list
 * are the only state kept between calls.
 */
package com.valnovik.module.main.ui.search.model;

import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.SearchAppInfo;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultConversationBean;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultFunctionBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.constants.Category;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.rong.common.RLog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class SearchCenterModel {

	/**
	 * Volatile is required for the double-checked locking in getInstance, so another thread never
	 * sees a reference to a partly constructed instance.
	 */
	private volatile static SearchCenterModel searchCenterModel;
	/**
	 * Filled only in the constructor and not changed afterwards, so its order is insertion order
	 * and getSearchCategory returns the first entry whose category matches.
	 */
	private final List<SearchCategoryBean> categoryList;

	/**
	 * Each entry pairs a Category with two display strings and a drawable resource. CONVERSATION
	 * and MESSAGE are separate categories that carry the same strings and icon, and WORK and FILE
	 * get an empty second string.
	 */
	private SearchCenterModel() {
		categoryList = new ArrayList<>();
		categoryList.add(new SearchCategoryBean(Category.ALL, "综合", "搜索", R.drawable.rc_search_person));
		categoryList.add(new SearchCategoryBean(Category.STAFF, "人员", "搜索姓名、拼音、电话、邮箱",
				R.drawable.rc_search_person));
		categoryList
				.add(new SearchCategoryBean(Category.ORGANIZATION, "单位", "搜索组织架构名称",
						R.drawable.rc_search_company));
		categoryList.add(new SearchCategoryBean(Category.GROUP, "群组", "搜索群组", R.drawable.easy_search_group));
		categoryList.add(new SearchCategoryBean(Category.CONVERSATION, "消息", "搜索消息", R.drawable.easy_search_message));
		categoryList.add(new SearchCategoryBean(Category.FAVORITE, "收藏", "搜索收藏", R.drawable.easy_search_collection));
		categoryList.add(new SearchCategoryBean(Category.POSITION, "职位", "搜索职位名称",
				R.drawable.rc_search_position));
		categoryList.add(new SearchCategoryBean(Category.MESSAGE, "消息", "搜索消息", R.drawable.easy_search_message));
		categoryList.add(new SearchCategoryBean(Category.FUNCTION, "应用", "搜索应用名称", R.drawable.easy_search_app));
		categoryList.add(new SearchCategoryBean(Category.WORK, "审批", "", R.drawable.easy_search_work));
		categoryList.add(new SearchCategoryBean(Category.FILE, "文件", "", R.drawable.easy_search_file));
	}

	/**
	 * The first unlocked null check avoids taking the lock once the instance exists. The second
	 * check inside the lock stops two threads that both saw null from each building an instance.
	 */
	public static SearchCenterModel getInstance() {
		if (null == searchCenterModel) {
			synchronized (SearchCenterModel.class) {
				if (null == searchCenterModel) {
					searchCenterModel = new SearchCenterModel();
				}
			}
		}
		return searchCenterModel;
	}

	/**
	 * Linear scan comparing enum constants by identity. It returns null when no entry matches, so
	 * callers must handle a null result.
	 */
	public SearchCategoryBean getSearchCategory(Category category) {
		for (SearchCategoryBean categoryBean : categoryList) {
			if (categoryBean.category == category) {
				return categoryBean;
			}
		}
		return null;
	}

	/**
	 * The request is sent only when the Observable is subscribed, and each subscription sends its
	 * own. The two zeros are forwarded unchanged to UserTask, which defines their meaning.
	 */
	public Observable<List<SearchStaffInfo>> searchStaffInfo(String keyword, boolean includeFileRobot) {
		return Observable.create(new ObservableOnSubscribe<List<SearchStaffInfo>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchStaffInfo>> emitter) throws Exception {
				final List<SearchStaffInfo> resultList = new ArrayList<>();
				UserTask.getInstance().searchStaffByKeywordFromServer(keyword, includeFileRobot, 0, 0,
						new SimpleResultCallback<List<SearchStaffInfo>>() {

							@Override
							public void onSuccessOnUiThread(List<SearchStaffInfo> data) {
								// A null result is treated like an empty one, so subscribers
								// always receive a list.
								if (data != null) {
									resultList.addAll(data);
								}
								emitter.onNext(resultList);
								emitter.onComplete();
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								// The base class handles the failure first, then the still empty
								// list is emitted and the stream completes. Subscribers never see
								// an error from this search.
								super.onFailOnUiThread(errorCode);
								emitter.onNext(resultList);
								emitter.onComplete();
							}
						});
			}
		});
	}


	/**
	 * Follows the same pattern as searchStaffInfo. pageSize and offset are passed through
	 * unchanged to OrganizationTask, and a failure yields an empty list instead of an error.
	 */
	public Observable<List<SearchOrganizationInfo>> searchOrganization(String keyword, int pageSize, int offset) {
		return Observable.create(new ObservableOnSubscribe<List<SearchOrganizationInfo>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchOrganizationInfo>> emitter) throws Exception {
				final List<SearchOrganizationInfo> resultList = new ArrayList<>();
				OrganizationTask.getInstance().searchOrganization(keyword, pageSize, offset,
						new SimpleResultCallback<List<SearchOrganizationInfo>>() {

							@Override
							public void onSuccessOnUiThread(List<SearchOrganizationInfo> data) {
								if (data != null) {
									resultList.addAll(data);
								}
								emitter.onNext(resultList);
								emitter.onComplete();
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								super.onFailOnUiThread(errorCode);
								emitter.onNext(resultList);
								emitter.onComplete();
							}
						});
			}
		});
	}

	public Observable<List<SearchResultConversationBean>> searchConversation(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<List<SearchResultConversationBean>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchResultConversationBean>> emitter) throws Exception {
				final List<SearchResultConversationBean> modelList = new ArrayList<>();
				// Only private, group and public-service conversations are searched, so every
				// result falls into exactly one of the three maps built in onSuccess.
				Conversation.ConversationType[] conversationTypes = {
						Conversation.ConversationType.PRIVATE,
						Conversation.ConversationType.GROUP,
						Conversation.ConversationType.APP_PUBLIC_SERVICE};
				// These object names restrict which message types the keyword is matched against.
				// A type missing from this array is not searched.
				String[] objectNames = {"RC:TxtMsg", "RC:ImgTextMsg", "RC:FileMsg", "RCE:GrpNoticeNtfy",
						"RCE:ReferenceMsg", "Easy:CloudMsg", "Easy:GroupNoteMsg", "Easy:LightAppMsg"};

				IMTask.IMLibApi.searchConversations(keyword, conversationTypes,
						objectNames, new RongIMClient.ResultCallback<List<SearchConversationResult>>() {
							@Override
							public void onSuccess(List<SearchConversationResult> resultList) {
								// The maps are keyed by target id, so each later lookup can find
								// the bean for a returned info. Each bean sits both in a map and
								// in modelList, so fields set through a map show up in the emitted
								// list.
								final Map<String, SearchResultConversationBean> groupMap = new HashMap<>();
								final Map<String, SearchResultConversationBean> staffMap = new HashMap<>();
								final Map<String, SearchResultConversationBean> appMap = new HashMap<>();
								for (SearchConversationResult result : resultList) {
									SearchResultConversationBean bean = new SearchResultConversationBean(
											keyword, result.getConversation(), result.getMatchCount());
									if (result.getConversation().getConversationType() == Conversation.ConversationType.GROUP) {
										groupMap.put(result.getConversation().getTargetId(), bean);
									} else if (result.getConversation().getConversationType() == Conversation.ConversationType.PRIVATE) {
										staffMap.put(result.getConversation().getTargetId(), bean);
									} else if (result.getConversation().getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
										appMap.put(result.getConversation().getTargetId(), bean);
									}
									modelList.add(bean);
								}

								// With no matches there is nothing to enrich, so the empty list is
								// emitted at once and no lookups start.
								if (modelList.size() == 0) {
									emitter.onNext(modelList);
									emitter.onComplete();
								} else {
									// One count per lookup (group, staff, app), plus one for the file transfer robot
									final CountDownLatch countDownLatch;
									// The extra count is needed only when the file transfer
									// robot's id is among the private targets. Example: results
									// with one group and two private chats, one of them the robot,
									// and no app give a latch of 4. The empty app map counts down
									// to 3, and the group, robot and staff callbacks then bring it
									// to 0, the last of them emitting.
									final boolean needFileHelper = staffMap.containsKey(
											FeatureConfigManager.getInstance().getFileTransferRobotId());
									if (needFileHelper) {
										countDownLatch = new CountDownLatch(4);
									} else {
										countDownLatch = new CountDownLatch(3);
									}
									// A skipped lookup must still count down, or the latch could
									// never reach zero and the Observable would never emit.
									if (groupMap.isEmpty()) {
										countDownLatch.countDown();
									} else {
										// Group names, portraits and types come from the local
										// database, requested only for the ids collected in
										// groupMap.
										GroupTask.getInstance().getGroupInfosFromDb(new ArrayList<String>(groupMap.keySet()),
												new Callback<List<GroupInfo>>() {
													@Override
													public void onSuccess(List<GroupInfo> groupInfoList) {
														for (GroupInfo info : groupInfoList) {
															SearchResultConversationBean bean = groupMap.get(info.getId());
															bean.name = info.getName();
															bean.portraitUrl = info.getPortraitUrl();
															bean.groupType = info.getType();
														}
														// Every callback, success or failure, counts down
														// and then checks for zero. The one that reaches
														// zero emits, so a failed lookup leaves its beans
														// with default fields but does not hold back the
														// list.
														countDownLatch.countDown();
														if (countDownLatch.getCount() == 0) {
															emitter.onNext(modelList);
															emitter.onComplete();
														}
													}

													@Override
													public void onFail(RceErrorCode errorCode) {
														countDownLatch.countDown();
														if (countDownLatch.getCount() == 0) {
															emitter.onNext(modelList);
															emitter.onComplete();
														}
													}
												});
									}
									if (staffMap.isEmpty()) {
										countDownLatch.countDown();
									} else {
										// The robot lookup runs in addition to the staff list
										// lookup below, and each of them counts down once. This is
										// why the latch starts at 4 in this case.
										if (needFileHelper) {
											UserTask.getInstance().
													getRobotUserInfo(
															FeatureConfigManager.getInstance().getFileTransferRobotId(),
															new SimpleResultCallback<UserBasicInfo>() {
																@Override
																public void onSuccessOnUiThread(UserBasicInfo userInfo) {
																	Uri uri;
																	// When the robot has no portrait URL, a default
																	// avatar is generated from its name and id. Either
																	// way the value is parsed into a Uri and stored back
																	// as a string.
																	if (TextUtils.isEmpty(userInfo.getPortraitUrl())) {
																		uri = Uri.parse(DefaultPortraitGenerate
																				.generateDefaultAvatar(userInfo.getName(), userInfo.getId()));
																	} else {
																		uri = Uri.parse(userInfo.getPortraitUrl());
																	}
																	SearchResultConversationBean bean = staffMap.get
																			(FeatureConfigManager.getInstance().getFileTransferRobotId());

																	bean.name = userInfo.getName();
																	bean.portraitUrl = uri.toString();
																	countDownLatch.countDown();
																	if (countDownLatch.getCount() == 0) {
																		emitter.onNext(modelList);
																		emitter.onComplete();
																	}
																}

																@Override
																public void onFailOnUiThread(RceErrorCode errorCode) {
																	super.onFailOnUiThread(errorCode);
																	countDownLatch.countDown();
																	if (countDownLatch.getCount() == 0) {
																		emitter.onNext(modelList);
																		emitter.onComplete();
																	}
																}
															});
										}

										// The staff lookup is asked for every private target id,
										// including the robot's when present. Both this callback
										// and the robot callback may write to the robot's bean.
										UserTask.getInstance().getStaffInfoList(new ArrayList<String>(staffMap.keySet()),
												new Callback<List<StaffInfo>>() {
													@Override
													public void onSuccess(List<StaffInfo> staffInfoList) {
														for (StaffInfo info : staffInfoList) {
															SearchResultConversationBean bean = staffMap.get(info.getId());
															bean.name = info.getName();
															bean.portraitUrl = info.getPortraitUrl();
														}
														countDownLatch.countDown();
														if (countDownLatch.getCount() == 0) {
															emitter.onNext(modelList);
															emitter.onComplete();
														}
													}

													@Override
													public void onFail(RceErrorCode errorCode) {
														countDownLatch.countDown();
														if (countDownLatch.getCount() == 0) {
															emitter.onNext(modelList);
															emitter.onComplete();
														}
													}
												});
									}
									if (appMap.isEmpty()) {
										countDownLatch.countDown();
									} else {
										// Public-service names and portraits come from the local
										// database for the ids in appMap.
										PublicServiceTask.getInstance()
												.getPublicServiceInfoListFromDB(new ArrayList<String>(appMap.keySet()),
														new Callback<List<PublicServiceInfo>>() {
															@Override
															public void onSuccess(List<PublicServiceInfo> publicServiceInfoList) {
																for (PublicServiceInfo info : publicServiceInfoList) {
																	SearchResultConversationBean bean = appMap.get(info.getId());
																	bean.name = info.getName();
																	bean.portraitUrl = info.getPortraitUrl();
																}
																countDownLatch.countDown();
																if (countDownLatch.getCount() == 0) {
																	emitter.onNext(modelList);
																	emitter.onComplete();
																}
															}

															@Override
															public void onFail(RceErrorCode errorCode) {
																countDownLatch.countDown();
																if (countDownLatch.getCount() == 0) {
																	emitter.onNext(modelList);
																	emitter.onComplete();
																}
															}
														});
									}
									// The lookups may all have answered before a skipped one
									// counted down above; then the list is emitted here.
									if (countDownLatch.getCount() == 0) {
										emitter.onNext(modelList);
										emitter.onComplete();
									}
								}
							}

							@Override
							public void onError(RongIMClient.ErrorCode e) {
								// modelList is filled only in onSuccess, so on this path the list
								// emitted is always empty and the stream completes without an
								// error.
								RLog.e("searchConversations onError, code = ", e.toString());
								emitter.onNext(modelList);
								emitter.onComplete();
							}
						});
			}
		});
	}

	public Observable<List<SearchResultMultiBean>> searchFavorite(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<List<SearchResultMultiBean>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchResultMultiBean>> emitter) throws Exception {
				// Only these three favorite types are requested. The if-chain below assigns each
				// one its own item layout, and a favorite of any other type is skipped.
				List<String> filterTypeList = new ArrayList<>();
				filterTypeList.add("RC:TxtMsg");
				filterTypeList.add("RC:FileMsg");
				filterTypeList.add("RC:LBSMsg");
				final List<SearchResultMultiBean> resultList = new ArrayList<>();
				FavoritesTask.getInstance().searchFavoriteByType(keyword, filterTypeList,
						new SimpleResultCallback<List<FavoritesInfo>>() {
							@Override
							public void onSuccessOnUiThread(List<FavoritesInfo> data) {
								// Clearing first means the emitted list holds only this response's
								// items.
								resultList.clear();
								for (int i = 0; i < data.size(); i++) {
									FavoritesInfo favoritesInfo = data.get(i);
									SearchResultFavoriteBean bean = SearchResultFavoriteBean.obtain(favoritesInfo);
									// Storing the keyword with highlighting enabled lets the item
									// view mark where the keyword matches in the text.
									bean.setKeyWordBrightDisplay(true);
									bean.setKeyWord(keyword);
									if ("RC:TxtMsg".equals(favoritesInfo.getType())) {
										resultList.add(new SearchResultMultiBean(bean, R.layout.search_result_favorite_text_item));
									} else if ("RC:FileMsg".equals(favoritesInfo.getType())) {
										resultList.add(new SearchResultMultiBean(bean, R.layout.search_result_favorite_file_item));
									} else if ("RC:LBSMsg".equals(favoritesInfo.getType())) {
										resultList.add(new SearchResultMultiBean(bean,
												R.layout.search_result_favorite_location_item));
									}
								}
								emitter.onNext(resultList);
								emitter.onComplete();
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								// On failure the list is still empty, so an empty result is
								// emitted and the stream completes normally.
								super.onFailOnUiThread(errorCode);
								emitter.onNext(resultList);
								emitter.onComplete();
							}
						});
			}
		});
	}

	/**
	 * Same pattern as searchStaffInfo but for position names. The zeros are forwarded unchanged,
	 * and a failure yields an empty list.
	 */
	public Observable<List<SearchStaffInfo>> searchPosition(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<List<SearchStaffInfo>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchStaffInfo>> emitter) throws Exception {
				final List<SearchStaffInfo> resultList = new ArrayList<>();
				UserTask.getInstance().searchPositionFromServer(keyword, 0, 0,
						new SimpleResultCallback<List<SearchStaffInfo>>() {

							@Override
							public void onSuccessOnUiThread(List<SearchStaffInfo> data) {
								if (data != null) {
									resultList.addAll(data);
								}
								emitter.onNext(resultList);
								emitter.onComplete();
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								super.onFailOnUiThread(errorCode);
								emitter.onNext(resultList);
								emitter.onComplete();
							}
						});
			}
		});
	}

	/**
	 * Unlike the searches above, the server data is emitted as received without being copied into
	 * a new list. A failure becomes onError carrying the error code's message, so subscribers must
	 * handle errors.
	 */
	public Observable<List<SearchStaffInfo>> getPositionStaffInfo(final String keyword) {
		return Observable.create(new ObservableOnSubscribe<List<SearchStaffInfo>>() {
			@Override
			public void subscribe(final ObservableEmitter<List<SearchStaffInfo>> emitter) throws Exception {
				UserTask.getInstance().searchStaffByPositionFromServer(keyword,
						new SimpleResultCallback<List<SearchStaffInfo>>() {

							@Override
							public void onSuccessOnUiThread(List<SearchStaffInfo> data) {
								emitter.onNext(data);
								emitter.onComplete();
							}

							@Override
							public void onFailOnUiThread(RceErrorCode errorCode) {
								super.onFailOnUiThread(errorCode);
								emitter.onError(new Exception(errorCode.getMessage()));
							}
						});
			}
		});
	}

	/**
	 * Searches one conversation, then fetches staff info once for all distinct senders and builds
	 * one bean per message in the order returned. A failure of either call ends the stream with
	 * onError.
	 */
	public Observable<List<SearchResultMessageBean>> searchMessage(final String keyword, final String conversationId,
	                                                               final Conversation.ConversationType conversationType) {
		return Observable.create(emitter -> {
			RongIMClient.getInstance().searchMessages(conversationType, conversationId, keyword,
					0, 0L, new RongIMClient.ResultCallback<List<Message>>() {
						@Override
						public void onSuccess(List<Message> messageList) {
							final List<SearchResultMessageBean> resultList = new ArrayList<>();
							// A null or empty result skips the staff lookup and emits an empty
							// list.
							if (messageList == null || messageList.isEmpty()) {
								emitter.onNext(resultList);
								emitter.onComplete();
							} else {
								// The set removes duplicate senders, so each staff record is
								// requested once. Example: five matches from two senders produce a
								// request for two ids.
								Set<String> senderSet = new HashSet<>();
								for (Message message : messageList) {
									senderSet.add(message.getSenderUserId());
								}
								UserTask.getInstance().getStaffInfoList(new ArrayList<>(senderSet),
										new Callback<List<StaffInfo>>() {
											@Override
											public void onSuccess(List<StaffInfo> staffInfos) {
												for (Message message : messageList) {
													SearchResultMessageBean bean = new SearchResultMessageBean();
													bean.conversationId = conversationId;
													bean.conversationType = conversationType;
													bean.sendTime = message.getSentTime();
													bean.keyword = keyword;
													// senderName starts as the sender id, so a sender
													// missing from the staff result still shows a value.
													// The loop further down replaces it when a match is
													// found.
													bean.senderName = message.getSenderUserId();
													bean.senderId = message.getSenderUserId();
													// The if-chain picks display text per content class,
													// adding a prefix for file, cloud disk and group
													// notice messages. Any other content class gets an
													// empty string.
													if (message.getContent() instanceof TextMessage) {
														bean.messageContent = ((TextMessage) message.getContent()).getContent();
													} else if (message.getContent() instanceof FileMessage) {
														bean.messageContent = "[文件] " + ((FileMessage) message.getContent()).getName();
													} else if (message.getContent() instanceof RichContentMessage) {
														RichContentMessage richContentMessage = (RichContentMessage) message.getContent();
														bean.messageContent = richContentMessage.getTitle() + " "
																+ ((RichContentMessage) message.getContent()).getContent();
													} else if (message.getContent() instanceof GroupNoticeMessage) {
														bean.messageContent = "群公告:" +
																((GroupNoticeMessage) message.getContent()).getContent();
													} else if (message.getContent() instanceof RceReferenceMessage) {
														bean.messageContent = ((RceReferenceMessage) message.getContent()).getEditSendText();
													} else if (message.getContent() instanceof EasyCloudDiskMessage) {
														bean.messageContent = "[易云盘文件] " + ((EasyCloudDiskMessage) message.getContent()).getName();
													} else if (message.getContent() instanceof EasyGroupNoteMessage) {
														EasyGroupNoteMessage easyGroupNoteMessage = (EasyGroupNoteMessage) message.getContent();
														bean.messageContent = easyGroupNoteMessage.getSummarySpannable() + easyGroupNoteMessage.getTitle();
													} else if (message.getContent() instanceof EasyLightAppMessage) {
														EasyLightAppMessage easyLightAppMessage = (EasyLightAppMessage) message.getContent();
														// The light app text is its summary, with the title
														// content appended only when both data and title are
														// non-null.
														bean.messageContent = easyLightAppMessage.getSummarySpannable();
														if (easyLightAppMessage.getData() !=
																null && easyLightAppMessage.getData().title != null) {
															bean.messageContent = bean.messageContent + easyLightAppMessage.getData().title.content;
														}
													} else {
														bean.messageContent = "";
													}
													// A linear scan over the fetched staff for each
													// message, which stops at the first id match and
													// copies that staff member's name and portrait.
													for (StaffInfo info : staffInfos) {
														if (message.getSenderUserId().equals(info.getId())) {
															bean.senderName = info.getName();
															bean.senderPortrait = info.getPortraitUrl();
															break;
														}
													}
													resultList.add(bean);
												}
												emitter.onNext(resultList);
												emitter.onComplete();
											}

											@Override
											public void onFail(RceErrorCode errorCode) {
												Exception e = new Exception(errorCode.getMessage());
												emitter.onError(e);
											}
										});
							}
						}

						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
							Exception e = new Exception(errorCode.getMessage());
							emitter.onError(e);
						}
					});
		});
	}

	/**
	 * Flattens the workbench response: each entry in every WorkbenchBean's list becomes one result
	 * bean carrying the keyword. Example: two beans with three and one entries give four results.
	 * The false flag is passed through unchanged.
	 */
	public Observable<List<SearchResultFunctionBean>> searchFunction(final String keyWord) {
		return new OpenApiModel()
				.getWorkbenchSearchList(false, keyWord)
				.map(workbenchBeans -> {
					List<SearchResultFunctionBean> functionBeanList = new ArrayList<>();
					for (WorkbenchBean workbenchBean : workbenchBeans) {
						for (WorkbenchList workbenchList : workbenchBean.list) {
							SearchResultFunctionBean functionBean = new SearchResultFunctionBean();
							functionBean.workbenchList = workbenchList;
							functionBean.ketWord = keyWord;
							functionBeanList.add(functionBean);
						}
					}
					return functionBeanList;
				});
	}

	/**
	 * Maps each app search hit to a function bean with type 1. The bean stores the integer value
	 * of the public-service conversation type together with the target id, name and portrait.
	 */
	public Observable<List<SearchResultFunctionBean>> searchApp(final String keyWord) {
		return PublicServiceTask.getInstance()
				.searchApp(keyWord)
				.map(searchAppInfos -> {
					List<SearchResultFunctionBean> functionBeanList = new ArrayList<>();
					for (SearchAppInfo appInfo : searchAppInfos) {
						SearchResultFunctionBean functionBean = new SearchResultFunctionBean();
						functionBean.type = 1;
						functionBean.targetId = appInfo.getTargetId();
						functionBean.conversationType = Conversation.ConversationType.APP_PUBLIC_SERVICE.getValue();
						functionBean.name = appInfo.getName();
						functionBean.portraitUrl = appInfo.getPortraitUrl();
						functionBean.ketWord = keyWord;
						functionBeanList.add(functionBean);
					}
					return functionBeanList;
				});
	}
}
