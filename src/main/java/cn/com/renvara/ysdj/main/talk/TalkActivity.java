/*
 * Runs the conversation screen for one talk channel. It is opened either for a known channel id or
 * for a set of users who need a temporary channel. onBindView reads the intent extras and then
 * either binds the current channel at once or asks the presenter to enter or create one. The
 * presenter later calls onChannelChanged, onChannelUpdated or onChannelRemoved; these refresh
 * mCurrentChannel and the title and count views, or close the screen. The operation panel is
 * hidden after its first layout and is toggled by the function icon or by touching the overlay
 * view, and its visibility callback dims the pager. The back paths record a recent-talk entry and
 * post a refresh event before leaving.
 */
package cn.com.renvara.ysdj.main.talk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.database.entity.MessageEntityManager;
import cn.com.renvara.ysdj.main.details.ChannelDetailActivity;
import cn.com.renvara.ysdj.main.talk.message.MessageFragment;
import cn.com.renvara.ysdj.peripheral.ButtonEventKeys;
import cn.com.renvara.ysdj.peripheral.ButtonEventManager;
import cn.com.renvara.ysdj.ui.adapter.FragmentAdapter;
import cn.com.renvara.ysdj.ui.anim.HiddenAnimUtils;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomTabLayout;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.SharedPreferencesUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.core.XActivity;
import com.core.ui.image.CircleImageView;
import com.core.util.gson.GsonUtil;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Channel;
import com.kylindev.pttlib.service.model.User;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements TalkView so the presenter can report channel state, and the visibility listener so
 * the panel animation can dim the pager while the panel is open.
 */
public class TalkActivity extends XActivity<TalkPresenter> implements TalkView, HiddenAnimUtils.OnViewVisibilityListener
{
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.talk_ac_iv_back)
    CustomImageButtonFocusFromTouch talkAcIvBack;
    @BindView(R.id.talk_ac_tab)
    CustomTabLayout talkAcTab;
    @BindView(R.id.talk_ac_iv_menu)
    CustomImageButtonFocusFromTouch talkAcIvMenu;
    @BindView(R.id.talk_ac_abl_channel)
    AppBarLayout talkAcAblChannel;
    @BindView(R.id.talk_ac_vp)
    ViewPager talkAcVp;
    @BindView(R.id.talk_ac_rl)
    RelativeLayout talkAcRl;
    @BindView(R.id.talk_info_iv_function)
    AppCompatImageView talkInfoIvFunction;
    @BindView(R.id.talk_info_lv_operation)
    ListView talkInfoLvOperation;
    @BindView(R.id.talk_info_llc_operation)
    RelativeLayout talkInfoLlcOperation;
    @BindView(R.id.talk_info_iv_icon)
    CircleImageView talkInfoIvIcon;
    @BindView(R.id.talk_info_iv_monitor)
    AppCompatImageView talkInfoIvMonitor;
    @BindView(R.id.talk_info_tv_contact_status)
    AppCompatTextView talkInfoTvContactStatus;
    @BindView(R.id.talk_info_tv_name)
    AppCompatTextView talkInfoTvName;
    @BindView(R.id.talk_info_tv_people_count)
    AppCompatTextView talkInfoTvPeopleCount;
    @BindView(R.id.talk_info_iv_identity)
    AppCompatImageView talkInfoIvIdentity;
    @BindView(R.id.talk_info_iv_message_notify)
    AppCompatImageView talkInfoIvMessageNotify;
    /**
     * Created only inside the post in initOperation, after the panel has been laid out, so it is
     * null until then; each use checks for null first.
     */
    private HiddenAnimUtils mHiddenAnimUtils;
    @BindView(R.id.talk_ac_view)
    View talkAcView;
    /**
     * Refreshed from the presenter on every channel callback and on every menu tap; stays null
     * until the presenter reports a channel.
     */
    private Channel mCurrentChannel = null;
    /**
     * Channel id from the intent, or -1 when the screen was started with users instead of a
     * channel.
     */
    private int cId;
    private String cNick;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    /**
     * Set only by the user overload of start; when both uIds and uNicks are non-null the screen
     * works as a temporary-channel screen.
     */
    private String uIds = null;
    private String uNicks = null;

    /**
     * Passes only the id and nick as extras; onBindView reads them back under the same keys.
     */
    public static void start(Activity context, int channelId, String channelNick, int flag)
    {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("channel_nick", channelNick);
        context.startActivity(intent);
    }

    /**
     * Puts no channel id in the intent, so onBindView reads -1 and asks the presenter to create a
     * temporary channel for these users.
     */
    public static void start(Activity context, String userId, String userNick)
    {
        Intent intent = new Intent(context, TalkActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("user_nick", userNick);
        context.startActivity(intent);
    }


    @Override
    protected TalkPresenter createPresenter()
    {
        return new TalkPresenter(this);
    }

    @Override
    protected Object setLayout()
    {
        return R.layout.activity_talk;
    }

    /**
     * The menu case first asks the presenter for the current channel, as the top-bar menu does,
     * and opens nothing while no channel is known.
     */
    @OnClick({R.id.talk_ac_iv_back, R.id.talk_ac_iv_menu, R.id.talk_info_iv_function})
    void onClickInImage(View v)
    {
        switch (v.getId())
        {
            case R.id.talk_ac_iv_back:
                // Posts the refresh before leaving so the recent-talk list can update; this path
                // records no message entity, unlike the top-bar and hardware back paths.
                EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
                onBackPressed();
                break;
            case R.id.talk_ac_iv_menu:
                mCurrentChannel = mPresenter.getCurrentChannel();
                if (mCurrentChannel != null)
                {
                    String data = GsonUtil.GsonString(mCurrentChannel);
                    jumpChannelDetail(data);
                }
                break;
            case R.id.talk_info_iv_function:
                // Null until the panel's first layout pass has run, so a tap before then does
                // nothing.
                if (mHiddenAnimUtils != null)
                {
                    mHiddenAnimUtils.toggle();
                }
                break;
        }
    }


    /**
     * Builds a popup list of channel actions. The rename, password and visibility items appear
     * only when the current user created the channel and it is not temporary. Returns without
     * showing anything while no channel is known.
     */
    private void channelMenu()
    {
        if (mCurrentChannel == null)
        {
            return;
        }
        CustomDialogBuilder dialogBuilder = CustomDialogClient.builder().setBg(0)
                .setContext(TalkActivity.this);
        //频道信息
        dialogBuilder.addItemEntity(0, R.string.detail, new CustomDialog.OnItemClickListener()
        {
            @Override
            public void onClick(View v, final AppCompatDialog dialog)
            {
                String data = GsonUtil.GsonString(mCurrentChannel);
                jumpChannelDetail(data);
            }
        });
        //频道修改
        if (mPresenter.isChannelCreatorIsCurrentUser(mCurrentChannel.creatorId) && !mCurrentChannel.isTemporary)
        {
            dialogBuilder.addItemEntity(0, R.string.change_channel_name, new CustomDialog.OnItemClickListener()
            {
                @Override
                public void onClick(View v, final AppCompatDialog dialog)
                {
                    CustomDialogClient.builder().setContext(TalkActivity.this)
                            .setTitle(getString(R.string.please_input_new_channel_name))
                            .setEditText(true, null, mCurrentChannel.name)
                            .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener()
                            {
                                @Override
                                public void onClick(EditText et_comment, View v, AppCompatDialog dialog)
                                {
                                    // Reads mCurrentChannel when OK is pressed, so the rename goes
                                    // to whatever channel the field holds at that moment.
                                    mPresenter.changeChannelName(mCurrentChannel.id, et_comment.getText().toString());
                                }
                            })
                            .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener()
                            {
                                @Override
                                public void onClick(View v, AppCompatDialog dialog)
                                {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }).addItemEntity(0, R.string.change_channel_password, new CustomDialog.OnItemClickListener()
            {
                @Override
                public void onClick(View v, final AppCompatDialog dialog)
                {
                    CustomDialogClient.builder().setContext(TalkActivity.this)
                            .setTitle(getString(R.string.please_input_new_channel_password))
                            .setEditText(true, null, null)
                            .setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener()
                            {
                                @Override
                                public void onClick(EditText et_comment, View v, AppCompatDialog dialog)
                                {
                                    mPresenter.changeChannelPassword(mCurrentChannel.id, et_comment.getText().toString());
                                }
                            })
                            .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener()
                            {
                                @Override
                                public void onClick(View v, AppCompatDialog dialog)
                                {
                                    dialog.cancel();
                                }
                            })
                            .show();
                }
            }).addItemEntity(0, mCurrentChannel.searchable ? R.string.set_private_channel : R.string.set_public_channel, new CustomDialog.OnItemClickListener()
            {
                @Override
                public void onClick(View v, final AppCompatDialog dialog)
                {
                    // Flips the searchable flag. The item label came from the same flag when the
                    // menu was built: a searchable channel shows set_private_channel, and this
                    // call then sends false.
                    mPresenter.setChannelSearchable(mCurrentChannel.id, !mCurrentChannel.searchable);
                }
            });
        }
        //频道删除或退出
        dialogBuilder.addItemEntity(0, mPresenter.isChannelCreatorIsCurrentUser(mCurrentChannel.creatorId) ? R.string.delete_channel : R.string.quit_channel, new CustomDialog.OnItemClickListener()
        {
            @Override
            public void onClick(View v, AppCompatDialog dialog)
            {
                // Creators see delete and other users see quit, but both items call quitChannel
                // with the whole channel.
                if (mPresenter != null)
                {
                    mPresenter.quitChannel(mCurrentChannel);
                }
            }
        });
        dialogBuilder.setMode(2).setTheme(R.style.CustomPopupDialogTheme).show();
    }

    /**
     * The detail screen receives the channel as a JSON string under channelInfo, not as a Channel
     * object.
     */
    private void jumpChannelDetail(String bean)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelInfo", bean);
        ActivityUtils.startActivity(bundle, this, ChannelDetailActivity.class);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onBindView(@Nullable Bundle savedInstanceState)
    {
        super.onBindView(savedInstanceState);
        // The -1 default lets a start through the user overload be told apart from a channel
        // start.
        cId = getIntent().getIntExtra("channel_id", -1);
        cNick = getIntent().getStringExtra("channel_nick");
        // Shows name#id right away; for example nick Team and id 12 give Team#12. initViewBindData
        // rewrites the title later from the channel's own name.
        if (cId != -1 && cNick != null)
        {
            mTopbar.setTitle(String.format("%s#%d", cNick, cId));
        }
        uIds = getIntent().getStringExtra("user_id");
        uNicks = getIntent().getStringExtra("user_nick");
        // A channel id takes priority over user extras; a temporary channel is created only when
        // there is no id.
        if (cId != -1)
        {
            // When the screen is already in this channel, its data can be bound now. Otherwise
            // binding waits for the presenter's onChannelChanged callback after entering.
            if (mPresenter.isCurrent(cId))
            {
                mCurrentChannel = mPresenter.getCurrentChannel();
                initViewBindData();
            } else
            {
                mPresenter.enterChannel(cId);
            }
        } else
        {
            if (uIds != null && uNicks != null)
            {
                mPresenter.createTempChannel(uIds, uNicks);
            }
        }

        // These calls set up views only, so they run whether or not the channel is known yet.
        initTopBar();
        initOperation();
        initTabLayout(0);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        User cUser = mPresenter.getCurrentUser();
        // The float-window flag is stored per user under isFloatWindow plus the user's iId; for
        // example, user 7 uses the key isFloatWindow7.
        if (mPresenter != null && cUser!= null&& SharedPreferencesUtil.getBoolean(this, "isFloatWindow" + cUser.iId, false))
        {
            mPresenter.setFloatWindow(true);
        }
    }

    private void initTopBar()
    {
        mTopbar.setBackgroundDividerEnabled(false);
        // Before leaving, records a recent-talk entry: an empty entry for the current user in
        // channel mode, or a temporary entry with the user nicks and ids in temporary mode.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(v -> {
            if (cId != -1)
            {
                MessageEntityManager.getInstance().addMessageEntityEmpty(mPresenter.getCurrentUser(), true);
            } else if (uIds != null && uNicks != null)
            {
                final Channel channel = mPresenter.getCurrentChannel();
                if (channel != null)
                {
                    Log.e("getCurrentUserChannel", new Gson().toJson(channel));
                    MessageEntityManager.getInstance().addTemporaryMessageEntity(channel, uNicks, uIds);
                }

            }
            Log.e("getCurrentUser", new Gson().toJson(mPresenter.getCurrentUser()));
            EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
            onBackPressed();
        });
        // Re-reads the channel at tap time so the detail screen gets its latest state; it opens
        // nothing while the presenter has no channel.
        mTopbar.addRightImageButton(R.drawable.ic_menu_black, R.id.qmui_dialog_edit_right_icon).setOnClickListener(v -> {
            mCurrentChannel = mPresenter.getCurrentChannel();
            Log.e("talk_ac_iv_menu", new Gson().toJson(mCurrentChannel));

            if (mCurrentChannel != null)
            {
                String data = GsonUtil.GsonString(mCurrentChannel);
                jumpChannelDetail(data);
            }

        });
        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    /**
     * Puts a single MessageFragment page into the pager and ties the tab layout to it. The
     * position argument selects a starting page only when it is greater than 0.
     */
    private void initTabLayout(int position)
    {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new MessageFragment());
        talkAcVp.setAdapter(adapter);

        if (!isTempChannel())
        {
            talkAcVp.setOffscreenPageLimit(1);
        } else
        {
            talkAcVp.setOffscreenPageLimit(1);
        }
        // Must run after setAdapter so the tab layout can build its tabs from the adapter's pages.
        talkAcTab.setupWithViewPager(talkAcVp);
        isTempChannel();
        if (position > 0)
        {
            talkAcVp.setCurrentItem(position);
        }
        Log.e("position", "position" + position);
    }

    /**
     * True when the screen was started with user extras or when the bound channel is flagged
     * temporary. A user-started screen counts as temporary even before any channel is known.
     */
    private boolean isTempChannel()
    {
        return (uNicks != null && uIds != null) || (mCurrentChannel != null && mCurrentChannel.isTemporary);
    }

    /**
     * The presenter's connection callbacks cause no change on this screen.
     */
    @Override
    public void connected()
    {

    }

    @Override
    public void disconnected()
    {

    }

    /**
     * When the panel is hidden, opens it and consumes the touch. Otherwise returns false so the
     * touch reaches the views underneath.
     */
    @OnTouch(R.id.talk_ac_view)
    public boolean onTouchView()
    {
        if (talkInfoLlcOperation.getVisibility() == View.GONE && mHiddenAnimUtils != null)
        {
            mHiddenAnimUtils.toggle();
            return true;
        }
        return false;
    }

    /**
     * Finishes the screen when the new channel has id 0. Otherwise it refreshes the views; a null
     * channel reaches initViewBindData, which then does nothing.
     */
    @Override
    public void onChannelChanged()
    {
        mCurrentChannel = mPresenter.getCurrentChannel();

        if (mCurrentChannel != null && mCurrentChannel.id == 0)
        {
            finish();
        } else
        {
            initViewBindData();
        }
    }

    @Override
    public void onChannelUpdated()
    {
        mCurrentChannel = mPresenter.getCurrentChannel();
        initViewBindData();
    }

    /**
     * Closes the screen without recording a recent-talk entry.
     */
    @Override
    public void onChannelRemoved()
    {
        finish();
    }

    @SuppressLint("DefaultLocale")
    private void initViewBindData()
    {
        if (mCurrentChannel != null)
        {
            //标题栏
            mTopbar.setTitle(String.format("%s#%d", mCurrentChannel.name, mCurrentChannel.id));
            mPresenter.isMonitorByCid(mCurrentChannel.id);
            talkInfoIvMonitor.setVisibility(View.GONE);
            //在线人数
            talkInfoTvPeopleCount.setText(String.valueOf(mPresenter.getChannelCountByCId(mCurrentChannel.id)));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initOperation()
    {
        // The panel lists TalkManager's ordinary operations, and the row order matters to the
        // click handler below.
        OperationListAdapter listAdapter = new OperationListAdapter(this, TalkManager.getInstance().getOperationsOrdinary());
        talkInfoLvOperation.setAdapter(listAdapter);
        // Posted so it runs after the panel has been measured. The panel's height is passed to
        // HiddenAnimUtils as its expanded size, and only then is the panel set to GONE. Hiding it
        // earlier would leave no measured height to pass.
        talkInfoLlcOperation.post(new Runnable()
        {
            @Override
            public void run()
            {
                mHiddenAnimUtils = HiddenAnimUtils.newInstance(TalkActivity.this, talkInfoLlcOperation, talkInfoIvFunction, talkInfoLlcOperation.getHeight());
                mHiddenAnimUtils.setListener(TalkActivity.this);
                talkInfoLlcOperation.setVisibility(View.GONE);
            }
        });
        talkInfoLvOperation.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, final long id)
            {
                // Taking focus from touch lets the clicked row show as selected.
                talkInfoLvOperation.requestFocusFromTouch();
                talkInfoLvOperation.setSelection(position);
                // Only the first row has an action: it dispatches the SOS button event. Other rows
                // only change the selection.
                if (position == 0)
                {
                    ButtonEventManager.getInstance().dispatchEvent(ButtonEventKeys.SOS);
                }
            }
        });
    }

    /**
     * Does the same recording for the hardware back key as the top-bar back button, without the
     * logging, and then leaves the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
       /**
        * 对返回键进行监听
        */
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (cId != -1)
            {
                MessageEntityManager.getInstance().addMessageEntityEmpty(mPresenter.getCurrentUser(), true);
            } else if (uIds != null && uNicks != null)
            {
                final Channel channel = mPresenter.getCurrentChannel();
                if (channel != null)
                {
                    MessageEntityManager.getInstance().addTemporaryMessageEntity(channel, uNicks, uIds);
                }
            }
            EventBus.getDefault().post(new PubEvent.refreshRecentTalk());
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Sets the pager to half opacity while the operation panel is shown and back to full opacity
     * when it is hidden.
     */
    @Override
    public void onVisibilityChange(boolean visible)
    {
        // The pager field is null once the bindings have been cleared.
        if (talkAcVp != null)
        {
            if (visible)
            {
                talkAcVp.setAlpha((float) 0.5);
            } else
            {
                talkAcVp.setAlpha((float) 1);
            }
        }
    }
}
