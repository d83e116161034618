package cn.com.renvara.ysdj.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.renvara.ysdj.AppTestSupport;
import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.main.MCMainActivity;
import cn.com.renvara.ysdj.ui.fragment.MCHomeFragment;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

/** The audio screens' part of the tests: the home's audio pages and the texts a view shows. */
final class XmTestSupport {

    /** The home screen's page that holds MCHomeFragment. */
    static final int HOME_PAGE = 3;

    private XmTestSupport() {
    }

    /** Logs in, goes to the home's audio page and there to tab (1 listen, 2 music, 3 radio); returns that tab. */
    static Fragment homeTab(int tab) {
        MCMainActivity main = AppTestSupport.login("1000001", "123456");
        ((ViewPager) main.findViewById(R.id.mViewPager)).setCurrentItem(HOME_PAGE, false);
        MCHomeFragment home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MCHomeFragment) {
                home = (MCHomeFragment) f;
            }
        }
        ViewPager tabs = home.getView().findViewById(R.id.viewpager);
        tabs.setCurrentItem(tab, false);
        AppTestSupport.waitUntil(() -> true);
        return ((FragmentPagerItemAdapter) tabs.getAdapter()).getPage(tab);
    }

    /** The texts shown under a view, one a line. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Clicks the row at position of a list. */
    static void clickRow(View list, int position) {
        android.support.v7.widget.RecyclerView rv = (android.support.v7.widget.RecyclerView) list;
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
