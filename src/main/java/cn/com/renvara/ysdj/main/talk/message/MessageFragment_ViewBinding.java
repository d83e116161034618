/*
 * Connects the fragment's annotated view fields and click handlers to the inflated layout, and
 * undoes both on unbind. The constructor looks up each view by id, casts it to the field's type
 * and attaches debounced click listeners that call onClickSendMessage and myOnClick. unbind may
 * run only once, and afterwards the fragment's view fields are null.
 */
package cn.com.renvara.ysdj.main.talk.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.renvara.ysdj.R;
import cn.com.renvara.ysdj.ui.view.RecordButton;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Kept so unbind can remove the send button's listener.
   */
  private View view2131296831;

  /**
   * Kept so unbind can remove the voice toggle's listener.
   */
  private View view2131297350;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description when the id is missing or the view
    // has another type, so the layout and the fields must match.
    target.messageFmRv = Utils.findRequiredViewAsType(source, R.id.message_fm_rv, "field 'messageFmRv'", RecyclerView.class);
    target.mBtnAudio = Utils.findRequiredViewAsType(source, R.id.btnAudio, "field 'mBtnAudio'", RecordButton.class);
    target.messageFmEtContent = Utils.findRequiredViewAsType(source, R.id.message_fm_et_content, "field 'messageFmEtContent'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.message_fm_iv_send, "field 'messageFmBtSend' and method 'onClickSendMessage'");
    target.messageFmBtSend = Utils.castView(view, R.id.message_fm_iv_send, "field 'messageFmBtSend'", ImageView.class);
    view2131296831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_iv, "field 'mIvVoice' and method 'myOnClick'");
    target.mIvVoice = Utils.castView(view, R.id.voice_iv, "field 'mIvVoice'", ImageView.class);
    view2131297350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myOnClick(p0);
      }
    });
    target.tvDisconnected = Utils.findRequiredViewAsType(source, R.id.tv_disconnected, "field 'tvDisconnected'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageFmRv = null;
    target.mBtnAudio = null;
    target.messageFmEtContent = null;
    target.messageFmBtSend = null;
    target.mIvVoice = null;
    target.tvDisconnected = null;

    // Removing the listeners stops the views from holding the fragment.
    view2131296831.setOnClickListener(null);
    view2131296831 = null;
    view2131297350.setOnClickListener(null);
    view2131297350 = null;
  }
}
