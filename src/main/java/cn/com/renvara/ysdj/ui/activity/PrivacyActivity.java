/*
 * Shows the user agreement and privacy policy page, loaded from a bundled asset file, in a WebView
 * under a titled top bar. The bar's back button closes the screen. onBindView sets up the bar
 * before it loads the page.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;

import com.core.mvp.activities.BaseActivity;
import com.core.mvp.presenters.BaseMvpPresenter;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;

    @Override
    protected Object setLayout() {
        return R.layout.activity_privacy;
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        initTopBar();
        // JavaScript is switched on before loadUrl so the page's scripts can run when it loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl("file:///android_asset/agreements.html");
    }

    private void initTopBar() {
        mTopbar.setTitle("用户协议及隐私政策");
        mTopbar.setBackgroundDividerEnabled(false);
        // The left button calls onBackPressed, so it acts like the system back key.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id)
                .setOnClickListener(v -> onBackPressed());
        // Closes any soft keyboard left open from the previous screen.
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }
}
