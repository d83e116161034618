/*
 * A full-width dialog at the bottom of the screen that works as an on-screen keyboard, typing into
 * its own display text view. Every character key shares one click handler that appends the key's
 * label. The delete, space, panel-switch and done keys each get their own listener in onCreate.
 * Four key panels (lowercase, capitals, numbers, symbols) live in one content view, and each
 * switch key shows exactly one of them at a time. The done keys hand the typed text to the
 * InputCompleteListener, and dismiss clears it; views exist only after onCreate, so setBl_symbol
 * and setShowViewText do nothing when called earlier.
 */
package cn.com.renvara.ysdj.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;

/**
 * 自定义输入法
 */
public class SoftInputDialog extends Dialog implements View.OnClickListener {
    /**
     * The four key panels; each switch handler makes one of them VISIBLE and sets the other three
     * to GONE.
     */
    private LinearLayout linearLayouten, linearLayoutnumber, linearLayoutsymbol, linearLayouQWE;
    /**
     * Shows the text typed so far; every key handler reads its whole text and writes it back.
     */
    private TextView tv_show;
    /**
     * Used only to read the display width when the window is sized at the end of onCreate.
     */
    private Activity activity;

    /**
     * Enables or disables the symbol switch key, TextView10 and the space key, and returns this so
     * calls can be chained. linearLayoutsymbol is non-null only after onCreate, so a call made
     * before the dialog is created changes nothing.
     */
    public SoftInputDialog setBl_symbol(boolean bl_symbol) {
        if (null != linearLayoutsymbol) {
            findViewById(R.id.tv_symbol).setEnabled(bl_symbol);
            findViewById(R.id.TextView10).setEnabled(bl_symbol);
            findViewById(R.id.tv_space).setEnabled(bl_symbol);
            // Disabling also clicks the number switch key, which runs its handler from onCreate
            // and leaves the number panel showing, so the symbol panel cannot stay on screen while
            // its switch key is off.
            if (!bl_symbol)
                findViewById(R.id.tv_number).performClick();
        }
        return this;
    }

    /**
     * The context is cast to Activity, so passing any other kind of Context throws
     * ClassCastException here.
     */
    public SoftInputDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first, because every findViewById below searches this content
        // view.
        setContentView(R.layout.inputsoft_dialog);
        getWindow().setGravity(Gravity.BOTTOM);

        // tv_show is looked up once and kept, so that setShowViewText and dismiss can reach it
        // later.
        if (null == tv_show)
            tv_show = (TextView) findViewById(R.id.tv_show);

        // Each character key wired here shares onClick, which appends the key's own label, so
        // every id in this list must be a TextView or a subclass such as Button.
        findViewById(R.id.tv_bolang).setOnClickListener(this);
        findViewById(R.id.tv_gantanhao).setOnClickListener(this);
        findViewById(R.id.tv_jia).setOnClickListener(this);
        findViewById(R.id.tv_jin).setOnClickListener(this);
        findViewById(R.id.tv_meiyuan).setOnClickListener(this);
        findViewById(R.id.tv_baifenhao).setOnClickListener(this);
        findViewById(R.id.tv_mihao).setOnClickListener(this);
        findViewById(R.id.tv_deng).setOnClickListener(this);
        findViewById(R.id.tv_zuokuohao).setOnClickListener(this);
        findViewById(R.id.tv_youkuohao).setOnClickListener(this);
        findViewById(R.id.tv_jian).setOnClickListener(this);
        findViewById(R.id.textView1).setOnClickListener(this);
        findViewById(R.id.textView2).setOnClickListener(this);
        findViewById(R.id.textView3).setOnClickListener(this);
        findViewById(R.id.TextView4).setOnClickListener(this);
        findViewById(R.id.TextView5).setOnClickListener(this);
        findViewById(R.id.TextView6).setOnClickListener(this);
        findViewById(R.id.TextView7).setOnClickListener(this);
        findViewById(R.id.TextView8).setOnClickListener(this);
        findViewById(R.id.TextView9).setOnClickListener(this);
        findViewById(R.id.TextView10).setOnClickListener(this);
        findViewById(R.id.TextView11).setOnClickListener(this);
        findViewById(R.id.btn_q).setOnClickListener(this);
        findViewById(R.id.textVieww).setOnClickListener(this);
        findViewById(R.id.textViewe).setOnClickListener(this);
        findViewById(R.id.textViewr).setOnClickListener(this);
        findViewById(R.id.textViewt).setOnClickListener(this);
        findViewById(R.id.textViewy).setOnClickListener(this);
        findViewById(R.id.textViewu).setOnClickListener(this);
        findViewById(R.id.textViewi).setOnClickListener(this);
        findViewById(R.id.textViewo).setOnClickListener(this);
        findViewById(R.id.textViewp).setOnClickListener(this);
        findViewById(R.id.textViewa).setOnClickListener(this);
        findViewById(R.id.textViews).setOnClickListener(this);
        findViewById(R.id.textViewd).setOnClickListener(this);
        findViewById(R.id.textViewf).setOnClickListener(this);
        findViewById(R.id.textViewg).setOnClickListener(this);
        findViewById(R.id.textViewh).setOnClickListener(this);
        findViewById(R.id.textViewj).setOnClickListener(this);
        findViewById(R.id.textViewk).setOnClickListener(this);
        findViewById(R.id.textViewl).setOnClickListener(this);
        findViewById(R.id.textViewz).setOnClickListener(this);
        findViewById(R.id.textViewx).setOnClickListener(this);
        findViewById(R.id.textViewc).setOnClickListener(this);
        findViewById(R.id.textViewv).setOnClickListener(this);
        findViewById(R.id.textViewb).setOnClickListener(this);
        findViewById(R.id.textViewn).setOnClickListener(this);
        findViewById(R.id.textViewm).setOnClickListener(this);
        findViewById(R.id.btn_Q).setOnClickListener(this);
        findViewById(R.id.textViewW).setOnClickListener(this);
        findViewById(R.id.textViewE).setOnClickListener(this);
        findViewById(R.id.textViewR).setOnClickListener(this);
        findViewById(R.id.textViewT).setOnClickListener(this);
        findViewById(R.id.textViewY).setOnClickListener(this);
        findViewById(R.id.textViewU).setOnClickListener(this);
        findViewById(R.id.textViewI).setOnClickListener(this);
        findViewById(R.id.textViewO).setOnClickListener(this);
        findViewById(R.id.textViewP).setOnClickListener(this);
        findViewById(R.id.textViewA).setOnClickListener(this);
        findViewById(R.id.textViewS).setOnClickListener(this);
        findViewById(R.id.textViewD).setOnClickListener(this);
        findViewById(R.id.textViewF).setOnClickListener(this);
        findViewById(R.id.textViewG).setOnClickListener(this);
        findViewById(R.id.textViewH).setOnClickListener(this);
        findViewById(R.id.textViewJ).setOnClickListener(this);
        findViewById(R.id.textViewK).setOnClickListener(this);
        findViewById(R.id.textViewL).setOnClickListener(this);
        findViewById(R.id.textViewZ).setOnClickListener(this);
        findViewById(R.id.textViewX).setOnClickListener(this);
        findViewById(R.id.textViewC).setOnClickListener(this);
        findViewById(R.id.textViewV).setOnClickListener(this);
        findViewById(R.id.textViewB).setOnClickListener(this);
        findViewById(R.id.textViewN).setOnClickListener(this);
        findViewById(R.id.textViewM).setOnClickListener(this);

        // The label of the symbol switch key is set in code here.
        String str = "~#$";
        ((Button) findViewById(R.id.tv_symbol)).setText(str);

        //删除键

        findViewById(R.id.imgBtn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the last character, so "abc" becomes "ab". With empty text the key does
                // nothing, which keeps substring from being called with an end index of -1.
                if (tv_show.length() > 0) {
                    String sdStr = tv_show.getText().toString().substring(0, tv_show.length() - 1);
                    tv_show.setText(sdStr);
                }
            }
        });

        linearLayouten = (LinearLayout) findViewById(R.id.linearLayouten);
        linearLayouQWE = (LinearLayout) findViewById(R.id.linearLayouQWE);
        linearLayoutnumber = (LinearLayout) findViewById(R.id.linearLayoutnumber);
        linearLayoutsymbol = (LinearLayout) findViewById(R.id.linearLayoutsymbol);
        // Space appends a literal " " instead of the key's label, so it has its own listener
        // rather than the shared onClick.
        findViewById(R.id.tv_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TextView textView = (TextView) view;
                tv_show.setText(tv_show.getText().toString() + " ");
            }
        });

        //切换到英文键盘

        findViewById(R.id.tv_english).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each switch handler follows the same pattern: one panel becomes VISIBLE, the
                // other three become GONE, and focus moves to a key chosen for the new panel.
                linearLayouQWE.setVisibility(View.GONE);
                linearLayoutsymbol.setVisibility(View.GONE);
                linearLayoutnumber.setVisibility(View.GONE);
                linearLayouten.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_q).requestFocus();
            }
        });
        //切换到数字键盘

        findViewById(R.id.tv_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs either when the number key is tapped or when setBl_symbol(false) calls
                // performClick on it.
                linearLayouQWE.setVisibility(View.GONE);
                linearLayoutsymbol.setVisibility(View.GONE);
                linearLayoutnumber.setVisibility(View.VISIBLE);
                linearLayouten.setVisibility(View.GONE);
                findViewById(R.id.textView1).requestFocus();
            }
        });
        //切换到符号键盘

        findViewById(R.id.tv_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayouQWE.setVisibility(View.GONE);
                linearLayoutsymbol.setVisibility(View.VISIBLE);
                linearLayoutnumber.setVisibility(View.GONE);
                linearLayouten.setVisibility(View.GONE);
                findViewById(R.id.tv_bolang).requestFocus();
            }
        });
        //切换到QWE 大写

        findViewById(R.id.capital).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capital key shows the QWE panel and moves focus to lower_case, the key that
                // switches back.
                linearLayouQWE.setVisibility(View.VISIBLE);
                linearLayoutsymbol.setVisibility(View.GONE);
                linearLayoutnumber.setVisibility(View.GONE);
                linearLayouten.setVisibility(View.GONE);
                findViewById(R.id.lower_case).requestFocus();
            }
        });
        //切换到英文 小写

        findViewById(R.id.lower_case).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // lower_case shows the same lowercase panel as the english key, then moves focus
                // to capital.
                linearLayouQWE.setVisibility(View.GONE);
                linearLayoutsymbol.setVisibility(View.GONE);
                linearLayoutnumber.setVisibility(View.GONE);
                linearLayouten.setVisibility(View.VISIBLE);
                findViewById(R.id.capital).requestFocus();
            }
        });
        //输入完成

        findViewById(R.id.tv_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the full current text to the listener. Nothing here dismisses the dialog
                // or clears the text, so the dialog stays open after a done key.
                inputCompleteListener.onInputComplete(tv_show.getText().toString());
            }
        });
        // The remaining done keys do exactly what tv_end does.
        findViewById(R.id.tv_numberend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCompleteListener.onInputComplete(tv_show.getText().toString());
            }
        });
        findViewById(R.id.tv_en_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCompleteListener.onInputComplete(tv_show.getText().toString());
            }
        });
        findViewById(R.id.tv_EN_end).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputCompleteListener.onInputComplete(tv_show.getText().toString());
            }
        });

        //获取屏幕宽度,设置输入框宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Sets the dialog width to the display width in pixels. Together with the bottom gravity
        // set earlier, the keyboard spans the whole lower edge of the screen.
        p.width = display.getWidth();
        getWindow().setAttributes(p);

    }

    /**
     * Replaces the displayed text. Before onCreate, tv_show is null and the call is ignored.
     */
    public void setShowViewText(String str) {
        if (null != tv_show)
            tv_show.setText(str);
    }

    @Override
    public void onClick(View view) {

        // Appends the tapped key's label: with "ab" shown, tapping a key labelled "c" gives "abc".
        // The cast requires every view wired to this listener to be a TextView.
        TextView textView = (TextView) view;
        tv_show.setText(tv_show.getText().toString() + textView.getText().toString());
    }

    /**
     * Receives the typed text from each of the four done keys.
     */
    InputCompleteListener inputCompleteListener;

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {

        this.inputCompleteListener = inputCompleteListener;
    }


    /**
     * sdStr is the full text of tv_show at the moment a done key is tapped.
     */
    public interface InputCompleteListener {
        void onInputComplete(String sdStr);
    }


    @Override
    public void dismiss() {
        // Clearing after super.dismiss makes the next show of the same instance start with an
        // empty display. The null check covers a dismiss that happens before onCreate has run.
        super.dismiss();
        if (null != tv_show)
            tv_show.setText("");
    }
}
