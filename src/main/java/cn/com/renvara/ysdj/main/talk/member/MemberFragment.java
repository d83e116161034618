/*
 * Shows the members of the current channel as a paged list and reacts to connection changes. On
 * start, initData sets up the paging bar from the presenter's member count and asks
 * MemberPresenter for page 0. Results come back asynchronously through membersGot, which fills the
 * adapter and redraws the bar. The Last and Next buttons show a loading state and ask the
 * presenter to move one page, and membersGot hides that state again. connected and disconnected
 * show or hide a banner.
 */
package cn.com.renvara.ysdj.main.talk.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.recycler.RecyclerAdapter;

import com.core.XFragment;

import java.util.List;

@SuppressLint("ValidFragment")
public class MemberFragment extends XFragment<MemberPresenter> implements MemberView {

	@BindView(R.id.member_fm_rlv)
	RecyclerView memberFmRlv;
	@BindView(R.id.member_fm_bt_last)
	AppCompatButton memberFmBtLast;
	@BindView(R.id.member_fm_page)
	AppCompatTextView memberFmPage;
	@BindView(R.id.member_fm_bt_next)
	AppCompatButton memberFmBtNext;
	@BindView(R.id.member_fm_llc_bottom)
	LinearLayoutCompat memberFmLlcBottom;

	@BindView(R.id.tv_disconnected)
	AppCompatTextView tvDisconnected;

	/**
	 * Created in initRecycleView during onBindView; membersGot skips the adapter while it is still
	 * null.
	 */
	private RecyclerAdapter<MemberInfo> mAdapter;

	@Override
	protected Object setLayout() {
		return R.layout.fragment_member;
	}

	@Override
	protected void onBindView(Bundle savedInstanceState, View contentView) {
		super.onBindView(savedInstanceState, contentView);
		initRecycleView();
	}

	@Override
	protected void initData() {
		//change button status
		refreshView();
		if (null != mPresenter) {
			mPresenter.queryMembers();
		}
	}

	@Override
	protected MemberPresenter createPresenter() {
		return new MemberPresenter(this);
	}

	private void initRecycleView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getSupportActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		memberFmRlv.setLayoutManager(layoutManager);

		mAdapter = new RecyclerAdapter<MemberInfo>(getSupportActivity(),R.layout.item_recycler_info) {

			@Override
			protected void viewBindData(RecyclerViewHolder holder, int position, MemberInfo item) {
				ImageView ivIcon = holder.getView(R.id.item_info_iv_icon);
				int iconView = R.drawable.siginin_tx;
				ivIcon.setImageResource(iconView);
				AppCompatTextView tvName = holder.getView(R.id.item_info_tv_name);
				tvName.setText(item.getNick());
				AppCompatTextView tvStatus = holder.getView(R.id.item_info_tv_contact_status);
				// Member ids arrive as strings, so an id that is not a number makes parseInt throw
				// NumberFormatException here.
				int id = Integer.parseInt(item.getId());
				// Online status is looked up for each bound row by scanning the service's user
				// list.
				tvStatus.setText(mPresenter.isOnline(id) ? R.string.online : R.string.offline);

			}

			@Override
			protected void onItemClick(View v, RecyclerViewHolder holder, MemberInfo item, int position) {

			}

			@Override
			protected void onItemLongClick(View v, RecyclerViewHolder holder, MemberInfo item, int position) {

			}
		};
		memberFmRlv.setAdapter(mAdapter);
	}

	@Override
	public void membersGot(List<MemberInfo> list) {
		// The null checks cover a result that arrives while the adapter or views are not bound.
		if (null != mAdapter){
			mAdapter.setEntities(list);
			mAdapter.notifyDataSetChanged();
		}
		if (null != memberFmPage){
			refreshView();
		}
		// Ends the loading state that was started by the Last and Next click handlers.
		onHideLoading();
	}

	@OnClick(R.id.member_fm_bt_last)
	void onClickLastPage() {
		onShowLoading();
		if (null != mPresenter){
			mPresenter.queryMembersLast();
		}
	}

	@OnClick(R.id.member_fm_bt_next)
	void onClickNextPage() {
		onShowLoading();
		if (null != mPresenter){
			mPresenter.queryMembersNext();
		}
	}


	/**
	 * Pages hold 100 members, and the bar is shown only above 100, with a 1-based page label.
	 * Example with 250 members: page index 1 gives 100+100=200, which is less than 250, so Next
	 * stays enabled; index 2 gives 300, which is at least 250, so Next is disabled. Last is
	 * disabled on index 0. With 0 members, as when disconnected, the bar is hidden.
	 */
	private void refreshView(){
		int userCount = mPresenter.getMemberCount();
		int curPage = mPresenter.getCurrentPage();
		if (userCount > 100){/*more than a page*/
			memberFmLlcBottom.setVisibility(View.VISIBLE);
			memberFmPage.setText(String.valueOf(curPage + 1));
			/**
			 * Set next or last button enable or not.
			 */
			memberFmBtLast.setEnabled(true);
			memberFmBtNext.setEnabled(true);
			if (curPage == 0){
				memberFmBtLast.setEnabled(false);
			}
			if ((curPage * 100 + 100) >= userCount) {
				memberFmBtNext.setEnabled(false);
			}
		}else {/*less than a page*/
			memberFmLlcBottom.setVisibility(View.GONE);
		}
	}

	@Override
	public void connected() {
		// tvDisconnected is null after unbinding, hence the check.
		if (null != tvDisconnected){
			tvDisconnected.setVisibility(View.GONE);
		}
	}

	@Override
	public void disconnected() {
		if (null != tvDisconnected){
			tvDisconnected.setVisibility(View.VISIBLE);
		}
	}
}
