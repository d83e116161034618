package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

/**
 * Handed to OnItemMenuClickListener with a tapped menu item: which side's menu, which item of it,
 * which row, and a way to close the row's menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout mLayout;
    private final int mDirection;
    private final int mPosition;
    private final int mAdapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        mLayout = layout;
        mDirection = direction;
        mPosition = position;
        mAdapterPosition = adapterPosition;
    }

    /**
     * SwipeRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION.
     */
    public int getDirection() {
        return mDirection;
    }

    /**
     * Index of the tapped item in its menu.
     */
    public int getPosition() {
        return mPosition;
    }

    public int getAdapterPosition() {
        return mAdapterPosition;
    }

    public void closeMenu() {
        mLayout.close();
    }
}
