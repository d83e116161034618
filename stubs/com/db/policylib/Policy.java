// Stand-in for com.db.policylib's Policy: the user-agreement dialog. Each 《...》 part of the text is
// a link (the first calls oneClick, the second twoClick); "同意" calls rule(true), "不同意" rule(false).
package com.db.policylib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class Policy {
    private static Policy sInstance;

    public interface RuleListener {
        /** true when the user agreed, false when declined. */
        void rule(boolean agree);

        void oneClick();

        void twoClick();
    }

    public static synchronized Policy getInstance() {
        if (sInstance == null) {
            sInstance = new Policy();
        }
        return sInstance;
    }

    public void showRuleDialog(Activity activity, String title, String text, int linkColorRes,
                               final RuleListener listener) {
        final int linkColor = ContextCompat.getColor(activity, linkColorRes);
        SpannableString message = new SpannableString(text);
        int from = 0;
        int link = 0;
        while (link < 2) {
            int open = text.indexOf('《', from);
            int close = open < 0 ? -1 : text.indexOf('》', open + 1);
            if (close < 0) {
                break;
            }
            final boolean first = link == 0;
            message.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (first) {
                        listener.oneClick();
                    } else {
                        listener.twoClick();
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                }
            }, open + 1, close, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = close + 1;
            link++;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.rule(true);
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.rule(false);
                    }
                })
                .create();
        dialog.show();
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
