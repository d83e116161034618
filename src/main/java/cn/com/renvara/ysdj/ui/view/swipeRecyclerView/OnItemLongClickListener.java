package cn.com.renvara.ysdj.ui.view.swipeRecyclerView;

import android.view.View;

/**
 * Told when a row of a SwipeRecyclerView is long pressed, with the row's view and adapter
 * position.
 */
public interface OnItemLongClickListener {

    void onItemLongClick(View view, int position);
}
