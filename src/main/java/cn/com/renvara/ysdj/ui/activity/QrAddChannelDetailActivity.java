/*
 * Shows a group's name and avatar, taken from the launching Intent, with a button to ask to join
 * that group. onBindView reads the "groupid", "group_name", "avatar" and "user_token" extras into
 * fields, then fills the name text and loads the avatar image. Taps on the join button go through
 * MyOnclick, which drops rapid repeats before it calls addGroupApply.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.utils.CommonUtils;
import cn.com.renvara.ysdj.utils.GlideUtils;

import com.core.mvp.activities.BaseActivity;
import com.core.mvp.presenters.BaseMvpPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class QrAddChannelDetailActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.iv_avatar)
    RoundedImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    /**
     * These four fields hold the Intent extras. Each is null when its key was not passed.
     */
    private String group_id;
    private String group_name;
    private String avatar;
    private String user_token;

    @OnClick({R.id.btAddGroup})
    public void MyOnclick(View view) {
        // A tap that CommonUtils.isFastDoubleClick reports as a rapid repeat is ignored.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        // Only btAddGroup is bound to this handler, so no other id reaches the switch.
        switch (view.getId()) {
            case R.id.btAddGroup:
                addGroupApply();
                break;
        }
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_qr_add_channel_detail;
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        initTopBar();
        Intent intent = getIntent();
        group_id = intent.getStringExtra("groupid");
        group_name = intent.getStringExtra("group_name");
        avatar = intent.getStringExtra("avatar");
        user_token = intent.getStringExtra("user_token");
        // A missing group_name gives null, and the TextView then shows empty text.
        mTvName.setText(group_name);
        // Loads the avatar image into the rounded view through GlideUtils, which also receives the
        // siginin_tx drawable.
        GlideUtils.load(this, R.drawable.siginin_tx, avatar, mIvHead);
    }

    private void initTopBar() {
        // Sets up the bar the same way as the privacy screen: a title, no divider, a back button
        // that calls onBackPressed, and the keyboard hidden.
        mTopbar.setTitle("加入群聊");
        mTopbar.setBackgroundDividerEnabled(false);
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id)
                .setOnClickListener(v -> onBackPressed());
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    private void addGroupApply() {
    }
}
