/*
 * A button that counts down after start(). While the timer runs, the button is disabled and shows
 * the whole seconds left. When the timer ends, it shows the configured text and is enabled again;
 * the duration, tick interval and final text come from the TimingButton styleable attributes.
 */
package cn.com.renvara.ysdj.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import cn.com.renvara.ysdj.R;

/**
 * 计时器按钮
 */

@SuppressLint("AppCompatCustomView")
public class TimingButton extends Button {

    private int total, interval;
    private String psText;

    //加载自定义属性
    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.TimingButton);
        // Indices follow the styleable's attribute order: 2 is the total in ms (default 60000), 1
        // is the tick interval (default 1000), and 0 is the text restored on finish.
        total=typedArray.getInteger(2,60*1000);
        interval=typedArray.getInteger(1,1000);
        psText=typedArray.getString(0);
        this.setBackgroundResource(R.drawable.bg_code);
        typedArray.recycle();
    }



    /**
     * 定时器
     *
     */
    TimeCount time;

    public class TimeCount extends CountDownTimer {
        private long countDownInterval;
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.countDownInterval=countDownInterval;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            TimingButton.this.setText(psText);
            TimingButton.this.setEnabled(true);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            TimingButton.this.setEnabled(false);
            // The count is truncated: with an interval of 1000 and 59500 ms left, the label reads
            // "59秒".
            TimingButton.this.setText(millisUntilFinished / countDownInterval + "秒");
        }
    }

    public void start(){
        // Each call builds a fresh timer from total and interval.
        time = new TimeCount(total, interval);
        time.start();
    }

    public void stop(){
        // CountDownTimer.cancel does not call onFinish, so the button keeps the last tick's text
        // and stays disabled.
        if (null != time)
            time.cancel();

    }
}
