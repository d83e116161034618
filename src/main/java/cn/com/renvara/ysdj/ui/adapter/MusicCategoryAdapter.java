/*
 * Binds music tags into a list in which items of kind "down" or "up" appear as an expand or
 * collapse arrow instead of text. The list can also be cut to its first few items.
 */
package cn.com.renvara.ysdj.ui.adapter;

import cn.com.renvara.ysdj.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;

public class MusicCategoryAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {
    /**
     * The cap on shown items. It applies only while mIsShowOnlyCount is true.
     */
    private int mCount = 8;
    private boolean mIsShowOnlyCount;

    public MusicCategoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        // A tag with a null kind leaves the three visibilities as the recycled view had them.
        if (item.getKind() != null) {
            if (item.getKind().equals("down")) {
                //如果是显示更多，则要有箭头标签
                helper.setVisible(R.id.tv_title, false);
                helper.setVisible(R.id.iv_more, true);
                helper.setVisible(R.id.iv_less, false);
            } else if (item.getKind().equals("up")) {
                helper.setVisible(R.id.tv_title, false);
                helper.setVisible(R.id.iv_more, false);
                helper.setVisible(R.id.iv_less, true);
            } else {
                helper.setVisible(R.id.tv_title, true);
                helper.setVisible(R.id.iv_more, false);
                helper.setVisible(R.id.iv_less, false);
            }
        }

        // The name is set even on arrow items, where the title view is hidden.
        helper.setText(R.id.tv_title, item.getTagName());
    }

    /**
     * 是否只显示前8个标签
     */
    public void setShowOnlyEight(boolean show) {
        setShowOnlyCount(show, 8);
    }

    /**
     * notifyDataSetChanged makes the list ask getItemCount again and redraw with the new cap.
     */
    public void setShowOnlyCount(boolean show, int count) {
        mIsShowOnlyCount = show;
        mCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 20 tags and a cap of 8, the list shows 8. With 5 tags it shows all 5, since the cap
        // only limits.
        if (mIsShowOnlyCount && super.getItemCount() > mCount) {
            return mCount;
        }
        return super.getItemCount();
    }
}
