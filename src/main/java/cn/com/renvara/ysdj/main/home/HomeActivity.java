/*
 * Shows the home screen: a title bar with menu and search buttons above three tabs holding recent,
 * contact and channel fragments. onBindView builds the pager, links the tab layout to it, labels
 * each tab by position, and then requests permissions. The menu button opens a popup with a
 * settings entry and an exit entry. Exit opens a confirmation dialog where the user can also
 * switch automatic login before the app-wide exit event runs. The presenter receives this activity
 * as both its view and its context.
 */
package cn.com.renvara.ysdj.main.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.home.channel.ChannelFragment;
import cn.com.renvara.ysdj.main.home.contact.ContactFragment;
import cn.com.renvara.ysdj.main.home.recent.RecentFragment;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.main.setting.SettingActivity;
import cn.com.renvara.ysdj.ui.adapter.FragmentAdapter;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.XActivity;
import com.core.XApp;

public class HomeActivity extends XActivity<HomePresenter> implements HomeView {
    /**
     * Equals the number of fragments added in onBindView. It is also the offscreen page limit, so
     * all three pages stay alive while the user switches tabs.
     */
    private final static int FRAGMENT_COUNT = 3;
    /**
     * These positions follow the order of the addFragment calls. Reordering the fragments means
     * changing these values too.
     */
    private final static int RECENT_POSITION = 0;
    private final static int CONTACT_POSITION = 1;
    private final static int CHANNEL_POSITION = 2;
    private final static int NULL_ID = 0;
    @BindView(R.id.home_ac_tv_title)
    AppCompatTextView homeAcTvTitle;
    @BindView(R.id.home_ac_iv_menu)
    CustomImageButtonFocusFromTouch homeAcIvMenu;
    @BindView(R.id.home_ac_iv_search)
    CustomImageButtonFocusFromTouch homeAcIvSearch;
    @BindView(R.id.home_ac_tab)
    CustomTabLayout homeAcTab;
    @BindView(R.id.home_ac_vp)
    ViewPager homeAcVp;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_home;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        homeAcTvTitle.setText(R.string.app_name);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecentFragment());
        adapter.addFragment(new ContactFragment());
        adapter.addFragment(new ChannelFragment());
        homeAcVp.setAdapter(adapter);
        // With a limit of 3 and three pages, no page is destroyed when it goes off screen.
        homeAcVp.setOffscreenPageLimit(FRAGMENT_COUNT);
        homeAcTab.setupWithViewPager(homeAcVp);
        // Labels are set after the tab layout is linked to the pager, using the same positions the
        // fragments were added at.
        homeAcTab.getTabAt(RECENT_POSITION).setText(R.string.recent);
        homeAcTab.getTabAt(CONTACT_POSITION).setText(R.string.contact);
        homeAcTab.getTabAt(CHANNEL_POSITION).setText(R.string.channel);

        // Permissions are requested last, after the pager and tabs are in place.
        requestPermission();
    }

    @OnClick(R.id.home_ac_iv_menu)
    void onClickMenu() {
        // Builds a two-item popup. Settings opens the settings screen; exit opens a second dialog
        // instead of leaving at once.
        CustomDialogClient.builder()
                .setContext(this)
                .addItemEntity(0, R.string.setting, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dl) {
                        setting();
                    }
                })
                .addItemEntity(0, R.string.exit, new CustomDialog.OnItemClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dl) {
                        exit();
                    }
                })
                .setMode(2)
                .setTheme(R.style.CustomPopupDialogTheme)
                .show();
    }
    //设置
    private void setting(){
        ActivityUtils.startActivity(this, SettingActivity.class);
    }
    //退出应用
    private void exit(){
        CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.exit_app))
                .addCheckButton(getString(R.string.automatic_login_at_next_startup), new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LoginManager.setAutoLogin(isChecked);
                    }
                }, LoginManager.getAutoLogin())
                .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText et, View view, AppCompatDialog dl) {
                        // OK runs the app-wide exit event instead of only finishing this activity.
                        XApp.getExitEvent().execute();
                    }
                })
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View view, AppCompatDialog dl) {
                        // Cancel only closes this dialog; the home screen stays open.
                        dl.cancel();
                    }
                })
                .show();
    }

    @OnClick(R.id.home_ac_iv_search)
    void onClickSearch() {

    }
    @Override
    protected void onResume() {
        super.onResume();

    }
    private void signOut() {

    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }



}
