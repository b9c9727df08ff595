/*
 * Binds the five history views into HistoryActivity's fields and routes taps on the back image and
 * the clear area to its two click handlers; unbind reverses this exactly once.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elbera.wifihotspot.wifimobile.R;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can still detach the listener after it has set target.imgBack to null.
     */
    private View viewImgBack;

    private View viewRlClear;

    @UiThread
    public HistoryActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The lookup fails with the quoted description if img_back is absent; the cast then checks
        // that it is an ImageView before the field is set.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClickedBack'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // The listener holds the final constructor parameter, so it keeps calling
        // onViewClickedBack, which finishes the activity, until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear, "field 'rlClear' and method 'onViewClickedClear'");
        target.rlClear = Utils.castView(view, R.id.rl_clear, "field 'rlClear'", RelativeLayout.class);
        viewRlClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClickedClear();
            }
        });
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.rcHistory = Utils.findRequiredViewAsType(source, R.id.rc_history, "field 'rcHistory'", RecyclerView.class);
        target.txtNoHistory = Utils.findRequiredViewAsType(source, R.id.txt_no_history, "field 'txtNoHistory'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws because target is set to null at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.rlClear = null;
        target.rlTop = null;
        target.rcHistory = null;
        target.txtNoHistory = null;

        // Listeners are detached through the kept views, because the activity fields were already
        // set to null above.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewRlClear.setOnClickListener(null);
        viewRlClear = null;

        this.target = null;
    }
}
