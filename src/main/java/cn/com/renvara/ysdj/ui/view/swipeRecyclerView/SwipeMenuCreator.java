package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

/**
 * Builds the swipe menus of one row. Both methods are asked every time the row is bound, the first
 * with the row's adapter position, the second with its view type too; what they add to a menu is
 * what the row shows.
 */
public interface SwipeMenuCreator {

    /**
     * @param leftMenu  shown when the row is swiped to the right
     * @param rightMenu shown when the row is swiped to the left
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);

    /**
     * The same row again, right menu first, with the adapter's view type of the row.
     */
    void onCreateMenu(SwipeMenu rightMenu, SwipeMenu leftMenu, int viewType, int position);
}
