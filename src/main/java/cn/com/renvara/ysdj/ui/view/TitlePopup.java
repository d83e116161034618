/*
 * A popup window that lists ActionItems in a ListView and reports taps to an
 * OnItemOnClickListener. addAction and cleanAction only edit the item list and mark it dirty. show
 * rebuilds the adapter only while the list is dirty, then places the popup under the anchor view,
 * near the right edge of the screen, using the screen width captured once in the constructor.
 * Tapping a row dismisses the popup before the listener gets the item and its position.
 */
package cn.com.renvara.ysdj.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.data.ActionItem;

import java.util.ArrayList;

public class TitlePopup extends PopupWindow {

    private Context mContext;
    // 屏幕的宽和高
    private int mScreenHeight,mScreenWidth;
    // 容器变量
    private ArrayList<ActionItem> mActionItems;

    private OnItemOnClickListener mItemOnClickListener ;

    /**
     * Reused by show to receive the anchor's on-screen x and y.
     */
    private final int[] mLocation;

    /**
     * Set when the item list changes. Items added after a show are drawn only when show runs again
     * and rebuilds the adapter.
     */
    private boolean mIsDirty;

    /**
     * Pixels kept between the popup's position and the right screen edge, and also between a row's
     * icon and its title.
     */
    protected final int LIST_PADDING = 10;

    private ListView mListView;

    private Rect mRect;

    /**
     * Passed to showAtLocation; 0 sets no gravity flags, so x and y are measured from the top-left
     * of the screen.
     */
    private int popupGravity;

    /**
     * 构造函数
     *
     * @param context
     * @param width  ~ ViewGroup.LayoutParams.WRAP_CONTENT
     * @param height ~ ViewGroup.LayoutParams.WRAP_CONTENT
     */
    public TitlePopup(Context context, int width, int height) {

        this.mRect=new Rect();
        this.mLocation=new int[2];
        this.popupGravity=0;
        this.mActionItems=new ArrayList<>();
        mContext=context;
        // Focusable plus outside-touchable lets a touch outside the popup close it.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        WindowManager wm=(WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        this.mScreenWidth=wm.getDefaultDisplay().getWidth();
        this.mScreenHeight=wm.getDefaultDisplay().getHeight();

        setWidth(width);
        setHeight(height);

        setBackgroundDrawable(new BitmapDrawable());

        View contentView= LayoutInflater.from(mContext).inflate(R.layout.title_popup,null);
        setContentView(contentView);

        setAnimationStyle(R.style.AnimHead);

        initUI();
    }

    public TitlePopup(Context context) {
        this(context,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initUI() {
        mListView=(ListView)getContentView().findViewById(R.id.title_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dismisses first, then passes the item of the clicked row; i indexes
                // mActionItems, the same list the adapter reads.
                dismiss();
                if(mItemOnClickListener !=null)
                    mItemOnClickListener.onItemClick(mActionItems.get(i),i);
            }
        });
    }

    public void show(View view){
        view.getLocationOnScreen(mLocation);
        mRect.set(mLocation[0],mLocation[1],mLocation[0]+view.getWidth(),
                mLocation[1]+view.getHeight());
      // If no addAction or cleanAction has happened since the last rebuild, the existing adapter
      // is reused. Before the first addAction, the list has no adapter at all.
      if(mIsDirty){
          populateActions();
      }
      // x is the screen width minus LIST_PADDING minus half the popup width, and y is the anchor's
      // bottom edge. On a screen 1080 pixels wide with a width of 400, x = 1080 - 10 - 200 = 870.
      showAtLocation(view,popupGravity,mScreenWidth-LIST_PADDING-getWidth()/2,
                mRect.bottom);
    }

    private void populateActions() {
        mIsDirty=false;
        mListView.setAdapter(new BaseAdapter() {
            @Override
            public View getView(int position, View convertView, ViewGroup viewGroup) {
                if(convertView==null){
                    convertView=LayoutInflater.from(mContext).
                            inflate(R.layout.layout_item_pop, viewGroup,false);
                }
                // ViewHolder.get caches the title view in the row's tag, so a recycled row skips
                // findViewById.
                TextView textView=ViewHolder.get(convertView, R.id.txt_title);
                textView.setTextColor(mContext.getResources().getColor(R.color.menu_color));
                textView.setTextSize(18);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setSingleLine(true);

                ActionItem item=mActionItems.get(position);
                textView.setText(item.mTitle);
                // Both branches set the drawables because rows are recycled; without the reset, an
                // item with no icon would keep the icon of the row's previous item.
                if(item.mDrawable!=null){
                    textView.setCompoundDrawablePadding(LIST_PADDING);
       textView.setCompoundDrawablesWithIntrinsicBounds(item.mDrawable, null, null, null);
                }else{
                    textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                return convertView;
            }

            @Override
            public Object getItem(int position) {
                return mActionItems.get(position);
            }

            @Override
            public int getCount() {
                return mActionItems.size();
            }

            @Override
            public long getItemId(int position) {
                return position;
            }
        });
    }

    public interface OnItemOnClickListener{
    void onItemClick(ActionItem item,int position);
    }

    public void addAction(ActionItem action){
        if(action!=null){
            mActionItems.add(action);
            mIsDirty=true;
        }
    }

    public void cleanAction(){
        // Marks the list dirty only when something was removed, so clearing an empty list does not
        // force a rebuild.
        if(!mActionItems.isEmpty()){
            mActionItems.clear();
            mIsDirty=true;
        }
    }

    public ActionItem getAction(int position){
        // A position out of range returns null instead of throwing.
        if(position<0 || position>=mActionItems.size())
            return null;
        return mActionItems.get(position);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener){
        this.mItemOnClickListener=listener;
    }
}
