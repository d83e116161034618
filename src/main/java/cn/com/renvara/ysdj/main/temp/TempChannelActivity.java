/*
 * Screen that lists contacts so the user can select members and create a temporary channel. The
 * presenter gives a new contact list to the adapter each time the service reports a contact
 * change. Selection state lives in the service as a string of ids, so rows decide their check
 * state by asking the presenter rather than storing it. Tapping a row or its checkbox toggles the
 * selection in the service. The create button asks the presenter to create the channel, and the
 * screen closes when the service reports a channel created by the current user.
 */
package cn.com.renvara.ysdj.main.temp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomButtonFocusFromTouch;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.core.XActivity;
import com.google.gson.Gson;
import com.kylindev.pttlib.service.model.Contact;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class TempChannelActivity extends XActivity<TempChannelPresenter> implements TempChannelView {

    @BindView(R.id.temp_channel_ac_iv_back)
    CustomImageButtonFocusFromTouch tempChannelAcIvBack;
    @BindView(R.id.temp_channel_ac_rv)
    RecyclerView tempChannelAcRv;
    @BindView(R.id.temp_channel_ac_cb_selected_all)
    AppCompatCheckBox tempChannelAcCbSelectedAll;
    @BindView(R.id.temp_channel_ac_bt_create)
    CustomButtonFocusFromTouch tempChannelAcBtCreate;
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    /**
     * Raw type. Its entities are always Contact objects, set in initData.
     */
    private RecyclerAdapter mAdapter;

    @Override
    protected Object setLayout() {
        return R.layout.activity_create_temp_channel;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        initTopBar();
        // Must run before initData, which only fills the list once the adapter exists.
        initRecycleView();
        initData();
    }

    private void initTopBar() {
        mTopbar.setTitle(R.string.temporary_channel);
        mTopbar.setBackgroundDividerEnabled(false);

        // A second back control; the bound back button also calls onBackPressed.
        mTopbar.addLeftImageButton(R.drawable.back, R.id.qmui_tab_segment_item_id).setOnClickListener(view -> onBackPressed());

        QMUIKeyboardHelper.hideKeyboard(mTopbar);
    }

    private void initData() {
        // Reloads the whole list and redraws every row; there is no per-item diff.
        if (mAdapter != null) {
            mAdapter.setEntities(mPresenter.getContactList());
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        tempChannelAcRv.setLayoutManager(mLayoutManager);
        tempChannelAcRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Rows come from item_temp_channel_contact. The nick goes in the checkbox label and the
        // numeric id in a separate text view.
        mAdapter = new RecyclerAdapter<Contact>(this, R.layout.item_temp_channel_contact) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, Contact entity) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) holder.getView(R.id.item_temp_channel_check_box);
                checkBox.setText(entity.nick);
                AppCompatTextView tvId = (AppCompatTextView) holder.getView(R.id.item_temp_channel_tv_id);
                tvId.setText(String.valueOf(entity.iId));
                // Holders are reused, so the check is reset before being set from the service's
                // selection. Otherwise a recycled row would keep the previous contact's tick.
                checkBox.setChecked(false);
                // The id is compared as a decimal string against the tokens of the service's
                // selection string.
                if (mPresenter.isSelected(mPresenter.getSelects(), String.valueOf(entity.iId))) {
                    checkBox.setChecked(true);
                }
                // A click listener is used rather than a checked-change listener, so the
                // setChecked calls during binding do not change the selection.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("onCheckedChanged", checkBox.isChecked() + new Gson().toJson(entity));

                        // The checkbox has already toggled when onClick runs. Its new state is
                        // applied only if the service disagrees, which avoids a repeated select or
                        // deselect.
                        if (checkBox.isChecked()) {
                            if (!mPresenter.isSelected(mPresenter.getSelects(), String.valueOf(entity.iId))) {
                                mPresenter.selectContact(entity, true);
                            }
                        } else {
                            if (mPresenter.isSelected(mPresenter.getSelects(), String.valueOf(entity.iId))) {
                                mPresenter.selectContact(entity, false);
                            }
                        }
                    }
                });
            }

            @Override
            protected void onItemClick(View view, RecyclerViewHolder viewHolder, Contact entity, int position) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) viewHolder.getView(R.id.item_temp_channel_check_box);
                // A tap on the row body flips the checkbox by hand, then follows the same
                // compare-then-update rule as the checkbox click.
                checkBox.setChecked(!checkBox.isChecked());
                if (checkBox.isChecked()) {
                    if (!mPresenter.isSelected(mPresenter.getSelects(), String.valueOf(entity.iId))) {
                        mPresenter.selectContact(entity, true);
                    }
                } else {
                    if (mPresenter.isSelected(mPresenter.getSelects(), String.valueOf(entity.iId))) {
                        mPresenter.selectContact(entity, false);
                    }
                }
            }
        };
        tempChannelAcRv.setAdapter(mAdapter);
    }

    @OnCheckedChanged(R.id.temp_channel_ac_cb_selected_all)
    void onCheckedChangedSelectAll(boolean isChecked) {
        mPresenter.selectAll(isChecked);
    }

    @Override
    protected TempChannelPresenter createPresenter() {
        return new TempChannelPresenter(this);
    }

    @OnClick(R.id.temp_channel_ac_iv_back)
    void onClickBack() {
        onBackPressed();
    }

    @OnClick(R.id.temp_channel_ac_bt_create)
    void onClickCreate() {
        // The channel name is the temporary-channel string resource. Members are built by the
        // presenter and nothing happens when disconnected.
        mPresenter.createTempChannel(getString(R.string.temporary_channel));
    }

    @Override
    public void onContactChanged() {
        // Called from the service observer. It refreshes the list, so rows pick up both new
        // contacts and the service's selection state.
        initData();
    }

    @Override
    public void connected() {

    }

    @Override
    public void disconnected() {

    }

    @Override
    public void channelSucceed() {
        // Called only for a channel whose creator is the current user, so the screen closes after
        // its own create request succeeds.
        finish();
    }
}
