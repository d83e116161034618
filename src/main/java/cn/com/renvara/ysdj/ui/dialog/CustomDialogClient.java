/*
 * Builds a CustomDialog from settings copied out of a CustomDialogBuilder, inflating one base
 * layout and showing or filling its title, message, ok and cancel buttons, item rows, check box,
 * default button and edit field according to which settings are present. The constructor copies
 * builder state once, buildDialog creates the dialog and its content view, and show builds on its
 * first call and then reuses the same dialog. The accessors expose the built dialog, root view,
 * edit text and last item row, so they return null until buildDialog has run. Ok and item clicks
 * cancel the dialog; cancel and default button clicks leave closing to their listeners.
 */
package cn.com.renvara.ysdj.ui.dialog;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.CustomTextViewFocusFromTouch;

import java.util.ArrayList;
import java.util.List;

/**
 * dialog构建
 */
public class CustomDialogClient extends BaseDialogClient<CustomDialog> {
    private final String mTitle;
    private final String mMessage;
    private final String mOk;
    private final String mCancel;
    private final CustomDialog.OnOkClickListener mOnOkClickListener;
    private final CustomDialog.OnCancelClickListener mOnCancelClickListener;

    private AppCompatEditText editText;
    private View view;
    /**
     * -1 means no icon; any other value is passed to setImageResource as a drawable id.
     */
    private int mIcon = -1;
    /**
     * Only compared with -1: the value itself is never drawn, it only decides whether the rounded
     * white background goes on the scroll view or on the outer layout.
     */
    private int bgResId = -1;

    /**
     * Items are appended to the dialog in this list's order, one inflated row each.
     */
    private final List<ItemEntity> mItemEntities = new ArrayList<>();
    private int mModel;
    private int mTheme;
    private String mCheckButtonText;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = null;
    private boolean mDefaultCheck = false;
    private String mEditHint;
    private String mEditDefaultText;
    private boolean mNeedEdit = false;
    private String mDefaultBt;
    private View.OnClickListener mDefaultOnClick;

    /**
     * 构造函数
     *
     * @param builder builder
     */
    public CustomDialogClient(CustomDialogBuilder builder) {
        mContext = builder.context;
        mIcon = builder.iconResId;
        bgResId = builder.bgResId;
        mTitle = builder.title;
        mMessage = builder.message;
        mOk = builder.ok;
        mCancel = builder.cancel;

        mOnOkClickListener = builder.onOkClickListener;
        mOnCancelClickListener = builder.onCancelClickListener;
        // addAll copies the builder's current entries, so items added to the builder afterwards do
        // not reach this client.
        mItemEntities.addAll(builder.itemEntities);

        mModel = builder.mode;
        mTheme = builder.theme;
        mCheckButtonText = builder.checkButtonText;
        mOnCheckedChangeListener = builder.onCheckedChangeListener;
        mDefaultCheck = builder.defaultCheck;
        mEditHint = builder.editHint;
        mEditDefaultText = builder.editDefaultText;
        mNeedEdit = builder.needEdit;
        mDefaultBt = builder.defaultBt;
        mDefaultOnClick = builder.defaultOnClick;
    }

    @Override
    public CustomDialog buildDialog() {
        // The context comes only from the builder, so a builder without one makes every build fail
        // here.
        if (mContext == null) {
            throw new RuntimeException("you must setContext");
        }

        // Each call creates a new dialog and view and replaces mDialog; show calls this only while
        // mDialog is still null.
        mDialog = new CustomDialog(mContext, mTheme, mModel);
        view = LinearLayout.inflate(mContext, R.layout.dialog_custom_base, null);

        //标题
        if (mIcon != -1) {
            view.findViewById(R.id.dialog_llc_title).setVisibility(View.VISIBLE);
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.dialog_iv_title_icon);
            imageView.setImageResource(mIcon);
            imageView.setVisibility(View.VISIBLE);
        }
        if (mTitle != null) {
            view.findViewById(R.id.dialog_llc_title).setVisibility(View.VISIBLE);
            AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.dialog_tv_title);
            textView.setText(mTitle);
            textView.setVisibility(View.VISIBLE);
        }

        //设置背景属性
        if (bgResId != -1) {  //设置了背景
            // This branch runs after the title steps, so a set background hides the title row even
            // when a title or icon was given.
            view.findViewById(R.id.dialog_llc_title).setVisibility(View.GONE);
            view.findViewById(R.id.linearLayout).setBackground(null);
            view.findViewById(R.id.scrollView).setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_radiu_padding_10));
        } else {
            // The title row is made visible here even when neither title nor icon is set.
            view.findViewById(R.id.dialog_llc_title).setVisibility(View.VISIBLE);
            view.findViewById(R.id.linearLayout).setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_radiu_padding_10));
            view.findViewById(R.id.scrollView).setBackground(null);
        }

        //提示信息
        if (mMessage != null) {
            AppCompatTextView textView = (AppCompatTextView) view.findViewById(R.id.dialog_tv_message);
            textView.setText(mMessage);
            textView.setVisibility(View.VISIBLE);
        }

        //输入框
        editText = (AppCompatEditText) view.findViewById(R.id.dialog_et_contact);

        //按钮
        if (mOk != null) {
            view.findViewById(R.id.dialog_llc_button).setVisibility(View.VISIBLE);
            CustomTextViewFocusFromTouch textView = (CustomTextViewFocusFromTouch) view.findViewById(R.id.dialog_bt_ok);
            // mOk is already non-null inside this block, so this always resolves to VISIBLE.
            textView.setVisibility(mOk == null ? View.GONE : View.VISIBLE);
            textView.setText(mOk);
            if (mOnOkClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener gets the edit field only when editing was requested,
                        // otherwise null; the dialog is cancelled after the listener returns.
                        if (mNeedEdit && editText != null)
                            mOnOkClickListener.onClick(editText, v, mDialog);
                        else
                            mOnOkClickListener.onClick(null, v, mDialog);
                        mDialog.cancel();
                    }
                });
            }
        }

        if (mCancel != null) {
            view.findViewById(R.id.dialog_llc_button).setVisibility(View.VISIBLE);
            CustomTextViewFocusFromTouch textView = (CustomTextViewFocusFromTouch) view.findViewById(R.id.dialog_bt_cancel);
            textView.setVisibility(mCancel == null ? View.GONE : View.VISIBLE);
            textView.setText(mCancel);
            // No cancel call here: the dialog closes only if the listener closes it, and without a
            // listener this code attaches no click handler.
            if (mOnCancelClickListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnCancelClickListener.onClick(v, mDialog);
                    }
                });
            }
        }

        //item部分
        if (mItemEntities.size() != 0) {
            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) view.findViewById(R.id.dialog_llc);
            for (ItemEntity itemEntity : mItemEntities) {
                linearLayoutCompat.addView(makeView(itemEntity));
            }
        }

        if (mCheckButtonText != null) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) view.findViewById(R.id.dialog_check_box);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(mDefaultCheck);
            if (mCheckButtonText != null) {
                checkBox.setText(mCheckButtonText);
            }
            if (mOnCheckedChangeListener != null) {
                checkBox.setOnCheckedChangeListener(mOnCheckedChangeListener);
            }
        }

        // The listener is attached as given, without cancelling the dialog.
        if (mDefaultBt != null) {
            CustomTextViewFocusFromTouch textView = (CustomTextViewFocusFromTouch) view.findViewById(R.id.dialog_bt_default);
            textView.setVisibility(View.VISIBLE);
            textView.setText(mDefaultBt);
            if (mDefaultOnClick != null)
                textView.setOnClickListener(mDefaultOnClick);
        }

        if (mNeedEdit) {
            editText.setVisibility(View.VISIBLE);
            if (mEditHint != null) {
                editText.setHint(mEditHint);
            }
            if (mEditDefaultText != null) {
                editText.setText(mEditDefaultText);
                // Puts the caret after the default text, e.g. "abc" gives a selection at index 3.
                editText.setSelection(mEditDefaultText.length());
            }
        }

        mDialog.setContentView(view);

        return mDialog;
    }

    /**
     * Null before buildDialog or show has run.
     */
    public CustomDialog getDialog() {
        if (mDialog != null) {
            return mDialog;
        }
        return null;
    }

    /**
     * Takes effect only in a later buildDialog; once the dialog exists, show reuses it without
     * rebuilding.
     */
    public void setDefaultBottom(String info, View.OnClickListener onClickListener) {
        mDefaultBt = info;
        mDefaultOnClick = onClickListener;
    }

    public View getDialogView() {
        if (view != null)
            return view;
        return null;
    }

    public AppCompatEditText getEditText() {
        if (editText != null)
            return editText;

        return null;
    }

    /**
     * Overwritten by every makeView call, so after the build it holds only the last item row.
     */
    private View mItemView;

    /**
     * Searches only the last item row; the cast is unchecked, so a type that does not match the
     * found view fails with ClassCastException where the caller uses it.
     */
    public <T extends View> T getView(@IdRes int id) {
        if (mItemView != null) {
            View view = mItemView.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    private View makeView(ItemEntity entity) {
        ViewHolder holder = new ViewHolder();

        mItemView = LinearLayout.inflate(mContext, R.layout.item_base_dialog_item, null);
        holder.imageView = (AppCompatImageView) mItemView.findViewById(R.id.dialog_item_iv_icon);
        holder.textView = (AppCompatTextView) mItemView.findViewById(R.id.dialog_item_tv_info);

        // Values of 1 or less, such as 0, hide the icon; any larger value is treated as a drawable
        // id.
        if (entity.drawableRes <= 1) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setImageResource(entity.drawableRes);
        }
        holder.textView.setText(entity.stringRes);
        // Kept in a final local so the anonymous click handler can capture it.
        final CustomDialog.OnItemClickListener itemClickListener = entity.onItemClickListener;

        if (itemClickListener != null) {
            mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is cancelled before the item listener runs, the reverse of the ok
                    // button's order.
                    mDialog.cancel();
                    itemClickListener.onClick(v, mDialog);
                }
            });
        }
        return mItemView;
    }

    public static CustomDialogBuilder builder() {
        return new CustomDialogBuilder();
    }

    /**
     * 显示dialog
     */
    @Override
    public CustomDialogClient show() {
        // First call builds and shows; later calls show the same dialog again only if it is
        // hidden.
        if (mDialog == null) {
            buildDialog().show();
        } else {
            if (!mDialog.isShowing())
                mDialog.show();
        }
        return this;
    }

    /**
     * view对象
     */
    private class ViewHolder {
        AppCompatImageView imageView;
        AppCompatTextView textView;
    }

    /**
     * One row of the item list: an icon id, a text id and an optional click listener.
     */
    static class ItemEntity {
        @DrawableRes
        int drawableRes;

        @StringRes
        int stringRes;

        CustomDialog.OnItemClickListener onItemClickListener;

        public ItemEntity(int drawableRes, int stringRes, CustomDialog.OnItemClickListener onItemClickListener) {
            this.drawableRes = drawableRes;
            this.stringRes = stringRes;
            this.onItemClickListener = onItemClickListener;
        }
    }
}
