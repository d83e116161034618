/*
 * Builds a music page from four requests to the Ximalaya open SDK's CommonRequest, all for
 * category 2: the category banners, its tags, and two six-album lists, each filtered by a fixed
 * tag name. The init methods create every RecyclerView adapter before the get methods run, because
 * each success callback writes into those adapters. The page counters jpPage and syPage are shared
 * by two writers: the refresh frames in the section headers advance them, and pull-to-refresh
 * resets both to 1 and reloads every section. Album taps and banner taps both hand an Album to the
 * AlbumDetailPresenter singleton before starting AlbumDetailActivity.
 */
package cn.com.renvara.ysdj.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseOldFragment;
import cn.com.renvara.ysdj.presenters.AlbumDetailPresenter;
import cn.com.renvara.ysdj.ui.activity.AlbumDetailActivity;
import cn.com.renvara.ysdj.ui.activity.MoreActivity;
import cn.com.renvara.ysdj.ui.adapter.HotLikeAdapter;
import cn.com.renvara.ysdj.ui.adapter.HotMusicAdapter;
import cn.com.renvara.ysdj.ui.adapter.MusicCategoryAdapter;
import cn.com.renvara.ysdj.ui.view.ItemHeader;
import cn.com.renvara.ysdj.utils.GlideImageLoader;
import cn.com.renvara.ysdj.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2;
import com.ximalaya.ting.android.opensdk.model.banner.BannerV2List;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MCMusicFragment extends BaseOldFragment implements OnBannerListener {

	@BindView(R.id.refreshLayout)
	SmartRefreshLayout mSmartRefreshLayout;
	@BindView(R.id.rv_like)
	RecyclerView rvLike;
	@BindView(R.id.rv_music)
	RecyclerView rvMusic;
	@BindView(R.id.rv_sort)
	RecyclerView rvTag;
	@BindView(R.id.banner)
	Banner banner;
	@BindView(R.id.ih_like)
	ItemHeader ih_like;
	@BindView(R.id.ih_music)
	ItemHeader ih_music;
	@BindView(R.id.like_refresh)
	FrameLayout likerRefresh;
	@BindView(R.id.music_refresh)
	FrameLayout musicRefresh;

	private HotLikeAdapter mLikeAdapter;
	private HotMusicAdapter mMusicAdapter;
	private MusicCategoryAdapter musicCategoryAdapter;
	private List<Album> albumsLike;
	private List<Album> albumsMusic;
	/**
	 * Full tag list from the last successful getTags, kept apart from tagListData, which also
	 * holds the toggle marker.
	 */
	private List<Tag> mTagList;

	/**
	 * Replaced only when a non-empty banner list arrives, so a banner click position always
	 * indexes the banners whose images are currently in the carousel.
	 */
	List<BannerV2> bannerV2sData = new ArrayList<>();
	/**
	 * Items shown by the tag adapter: the real tags plus at most one synthetic Tag whose kind is
	 * "down" or "up", which acts as the expand/collapse cell.
	 */
	List<Tag> tagListData = new ArrayList<>();

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_mc_music;
	}

	@Override
	protected void initViewsAndEvents() {
		mSmartRefreshLayout.setEnableLoadMore(false);

		// The adapters must exist before the requests start, because every success callback calls
		// setNewData on them.
		initBanner();
		initTag();
		initLike();
		initMusic();
		getBanner();
		getTagData();
		getJpMusicData();
		getMusicData();

		ih_like.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				enterMoreActivity("音乐精品");
			}
		});

		ih_music.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				enterMoreActivity("深夜电台");
			}
		});

		likerRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Asks for the next page of six albums, which replaces the grid rather than
				// appending to it. An empty page only shows a toast and the counter stays
				// advanced, so after an empty page 4 the next tap asks for page 5.
				jpPage ++;
				getJpMusicData();
			}
		});

		musicRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				syPage ++;
				getMusicData();
			}
		});

		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Pull-to-refresh restarts both album lists at page 1 and reloads all four
				// sections. The spinner is closed by the finishRefresh calls in the album and tag
				// callbacks; getBanner never calls it.
				syPage = 1;
				jpPage = 1;
				getBanner();
				getMusicData();
				getJpMusicData();
				getTagData();
			}
		});
	}

	/**
	 * Opens MoreActivity with the same category_id and calc_dimension values the album requests
	 * here use, so only tag_name varies between callers; all three extras are strings.
	 */
	private void enterMoreActivity(String name) {
		Intent intent = new Intent(getActivity(), MoreActivity.class);
		intent.putExtra("category_id", "2");
		intent.putExtra("calc_dimension", "3");
		intent.putExtra("tag_name", name);
		startActivity(intent);
	}

	/**
	 * 1-based page numbers sent as the "page" parameter: jpPage for the first album list, syPage
	 * for the second.
	 */
	int jpPage = 1;
	int syPage = 1;

	private void initBanner() {
		banner.setIndicatorGravity(7);
		banner.setDelayTime(3000);
		banner.setOnBannerListener(this);
	}

	/**
	 * A failed or empty response leaves bannerV2sData and the carousel as they were, so the
	 * previous banners stay clickable.
	 */
	private void getBanner() {
		Map<String, String> map = new HashMap<>();
		map.put("category_id", "2");
		map.put("image_scale", "2");

		CommonRequest.getCategoryBannersV2(map, new IDataCallBack<BannerV2List>() {
			@Override
			public void onSuccess(@Nullable BannerV2List bannerList) {
				Log.e("bannerList", "1234567890");
				if (null != bannerList) {
					List<BannerV2> bannerV2s = bannerList.getBannerV2s();
					if (bannerV2s.size() > 0) {
						bannerV2sData.clear();
						bannerV2sData.addAll(bannerV2s);

						// URLs are collected in the same order as bannerV2sData, so carousel
						// position n and OnBannerClick(n) refer to the same banner.
						List<String> imagePaths = new ArrayList<>();
						for (BannerV2 banner : bannerV2s) {
							imagePaths.add(banner.getBannerUrl());
							Log.e("bannerList", new Gson().toJson(bannerList.getBannerV2s()));
						}

						if (imagePaths.size() > 0) {
							banner.setImages(imagePaths).setImageLoader(new GlideImageLoader()).start();
							banner.startAutoPlay();
						}
					}
				}
			}

			@Override
			public void onError(int i, String s) {

				Log.e("bannerList", s);
			}
		});
	}

	/**
	 * Loads page syPage of six albums for the fixed tag into the linear list; each success
	 * replaces the adapter data with that page alone.
	 */
	private void getMusicData() {

		Map map = new HashMap<String, String>();
		map.put("category_id", 2 + "");
		map.put("calc_dimension", 3 + "");
		map.put("tag_name", "深夜电台");
		map.put("count", 6 + "");
		map.put("page", syPage +"");

		CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
			@Override
			public void onSuccess(@Nullable AlbumList albumList) {

				albumsMusic = albumList.getAlbums();
				if (albumsMusic.size() > 0) {
					mMusicAdapter.setNewData(albumsMusic);
				} else {
					ToastUtil.showToast("没有更多数据");
				}

				mSmartRefreshLayout.finishRefresh();
			}

			@Override
			public void onError(int i, String s) {
				mSmartRefreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * True while the tag grid is collapsed. getTagData resets it to true, and each marker click
	 * flips it.
	 */
	private boolean mIsShowOnlyEight = true;

	public void getTagData() {

		mIsShowOnlyEight = true;
		Map<String, String> map = new HashMap<String, String>();
		map.put("category_id", "2");
		//type专辑和声音总数排序，默认是0
		map.put("type", "0");

		//返回该分类下的所有标签
		CommonRequest.getTags(map, new IDataCallBack<TagList>() {
			@Override
			public void onSuccess(@Nullable TagList subTagList) {
				if (subTagList != null) {
					List<Tag> tagList1 = subTagList.getTagList();
					for (Tag tag : tagList1) {
						Log.e("tag", new Gson().toJson(tag));
					}

					//mTagList存储所有个数
					mTagList = subTagList.getTagList();
					// Cleared before refilling so a reload does not stack tags or markers from the
					// previous load.
					tagListData.clear();

					//显示8个
					if (mTagList.size() > 8) {
						musicCategoryAdapter.setShowOnlyEight(mIsShowOnlyEight);
						tagListData.addAll(mTagList);
						Tag t = new Tag();
						t.setKind("down");
						tagListData.add(7, t);
					} else {
						tagListData.addAll(mTagList);
					}

					musicCategoryAdapter.setNewData(tagListData);
					mSmartRefreshLayout.finishRefresh();
				}
			}

			@Override
			public void onError(int i, String s) {
				Log.e("tag", "getTags failed: " + i + " " + s);
			}
		});
	}

	private void getJpMusicData() {

		Map map = new HashMap<String, String>();
		map.put("category_id", 2 + "");
		map.put("calc_dimension", 3 + "");
		map.put("tag_name", "音乐精品");
		map.put("count", 6 + "");
		map.put("page", jpPage + "");

		CommonRequest.getAlbumList(map, new IDataCallBack<AlbumList>() {
			@Override
			public void onSuccess(@Nullable AlbumList albumList) {

				albumsLike = albumList.getAlbums();
				if (albumsLike.size() > 0) {
					mLikeAdapter.setNewData(albumsLike);
				} else {
					ToastUtil.showToast("没有更多数据");
				}

				mSmartRefreshLayout.finishRefresh();
			}

			@Override
			public void onError(int i, String s) {
				mSmartRefreshLayout.finishRefresh();
			}
		});
	}

	/**
	 * Builds an Album for a banner's album id from its track list, then opens the detail screen
	 * with it.
	 */
	private void initTrackData(final int albun_id) {

		Map map = new HashMap<String, String>();
		map.put("album_id", albun_id + "");
		map.put("sort", "asc");

		CommonRequest.getTracks(map, new IDataCallBack<TrackList>() {
			@Override
			public void onSuccess(@Nullable TrackList object) {
				List<Track> tracks = object.getTracks();
				for (Track t : tracks) {
					Log.e("getTracks", new Gson().toJson(t));
				}

				// The announcer and play count come only from the first track; the title, cover,
				// intro and total count come from the TrackList itself. With no tracks, nothing
				// opens.
				if (tracks.size() > 0) {
					Track mTrack = tracks.get(0);

					Log.e("getTracks", new Gson().toJson(mTrack));

					Announcer announcer = mTrack.getAnnouncer();
					Album mAlbum = new Album();
					mAlbum.setId(albun_id);
					mAlbum.setAlbumTitle(object.getAlbumTitle());
					mAlbum.setCoverUrlLarge(object.getCoverUrlLarge());
					mAlbum.setAlbumIntro(object.getAlbumIntro());

					mAlbum.setAnnouncer(announcer);
					mAlbum.setPlayCount(mTrack.getPlayCount());
					mAlbum.setIncludeTrackCount(object.getTotalCount());
					// The detail screen's album is set on the presenter singleton before the
					// activity starts. Unlike enterAlbumDetailActivity, this path passes no
					// "totalcount" extra.
					AlbumDetailPresenter.getInstance().setTargetAlbum(mAlbum);
					ActivityUtils.startActivity(getActivity(), AlbumDetailActivity.class);
				}
			}

			@Override
			public void onError(int i, String s) {
				Log.e("album", "getTracks failed: " + i + " " + s);
			}
		});
	}

	/**
	 * 热门精品
	 */
	private void initLike() {
		//初始化Adapter 并且设置item点击事件
		mLikeAdapter = new HotLikeAdapter(R.layout.home_item_hot_like);
		//初始化布局管理器 创建网格布局管理器 三个竖
		GridLayoutManager manager = new GridLayoutManager(mContext, 3);

		rvLike.setLayoutManager(manager);
		rvLike.setHasFixedSize(true);
		mLikeAdapter.bindToRecyclerView(rvLike);

		mLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				enterAlbumDetailActivity(adapter, position);
			}
		});
	}

	/**
	 * 分类
	 */
	private void initTag() {
		musicCategoryAdapter = new MusicCategoryAdapter(R.layout.item_music_tag);
		GridLayoutManager manager = new GridLayoutManager(mContext, 4);
		rvTag.setLayoutManager(manager);
		rvTag.setHasFixedSize(true);
		musicCategoryAdapter.bindToRecyclerView(rvTag);

		musicCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

				// Marker items are told apart from real tags only by kind: "down" expands, "up"
				// collapses, any other non-null kind opens MoreActivity for that tag, and a null
				// kind does nothing.
				Tag t = (Tag) adapter.getItem(position);
				String kind = t.getKind();

				if (kind != null) {
					if (kind.equals("down")) {

						// Expanding moves the marker from its slot at index 7 to the end as "up".
						// With 12 tags it goes from index 7 to index 12.
						tagListData.remove(position);

						Tag tag = new Tag();
						tag.setKind("up");
						tagListData.add(tag);

						musicCategoryAdapter.setNewData(tagListData);

						mIsShowOnlyEight = !mIsShowOnlyEight;
						musicCategoryAdapter.setShowOnlyEight(mIsShowOnlyEight);

					} else if (kind.equals("up")) {

						// Collapsing reverses the expand step: the trailing "up" marker is removed
						// and "down" is reinserted at index 7, restoring the eight-cell layout.
						tagListData.remove(position);

						Tag tag = new Tag();
						tag.setKind("down");
						tagListData.add(7, tag);

						musicCategoryAdapter.setNewData(tagListData);

						mIsShowOnlyEight = !mIsShowOnlyEight;
						musicCategoryAdapter.setShowOnlyEight(mIsShowOnlyEight);

					} else {
						enterMoreActivity(t.getTagName());
					}
				}
			}
		});
	}

	/**
	 * 深夜电台
	 */
	private void initMusic() {
		mMusicAdapter = new HotMusicAdapter(R.layout.home_item_hot_music);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		rvMusic.setLayoutManager(manager);
		rvMusic.setHasFixedSize(true);
		mMusicAdapter.bindToRecyclerView(rvMusic);

		mMusicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				enterAlbumDetailActivity(adapter, position);
			}
		});
	}


	/**
	 * RecyclerView条目的点击事件
	 */
	private void enterAlbumDetailActivity(BaseQuickAdapter adapter, int position) {

		//将当前点击的热门推荐作为“详情”页面的targetAlbum
		Album tempAlbume = (Album) adapter.getItem(position);

		// The presenter is set before the detail screen starts. The album's track count also goes
		// into the bundle under "totalcount".
		AlbumDetailPresenter.getInstance().setTargetAlbum(tempAlbume);
		Bundle bundle =new Bundle();
		bundle.putLong("totalcount",tempAlbume.getIncludeTrackCount());
		ActivityUtils.startActivity(bundle,getActivity(), AlbumDetailActivity.class);
	}

	@Override
	public void OnBannerClick(int position) {
		// position indexes bannerV2sData, which holds the banners from the last successful
		// non-empty getBanner.
		if (bannerV2sData != null && bannerV2sData.size() > 0) {
			BannerV2 banner = bannerV2sData.get(position);
			Log.e("bannerV2", new Gson().toJson(banner));
			initTrackData(banner.getAlbumId());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unbind in the view binding sets banner to null, so the field is checked before stopping
		// autoplay.
		if (null != banner) {
			banner.stopAutoPlay();
		}
	}
}
