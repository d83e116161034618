package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import cn.com.renvara.ysdj.ui.adapter.ExpandableAdapter;

/**
 * RecyclerView whose rows report taps and long presses to OnItemClickListener and
 * OnItemLongClickListener with their adapter position, and whose rows have swipe menus.
 * The swipe menus are built by the adapter's rows: an ExpandableAdapter wraps each row in a
 * SwipeMenuLayout and fills it from the SwipeMenuCreator when binding it. The creator and the menu
 * listener set here are handed to such an adapter (on setAdapter, or at once if it is set already),
 * so they replace the ones the adapter had.
 */
public class SwipeRecyclerView extends RecyclerView {

    /** The menu on the left of a row, shown by swiping the row to the right. */
    public static final int LEFT_DIRECTION = 1;
    /** The menu on the right of a row, shown by swiping the row to the left. */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator mSwipeMenuCreator;
    private OnItemMenuClickListener mOnItemMenuClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    private final View.OnClickListener mRowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = getChildAdapterPosition(v);
            if (position != NO_POSITION && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(v, position);
            }
        }
    };

    private final View.OnLongClickListener mRowLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int position = getChildAdapterPosition(v);
            if (position != NO_POSITION && mOnItemLongClickListener != null) {
                mOnItemLongClickListener.onItemLongClick(v, position);
                return true;
            }
            return false;
        }
    };

    public SwipeRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                listenToRow(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private void listenToRow(View row) {
        if (mOnItemClickListener != null) {
            row.setOnClickListener(mRowClick);
        }
        if (mOnItemLongClickListener != null) {
            row.setOnLongClickListener(mRowLongClick);
        }
    }

    private void listenToRows() {
        for (int i = 0; i < getChildCount(); i++) {
            listenToRow(getChildAt(i));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        listenToRows();
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
        listenToRows();
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        if (getAdapter() instanceof ExpandableAdapter) {
            ((ExpandableAdapter) getAdapter()).setSwipeMenuCreator(creator);
        }
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mOnItemMenuClickListener = listener;
        if (getAdapter() instanceof ExpandableAdapter) {
            ((ExpandableAdapter) getAdapter()).setOnItemMenuClickListener(listener);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapter instanceof ExpandableAdapter) {
            ExpandableAdapter expandable = (ExpandableAdapter) adapter;
            if (mSwipeMenuCreator != null) {
                expandable.setSwipeMenuCreator(mSwipeMenuCreator);
            }
            if (mOnItemMenuClickListener != null) {
                expandable.setOnItemMenuClickListener(mOnItemMenuClickListener);
            }
        }
        super.setAdapter(adapter);
    }
}
