/*
 * Hosts the tabbed main screen: a ViewPager whose MainAdapter builds the page fragments, linked to
 * an AlphaTabsIndicator, with a HomePresenter created from this activity. On bind it registers
 * with EventBus, takes the PTT service from PttServiceManager and requests the latest version; a
 * higher server version posts a delayed handler message that shows the update dialog. Page
 * selection and onStop read a per-user "isFloatWindow" preference to switch the service's float
 * window. Key presses matching the stored PTT code are reposted as EventBus events, and back goes
 * through a double-press exit. onDestroy unregisters from EventBus, pairing with onBindView.
 */
package cn.com.renvara.ysdj.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.http.HttpConfig;
import cn.com.renvara.ysdj.data.LatestVersionResult;
import cn.com.renvara.ysdj.http.HttpHelper;
import cn.com.renvara.ysdj.main.home.HomePresenter;
import cn.com.renvara.ysdj.main.home.HomeView;
import cn.com.renvara.ysdj.main.login.LoginManager;
import cn.com.renvara.ysdj.service.PttServiceManager;
import cn.com.renvara.ysdj.ui.fragment.MCBookFragment;
import cn.com.renvara.ysdj.ui.fragment.MCHomeFragment;
import cn.com.renvara.ysdj.ui.fragment.MCPersonalFragment;
import cn.com.renvara.ysdj.ui.fragment.RecentTalkFragment;
import cn.com.renvara.ysdj.utils.AndroidUtils;
import cn.com.renvara.ysdj.utils.AppCommonUtil;
import cn.com.renvara.ysdj.utils.LoginHelper;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;
import cn.com.renvara.ysdj.utils.StatusBarUtil;

import com.blankj.utilcode.util.SPUtils;
import com.core.XActivity;
import com.core.net.callback.ApiCallback;
import com.db.policylib.UpdateUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kylindev.pttlib.service.InterpttService;
import com.kylindev.pttlib.service.model.User;
import com.yinglan.alphatabs.AlphaTabView;
import com.yinglan.alphatabs.AlphaTabsIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main screen with four pages: recent talks, contacts, personal and listen (MCHomeFragment). It
 * also routes the PTT hardware key and checks for app updates.
 */
public class MCMainActivity extends XActivity<HomePresenter> implements HomeView {
    /**
     * Injected by MCMainActivity_ViewBinding from R.id.alphaIndicator; it is null until binding
     * and again after unbind.
     */
    @BindView(R.id.alphaIndicator)
    AlphaTabsIndicator mAlphaTabsIndicator;
    /**
     * Tab view whose click handler, set in initTabs, posts homeBack, jumps to page 0 and has the
     * presenter close the float window.
     */
    @BindView(R.id.at_xiaoxi)
    AlphaTabView at_xiaoxi;
    @BindView(R.id.mViewPager)
    ViewPager mViewPger;

    /**
     * Filled by the MainAdapter constructor; both adapter classes read pages from it by position,
     * so its insertion order is the page order.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Taken once in onBindView and may be null; every use in this class checks it first.
     */
    private InterpttService mPttService;
    /**
     * Cached per-user float-window preference, reread on each page selection before the switch
     * uses it; it keeps its last value when there is no service or no current user.
     */
    private boolean floatWindowEnabled;
    /**
     * Boxed flag set from the network check callback in requestAccountMsg; null until that
     * callback runs.
     */
    private Boolean connectionService;
    private File filesDir;
    /**
     * Version info from the last successful server response with code 0.
     */
    private LatestVersionResult.DataBean.VersionInfoBean version_info;
    /**
     * Dialog text chosen in mHandler from the version description or a default prompt.
     */
    private String contentNew;

    @Override
    protected Object setLayout() {
        return R.layout.activity_mc_main;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this, this);
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the @Subscribe method below would
        // receive no RefresApplyNum events.
        EventBus.getDefault().register(this);
        initTabs();
        mPttService = PttServiceManager.getInstance().getPttService();

        // 版本更新
        getLatestVersion(LoginManager.getToken(), "app");
    }

    public void initTabs() {
        // The MainAdapter constructor fills mFragmentList, so it must be built before the
        // offscreen limit is read. The limit then becomes 4, which keeps all four pages alive.
        MainAdapter mainAdapter = new MainAdapter(getSupportFragmentManager());
        // One MainAdapter object serves both as page source and, just below, as page-change
        // listener, so its onPageSelected runs the float-window logic on every page switch.
        mViewPger.setAdapter(mainAdapter);
        //为viewpager设置页面滑动监听
        mViewPger.addOnPageChangeListener(mainAdapter);
        // 为viewpager设置缓存
        mViewPger.setOffscreenPageLimit(mFragmentList.size());
        // 为viewpageIndicator设置ViewPager用于联动
        mAlphaTabsIndicator.setViewPager(mViewPger);
        StatusBarUtil.setTranslucentStatus(this);

        // Mirrors the page-0 handling in onPageSelected, but closes the float window through the
        // presenter instead of directly on the service.
        at_xiaoxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 最近对讲 消息刷新
                EventBus.getDefault().post(new PubEvent.homeBack());
                mViewPger.setCurrentItem(0);
                mPresenter.setFloatWindow(false);
            }
        });
    }

    /**
     * Builds the page fragments in its constructor and appends them to the activity's shared
     * mFragmentList, so constructing a second MainAdapter would append another four and double the
     * page count.
     */
    class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
        public MainAdapter(FragmentManager fm) {
            super(fm);
            RecentTalkFragment recentTalkFragment = RecentTalkFragment.newInstance();
            MCBookFragment bookFragment = MCBookFragment.newInstance();
            MCPersonalFragment myFragment = MCPersonalFragment.newInstance();

            mFragmentList.add(recentTalkFragment);
            mFragmentList.add(bookFragment);
            mFragmentList.add(myFragment);
            mFragmentList.add(MCHomeFragment.newInstance());

        }

        /**
         * Returns the prebuilt fragment at the position; FragmentPagerAdapter only calls this when
         * it holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public void onPageScrolled(int state, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * The parameter is the newly selected page index. The preference is reread first so the
         * switch sees the current user's setting: a user with iId 12 reads key "isFloatWindow12",
         * defaulting to false.
         */
        @Override
        public void onPageSelected(int state) {
            if (mPttService != null) {
                User user = mPttService.getCurrentUser();
                if (user != null) {
                    floatWindowEnabled = SharedPreferencesUtil.getBoolean(MCMainActivity.this, "isFloatWindow" + user.iId, false);
                }
            }

            // Page 0 closes the float window directly on the service; pages 1 and 2 open it
            // through the presenter only when enabled; page 3 has no case and leaves the window as
            // it was.
            switch (state) {
                case 0:// 最近对讲界面
                    EventBus.getDefault().post(new PubEvent.indexPage()); // 消息页面刷新
                    if (mPttService != null) {// 关闭悬浮窗
                        mPttService.setFloatWindow(false);
                    }
                    break;
                case 1:// 通讯录
                case 2:// 我的
                    if (mPttService != null && floatWindowEnabled) {// 打开悬浮窗
                        mPresenter.setFloatWindow(true);
                    }
                    break;

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        //自定义一个方法判断链接是否需要跳转本地浏览器进行页面的打开
        public boolean isJumpBrowser(List<String> list, String url) {
            // Returns true when url contains any listed entry as a substring; a null or empty list
            // gives false, and a null url throws NullPointerException at the first entry.
            if (list == null) return false;

            if (list != null && list.size() == 0) return false;

            for (String jumpUrl : list) {
                if (url.contains(jumpUrl)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;

    private void exit() {
        // Two presses within 2000 ms leave the app: a press at t=10000 shows the toast and stores
        // exitTime; a second at t=11500 gives a gap of 1500, not over 2000, so the launcher opens;
        // at t=12500 the gap of 2500 shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Opens the home launcher instead of finishing, so this activity and its task stay
            // alive in the background.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code and result to LoginHelper's SSO handler when one is set;
        // otherwise only the base class sees the result.
        if (LoginHelper.getInstance().getSsoHandler() != null) {
            Log.e("onActivityResult", "22222222222222222222222");
            LoginHelper.getInstance().getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * HomeView callbacks with empty bodies; connection changes cause no change on this screen.
     */
    @Override
    public void connected() {
    }

    @Override
    public void disconnected() {
    }

    /**
     * A key code equal to the value stored under "pptcode" (default 0) is consumed and posted as a
     * ptt event with its raw KeyEvent, and onKeyUp does the same, so subscribers see both press
     * and release; back is checked second, so a stored code equal to KEYCODE_BACK would act as
     * PTT.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("keycodeDown", "event" + event.getAction() + "keyCode" + keyCode);

        if (keyCode == SPUtils.getInstance().getInt("pptcode", 0)) {
            EventBus.getDefault().post(new PubEvent.ptt(keyCode, event));
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exit() chooses between the toast and leaving; the event is then reported as
            // unhandled and super.onKeyDown is not called for back.
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the PTT key is intercepted on release; every other key, back included, goes to the
        // base class.
        if (keyCode == SPUtils.getInstance().getInt("pptcode", 0)) {
            EventBus.getDefault().post(new PubEvent.ptt(keyCode, event));
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Pager adapter over the same mFragmentList whose getItemPosition can report every page as
     * gone, making the pager rebuild them on the next data change.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private int mChildCount = 0;

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // mChildCount stays 0 until notifyDataSetChanged runs with a non-empty list: with four
            // fragments it becomes 4 before super asks for positions, so pages are then reported
            // unchanged rather than POSITION_NONE.
            if (mChildCount == 0) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public void notifyDataSetChanged() {
            // The count is stored before super runs because super.notifyDataSetChanged is what
            // calls getItemPosition.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }
    }

    /**
     * Launcher that starts this screen with no extras.
     */
    public static void enter(Context context) {
        Intent intent = new Intent(context, MCMainActivity.class);
        context.startActivity(intent);
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread; the method name does not
     * choose a thread.
     */
    @Subscribe
    public void onEventMainThread(PubEvent.RefresApplyNum num) {
        Log.e("RefresApplyNumCount", num.Count + "");
        initApplyNum(num.Count);
    }

    /**
     * A count of 0 clears the badges on all tabs; any other value, negative included, is shown as
     * a number on tab 1.
     */
    private void initApplyNum(int Count) {
        if (Count == 0) {
            mAlphaTabsIndicator.removeAllBadge();
        } else {
            mAlphaTabsIndicator.getTabView(1).showNumber(Count);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // With no service or no current user, leaving the screen changes nothing.
        if (mPttService == null) return;
        User user = mPttService.getCurrentUser();
        if (user == null) return;
        boolean isFloatWindow = SharedPreferencesUtil.getBoolean(this, "isFloatWindow" + user.iId, false);
        // Only turns the float window on; nothing in this method turns it off when the preference
        // is false.
        if (isFloatWindow) mPttService.setFloatWindow(true);

    }

    /**
     * Bound to the main looper, so the update dialog is shown on the main thread whichever thread
     * checkVersion runs on.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // The only message handled; checkVersion sends it with a VersionInfoBean as obj
                // after a one-second delay.
                case 5:
                    // 检查新版本
                    LatestVersionResult.DataBean.VersionInfoBean versionInfo = (LatestVersionResult.DataBean.VersionInfoBean) message.obj;
                    // With a missing or empty description, a default download prompt is used.
                    if (versionInfo.getDesc() == null || versionInfo.getDesc().isEmpty()) {
                        contentNew = "检测到最新版本，是否前往下载？";
                    } else {
                        contentNew = versionInfo.getDesc();
                    }
                    UpdateUtils.getInstance().showUpdate(MCMainActivity.this, contentNew, versionInfo.getDownload_url(), false);
                    break;
            }
        }
    };

    public void requestAccountMsg() {
        // The Comparable serves as a callback whose compareTo receives the reachability result for
        // HTTP_IP; it returns 0 regardless, and unboxing a null result would throw.
        AppCommonUtil.isNetWorkAvailable(HttpConfig.HTTP_IP, new Comparable<Boolean>() {
            @Override
            public int compareTo(@NonNull Boolean aBoolean) {
                connectionService = aBoolean;
                if (connectionService) {
                    // 检查服务器是否有新版本
                    try {
                        // The version request starts on a new thread; the outer catch only covers
                        // creating and starting it, since exceptions inside run are caught by the
                        // inner block.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String token = LoginManager.getToken();
                                    getLatestVersion(token, "app");
                                } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();

                    } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Sends the token and app name as request parameters; onSuccess continues only when the
     * response code is 0 and logs the message otherwise.
     */
    private void getLatestVersion(String token, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("name", name);

        HttpHelper.getLatestVersion(map, new ApiCallback<LatestVersionResult>() {
            @Override
            protected void onSuccess(LatestVersionResult data) {
                Log.e("LatestVersionResult", new Gson().toJson(data));
                if (data.getCode() == 0) {
                    LatestVersionResult.DataBean data1 = data.getData();
                    version_info = data1.getVersion_info();
                    checkVersion(version_info); // 比较版本号
                } else {
                    Log.e("LatestVersionResult", data.getMsg());
                }
            }

            @Override
            protected void onFailure(Throwable data) {
            }
        });
    }

    /**
     * Both version strings pass through AndroidUtils.dealNumber and are parsed as single integers,
     * and Integer.valueOf throws NumberFormatException if either result is not a plain integer;
     * with current 123 and server 124 the dialog is scheduled, while equal or lower server values
     * do nothing.
     */
    private void checkVersion(LatestVersionResult.DataBean.VersionInfoBean versionInfoBean) {
        AndroidUtils.Log("checkVersion requestCount -->version -->" + new Gson().toJson(versionInfoBean));
        String currentVersionStr = AndroidUtils.getVerName(getApplication());

        currentVersionStr = AndroidUtils.dealNumber(currentVersionStr);
        String newVersionStr = AndroidUtils.dealNumber(versionInfoBean.getVersion());
        int currentVersion = Integer.valueOf(currentVersionStr);
        int newVersion = Integer.valueOf(newVersionStr);

        AndroidUtils.Log("currentVersion -->" + currentVersion + "     newVersion -->" + newVersion);
        if (currentVersion < newVersion) {
            // obtainMessage takes a pooled Message already targeted at mHandler; what 5 with the
            // bean as obj is what handleMessage expects.
            Message message = mHandler.obtainMessage();
            message.what = 5;
            message.obj = versionInfoBean;
            mHandler.sendMessageDelayed(message, 1000);
        }
    }
}
