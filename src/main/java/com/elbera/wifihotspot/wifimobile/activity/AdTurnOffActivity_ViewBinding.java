/*
 * Binds AdTurnOffActivity's annotated view fields and click handlers to a view tree using
 * ButterKnife's runtime helpers. The constructor finds each required view by id and assigns it to
 * the target. For the close image and the history layout, it also installs debouncing listeners
 * that call onViewClicked and onViewClickedHistory. unbind reverses this: it nulls every field it
 * set, detaches both listeners and drops the target, and it can succeed only once.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbera.wifihotspot.wifimobile.R;

public class AdTurnOffActivity_ViewBinding<T extends AdTurnOffActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the listener installed on this view.
   */
  private View closeView;

  private View historyView;

  @UiThread
  public AdTurnOffActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is absent or the view
    // has a different type.
    target.imgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'imgWave'", ImageView.class);
    target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
    target.txtStartingTime = Utils.findRequiredViewAsType(source, R.id.txt_starting_time, "field 'txtStartingTime'", TextView.class);
    target.txtTimeDuration = Utils.findRequiredViewAsType(source, R.id.txt_time_duration, "field 'txtTimeDuration'", TextView.class);
    target.txtDataUsage = Utils.findRequiredViewAsType(source, R.id.txt_data_usage, "field 'txtDataUsage'", TextView.class);
    target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", ImageView.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", RelativeLayout.class);
    target.rlAdTurnOff = Utils.findRequiredViewAsType(source, R.id.rl_ad_turn_off, "field 'rlAdTurnOff'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable post runs, so a fast
    // double tap calls the handler once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    // Same pattern as the close image: one lookup supplies both the field and the view that
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.rl_history, "field 'rlHistory' and method 'onViewClickedHistory'");
    target.rlHistory = Utils.castView(view, R.id.rl_history, "field 'rlHistory'", RelativeLayout.class);
    historyView = view;
    historyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClickedHistory();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgWave = null;
    target.txtWifiName = null;
    target.txtStartingTime = null;
    target.txtTimeDuration = null;
    target.txtDataUsage = null;
    target.imgHistory = null;
    target.llTop = null;
    target.rlAdTurnOff = null;
    target.imgClose = null;
    target.imgLogo = null;
    target.rlHistory = null;

    // Listeners are detached so the views no longer hold references back to the target activity.
    closeView.setOnClickListener(null);
    closeView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
