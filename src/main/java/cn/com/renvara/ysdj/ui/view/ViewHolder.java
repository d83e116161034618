/*
 * Caches child view lookups for a row view in a SparseArray keyed by id, stored as the view's tag.
 * Each id is found once with findViewById and then read from the cache; any other object in the
 * tag makes the cast throw.
 */
package cn.com.renvara.ysdj.ui.view;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public ViewHolder(){

    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view,int id){
        SparseArray<View> viewHolder=(SparseArray<View>)view.getTag();
        if(viewHolder==null){
            viewHolder=new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView=viewHolder.get(id);
        if(childView==null){
            childView=view.findViewById(id);
            viewHolder.put(id,childView);
        }
         return (T)childView;
    }
}
