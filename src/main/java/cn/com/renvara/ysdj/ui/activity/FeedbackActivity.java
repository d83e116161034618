/*
 * Collects feedback text and offers two contact numbers on one screen. MyOnClick routes the three
 * bound clicks. The submit button sends non-empty text through add, and each number label is
 * opened in the dialer by callPhone. add posts the login token and the text via HttpHelper.add.
 * When a reply comes, the server's message is shown, and the input is cleared only when the
 * returned code is 0. onBindView only sets up the top bar with its back button.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.FeedbackResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.core.mvp.activities.BaseActivity;
import com.core.mvp.presenters.BaseMvpPresenter;
import com.core.net.callback.ApiCallback;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.fee_back_edit)
    EditText mFeedBackEditText;
    @BindView(R.id.tvMoblie)
    TextView tvMoblie;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    @OnClick({R.id.feed_back_btn, R.id.tvPhone, R.id.tvMoblie})
    public void MyOnClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.feed_back_btn:
                String feedback = mFeedBackEditText.getText().toString();
                // Empty input is not sent; a toast asks the user to enter content instead.
                if (!TextUtils.isEmpty(feedback)) {
                    add(feedback);
                } else {
                    ToastUtil.showToast("请输入内容！");
                }
                break;
            case R.id.tvMoblie:
                // The number is read from the label's current text, so whatever the layout shows
                // is what gets dialed.
                callPhone(tvMoblie.getText().toString());
                break;
            case R.id.tvPhone:
                callPhone(tvPhone.getText().toString());
                break;
        }
    }

    public void add(String content) {
        Map<String, String> map = new HashMap<>();
        // The token is read from LoginManager at send time.
        map.put("token", LoginManager.getToken());
        map.put("content", content);

        HttpHelper.add(map, new ApiCallback<FeedbackResult>() {
            @Override
            protected void onSuccess(FeedbackResult feedbackResult) {
                if (feedbackResult.getCode() == 0) {
                    mFeedBackEditText.setText("");
                }
                ToastUtil.showToast(feedbackResult.getMsg());
            }

            @Override
            protected void onFailure(Throwable e) {
                // Any request failure shows a generic retry toast and keeps the typed text.
                ToastUtil.showToast("提交失败，请稍后重试！");
            }
        });
    }

    public void callPhone(String phoneNumber) {
        // ACTION_DIAL only opens the dialer with the number filled in, and it needs no call
        // permission.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        initTopBar();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.help_feedback);
        mTopbar.setBackgroundDividerEnabled(false);
        final Activity activity = this;
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> activity.onBackPressed());
        // Hides any soft keyboard tied to the top bar's window as the screen opens.
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }
}
