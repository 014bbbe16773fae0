/*
 * Shows a private chat with the user named by the intent URI's anotherUid query parameter, inside
 * a ChatFragment that loads history from a URL built here. handleIntent runs from both onCreate
 * and onNewIntent. It only swaps in a new fragment when anotherUid changes. The fields anotherUid,
 * privateMessageId, chatFragment and mockImages are shared state that the static helpers below
 * read and write directly. Toolbar, send and gallery clicks go to listener objects built around
 * this activity. An RxBus event with code 159 closes the screen.
 */
package com.brarofen.eyepetizer.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.common.utils.MD5Util;
import com.brarofen.base.R;
import com.brarofen.eyepetizer.api.result.MsgSendResult;
import com.brarofen.eyepetizer.base.RxBus;
import com.brarofen.eyepetizer.base.RxEvent;
import com.brarofen.eyepetizer.display.DataListHelper;
import com.brarofen.eyepetizer.display.VideoListType;
import com.brarofen.eyepetizer.helper.ChatCacheManager;
import com.brarofen.eyepetizer.helper.PrivateMessageShieldHelper;
import com.brarofen.eyepetizer.log.SensorsLogConst;
import com.brarofen.eyepetizer.manager.ManagerUtils;
import com.brarofen.eyepetizer.manager.PublishManager;
import com.brarofen.eyepetizer.mvp.model.MsgImageModel;
import com.brarofen.eyepetizer.mvp.model.ReplyModel;
import com.brarofen.eyepetizer.account.AccountManager2;
import com.brarofen.eyepetizer.ui.fragment.ChatFragment;
import com.brarofen.eyepetizer.ui.view.ArrayListDialog;
import com.brarofen.eyepetizer.ui.view.KeyboardDetectorRelativeLayout;
import com.brarofen.eyepetizer.ui.view.ToolbarView;
import com.brarofen.eyepetizer.util.ApiConfig;
import com.brarofen.eyepetizer.util.CommonUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ChatActivity extends BaseActivity
		implements KeyboardDetectorRelativeLayout.KeyboardListener {

	@BindView(2131428324)
	ImageView ivGalley;
	@BindView(2131429531)
	TextView tvSend;

	@BindView(2131427996)
	EditText etMsg;

	@BindView(2131429452)
	ToolbarView toolbar;
	@BindView(R.id.container)
	KeyboardDetectorRelativeLayout container;
	ChatFragment chatFragment;
	/**
	 * Both come from the intent URI. They keep their old values when a new intent carries no data.
	 */
	String privateMessageId;
	String anotherUid;
	/**
	 * Query parameter names read from the intent URI. The first two are also reused as
	 * ChatFragment argument keys.
	 */
	public static String privateMessageIdKey = "privateMessageId";
	public static String anotherUidKey = "anotherUid";
	public static String nickKey = "nick";
	private String nick;
	/**
	 * Holds anotherUid as it was before the latest handleIntent call. It is null before the first
	 * call, so the first call always builds a fragment.
	 */
	private String previousAnotherUid;

	/**
	 * Closes the activity on an RxBus event with code 159 and ignores any other code. It is
	 * registered in onCreate and removed in onDestroy.
	 */
	private RxBus.EventListener2 finishListener = new RxBus.EventListener2() {
		@Override
		public void call(RxEvent aEvent) {
			if (aEvent.getCode() == 159) {
				finish();
			}
		}
	};

	/**
	 * Placeholder image messages keyed by the MD5 key made in sendImage. A Hashtable synchronizes
	 * each put and get.
	 */
	Map<String, MsgImageModel> mockImages = new Hashtable<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131624000);
		ButterKnife.bind(this);

		RxBus.getInstance().subscribeWithLifecycle(this, finishListener);

		handleIntent(getIntent());

		toolbar.setRightType(ToolbarView.RightIconType.MORE);
		updateToolbarTitle();
		toolbar.setLeftIconType(ToolbarView.LeftIconType.BACK);
		toolbar.setLeftOnClickListener(new ChatCloseClickListener(this));
		toolbar.setRightAreaOnClickListener(new ChatStatusClickListener(this));
		tvSend.setOnClickListener(new ChatSendClickListener(this));
		ivGalley.setOnClickListener(new ChatMoreClickListener(this));
		container.setKeyboardListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.getInstance().removeListener(finishListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// fromCreate is inherited. While it is still set, the first resume skips logPageShow;
		// clearing it makes every later resume log the page.
		if (!fromCreate) {
			logPageShow();
		}
		fromCreate = false;
	}

	/**
	 * A null intent finishes the activity. An intent without a URI returns early and changes
	 * nothing.
	 */
	private void handleIntent(Intent intent) {
		if (intent == null) {
			finish();
			return;
		}
		Uri data = intent.getData();
		if (data == null) return;
		privateMessageId = data.getQueryParameter(privateMessageIdKey);
		previousAnotherUid = anotherUid;
		anotherUid = data.getQueryParameter(anotherUidKey);
		nick = data.getQueryParameter(nickKey);
		String myUid = AccountManager2.getInstance().getUserId();
		// Example: anotherUid "42", own uid "7" and a cached sequence of 10 under key "427" give
		// historyDetailUrl?anotherUid=42&lastSequence=10. When privateMessageId is present,
		// &privateMessageId=... is appended.
		final StringBuilder builder = new StringBuilder(historyDetailUrl);
		builder.append("?");
		if (!TextUtils.isEmpty(anotherUid)) {
			builder.append("anotherUid").append("=").append(anotherUid);
			long lastSequence = ChatCacheManager.getInstance().getSequence(anotherUid + myUid);
			builder.append("&lastSequence").append("=").append(lastSequence);
		}
		if (!TextUtils.isEmpty(privateMessageId)) {
			builder.append("&privateMessageId").append("=").append(privateMessageId);
		}
		// With the same anotherUid as before, the current fragment and its loaded list are kept.
		if (previousAnotherUid == null || !previousAnotherUid.equals(anotherUid)) {
			updateToolbarTitle();
			// Clears every back stack entry before the container's fragment is replaced.
			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			ChatFragment fragment = new ChatFragment();
			Bundle bundle = new Bundle();
			bundle.putParcelable("argu_data_list_helper", new DataListHelper(VideoListType.CHAT_MESSAGE,
							builder.toString()));
			bundle.putString(privateMessageIdKey, privateMessageId);
			bundle.putString(anotherUidKey, anotherUid);
			fragment.setArguments(bundle);
			chatFragment = fragment;
            FragmentTransaction ts = getSupportFragmentManager().beginTransaction();
			ts.replace(2131429263, chatFragment, null);
			ts.commit();
			chatFragment.setUserVisibleHint(true);
		}
	}

	private void updateToolbarTitle() {
		if (TextUtils.isEmpty(nick)) {
			toolbar.setCenterText("聊天");
		} else {
			toolbar.setCenterText(nick);
		}
		toolbar.getCenterTextView().setTextSize(14);
	}

	@Override
	public void onKeyboardStateChanged(int state) {
		// Any keyboard change scrolls to the newest message once handleIntent has created
		// chatFragment.
		if (chatFragment != null) {
			chatFragment.scrollToBottom();
		}
	}

	@Override
	public void onKeyboardHidden() {

	}

	@Override
	public String pageUrl() {
		return "chat";
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/**
	 * Builds a three-item sheet. The first and last entries are fixed, and shielded picks which of
	 * two strings goes in the middle. The clicked row is matched by comparing its view tag with
	 * each string.
	 */
	static void showMoreDialog(final ChatActivity activity, boolean shielded) {
		final ArrayListDialog dialog = new ArrayListDialog(activity);

		ArrayList<String> datas = new ArrayList<>();
		datas.add(activity.getResources().getString(2131952679));
		if (shielded) {
			datas.add(activity.getResources().getString(2131952201));
		} else {
			datas.add(activity.getResources().getString(2131952200));
		}
		datas.add(activity.getResources().getString(2131952078));
		// Every action first parses anotherUid as a long. A null or non-numeric uid throws, so the
		// action is skipped, but the dialog still closes.
		dialog.setItems(datas, (parent, view, position, id) -> {
			if (view.getResources().getString(2131952679).equals(view.getTag())) {
				try {
					long reportedUid = Long.parseLong(activity.anotherUid);
					PrivateMessageShieldHelper.getInstance().showReportDialog(activity, reportedUid);
				} catch (Exception e) {
					// non-numeric uid, ignored
				}
			} else if (activity.getString(2131952200).equals(view.getTag())) {
				try {
					long anotherUid = Long.parseLong(activity.anotherUid);
					PrivateMessageShieldHelper.getInstance().addShield(anotherUid);
				} catch (Exception e) {
					// non-numeric uid, ignored
				}
			} else if (activity.getString(2131952201).equals(view.getTag())) {
				try {
					long anotherUid = Long.parseLong(activity.anotherUid);
					PrivateMessageShieldHelper.getInstance().cancelShield(anotherUid);
				} catch (Exception e) {
					// non-numeric uid, ignored
				}
			} else if (activity.getResources().getString(2131952078)
					.equals(view.getTag())) {
				try {
					// The value is parsed only to reject non-numeric uids. deleteConversation
					// still receives the uid as a string.
					Long.parseLong(activity.anotherUid);
					PrivateMessageShieldHelper.getInstance()
							.deleteConversation(activity.privateMessageId, activity.anotherUid);
				} catch (Exception e) {
					// non-numeric uid, ignored
				}
			}
			dialog.dismissDialog();
		});

		// Cancelling only logs a button click through ManagerUtils, using the cancel text.
		dialog.setCancelButton(activity.getResources().getString(2131951982), v -> ManagerUtils.logClickSimple(
				SensorsLogConst.ClickElement.BUTTON, SensorsLogConst.ClickAction.CANCEL,
				activity.getResources().getString(2131951982), ""));

		dialog.setTitleText(activity.getString(2131952389));

		dialog.showDialog();
	}

	/**
	 * Runs under the activity's monitor, so it cannot interleave with other blocks synchronized on
	 * the same activity.
	 */
	static void handleSendResult(ChatActivity activity, MsgSendResult resp) {
		synchronized (activity) {
			// A non-200 code shows a toast but does not stop the rest. A returned item still
			// updates the cache, and the fragment still reloads.
			if (resp.getErrorCode() != 200) {
				CommonUtils.showToast(resp.errorMessage);
			}
			if (resp.getItem() != null) {
				// Stores one less than the returned sequence. For example, a sequence of 15 stores
				// 14.
				ChatCacheManager.getInstance().setUserSequence(activity.anotherUid, resp.getItem().getSequence() - 1);
				ChatCacheManager.putChatCache(resp.getItem().getMsgDetailId(), resp.getItem());
			}
			if (activity.chatFragment != null) {
				activity.chatFragment.loadMessages();
			}
		}
	}

	/**
	 * An empty or null path does nothing. Otherwise a placeholder message authored by the
	 * signed-in user is stored in mockImages and posted to the executor. The upload then starts
	 * with a callback that holds the same key.
	 */
	static void sendImage(ChatActivity activity, String path, int width, int height) {
		if (!TextUtils.isEmpty(path)) {
			MsgImageModel imageModel = new MsgImageModel();
			imageModel.setUrl(path);
			imageModel.setWidth(width);
			imageModel.setHeight(height);

			ReplyModel.User user = new ReplyModel.User();
			AccountManager2 accountManager = AccountManager2.getInstance();
			user.setAvatar(accountManager.getUserAvatar());
			user.setUid(accountManager.getUserId());
			imageModel.setUser(user);
			imageModel.setCreateTime(System.currentTimeMillis());
			imageModel.setLastMsgTime(System.currentTimeMillis());
			imageModel.setMock(true);

			// Mixing in the current time gives repeated sends of one image distinct keys. Two
			// sends of the same path within one millisecond share a key, so the later placeholder
			// replaces the earlier one.
			String key = MD5Util.getMD5(path + System.currentTimeMillis());
			activity.mockImages.put(key, imageModel);

			ChatImageSendRunnable runnable = new ChatImageSendRunnable(activity, imageModel);
			ManagerUtils.postToExecutor(runnable);

			PublishManager.getInstance().uploadImage(AccountManager2.getInstance().getUserId(),
					path,
					new ChatImageUploadCallback(activity, width, height, key));
		}
	}

	private static final String historyDetailUrl =  ApiConfig.baseUrl + "/private/message/historyDetail";
}
