/*
 * A channel search screen. Typed text is debounced by 500 ms, or sent at once by the search
 * button, through a shared Runnable posted on the app-wide handler. That Runnable hands the
 * trimmed text to SearchChannelPresenter. The presenter calls back onSearched with its accumulated
 * result list, which replaces the adapter's entities and redraws the rows. The presenter's list is
 * cleared before each new search so old hits do not mix in. Tapping a row opens JoinChanneActivity
 * with that row's SearchResultsInfo.
 */
package cn.com.renvara.ysdj.main.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.join.JoinChanneActivity;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;
import cn.com.renvara.ysdj.ui.view.CustomImageButtonFocusFromTouch;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.core.XActivity;
import com.core.XApp;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 搜索 页面
 */
public class SearchChannelActivity extends XActivity<SearchChannelPresenter>
        implements SearchChannelView {

    @BindView(R.id.search_ac_iv_back)
    CustomImageButtonFocusFromTouch searchAcIvBack;
    @BindView(R.id.search_ac_et_content)
    AppCompatEditText searchAcEtContent;
    @BindView(R.id.search_ac_iv_search)
    CustomImageButtonFocusFromTouch searchAcIvSearch;
    @BindView(R.id.search_ac_rv_result)
    RecyclerView searchAcRvResult;

    /**
     * Created in initRecyclerView and null until then, which is why onSearched checks it.
     */
    private RecyclerAdapter<SearchResultsInfo> mAdapter;

    @Override
    protected SearchChannelPresenter createPresenter() {
        return new SearchChannelPresenter(this);
    }

    @Override
    protected Object setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void onBindView(@Nullable Bundle savedInstanceState) {
        super.onBindView(savedInstanceState);
        // The adapter must exist before the first onSearched call, otherwise arriving results are
        // dropped.
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchAcRvResult.setLayoutManager(linearLayoutManager);

        mAdapter = new RecyclerAdapter<SearchResultsInfo>(this, R.layout.item_recycler_info) {
            @Override
            protected void viewBindData(RecyclerViewHolder holder, int position, SearchResultsInfo info) {
                // Every row gets the same fixed avatar, and the text view labelled people count
                // shows the channel id.
                RoundedImageView icon = holder.getView(R.id.item_info_iv_icon);
                icon.setImageResource(R.drawable.siginin_tx);
                AppCompatTextView name = holder.getView(R.id.item_info_tv_name);
                name.setText(info.getName());
                AppCompatTextView peopleCount = holder.getView(R.id.item_info_tv_people_count);
                peopleCount.setText(String.valueOf(info.getId()));
                AppCompatImageView indicatorIv = holder.getView(R.id.item_info_iv_monitor);
                // Visibility is set in both branches because row views are recycled. Without the
                // GONE branch, a lock left by an earlier password-protected channel would stay on
                // a reused row.
                if (info.isNeedPwd()) {
                    indicatorIv.setVisibility(View.VISIBLE);
                    indicatorIv.setImageResource(R.mipmap.ic_lock);
                } else {
                    indicatorIv.setVisibility(View.GONE);
                }
            }

            @Override
            protected void onItemClick(View view, RecyclerViewHolder holder,
                                       SearchResultsInfo info, int position) {
                jumpChannelDetailById(info);
            }
        };
        searchAcRvResult.setAdapter(mAdapter);
    }

    /* --------------------------------------- view events ---------------------------------------------*/
    @OnEditorAction(R.id.search_ac_et_content)
    boolean onEditorActionSearch(TextView v, int itemId, KeyEvent event) {
        // Only hides the keyboard; searching here is driven by text changes and the search button.
        // Returning false leaves the action unconsumed, so the EditText's default handling still
        // runs.
        KeyboardUtils.hideSoftInput(this);
        return false;
    }

    @OnClick(R.id.search_ac_iv_back)
    void onClickBack() {
        finish();
    }

    @OnClick(R.id.search_ac_iv_search)
    void onClickSearch() {
        // Clears old results, then cancels any pending debounced search and runs one right away. A
        // click during the 500 ms wait therefore does not trigger a second search.
        mPresenter.clear();
        XApp.getHandler().removeCallbacks(mSearchRunnable);
        XApp.getHandler().post(mSearchRunnable);
    }

    @OnTextChanged(value = R.id.search_ac_et_content, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChangedContent() {
        String content = searchAcEtContent.getText().toString();
        // Empty text schedules nothing, and a search already queued is left in place.
        if (!content.isEmpty()) {
            // Each edit drops the previous pending run and restarts the 500 ms delay. For example,
            // typing three letters 200 ms apart yields one search, 500 ms after the last letter.
            mPresenter.clear();
            XApp.getHandler().removeCallbacks(mSearchRunnable);
            XApp.getHandler().postDelayed(mSearchRunnable, 500);
        }
    }

    /* --------------------------------------- runnable methods ---------------------------------------*/
    private final Runnable mSearchRunnable = new Runnable() {
        @Override
        public void run() {
            // Trimmed so leading or trailing spaces do not change the query; the presenter
            // forwards it only while the service is connected.
            String content = searchAcEtContent.getText().toString().trim();
            if (null != mPresenter) {
                mPresenter.search(content);
            }
        }
    };

    /* --------------------------------------- private methods ------------------------------------*/
    private void jumpChannelDetailById(SearchResultsInfo info) {
        Bundle args = new Bundle();
        // The key "channelInfo" is the name the receiving screen needs in order to read the
        // Serializable back.
        args.putSerializable("channelInfo", info);
        ActivityUtils.startActivity(args, this, JoinChanneActivity.class);
    }

    /* --------------------------------------- override methods ------------------------------------*/
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued search so the runnable cannot read the edit text or call the presenter
        // after the screen is gone.
        XApp.getHandler().removeCallbacks(mSearchRunnable);
    }

    /* --------------------------------------- presenter methods ----------------------------------*/
    @Override
    public void connected() {
    }

    @Override
    public void disconnected() {
    }

    @Override
    public void onSearched(List<SearchResultsInfo> infoList) {
        // Results that arrive before the adapter is built are ignored; later ones replace the
        // whole list and refresh every row.
        if (null != mAdapter) {
            mAdapter.setEntities(infoList);
            mAdapter.notifyDataSetChanged();
        }
    }

}
