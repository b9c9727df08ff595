/*
 * Connects a TriggerActivity to its layout. The constructor finds four views in source and stores
 * them in the target's fields. It then gives the refresh and close views debounced click
 * listeners, and both listeners call target.onClicked(v). Those two views are kept in fields so
 * that unbind can detach their listeners before it clears the target's references.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.elbera.wifihotspot.wifimobile.R;

public class TriggerActivity_ViewBinding<T extends TriggerActivity> implements Unbinder {
  protected T target;

  private View refreshView;

  private View closeView;

  @UiThread
  public TriggerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, and the quoted field
    // or method name appears in the message.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layoutContainer'", RelativeLayout.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'adContainer'", RelativeLayout.class);
    target.lightBoxAnimation = Utils.findRequiredViewAsType(source, R.id.light_box_animation, "field 'lightBoxAnimation'", LottieAnimationView.class);
    target.giftAnimationView = Utils.findRequiredViewAsType(source, R.id.gift_animation_view, "field 'giftAnimationView'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onClicked'");
    refreshView = view;
    // Both listeners pass the clicked view to the same onClicked, so that method receives either
    // the refresh view or the close view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Releases the bound views and the click listeners.
    if (target == null) {
      return;
    }
    target.layoutContainer = null;
    target.adContainer = null;
    target.lightBoxAnimation = null;
    target.giftAnimationView = null;

    refreshView.setOnClickListener(null);
    refreshView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // Because target is cleared last, a second call to unbind stops at the null check above.
    target = null;
  }
}
