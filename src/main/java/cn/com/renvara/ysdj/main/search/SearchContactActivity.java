/*
 * A contact search screen that reuses the channel search layout with a contact-id hint. Pressing
 * the search button clears the presenter and posts a Runnable on the app-wide handler, which sends
 * the trimmed text to SearchContactPresenter. Results come back through onSearched and replace the
 * adapter's list. Tapping a row or its indicator icon opens a confirm dialog; on OK it either
 * applies to add the contact or starts a temporary call, chosen by the row's isNeedPwd flag. When
 * the presenter reports onChannelAdded, the screen opens TalkActivity for that channel and closes.
 */
package cn.com.renvara.ysdj.main.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.talk.TalkActivity;
import cn.com.renvara.ysdj.ui.dialog.CustomDialog;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogBuilder;
import cn.com.renvara.ysdj.ui.dialog.CustomDialogClient;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.blankj.utilcode.util.KeyboardUtils;
import com.core.XActivity;
import com.core.XApp;
import com.kylindev.pttlib.service.model.Channel;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 添加联系人 页面
 */
public class SearchContactActivity extends XActivity<SearchContactPresenter>
        implements SearchContactView {

    // ui elements
    @BindView(R.id.search_ac_iv_back)
    CustomImageButtonFocusFromTouch searchAcIvBack;
    @BindView(R.id.search_ac_et_content)
    AppCompatEditText searchAcEtContent;
    @BindView(R.id.search_ac_iv_search)
    CustomImageButtonFocusFromTouch searchAcIvSearch;
    @BindView(R.id.search_ac_rv_result)
    RecyclerView searchAcRvResult;

    /**
     * Null until initRecycleView runs, which is why onSearched checks it.
     */
    private RecyclerAdapter<SearchResultsInfo> mAdapter;

    @Override
    protected SearchContactPresenter createPresenter() {
        return new SearchContactPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);

        // The layout is shared with the channel search, so only the hint differs.
        searchAcEtContent.setHint(R.string.contact_id);
        initRecycleView();
    }

    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchAcRvResult.setLayoutManager(layoutManager);

        mAdapter = new RecyclerAdapter<SearchResultsInfo>(this, R.layout.item_recycler_info) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, final int position,
                                        final SearchResultsInfo entity) {
                // Every row shows the same fixed avatar, and the people-count text view holds the
                // contact id.
                RoundedImageView icon = holder.getView(R.id.item_info_iv_icon);
                icon.setImageResource(R.drawable.siginin_tx);
                AppCompatTextView name = holder.getView(R.id.item_info_tv_name);
                name.setText(entity.getName());
                AppCompatTextView id = holder.getView(R.id.item_info_tv_people_count);
                id.setText(String.valueOf(entity.getId()));

                AppCompatImageView indicator = holder.getView(R.id.item_info_iv_monitor);
                // isNeedPwd picks both the icon and the action. True shows the call icon and leads
                // to a temporary call; false shows the add icon and leads to a contact request.
                if (entity.isNeedPwd()) {
                    indicator.setImageResource(R.mipmap.ic_red_call);
                    // A new listener is set on each bind, replacing the one a recycled row
                    // carried, so the click always uses this row's entity.
                    indicator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNotice(entity.getId(), !entity.isNeedPwd());
                        }
                    });
                } else {
                    indicator.setImageResource(R.mipmap.ic_red_add);
                    indicator.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showNotice(entity.getId(), !entity.isNeedPwd());
                        }
                    });
                }
            }

            @Override
            protected void onItemClick(View view, RecyclerViewHolder holder,
                                       SearchResultsInfo info, int position) {
                // Makes the same choice as the indicator. For example, an entity with id 7 and
                // isNeedPwd true gives showNotice(7, false), which asks about a temporary call and
                // on OK calls temporaryCall(7).
                showNotice(info.getId(), !info.isNeedPwd());
            }
        };
        searchAcRvResult.setAdapter(mAdapter);
    }

    /* --------------------------- view event ----------------------------*/

    @OnEditorAction(R.id.search_ac_et_content)
    boolean onEditorActionSearch(TextView v, int actionId, KeyEvent event) {
        // Only hides the keyboard, so no search starts from the keyboard action here; returning
        // false leaves the action unconsumed.
        KeyboardUtils.hideSoftInput(this);
        return false;
    }

    @OnClick(R.id.search_ac_iv_back)
    void onClickBack() {
        KeyboardUtils.hideSoftInput(this);
        finish();
    }

    @OnClick(R.id.search_ac_iv_search)
    void onClickSearch() {
        // Old results are cleared before the search. There is no text-change trigger on this
        // screen, so the button is the only way to search.
        mPresenter.clear();
        XApp.getHandler().post(mSearchRunnable);
    }

    /* ---------------------------------- runnable methods ---------------------------------------*/

    private final Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // Trimmed before sending, so surrounding spaces are not part of the query.
            String content = searchAcEtContent.getText().toString().trim();
            if (null != mPresenter) {
                mPresenter.search(content);
            }
        }
    };

    /* ------------------------------------ private methods --------------------------------------*/

    private void showNotice(final int eId, final boolean isApplyContact) {
        // isApplyContact selects both the message and the OK action, so the dialog text always
        // matches what OK will do.
        CustomDialogBuilder builder = CustomDialogClient.builder()
                .setContext(this)
                .setTitle(getString(R.string.notice));
        if (isApplyContact) {
            builder.setMessage(getString(R.string.whether_to_apply_to_add_each_other_as_a_friend));
        } else {
            builder.setMessage(getString(R.string.whether_to_call_the_other_party_temporarily));
        }
        builder.setOk(getString(R.string.ok), new CustomDialog.OnOkClickListener() {
                    @Override
                    public void onClick(EditText editText, View v, AppCompatDialog dialog) {
                        // eId is the row's id, captured when the dialog was built.
                        if (isApplyContact) {
                            mPresenter.applyContact(eId);
                        } else {
                            mPresenter.temporaryCall(eId);
                        }
                    }
                })
                .setCancel(getString(R.string.cancel), new CustomDialog.OnCancelClickListener() {
                    @Override
                    public void onClick(View v, AppCompatDialog dialog) {
                        // Cancel only closes the dialog; nothing is sent to the presenter.
                        dialog.cancel();
                    }
                })
                .show();
    }


    /* -------------------------------------- override methods ---------------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a queued search so it cannot read the edit text after the screen is destroyed.
        XApp.getHandler().removeCallbacks(mSearchRunnable);
    }

    /*------------------------------------ presenter methods ---------------------------------------*/
    @Override
    public void connected() {
    }

    @Override
    public void disconnected() {
    }

    @Override
    public void onSearched(List<SearchResultsInfo> infoList) {
        if (null != mAdapter) {
            mAdapter.setEntities(infoList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChannelAdded(Channel channel) {
        // The last argument is passed as 0. Finishing here means Back from the talk screen skips
        // this search.
        TalkActivity.start(this, channel.id, channel.name, 0);
        finish();
    }
}
