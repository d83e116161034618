/*
 * Drives album search through the shared SearchPresenter. Typing asks for suggested words; tapping
 * a hot or suggested word, or using the search action, runs a search; and the presenter's replies
 * fill the word lists and the album results. The result container holds four panes, and show makes
 * one of them visible and hides the other three: hot words for an empty box, suggestions while
 * typing, albums after a search, or the empty pane when a reply has nothing. Paging is driven by
 * the refresh layout's load-more, whose footer is closed from onLoadMoreResult and reopened by
 * each new search. Tapping an album hands it to AlbumDetailPresenter and opens its detail screen.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.interfaces.ISearchCallback;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.presenters.SearchPresenter;
import cn.com.renvara.ysdj.ui.adapter.AlbumAdapter;
import cn.com.renvara.ysdj.utils.PubEvent;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.word.HotWord;
import com.ximalaya.ting.android.opensdk.model.word.QueryResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Album search: the hot words first, words suggested while typing, then the albums found (20 a
 * page, load more). An empty keyword starts no search.
 */
public class SearchActivity extends BaseNotImmersiveActivity implements ISearchCallback {

    View mBackBtn;
    EditText mInputBox;
    View mSearchBtn;
    FrameLayout mResultContainer;
    View mDelBtn;

    private SearchPresenter mSearchPresenter;
    /**
     * The four panes inside the result container that show switches between, looked up by id
     * during setup.
     */
    private View mHotWordsView;
    private SmartRefreshLayout mResultRefresh;
    private RecyclerView mSuggestList;
    private View mEmptyView;
    private AlbumAdapter mResultAdapter;
    /**
     * Hot words and suggestions use separate adapters, so loading suggestions leaves the hot-word
     * list untouched.
     */
    private WordAdapter mHotWordAdapter;
    private WordAdapter mSuggestAdapter;
    /** Off while the box is filled by the code (a hot or suggested word), so no suggestions are asked for. */
    private boolean mNeedSuggest = true;

    /** One word a row. */
    private static class WordAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        WordAdapter() {
            super(R.layout.item_tag);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_item_text, item);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_album_search;
    }

    /**
     * Reacts only to the home-back view, posting homeBack on the default EventBus before opening
     * MCMainActivity.
     */
    public void MyOnClick(View view) {
        if (view.getId() == R.id.iv_home_back) {
            EventBus.getDefault().post(new PubEvent.homeBack());
            ActivityUtils.startActivity(this, MCMainActivity.class);
        }
    }

    @Override
    protected void initViewsAndEvents() {
        mHotWordsView = findViewById(R.id.ll_hot_words);
        mResultRefresh = findViewById(R.id.refresh_search_result);
        mSuggestList = findViewById(R.id.rv_suggest_words);
        mEmptyView = findViewById(R.id.tv_search_empty);

        RecyclerView hotWords = findViewById(R.id.rv_hot_words);
        hotWords.setLayoutManager(new LinearLayoutManager(this));
        mHotWordAdapter = new WordAdapter();
        mHotWordAdapter.bindToRecyclerView(hotWords);
        // A tapped hot word becomes the keyword and is searched at once, without asking for
        // suggestions.
        mHotWordAdapter.setOnItemClickListener((adapter, view, position) -> searchWord(mHotWordAdapter.getItem(position)));

        mSuggestList.setLayoutManager(new LinearLayoutManager(this));
        mSuggestAdapter = new WordAdapter();
        mSuggestAdapter.bindToRecyclerView(mSuggestList);
        mSuggestAdapter.setOnItemClickListener((adapter, view, position) -> searchWord(mSuggestAdapter.getItem(position)));

        RecyclerView results = findViewById(R.id.rv_search_result);
        results.setLayoutManager(new LinearLayoutManager(this));
        mResultAdapter = new AlbumAdapter(R.layout.home_item_album, "3");
        mResultAdapter.bindToRecyclerView(results);
        mResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            Album album = mResultAdapter.getItem(position);
            // The album is set on the shared detail presenter before the detail screen starts, and
            // its track count goes along under the totalcount key.
            AlbumDetailPresenter.getInstance().setTargetAlbum(album);
            Bundle bundle = new Bundle();
            bundle.putLong("totalcount", album.getIncludeTrackCount());
            ActivityUtils.startActivity(bundle, SearchActivity.this, AlbumDetailActivity.class);
        });
        // Pull to refresh is off. Only load-more remains, and it asks the presenter for the next
        // page of the current search.
        mResultRefresh.setEnableRefresh(false);
        mResultRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSearchPresenter.loadMore();
            }
        });

        mBackBtn.setOnClickListener(v -> finish());
        mSearchBtn.setOnClickListener(v -> search());
        // Emptying the box goes through afterTextChanged, which brings back the hot words.
        mDelBtn.setOnClickListener(v -> mInputBox.setText(""));
        // The keyboard's search action runs the same search and is consumed. Other actions return
        // false and keep their default handling.
        mInputBox.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword is trimmed but the delete button uses the raw length, so a box
                // holding only spaces shows both the delete button and the hot words.
                String keyword = s.toString().trim();
                mDelBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                if (keyword.isEmpty()) {
                    show(mHotWordsView);
                } else if (mNeedSuggest) {
                    mSearchPresenter.getRecommendWord(keyword);
                }
            }
        });

        // Registered before the hot words are requested, and unregistered in onDestroy.
        mSearchPresenter = SearchPresenter.getSearchPresenter();
        mSearchPresenter.registerViewCallback(this);
        mSearchPresenter.getHotWord();
    }

    /** Searches the box's keyword; an empty one is refused with a hint and changes nothing. */
    private void search() {
        String keyword = mInputBox.getText().toString().trim();
        if (keyword.isEmpty()) {
            ToastUtil.showToast(getString(R.string.xm_search_empty_keyword));
            return;
        }
        // Hides the keyboard so the results are in view.
        QMUIKeyboardHelper.hideKeyboard(mInputBox);
        // Reopens load-more, which a previous search may have closed with no more data.
        mResultRefresh.setNoMoreData(false);
        mSearchPresenter.doSearch(keyword);
    }

    private void searchWord(String word) {
        // setText calls afterTextChanged before it returns, so the flag is off for that call only
        // and the word asks for no suggestions. The cursor then goes to the end, for example index
        // 4 for a word of four characters.
        mNeedSuggest = false;
        mInputBox.setText(word);
        mInputBox.setSelection(word.length());
        mNeedSuggest = true;
        search();
    }

    /** Shows one of the container's views: hot words, suggestions, results or "nothing found". */
    private void show(View view) {
        mHotWordsView.setVisibility(view == mHotWordsView ? View.VISIBLE : View.GONE);
        mSuggestList.setVisibility(view == mSuggestList ? View.VISIBLE : View.GONE);
        mResultRefresh.setVisibility(view == mResultRefresh ? View.VISIBLE : View.GONE);
        mEmptyView.setVisibility(view == mEmptyView ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSearchResultLoaded(List<Album> searchResult) {
        // The adapter gets its own copy of the list. An empty result shows the empty pane instead
        // of an empty list.
        mResultAdapter.setNewData(new ArrayList<>(searchResult));
        show(searchResult.isEmpty() ? mEmptyView : mResultRefresh);
    }

    @Override
    public void onHotWordLoaded(List<HotWord> hotWordList) {
        // Only the search word of each hot word is shown, and the visible pane is not changed
        // here.
        List<String> words = new ArrayList<>();
        for (HotWord word : hotWordList) {
            words.add(word.getSearchword());
        }
        mHotWordAdapter.setNewData(words);
    }

    @Override
    public void onLoadMoreResult(List<Album> searchResultList, boolean isOkay) {
        // Replaces the whole result list with a copy of the one given. When isOkay is false, the
        // footer closes with no more data until the next search.
        mResultAdapter.setNewData(new ArrayList<>(searchResultList));
        if (isOkay) {
            mResultRefresh.finishLoadMore();
        } else {
            mResultRefresh.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRecommendWordLoaded(List<QueryResult> keyWordList) {
        // A reply that comes after the box was emptied is not shown.
        if (mInputBox.getText().toString().trim().isEmpty()) {
            return;
        }
        List<String> words = new ArrayList<>();
        for (QueryResult result : keyWordList) {
            words.add(result.getKeyword());
        }
        mSuggestAdapter.setNewData(words);
        // When there are no suggestions, the empty pane is shown.
        show(words.isEmpty() ? mEmptyView : mSuggestList);
    }

    @Override
    public void onError(int errorId, String errorMsg) {
        // One generic toast for every error; the id and the message are not shown.
        ToastUtil.showToast(getString(R.string.xm_load_error));
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, pairing the registration made in setup.
        mSearchPresenter.unRegisterViewCallback(this);
        super.onDestroy();
    }
}
