/*
 * Binds MCMusicFragment's nine view fields from the inflated layout: the constructor fills them,
 * and unbind sets them and the target back to null.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.ItemHeader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MCMusicFragment_ViewBinding implements Unbinder {
	private MCMusicFragment target;

	@UiThread
	public MCMusicFragment_ViewBinding(MCMusicFragment target, View source) {
		this.target = target;

		// Each call finds the id under source and casts the view to the given class. The quoted
		// field name appears only in the error raised when a view is missing or has another type.
		target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
		target.rvLike = Utils.findRequiredViewAsType(source, R.id.rv_like, "field 'rvLike'", RecyclerView.class);
		target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
		target.rvTag = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'rvTag'", RecyclerView.class);
		target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
		target.ih_like = Utils.findRequiredViewAsType(source, R.id.ih_like, "field 'ih_like'", ItemHeader.class);
		target.ih_music = Utils.findRequiredViewAsType(source, R.id.ih_music, "field 'ih_music'", ItemHeader.class);
		target.likerRefresh = Utils.findRequiredViewAsType(source, R.id.like_refresh, "field 'likerRefresh'", FrameLayout.class);
		target.musicRefresh = Utils.findRequiredViewAsType(source, R.id.music_refresh, "field 'musicRefresh'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MCMusicFragment target = this.target;
		// A second unbind throws, because the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this, the fragment's view fields are null, which is why MCMusicFragment.onDestroy
		// checks banner before using it.
		target.mSmartRefreshLayout = null;
		target.rvLike = null;
		target.rvMusic = null;
		target.rvTag = null;
		target.banner = null;
		target.ih_like = null;
		target.ih_music = null;
		target.likerRefresh = null;
		target.musicRefresh = null;
	}
}
