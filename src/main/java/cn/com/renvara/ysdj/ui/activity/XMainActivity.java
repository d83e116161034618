/*
 * Shows the category list fetched through the Ximalaya open SDK and opens CategoryActivity when a
 * category is tapped. initViewsAndEvents creates the adapter and attaches it and the click
 * listener before initData starts the request, so mAdapter is set by the time the callback uses
 * it. Results arrive through an IDataCallBack that appends them to the adapter and refreshes the
 * list.
 */
package cn.com.renvara.ysdj.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ListView;

import butterknife.BindView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.base.BaseNotImmersiveActivity;
import cn.com.renvara.ysdj.ui.adapter.CategoryAdapter;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XMainActivity extends BaseNotImmersiveActivity {
    @BindView(R.id.lv_category_list)
    ListView lvCategoryList;

    private CategoryAdapter mAdapter = null;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_xmain;
    }

    @Override
    protected void initViewsAndEvents() {
        mAdapter = new CategoryAdapter(this);
        lvCategoryList.setAdapter(mAdapter);
        // The category id is passed as a string under the key category_id; a null item at the
        // tapped position starts nothing.
        lvCategoryList.setOnItemClickListener((parent, view, position, id) -> {
            Category category = (Category) mAdapter.getItem(position);
            if (category != null) {
                Intent categoryIntent = new Intent(XMainActivity.this, CategoryActivity.class);
                categoryIntent.putExtra("category_id", String.valueOf(category.getId()));
                XMainActivity.this.startActivity(categoryIntent);
            }
        });
        initData();
    }

    /**
     * Requests categories with an empty parameter map.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        CommonRequest.getCategories(map, new IDataCallBack<CategoryList>() {
            @Override
            public void onSuccess(CategoryList categoryList) {
                if (null != categoryList) {
                    List<Category> categories = categoryList.getCategories();
                    if (null != categories) {
                        for (Category c : categories) {
                            Log.e("category", new Gson().toJson(c));
                        }
                    }
                    // A null or empty result leaves the adapter's existing items untouched;
                    // otherwise the categories are appended and the list is redrawn.
                    if (null != categories && !categories.isEmpty()) {
                        mAdapter.addCategoryList(categories);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                // Failures are only logged with the SDK's code and message, so the list keeps
                // whatever it showed before.
                Log.e("category", "getCategories failed: " + i + " " + s);
            }
        });
    }

}
