/*
 * Connects AdTurnOnActivity's annotated fields to views found under the given root and sends
 * clicks on the close image and the history row to the activity's handlers. unbind reverses both
 * the field assignments and the listeners.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbera.wifihotspot.wifimobile.R;

public class AdTurnOnActivity_ViewBinding<T extends AdTurnOnActivity> implements Unbinder {
  protected T target;

  private View imgCloseView;

  private View rlHistoryView;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type; the message names the
   * field, and for the two clickable views it also names the method.
   */
  @UiThread
  public AdTurnOnActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlAdTurnOn = Utils.findRequiredViewAsType(source, R.id.rl_ad_turn_on, "field 'rlAdTurnOn'", RelativeLayout.class);
    target.imgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'imgWave'", ImageView.class);
    target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", TextView.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The two clickable views are kept in fields so that unbind can detach their listeners after
    // the target's fields are cleared.
    imgCloseView = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so finish or the history start runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClickedHistory'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    rlHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedHistory();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAdTurnOn = null;
    target.imgWave = null;
    target.txtWifiName = null;
    target.txtPassword = null;
    target.imgHistory = null;
    target.llTop = null;
    target.imgClose = null;
    target.rlHistory = null;
    target.imgLogo = null;

    // Removing the listeners stops the views from keeping a reference to the activity after
    // unbind.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    rlHistoryView.setOnClickListener(null);
    rlHistoryView = null;

    this.target = null;
  }
}
