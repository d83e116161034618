/*
 * An abstract base for ListView-style adapters. A subclass supplies the row layout id and
 * bindDataToView. getView inflates a row only when no view is recycled, caches a ViewHolder in the
 * view's tag, and hands it to the subclass to fill.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MyCustomAdapter<T> extends BaseAdapter {
    private final Context mContext;
    /**
     * Entities are only ever appended, with duplicates by equals skipped.
     */
    private List<T> mEntities = new ArrayList<>();

    public MyCustomAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    @Override
    public int getCount() {
        return mEntities.size();
    }

    /**
     * Adds entities rather than replacing them, and does not notify. With [a, b] held, passing [b,
     * c] gives [a, b, c].
     */
    public void setEntities(List<T> entities) {
        for (T entity : entities) {
            if (!mEntities.contains(entity)) {
                mEntities.add(entity);
            }
        }
    }

    public void setEntities(T... entities) {
        for (T entity : entities) {
            if (!mEntities.contains(entity)) {
                mEntities.add(entity);
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T entity = mEntities.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with no parent, so the layout is not attached here; the list attaches the
            // returned view.
            convertView = LinearLayout.inflate(mContext, getLayoutId(), null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // The tag holds the holder created with this view, so a recycled row skips inflation
            // and reuses it.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindDataToView(viewHolder, entity);
        return convertView;
    }

    protected abstract void bindDataToView(ViewHolder holder, T entity);

    public class ViewHolder {
        View view;

        public ViewHolder(View view) {
            this.view = view;
        }

        /**
         * An unchecked cast: if the caller's target type does not match the view, a
         * ClassCastException is thrown at the assignment.
         */
        public <V extends View> V findViewById(int id) {
            //noinspection unchecked
            return (V) view.findViewById(id);
        }
    }

}
