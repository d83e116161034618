/*
 * Generic adapter in which row clicks are handled by overriding protected hook methods rather than
 * by registering callbacks. It keeps a private entity list that is changed through the add, clear
 * and set methods and read by position through getEntity. Every row is inflated from the one
 * layout id and filled by the subclass in viewBindData. Each row is also given click and
 * long-click listeners that forward to the hooks. The inner holder caches views by id and returns
 * them cast to the type the caller expects.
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
 *
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter<T>.RecyclerViewHolder> {
    /**
     * Sole backing list; getEntity, getItemCount and the row listeners all index into it.
     */
    private List<T> mEntities = new ArrayList<>();
    private int mLayoutId;//当前适配的布局
    private Context mContext;//Context上下文

    public RecyclerAdapter(Context context, int layoutId) {
        mLayoutId = layoutId;
        mContext = context;
    }

    public RecyclerAdapter(Context context, int layoutId, List<T> entities) {
        mLayoutId = layoutId;
        mContext = context;
        mEntities.addAll(entities);
    }

    /**
     * The layout id is returned as view type for every position, so all rows share one type.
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
        // Duplicates are skipped by equals: with [a], addEntity(a, b, b) leaves [a, b].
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
        // Entities are added only when at least one is missing, and then all of them are appended:
        // with [a, b], addEntities([b, c]) yields [a, b, b, c].
        if (entities != null && !mEntities.containsAll(entities)) {
            mEntities.addAll(entities);
        }
    }

    //以下两个方法方便在Adapter使用RecyclerViewItem监听事件
    protected void onItemClick(View itemView, RecyclerViewHolder holder, T entity, int index) {
    }

    /**
     * Both hooks are empty by default; this one returns nothing because the long-click listener
     * always reports the press as consumed.
     */
    protected void onItemLongClick(View itemView, RecyclerViewHolder holder, T entity, int index) {
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() - 1.
     */
    public T getEntity(int position) {
        return mEntities.get(position);
    }

    /**
     * 设置Entity
     */
    public final void setEntities(List<T> entities) {
        // A null list leaves the current entities unchanged.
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
        //增加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Gives the tapped row focus before the hook runs; the row is made focusable
                // during binding.
                v.requestFocusFromTouch();
                onItemClick(v, holder, mEntities.get(position), position);
            }
        });
        holder.itemView.setFocusable(true);
        //增加长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public boolean onLongClick(View v) {
                onItemLongClick(v, holder, mEntities.get(position), position);
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    protected abstract void viewBindData(RecyclerViewHolder holder, int position, T entity);


    @Override
    public int getItemCount() {
        return mEntities.size();
    }

    public final class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("UseSparseArrays")
        private Map<Integer, View> mViewMap = new HashMap<Integer, View>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The unchecked cast relies on the caller: asking for a TextView where the id belongs to
         * another kind of view fails with ClassCastException at the call site.
         */
        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int resId) {
            // The first call for an id finds the view, makes it VISIBLE and caches it; later calls
            // return the cached view unchanged.
            if (mViewMap.get(resId) == null) {
                View view = itemView.findViewById(resId);
                view.setVisibility(View.VISIBLE);
                mViewMap.put(resId, view);
            }
            return (V) mViewMap.get(resId);
        }
    }
}
