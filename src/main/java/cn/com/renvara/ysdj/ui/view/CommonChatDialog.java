/*
 * Modal hint dialog with an optional title, scrollable message text and an OK button, sized to 80
 * percent of the screen width. Its views are built in onCreate, so setHintMessage works only once
 * the dialog has been created, for example after show(). OK runs the registered confirm callback,
 * if any, and then dismisses. Tapping the outer layout dismisses without calling it.
 */
package cn.com.renvara.ysdj.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.renvara.ysdj.R;

public class CommonChatDialog extends Dialog {

    private Context context;
    private ClickListenerInterface clickListenerInterface;
    private TextView tv_content;
    /**
     * Applied in init only when non-null; otherwise the title text from the layout stays.
     */
    private String title;

    public interface ClickListenerInterface {

        public void doConfirm();

    }

    public CommonChatDialog(Context context) {
        super(context, R.style.HintDialogStyle);
        this.context = context;
    }

    public CommonChatDialog(Context context, String title) {
        super(context, R.style.HintDialogStyle);
        this.context = context;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated without a parent; the dialog's width comes from the window attributes set
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.chat_dialog_common, null);
        setContentView(view);

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_title = (TextView) view.findViewById(R.id.title);
        if (title != null){
            tv_title.setText(title);
        }

        //点击空余处，取消dialog
        view.findViewById(R.id.dialog_layout).setOnClickListener(new clickListener());
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        // Lets the message scroll inside the text view when it is taller than the view.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_ok.setOnClickListener(new clickListener());

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams localLayoutParams = dialogWindow.getAttributes();
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        // For example, a 1080-pixel-wide screen gives an 864-pixel dialog, and the cast drops any
        // fraction.
        localLayoutParams.width = (int) (screenWidth * 0.8); // 设置宽度为屏幕的0.8
        dialogWindow.setAttributes(localLayoutParams);

    }

    /**
     * May be set before or after show, since the field is read only when OK is clicked.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the outer layout dismisses the dialog; OK also runs the confirm action.
            switch (v.getId()) {
                case R.id.dialog_layout:
                    CommonChatDialog.this.dismiss();
                    break;
                case R.id.tv_ok:  //点击确定处理
                    // Without a callback, OK simply dismisses.
                    if (clickListenerInterface != null) {
                        clickListenerInterface.doConfirm();
                    }
                    CommonChatDialog.this.dismiss();
                    break;
            }
        }
    }

    /**
     * tv_content is assigned in init, which runs in onCreate, so this must be called after the
     * dialog has been created.
     */
    public void setHintMessage(String s) {
        tv_content.setText(s);
    }
}
