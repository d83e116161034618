/*
 * Presenter for the map screen. It wraps PTT-service lookups and commands (users, channels,
 * contacts, temporary calls, floating window) behind isConnected() checks and turns touch events
 * into push-to-talk. It also requests live positions for the other members of the current channel
 * over HTTP. An observer registered in the constructor and removed in detachView forwards channel,
 * mic, user and talking events to the view.
 */
package cn.com.renvara.ysdj.main.location;

import android.os.RemoteException;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.http.bean.PositionMsg;
import cn.com.renvara.ysdj.service.PttServicePresenter;

import com.core.net.callback.ApiCallback;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.BaseServiceObserver;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BDMapPresenter extends PttServicePresenter<BDMapView> {

	public BDMapPresenter(BDMapView view) {
		super(view);
		mPttService.registerObserver(mServiceObserver);
	}

	/**
	 * 获取用户
	 *
	 * @param userId
	 * @return
	 */
	public User getUser(int userId) {
		if (isConnected()) {
			return mPttService.getUser(userId);
		}
		return null;
	}

	/**
	 * 添加联系人
	 *
	 * @param userId
	 */
	public void applyContact(int userId) {
		if (isConnected()) {
			mPttService.applyContact(true, userId);
		}
	}

	/**
	 * 进入频道
	 *
	 * @param cId
	 */
	public void enterChannel(int cId) {
		if (isConnected()) {
			mPttService.enterChannel(cId);
		}
	}

	/**
	 * 是否是当前群组
	 *
	 * @param channel
	 * @return
	 */
	public boolean isCurrentChannel(Channel channel) {
		if (isConnected()) {
			Channel currentChannel = mPttService.getCurrentChannel();
			// Compares by id, not by object, and returns true only when both channels are
			// non-null.
			return (currentChannel != null && channel != null && channel.id == currentChannel.id);
		}
		return false;
	}

	/**
	 * 是否是当前用户
	 *
	 * @param user
	 * @return
	 */
	public boolean isCurrentUser(User user) {
		if (isConnected()) {
			User currentUser = mPttService.getCurrentUser();
			return (currentUser != null && user != null && user.iId == currentUser.iId);
		}

		return false;
	}

	/**
	 * 求临时呼叫
	 *
	 * @param userId
	 */
	public void temporaryCall(int userId) {
		if (isConnected()) {
			// The member string joins the target's id and the service's own user id with a comma:
			// userId 42 with own id 7 gives "42,7".
			mPttService.createChannel("", "", userId + "," + mPttService.getUserid(), false, true);
		}
	}

	/**
	 * 获取当前频道名
	 *
	 * @return
	 */
	public String getCurrentChannelName() {
		// Returns an empty string rather than null when disconnected or when there is no current
		// channel.
		return isConnected() && getCurrentChannel() != null ? getCurrentChannel().name : "";
	}

	public Channel getCurrentChannel() {
		return isConnected() ? mPttService.getCurrentChannel() : null;
	}

	/**
	 * @方法说明：获取人员实时位置信息
	 * @方法名称：obtainUsers
	 */
	public void obtainUsers() {
		List<String> userResourceIdList = getUserList();
		// No request is sent when the current channel has no other members.
		if (userResourceIdList.isEmpty()) return;
		Map<String, String> paramMap = new LinkedHashMap<>();
		// String.valueOf on the list gives "[12, 34]"; stripping the brackets and spaces leaves
		// "12,34" for member_id.
		paramMap.put("member_id", String.valueOf(userResourceIdList).replaceAll("\\[", "")
				.replaceAll("]", "").replaceAll(" ", ""));
		paramMap.put("sign_type", "1");
		HttpHelper.getUserPositions(paramMap, new ApiCallback<PositionMsg>(this) {

			@Override
			protected void onSuccess(PositionMsg result) {
				List<PositionMsg.Data> userPositions = result.getData();
				Log.e("obtainUsers", new Gson().toJson(userPositions));
				// Only non-empty results reach the view, and only while a view is still attached.
				if (!userPositions.isEmpty() && baseView != null) {
					baseView.onRequestPositionMsgSucceed(userPositions);
				}
			}

			@Override
			protected void onFailure(Throwable cause) {

			}
		});
	}

	/**
	 * @方法说明：获取用户资源号数组
	 * @方法名称：getUserList
	 * @返回值：List<String>
	 */
	private List<String> getUserList() {
		List<String> userList = new ArrayList<>();
		Map<Integer, List<User>> sortedChannelMap = mPttService.getSortedChannelMap();
		for (List<User> list : sortedChannelMap.values()) {
			for (User user : list) {
				// Skips the current user and anyone whose channel id differs from the current
				// channel's id, so only the other members of the user's own channel are collected.
				if (user.iId == mPttService.getCurrentUser().iId || user.getChannel().id != mPttService.getCurrentChannel().id) {
					continue;
				}
				// Each id is added once, in first-seen order, even when it appears in several
				// lists of the map.
				if (!userList.contains(String.valueOf(user.iId))) {
					userList.add(String.valueOf(user.iId));
				}
			}
		}
		return userList;
	}

	/**
	 * 是否是联系人
	 *
	 * @param userId
	 * @return
	 */
	public boolean hasContact(int userId) {
		return isConnected() && mPttService.getContacts().containsKey(userId);
	}

	public View.OnTouchListener getPttButton() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Down starts talking, and up or cancel stops it. Cancel is included so that an
				// interrupted gesture still releases the talk. These three return false so the
				// view's own touch handling also runs; other actions return true.
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN:
						if (mPttService != null) {
							mPttService.userPressDown();
						}
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						if (mPttService != null) {
							mPttService.userPressUp();
						}
						break;
					default:
						return true;
				}

				return false;
			}
		};
	}


	private final BaseServiceObserver mServiceObserver = new BaseServiceObserver() {
		@Override
		public void onCurrentChannelChanged() throws RemoteException {
			if (baseView != null) {
				baseView.onCurrentChannelChanged();
			}
		}

		@Override
		public void onMicStateChanged(InterpttService.MicState micState) throws RemoteException {
			if (baseView != null) {
				baseView.onMicStateChanged(micState);
			}
		}

		@Override
		public void onUserUpdated(User user) throws RemoteException {
			// Updates are forwarded as onUserAdded, so the view handles an updated user the same
			// way as a new one.
			if (baseView != null) {
				baseView.onUserAdded(user);
			}
		}

		@Override
		public void onUserRemoved(User user) throws RemoteException {
			if (baseView != null) {
				baseView.onUserRemoved(user);
			}
		}

		@Override
		public void onUserTalkingChanged(User user, boolean isTalking) throws RemoteException {
			if (baseView != null) {
				baseView.onUserTalkingChanged(user, isTalking);
			}
		}
	};

	@Override
	public void detachView() {
		super.detachView();
		mPttService.unregisterObserver(mServiceObserver);
	}

	public void setFloatWindow(boolean floatWindow) {
		if (isConnected()) {
			mPttService.setFloatWindow(floatWindow);
		}
	}

	public User getCurrentUser() {
		return isConnected() ? mPttService.getCurrentUser() : null;
	}

	/**
	 * Same id test as isCurrentChannel, but on a raw id; it also logs the current channel as JSON.
	 */
	public boolean isDefaultChannel(int cId) {
		if (isConnected() && mPttService != null) {
			Channel channel = mPttService.getCurrentChannel();
			Log.e("isDefaultChannel", new Gson().toJson(channel));
			return channel != null && channel.id == cId;
		}
		return false;
	}

	/**
	 * 是否是当前群组或正在监听该群组
	 *
	 * @param cId
	 * @return
	 */
	public boolean isMonitorByCid(int cId) {
		if (isConnected()) {
			Channel channel = mPttService.getCurrentChannel();
			// True when cId is the current channel or the current user listens to it. For example,
			// sitting in channel 1 while listening to channel 3 makes isMonitorByCid(3) true.
			return (channel != null && channel.id == cId) || mPttService.isListen(mPttService.getCurrentUser(), cId);
		}
		return false;
	}

}
