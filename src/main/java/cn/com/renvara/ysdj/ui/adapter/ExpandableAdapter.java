/*
 * Maps each flat adapter position to a parent row or to one of a parent's children by walking the
 * parents in order and counting the children of the expanded ones. Counting, view types, binding
 * and the public position queries all go through that walk, so each call costs time in proportion
 * to the number of parents. Expanding or collapsing changes one entry of the expanded set and
 * reports the exact range inserted or removed, so RecyclerView animates only those child rows.
 * Binding hands the real parent and child positions to the subclass, then builds fresh swipe menus
 * for the row and installs them on its wrapper. Menu clicks travel from the wrapper through the
 * holder to the listener set on the adapter.
 */
package cn.com.renvara.ysdj.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.OnItemMenuClickListener;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenu;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuBridge;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuCreator;
import cn.com.renvara.ysdj.ui.view.swipeRecyclerView.SwipeMenuLayout;

/**
 * Two-level list adapter: parent rows, each followed by its child rows while it is expanded
 * (all parents start collapsed). Subclasses give the counts and create and bind the two kinds of
 * holders; adapter positions map back to parent and child positions through parentItemPosition
 * and childItemPosition. Expanded state is kept by parent position.
 * Every row is wrapped in a SwipeMenuLayout whose menus the SwipeMenuCreator fills at bind time.
 */
public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** View type of parent rows, as the swipe menu creator receives it. */
    public static final int TYPE_PARENT = 10000000;
    /** View type of child rows. */
    public static final int TYPE_CHILD = 20000000;

    /**
     * Holds only expanded parents: collapsing deletes the entry, and get returns false for a
     * missing key. The keys are parent positions, so inserting or removing parents leaves the
     * entries where they were.
     */
    private final SparseBooleanArray mExpanded = new SparseBooleanArray();
    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mOnItemMenuClickListener;

    public abstract int parentItemCount();

    public abstract int childItemCount(int parentPosition);

    public abstract VH createParentHolder(@NonNull ViewGroup parent, int viewType);

    public abstract VH createChildHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void bindParentHolder(@NonNull VH holder, int parentPosition);

    public abstract void bindChildHolder(@NonNull VH holder, int parentPosition, int childPosition);

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        // Rebinds every row so rows already on screen get menus from the new creator.
        notifyDataSetChanged();
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        // Holders read this field at click time, so a listener set later also reaches holders made
        // earlier.
        mOnItemMenuClickListener = listener;
    }

    public boolean isExpanded(int parentPosition) {
        return mExpanded.get(parentPosition);
    }

    /**
     * Example: parent 0 is expanded with 3 children. Expanding parent 1, which has 2 children,
     * gives parentAdapterPosition 4 and inserts 2 rows starting at 5.
     */
    public void expandParent(int parentPosition) {
        if (!isExpanded(parentPosition)) {
            mExpanded.put(parentPosition, true);
            notifyItemRangeInserted(parentAdapterPosition(parentPosition) + 1, childItemCount(parentPosition));
        }
    }

    /**
     * The removed range must match the children shown, so call this before the parent's child
     * count changes.
     */
    public void collapseParent(int parentPosition) {
        if (isExpanded(parentPosition)) {
            int count = childItemCount(parentPosition);
            mExpanded.delete(parentPosition);
            notifyItemRangeRemoved(parentAdapterPosition(parentPosition) + 1, count);
        }
    }

    public void notifyParentChanged(int parentPosition) {
        notifyItemChanged(parentAdapterPosition(parentPosition));
    }

    public boolean isParentItem(int adapterPosition) {
        // A position outside the list also counts as a parent, since locate returns -1 as its
        // child part.
        return locate(adapterPosition)[1] < 0;
    }

    public int parentItemPosition(int adapterPosition) {
        return locate(adapterPosition)[0];
    }

    /**
     * -1 for a parent row.
     */
    public int childItemPosition(int adapterPosition) {
        return locate(adapterPosition)[1];
    }

    /**
     * {parent position, child position or -1}; {-1, -1} for a position outside the list.
     */
    private int[] locate(int adapterPosition) {
        // Walks the parents in order, counting each parent row and the children of expanded ones.
        // Example: parent 0 is expanded with 2 children, parent 1 is collapsed, then comes parent
        // 2, so the rows are 0, 0-0, 0-1, 1, 2. Position 2 gives {0, 1} and position 4 gives {2,
        // -1}. A negative position skips the loop.
        int position = 0;
        for (int parent = 0; parent < parentItemCount() && adapterPosition >= 0; parent++) {
            if (position == adapterPosition) {
                return new int[]{parent, -1};
            }
            position++;
            if (isExpanded(parent)) {
                int count = childItemCount(parent);
                if (adapterPosition < position + count) {
                    return new int[]{parent, adapterPosition - position};
                }
                position += count;
            }
        }
        return new int[]{-1, -1};
    }

    private int parentAdapterPosition(int parentPosition) {
        // The parent position plus the children of each expanded earlier parent; in the example
        // above, parent 2 sits at 2 + 2 = 4.
        int position = parentPosition;
        for (int parent = 0; parent < parentPosition; parent++) {
            if (isExpanded(parent)) {
                position += childItemCount(parent);
            }
        }
        return position;
    }

    @Override
    public int getItemCount() {
        // One row per parent plus the children of the expanded ones; the example above has 3 + 2 =
        // 5 rows.
        int count = parentItemCount();
        for (int parent = 0; parent < parentItemCount(); parent++) {
            if (isExpanded(parent)) {
                count += childItemCount(parent);
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return isParentItem(position) ? TYPE_PARENT : TYPE_CHILD;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_PARENT gets a child holder.
        return viewType == TYPE_PARENT ? createParentHolder(parent, viewType) : createChildHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            bindParentHolder(holder, place[0]);
        } else {
            bindChildHolder(holder, place[0], place[1]);
        }
        // New menus are made on each bind so a recycled row keeps no items from its last position,
        // and with no creator both stay empty. The cast below needs holders built through
        // ViewHolder, whose itemView is the SwipeMenuLayout.
        SwipeMenu leftMenu = new SwipeMenu();
        SwipeMenu rightMenu = new SwipeMenu();
        if (mSwipeMenuCreator != null) {
            mSwipeMenuCreator.onCreateMenu(leftMenu, rightMenu, position);
            mSwipeMenuCreator.onCreateMenu(rightMenu, leftMenu, getItemViewType(position), position);
        }
        ((SwipeMenuLayout) holder.itemView).setMenus(leftMenu, rightMenu);
    }

    /**
     * Holder of one row. The view given is the row's own view; itemView is the SwipeMenuLayout
     * around it.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The click listener reads the adapter's listener at click time and ignores clicks while
         * none is set.
         */
        public ViewHolder(@NonNull View itemView, final ExpandableAdapter adapter) {
            super(new SwipeMenuLayout(itemView));
            ((SwipeMenuLayout) this.itemView).setOnItemMenuClickListener(new OnItemMenuClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                    if (adapter.mOnItemMenuClickListener != null) {
                        adapter.mOnItemMenuClickListener.onItemClick(menuBridge, position);
                    }
                }
            });
        }
    }
}
