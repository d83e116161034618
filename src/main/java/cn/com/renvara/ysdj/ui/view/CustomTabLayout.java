/*
 * TabLayout that, on construction, uses white text for unselected tabs and red for the selected
 * one, and scrolls its tabs horizontally. Three varargs helpers append tabs in the given order,
 * built from labels, ready views or layout resources.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;

public class CustomTabLayout extends TabLayout {

    /**
     * Opaque white in ARGB, used for unselected tab text; SELECTED_COLOR is opaque red.
     */
    private static final int NORMAL_COLOR = 0xFFFFFFFF;

    private static final int SELECTED_COLOR = 0xFFFF0000;

    public CustomTabLayout(Context context) {
        super(context);
        initOption();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initOption();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initOption();
    }

    private void initOption(){
        setTabTextColors(CustomTabLayout.NORMAL_COLOR, CustomTabLayout.SELECTED_COLOR);
        setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    public void addTab(String... tabStrings){
        for (String tabString : tabStrings) {
            addTab(newTab().setText(tabString));
        }
    }

    public void addTab(View... views){
        for (View view : views) {
            addTab(newTab().setCustomView(view));
        }
    }

    /**
     * Each id is a layout resource inflated as the tab's custom view. An empty argument list adds
     * no tabs.
     */
    public void addTab(int... layoutRes){
        for (int i: layoutRes) {
            addTab(newTab().setCustomView(i));
        }
    }
}
