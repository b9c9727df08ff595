/*
 * Assigns DeviceConnectedActivity's annotated view fields from the given root and clears them in
 * unbind. No click listeners are set here, because the activity attaches its own in
 * bindClickListeners.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbera.wifihotspot.wifimobile.R;

public class DeviceConnectedActivity_ViewBinding<T extends DeviceConnectedActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, with a message naming
   * the field.
   */
  @UiThread
  public DeviceConnectedActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.ltTrigger = Utils.findRequiredViewAsType(source, R.id.lt_trigger, "field 'ltTrigger'", LottieAnimationView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.txtNumberDevice = Utils.findRequiredViewAsType(source, R.id.txt_number_device, "field 'txtNumberDevice'", TextView.class);
    target.txtTextNumberDevice = Utils.findRequiredViewAsType(source, R.id.txt_text_number_device, "field 'txtTextNumberDevice'", TextView.class);
    target.imgRefresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'imgRefresh'", ImageView.class);
    target.rlContainerDevice = Utils.findRequiredViewAsType(source, R.id.rl_container_device, "field 'rlContainerDevice'", RelativeLayout.class);
    target.rcDevice = Utils.findRequiredViewAsType(source, R.id.rc_device, "field 'rcDevice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.ltTrigger = null;
    target.rlTop = null;
    target.txtNumberDevice = null;
    target.txtTextNumberDevice = null;
    target.imgRefresh = null;
    target.rlContainerDevice = null;
    target.rcDevice = null;

    this.target = null;
  }
}
