package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

/**
 * Told when an item of a row's swipe menu is tapped; position is the row's adapter position.
 */
public interface OnItemMenuClickListener {

    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
