/*
 * Shows the signed-in user's profile and routes taps on the personal page. Each onResume calls
 * refreshUserInfo, which sends the LoginManager token to HttpHelper.getUserInfo. A code 0 response
 * replaces data, saves nickname, avatar, account and phone to shared preferences, and fills the
 * views. MyOnClick dispatches the five bound ids, and the QR code tap forwards data, which stays
 * null until the first successful load.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.data.GetUserInfoResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.Account.AccountInfoActivity;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.setting.SettingActivity;
import cn.com.renvara.ysdj.ui.activity.QrCodeActivity;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.GlideUtils;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.net.callback.ApiCallback;
import com.core.util.log.Logger;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;

public class MCPersonalFragment extends BaseOldFragment {

	@BindView(R.id.iv_avatar)
	RoundedImageView ivAvatar;
	@BindView(R.id.tv_nickname)
	TextView mTvName;
	@BindView(R.id.tv_phone)
	TextView mTvPhone;

	/**
	 * Profile from the last successful getUserInfo. It is passed as the serializable "userInfo"
	 * extra to QrCodeActivity.
	 */
	private GetUserInfoResult.DataBean data;

	/**
	 * 监听
	 *
	 * @param view
	 */
	@OnClick({R.id.fl_code, R.id.fl_share_register, R.id.fl_more_settings, R.id.fl_djj, R.id.iv_avatar})
	public void MyOnClick(View view) {
		// Only the ids listed in @OnClick reach this switch; two of them just show a toast.
		switch (view.getId()) {

			case R.id.iv_avatar:
				ActivityUtils.startActivity(getActivity(), AccountInfoActivity.class);
				break;

			case R.id.fl_code:
				//跳转到二维码界面
				Bundle bundle = new Bundle();
				bundle.putSerializable("userInfo", data);
				ActivityUtils.startActivity(bundle,getActivity(), QrCodeActivity.class);
				break;
			//分享注册
			case R.id.fl_share_register:
				ToastUtil.showToast("该功能暂未开放");
				break;
			case R.id.fl_more_settings:
				//设置
				setting();
				break;
			case R.id.fl_djj:
				ToastUtil.showToast("该功能暂未开放");
				break;

		}
	}

	private void setting() {
		ActivityUtils.startActivity(getActivity(), SettingActivity.class);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_personal;
	}

	@Override
	protected void initViewsAndEvents() {
	}

	/**
	 * Creates the fragment with an empty arguments bundle.
	 */
	public static MCPersonalFragment newInstance() {
		Bundle args = new Bundle();
		MCPersonalFragment fragment = new MCPersonalFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onResume() {
		// The profile is fetched here on every resume rather than once in initViewsAndEvents,
		// which is empty.
		super.onResume();
		refreshUserInfo();
	}

	private void refreshUserInfo() {
		Map param = new HashMap<>();
		param.put("token", LoginManager.getToken());
		HttpHelper.getUserInfo(param, new ApiCallback<GetUserInfoResult>() {
			@Override
			protected void onSuccess(GetUserInfoResult result) {

				if (result != null) {
					Log.e("refreshUserInfo", new Gson().toJson(result));
					// Code 0 marks success. Any other code shows the server's msg as a toast and
					// leaves data and the views unchanged.
					if (result.getCode() == 0) {
						data = result.getData();

						if (data != null) {
							SharedPreferencesUtil.setString(getActivity(), "nickname", data.getNick_name());
							SharedPreferencesUtil.setString(getActivity(), "avatar", data.getFull_avatar());
							// The account value is saved under the "id" key and is also what
							// mTvPhone shows; the phone value is only saved.
							SharedPreferencesUtil.setString(getActivity(), "id", data.getAccount());//账户 id
							SharedPreferencesUtil.setString(getActivity(), "phone", data.getPhone());

							mTvName.setText(data.getNick_name() == null ? "" :data.getNick_name());
							mTvPhone.setText(data.getAccount() == null ? "" :data.getAccount());
							// Without a full avatar URL, the image view is left as it is.
							if (data.getFull_avatar() != null) {
								GlideUtils.load(getActivity(), R.drawable.siginin_tx, data.getFull_avatar(), ivAvatar);
							}
						}
					} else {
						AndroidUtils.showToast(getActivity(), result.getMsg());
					}
				}
				Logger.e("send password result -->" + result);

			}

			@Override
			protected void onFailure(Throwable e) {
				Logger.e("send password e -->" + e);
			}
		});
	}
}
