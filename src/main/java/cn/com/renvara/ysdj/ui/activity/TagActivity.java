/*
 * Lists albums for the category and tag passed in the starting intent, and opens AlbumActivity for
 * the tapped album. initViewsAndEvents builds the adapter and the click handling before requesting
 * data, because the success callback writes into mAdapter. Results come through
 * CommonRequest.getAlbumList. A null result leaves the list as it was, and errors are only logged.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.ui.adapter.MyCustomAdapter;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 标签
 */
public class TagActivity extends BaseNotImmersiveActivity {

    @BindView(R.id.lv_tag)
    ListView lvTag;
    /**
     * One adapter instance serves row binding, item clicks and the fetched albums.
     */
    private MyCustomAdapter mAdapter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tag;
    }

    @Override
    protected void initViewsAndEvents() {
        initData();
        getData();
    }

    private void initData() {
        mAdapter = new MyCustomAdapter<Album>(this) {

            @Override
            protected void bindDataToView(ViewHolder holder, Album entity) {
                // Each row shows only the album title, in tv_item_text of the item_tag layout.
                TextView textView = (TextView) holder.findViewById(R.id.tv_item_text);
                textView.setText(entity.getAlbumTitle());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_tag;
            }
        };
        lvTag.setAdapter(mAdapter);
        lvTag.setOnItemClickListener((adapterView, view, i, l) -> {
            // The cast is needed because mAdapter is declared without a type argument.
            Album album = (Album) mAdapter.getItem(i);
            Log.d("Album", new Gson().toJson(album));

            Intent intent = new Intent(this, AlbumActivity.class);

            long albumId = album.getId();
            // The id travels as a string, so album id 123 becomes "123" and must be read back with
            // getStringExtra.
            intent.putExtra("album_id", String.valueOf(albumId));
            startActivity(intent);
        });
    }

    public void getData() {
        // Either extra is null if the caller did not set it, and it goes into the map unchanged.
        String category_id = getIntent().getStringExtra("category_id");
        String tag_name = getIntent().getStringExtra("tag_name");

        Map<String, String> tagsMap = new HashMap<>();
        tagsMap.put("category_id", category_id);
        tagsMap.put("tag_name", tag_name);
        tagsMap.put("calc_dimension", "1");//计算维度


        CommonRequest.getAlbumList(tagsMap, new IDataCallBack<AlbumList>() {
            /**
             * 成功获得数据的回调
             *
             * @param albumList 数据结果
             */
            @Override
            public void onSuccess(@Nullable AlbumList albumList) {
                // A null result skips the update entirely, so the list keeps whatever it showed
                // before.
                if (albumList != null) {

                    List<Album> albums = albumList.getAlbums();

                    for (Album album : albums) {
                        Log.e("album", new Gson().toJson(album));

                    }
                    // The albums are handed to the adapter first, then notifyDataSetChanged makes
                    // the ListView redraw its rows.
                    mAdapter.setEntities(albumList.getAlbums());
                    mAdapter.notifyDataSetChanged();


                }

            }

            /**
             * 获取数据失败的回调
             */
            @Override
            public void onError(int i, String s) {
                // On failure nothing changes on screen; i is the error code and s is the message.
                Log.e("TagActivity", "getAlbumList error " + i + ": " + s);
            }
        });

    }

}
