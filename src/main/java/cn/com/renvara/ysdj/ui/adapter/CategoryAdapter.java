/*
 * Supplies Category names to an adapter-backed list widget, building one TextView per row in code
 * and reusing it through a holder kept in the view's tag. Callers replace or grow the backing list
 * through the setters and add methods, and none of these calls a notify method, so callers must
 * refresh the widget themselves.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ximalaya.ting.android.opensdk.model.category.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CategoryAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Category> mCategoryList = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.mContext = context;
    }

    public CategoryAdapter(Context context,List<Category> list) {
        this.mContext = context;
        // Keeps the caller's list object itself, so additions made here also appear in that list,
        // and the reverse.
        mCategoryList = list;
    }

    public List<Category> getCategoryList() {
        return mCategoryList;
    }

    public void setCategoryList(List<Category> categoryList) {
        mCategoryList = categoryList;
    }

    public void addCategoryList(Category... category) {
        Collections.addAll(mCategoryList,category);
	}

    public void addCategoryList(List<Category> list) {
        // Skips any category already present by equals, so no new duplicate enters, though
        // duplicates already in the list remain. The varargs overload and addCategory add without
        // this check.
        for (Category category:list){
            if (!mCategoryList.contains(category)){
                mCategoryList.add(category);
            }
        }
    }

    public void addCategory(Category category) {
       mCategoryList.add(category);
    }

    @Override
    public int getCount() {
        return mCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder;
        Category category = mCategoryList.get(position);
        // A null view means there is no recycled row, so a TextView is built and its holder stored
        // in the tag; later calls with a recycled view only rebind the text.
        if(view == null) {
            TextView title = new TextView(mContext);
            view = title;
            holder = new ViewHolder(title);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(category.getCategoryName());


        return view;
    }

    class ViewHolder {
        TextView title;

        ViewHolder(TextView title) {
            this.title = title;
        }
    }
}
