/*
 * The Builder's setters only store values, and show() builds and opens the AlertDialog in one
 * call, leaving out any title, message or button whose text was never set.
 */
package com.mylhyl.circledialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Stand-in for the CircleDialog library: CircleDialog.Builder collects a title, a text and a
 * positive and a negative button, and show() opens them as a plain android.app.AlertDialog. A
 * button closes the dialog and calls its listener (if not null) with the button's view.
 */
public class CircleDialog {

    public static class Builder {
        private final Context context;
        private String title;
        private String text;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            if (title != null) {
                builder.setTitle(title);
            }
            if (text != null) {
                builder.setMessage(text);
            }
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, buttonListener(positiveListener));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, buttonListener(negativeListener));
            }
            return builder.show();
        }

        private static DialogInterface.OnClickListener buttonListener(final View.OnClickListener listener) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                }
            };
        }
    }
}
