/*
 * Collects every option for a custom dialog in public fields through chainable setters, then hands
 * itself to CustomDialogClient. build returns that client, and show builds it and displays it at
 * once. The builder itself validates nothing. Its defaults are -1 for the icon and background
 * resources, null for texts and listeners, false for the check box and the edit field, the
 * CustomDialogTheme style and NORMAL_MODEL. Each setter overwrites its earlier value, except
 * addItemEntity, which appends to a list, so adding the same entry twice lists it twice.
 */
package cn.com.renvara.ysdj.ui.dialog;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.renvara.ysdj.R;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogBuilder {

    public Context context;
    public int iconResId = -1;
    public int bgResId = -1;
    public String title = null;
    public String message = null;
    public String ok = null;
    public String cancel = null;

    public CustomDialog.OnOkClickListener onOkClickListener = null;
    public CustomDialog.OnCancelClickListener onCancelClickListener = null;

    /**
     * Items are kept in the order of the addItemEntity calls. The list is never cleared, so a
     * reused builder keeps its earlier items.
     */
    public List<CustomDialogClient.ItemEntity> itemEntities = new ArrayList<>();

    public int theme = R.style.CustomDialogTheme;
    /**
     * Holds one of CustomDialog's model constants and stays NORMAL_MODEL unless setMode changes
     * it.
     */
    public int mode = CustomDialog.NORMAL_MODEL;

    //custom check button text
    public String checkButtonText = null;
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener = null;
    public boolean defaultCheck = false;

    //need edittext
    public boolean needEdit = false;
    public String editHint = null;
    public String editDefaultText = null;

    public String defaultBt = null;
    public View.OnClickListener defaultOnClick = null;

    public CustomDialogBuilder setTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /**
     * show default bt
     */
    public CustomDialogBuilder setDefaultBotton(String defaultBt, View.OnClickListener onClickListener) {
        this.defaultBt = defaultBt;
        this.defaultOnClick = onClickListener;
        return this;
    }

    /**
     * 自定义选择框
     */
    public CustomDialogBuilder addCheckButton(String checkButtonText, CompoundButton.OnCheckedChangeListener onCheckedChangeListener, boolean defaultCheck) {
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.checkButtonText = checkButtonText;
        this.defaultCheck = defaultCheck;
        return this;
    }

    /**
     * 自定义列表item
     */
    public CustomDialogBuilder addItemEntity(@DrawableRes int imgRes, @StringRes int res, CustomDialog.OnItemClickListener onItemClickListener) {
        return addItemEntity(new CustomDialogClient.ItemEntity(imgRes, res, onItemClickListener));
    }

    public CustomDialogBuilder addItemEntity(CustomDialogClient.ItemEntity itemEntity) {
        itemEntities.add(itemEntity);
        return this;
    }

    /**
     * Only needEdit turns the edit field on. The hint and default text are stored whatever its
     * value, and the default text may be null.
     */
    public CustomDialogBuilder setEditText(boolean needEdit, String editHint, @Nullable String editDefaultText) {
        this.needEdit = needEdit;
        this.editHint = editHint;
        this.editDefaultText = editDefaultText;
        return this;
    }

    public CustomDialogBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public CustomDialogBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public CustomDialogBuilder setIconResId(int iconResId) {
        this.iconResId = iconResId;
        return this;
    }

    public CustomDialogBuilder setBg(int bgResId) {
        this.bgResId = bgResId;
        return this;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Label and listener are set together, so a later call with a null listener clears the earlier
     * one.
     */
    public CustomDialogBuilder setOk(String ok, CustomDialog.OnOkClickListener onOkClickListener) {
        this.ok = ok;
        this.onOkClickListener = onOkClickListener;
        return this;
    }

    public CustomDialogBuilder setCancel(String cancel, CustomDialog.OnCancelClickListener onCancelClickListener) {
        this.cancel = cancel;
        this.onCancelClickListener = onCancelClickListener;
        return this;
    }

    /**
     * 包装成基本参数后展示
     */
    public void show() {
        CustomDialogClient customDialogClient = new CustomDialogClient(this);
        customDialogClient.show();
    }

    /**
     * Returns a new client without showing it.
     */
    public CustomDialogClient build() {
        return new CustomDialogClient(this);
    }

    @Override
    public String toString() {
        return "CustomDialogBuilder{" +
                "context=" + context +
                ", iconResId=" + iconResId +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", ok='" + ok + '\'' +
                ", cancel='" + cancel + '\'' +
                ", onOkClickListener=" + onOkClickListener +
                ", onCancelClickListener=" + onCancelClickListener +
                ", itemEntities=" + itemEntities +
                ", theme=" + theme +
                ", mode=" + mode +
                ", checkButtonText='" + checkButtonText + '\'' +
                ", onCheckedChangeListener=" + onCheckedChangeListener +
                ", defaultCheck=" + defaultCheck +
                ", editHint='" + editHint + '\'' +
                ", editDefaultText='" + editDefaultText + '\'' +
                '}';
    }
}
