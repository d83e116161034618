/*
 * Base adapter that shows a list of entities in a RecyclerView, inflating one layout for every row
 * and leaving the filling of each row to a subclass through viewBindData. The entity list is
 * private and is changed only through the add, clear and set methods. Optional click and
 * long-click callbacks are set in a chained style and are wired to each row as it is bound. Views
 * inside a row are looked up once per holder and then served from a cache.
 */
package cn.com.renvara.ysdj.ui.recycler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerAdapter适配器《使用带泛型》
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerViewHolder> {
    /**
     * Backing list read by getItemCount and onBindViewHolder; the three-argument constructor
     * copies the caller's elements into it rather than keeping the caller's list.
     */
    private List<T> mEntities = new ArrayList<>();
    private int mLayoutId;//当前适配的布局
    private Context mContext;//Context上下文

    public BaseRecyclerAdapter(Context context, int layoutId) {
        mLayoutId = layoutId;
        mContext = context;
    }

    /**
     * entities must not be null, since addAll on null throws NullPointerException.
     */
    public BaseRecyclerAdapter(Context context, int layoutId, List<T> entities) {
        mLayoutId = layoutId;
        mContext = context;
        mEntities.addAll(entities);
    }

    //以下两个接口方便在当前的Activity中实现RecyclerViewItem监听事件
    public interface OnItemClick<T> {
        void onItemClick(View itemView, RecyclerView.ViewHolder holder, T entity, int index);

    }

    public interface OnItemLongClick<T> {
        boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, T entity, int index);
    }

    /**
     * A row gets a listener only if the matching callback is set when that row is bound, but the
     * callback itself is read from this field at click time.
     */
    private OnItemClick mOnItemClick = null;
    private OnItemLongClick mOnItemLongClick = null;

    public BaseRecyclerAdapter setOnItemClick(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
        return this;
    }

    public BaseRecyclerAdapter setOnItemLongClick(OnItemLongClick onItemLongClick) {
        mOnItemLongClick = onItemLongClick;
        return this;
    }

    /**
     * The layout id doubles as the view type, so every row shares one type and onCreateViewHolder
     * ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return mLayoutId;
    }

    /**
     * 增加Entity
     */
    @SafeVarargs
    public final void addEntity(T... arrs) {
        // Duplicates are judged by equals, including against entities added earlier in the same
        // call: with [a, b], addEntity(b, c, c) leaves [a, b, c].
        for (T entity : arrs) {
            if (!mEntities.contains(entity)) {
                mEntities.add(entity);
            }
        }
    }

    /**
     * 清空Entity
     */
    public final void clearEntity() {
        if (!mEntities.isEmpty()) {
            mEntities.clear();
        }
    }

    /**
     * 增加Entity
     */
    public final void addEntities(List<T> entities) {
        // The skip is all-or-nothing: with [a, b], addEntities([a]) adds nothing, but
        // addEntities([b, c]) gives [a, b, b, c].
        if (entities != null && !mEntities.containsAll(entities)) {
            mEntities.addAll(entities);
        }
    }

    /**
     * 设置Entity
     */
    public final void setEntities(List<T> entities) {
        // A null list leaves the current entities unchanged instead of clearing them.
        if (entities != null) {
            mEntities.clear();
            mEntities.addAll(entities);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //RecyclerView增加一个View
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        //返回自定义的RecyclerViewHolder
        return new RecyclerViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        //为控件绑定对象，由实现类使用
        viewBindData(holder, position, mEntities.get(position));
        if (mOnItemClick != null) {
            //增加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public void onClick(View v) {
                    // position is the value captured when this row was bound, and the entity is
                    // fetched again from the list at click time.
                    mOnItemClick.onItemClick(v, holder, mEntities.get(position), position);
                }
            });
        }
        if (mOnItemLongClick != null) {
            //增加长按事件
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @SuppressWarnings("unchecked")
                @Override
                public boolean onLongClick(View v) {
                    // The callback's return value is passed back, so returning true marks the long
                    // press as consumed and the click listener does not fire for it.
                    return mOnItemLongClick.onItemLongClick(v, holder, mEntities.get(position), position);
                }
            });
        }
    }

    /**
     * Runs first on every bind with the entity at position; subclasses fill the row's views here,
     * typically through holder.getView.
     */
    protected abstract void viewBindData(RecyclerViewHolder holder, int position, T entity);


    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    protected final class RecyclerViewHolder<T> extends RecyclerView.ViewHolder {
        @SuppressLint("UseSparseArrays")
        private Map<Integer, View> mViewMap = new HashMap<Integer, View>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The first call for an id finds the view, makes it VISIBLE and caches it; later calls
         * return the cached view without touching its visibility again.
         */
        public View getView(int resId) {
            if (mViewMap.get(resId) == null) {
                View view = itemView.findViewById(resId);
                view.setVisibility(View.VISIBLE);
                mViewMap.put(resId, view);
            }
            return mViewMap.get(resId);
        }
    }
}
