/*
 * Shows the tags of one category in a list and opens TagActivity for the tapped tag.
 * initViewsAndEvents first builds the adapter and item-click listener in initData. Then getData
 * reads "category_id" from the launching intent and asks CommonRequest.getTags for that category's
 * tags, filling the adapter on success. The categoryId field is shared: getData sets it and the
 * click listener forwards it, so it holds a value only after getData has run. With no category id,
 * no request is made and the list stays empty.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryActivity extends BaseNotImmersiveActivity {

    @BindView(R.id.lv_category)
    ListView lvCategory;
    private MyCustomAdapter mAdapter;

    private String categoryId;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_cetegory;
    }


    @Override
    protected void initViewsAndEvents() {
        // initData must run before getData, because the success callback writes into mAdapter,
        // which initData creates.
        initData();
        getData();
    }

    private void initData() {
        // Each row inflates item_tag and shows the tag's name in tv_item_text.
        mAdapter = new MyCustomAdapter<Tag>(this) {
            @Override
            protected void bindDataToView(ViewHolder holder, Tag o) {
                TextView textView = (TextView) holder.findViewById(R.id.tv_item_text);
                textView.setText(o.getTagName());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_tag;
            }
        };
        lvCategory.setAdapter(mAdapter);

        final Activity activity = this;
        lvCategory.setOnItemClickListener((parent, view, position, id) -> {
            Tag tagEntity = (Tag) mAdapter.getItem(position);
            Intent intent = new Intent(activity, TagActivity.class);
            // The category id is passed on only when present, while the tag name is always sent as
            // "tag_name".
            if (!TextUtils.isEmpty(categoryId)) {
                intent.putExtra("category_id", categoryId);
            }
            intent.putExtra("tag_name", tagEntity.getTagName());
            activity.startActivity(intent);
        });
    }

    public void getData() {
        categoryId = getIntent().getStringExtra("category_id");
        if (!TextUtils.isEmpty(categoryId)) {
            Map<String, String> map = new HashMap<>();
            map.put("category_id", categoryId);
            map.put("type", "0");

            CommonRequest.getTags(map, new IDataCallBack<TagList>() {
                @Override
                public void onSuccess(@Nullable TagList tagList) {
                    if (tagList != null) {
                        List<Tag> tags = tagList.getTagList();

                        // Every returned tag is logged as JSON before the list is filled.
                        for (Tag tag : tags) {
                            String json = new Gson().toJson(tag);
                            Log.e("tag", json);
                        }

                        // The new tag list goes to the adapter, and notifyDataSetChanged makes the
                        // ListView redraw its rows.
                        mAdapter.setEntities(tagList.getTagList());
                        mAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // Failures are only logged, so the list keeps whatever it already showed.
                    Log.e("tag", "getTags failed: " + i + " " + s);
                }
            });
        }
    }
}
