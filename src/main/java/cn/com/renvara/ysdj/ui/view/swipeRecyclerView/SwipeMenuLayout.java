package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A row of a SwipeRecyclerView: the row's own view on top of its two menus. Dragging the row
 * sideways moves it over and uncovers the menu on the other side (left swipe, right menu); let go
 * past half the menu's width it stays open, otherwise it closes. A tap on an open row closes it.
 * The menu items are TextViews carrying the item's text; tapping one tells the listener.
 */
public class SwipeMenuLayout extends FrameLayout {

    private final View mContent;
    private final LinearLayout mLeftMenu;
    private final LinearLayout mRightMenu;
    private final int mTouchSlop;
    private OnItemMenuClickListener mListener;

    private float mDownX;
    private float mDownY;
    private float mStartTranslation;
    private boolean mDragging;
    /** The current gesture started on the row of an open menu: it only closes the menu. */
    private boolean mClosingTap;

    /**
     * Wraps content, taking over its layout parameters so the row keeps its size.
     */
    public SwipeMenuLayout(View content) {
        super(content.getContext());
        mContent = content;
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        int width = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width;
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        RecyclerView.LayoutParams rowParams = lp instanceof MarginLayoutParams
                ? new RecyclerView.LayoutParams((MarginLayoutParams) lp)
                : new RecyclerView.LayoutParams(width, height);
        setLayoutParams(rowParams);

        mLeftMenu = newMenu(Gravity.START);
        mRightMenu = newMenu(Gravity.END);
        addView(mLeftMenu);
        addView(mRightMenu);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == ViewGroup.LayoutParams.WRAP_CONTENT ? height : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private LinearLayout newMenu(int gravity) {
        LinearLayout menu = new LinearLayout(getContext());
        menu.setOrientation(LinearLayout.HORIZONTAL);
        menu.setVisibility(INVISIBLE);
        menu.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return menu;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        mListener = listener;
    }

    /**
     * Replaces both menus and closes the row.
     */
    public void setMenus(SwipeMenu leftMenu, SwipeMenu rightMenu) {
        close();
        fill(mLeftMenu, leftMenu, SwipeRecyclerView.LEFT_DIRECTION);
        fill(mRightMenu, rightMenu, SwipeRecyclerView.RIGHT_DIRECTION);
    }

    private void fill(LinearLayout menuView, SwipeMenu menu, final int direction) {
        menuView.removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setText(item.getText());
            itemView.setTextColor(item.getTextColor());
            itemView.setGravity(Gravity.CENTER);
            if (item.getBackground() != null) {
                itemView.setBackground(item.getBackground());
            }
            itemView.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(direction, index);
                }
            });
            menuView.addView(itemView);
        }
    }

    private void onMenuItemClick(int direction, int index) {
        int adapterPosition = getParent() instanceof RecyclerView
                ? ((RecyclerView) getParent()).getChildAdapterPosition(this) : RecyclerView.NO_POSITION;
        if (mListener != null) {
            mListener.onItemClick(new SwipeMenuBridge(this, direction, index, adapterPosition), adapterPosition);
        }
    }

    public boolean isMenuOpen() {
        return mContent.getTranslationX() != 0;
    }

    /**
     * Opens the menu of the given side (SwipeRecyclerView.RIGHT_DIRECTION is the one a left swipe
     * shows) and closes any other open row of the same list. A side without items stays closed.
     */
    public void open(int direction) {
        LinearLayout menu = direction == SwipeRecyclerView.RIGHT_DIRECTION ? mRightMenu : mLeftMenu;
        if (menu.getChildCount() == 0) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ViewGroup list = (ViewGroup) getParent();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row != this && row instanceof SwipeMenuLayout) {
                    ((SwipeMenuLayout) row).close();
                }
            }
        }
        moveContent(direction == SwipeRecyclerView.RIGHT_DIRECTION ? -menu.getWidth() : menu.getWidth());
    }

    public void close() {
        moveContent(0);
    }

    /**
     * Moves the row by translationX, kept within the widths of the menus, and shows the menu it
     * uncovers.
     */
    private void moveContent(float translationX) {
        float x = Math.max(-mRightMenu.getWidth(), Math.min(mLeftMenu.getWidth(), translationX));
        mContent.setTranslationX(x);
        mRightMenu.setVisibility(x < 0 ? VISIBLE : INVISIBLE);
        mLeftMenu.setVisibility(x > 0 ? VISIBLE : INVISIBLE);
    }

    private boolean isOnContent(float x) {
        float left = mContent.getLeft() + mContent.getTranslationX();
        return x >= left && x < left + mContent.getWidth();
    }

    /**
     * Starts a drag once the finger has moved sideways past the touch slop, more than up or down,
     * toward a side that has a menu (or back from an open one).
     */
    private boolean startDrag(MotionEvent ev) {
        if (!mDragging) {
            float dx = ev.getX() - mDownX;
            float dy = ev.getY() - mDownY;
            boolean hasMenu = mStartTranslation != 0
                    || (dx < 0 ? mRightMenu.getChildCount() > 0 : mLeftMenu.getChildCount() > 0);
            if (hasMenu && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                mDragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartTranslation = mContent.getTranslationX();
                mDragging = false;
                mClosingTap = isMenuOpen() && isOnContent(ev.getX());
                return mClosingTap;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && !mDragging && startDrag(ev)) {
            // A drag is no tap: drop the press and the pending long press of the row.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mDragging) {
            if (action == MotionEvent.ACTION_MOVE) {
                moveContent(mStartTranslation + ev.getX() - mDownX);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mDragging = false;
                float x = mContent.getTranslationX();
                if (x < 0 && -x > mRightMenu.getWidth() / 2f) {
                    open(SwipeRecyclerView.RIGHT_DIRECTION);
                } else if (x > 0 && x > mLeftMenu.getWidth() / 2f) {
                    open(SwipeRecyclerView.LEFT_DIRECTION);
                } else {
                    close();
                }
            }
            return true;
        }
        if (mClosingTap) {
            if (action == MotionEvent.ACTION_UP) {
                close();
            }
            return true;
        }
        super.onTouchEvent(ev);
        return true;
    }
}
