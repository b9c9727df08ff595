/*
 * Links SettingActivity's annotated fields to views found by id in the source view, and sets click
 * handling on the clickable ones. Each clickable view is looked up with findRequiredView, cast to
 * its field type, kept in a private field and given a DebouncingOnClickListener that passes the
 * click to target.onViewClickedSetting. Views without click handling are found and cast in one
 * findRequiredViewAsType call. A missing id or a wrong type makes ButterKnife's Utils throw, and
 * the description string passed in names the field and method in that error. ButterKnife.bind in
 * SettingActivity.onCreate creates an instance, so every field is set before the Picasso loads
 * that follow the bind.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.elbera.wifihotspot.wifimobile.R;

/**
 * T is bounded by SettingActivity so the constructor can write its package-visible fields and call
 * onViewClickedSetting directly.
 */
public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in here and whose click handler receives the forwarded
     * clicks.
     */
    protected T target;

    /**
     * Each of these holds one clickable view, so the instance keeps a reference to every view it
     * gave a listener.
     */
    private View viewImgBack;
    private View viewAnimation;
    private View viewPolicy;
    private View viewShareToFriends;
    private View viewFeedback;
    private View viewAboutUs;
    private View viewRateUs;
    private View viewHistory;
    private View viewTimer;
    private View viewTip;
    private View viewCallToAction;

    @UiThread
    public SettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the raw view between the lookup and the cast,
        // and is then stored and given its listener.
        View view;
        // The description names both the field and the handler method because this view serves
        // both; a failure message then points at the annotation that needs this id.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClickedSetting'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // DebouncingOnClickListener filters quick repeated clicks and calls doClick for the one it
        // accepts, which passes on the clicked view so the activity can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView' and method 'onViewClickedSetting'");
        target.animationView = Utils.castView(view, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        viewAnimation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        // These views have no click annotation, so a single typed lookup sets the field and no
        // view reference is kept.
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.imgTimer = Utils.findRequiredViewAsType(source, R.id.img_timer, "field 'imgTimer'", ImageView.class);
        target.txtTimer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txtTimer'", TextView.class);
        target.imgHowToUse = Utils.findRequiredViewAsType(source, R.id.img_how_to_use, "field 'imgHowToUse'", ImageView.class);
        target.imgHistory = Utils.findRequiredViewAsType(source, R.id.img_history, "field 'imgHistory'", ImageView.class);
        target.rlAd1 = Utils.findRequiredViewAsType(source, R.id.rl_ad_1, "field 'rlAd1'", RelativeLayout.class);
        // The policy row follows the same lookup, cast, store and listener pattern as the back
        // button above.
        view = Utils.findRequiredView(source, R.id.ln_container_policy, "field 'lnContainerPolicy' and method 'onViewClickedSetting'");
        target.lnContainerPolicy = Utils.castView(view, R.id.ln_container_policy, "field 'lnContainerPolicy'", LinearLayout.class);
        viewPolicy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_container_shareto_friends, "field 'lnContainerSharetoFriends' and method 'onViewClickedSetting'");
        target.lnContainerSharetoFriends = Utils.castView(view, R.id.ln_container_shareto_friends, "field 'lnContainerSharetoFriends'", LinearLayout.class);
        viewShareToFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_container_feedback, "field 'lnContainerFeedback' and method 'onViewClickedSetting'");
        target.lnContainerFeedback = Utils.castView(view, R.id.ln_container_feedback, "field 'lnContainerFeedback'", LinearLayout.class);
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_container_about_us, "field 'lnContainerAboutUs' and method 'onViewClickedSetting'");
        target.lnContainerAboutUs = Utils.castView(view, R.id.ln_container_about_us, "field 'lnContainerAboutUs'", LinearLayout.class);
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        target.rlAd2 = Utils.findRequiredViewAsType(source, R.id.rl_ad_2, "field 'rlAd2'", RelativeLayout.class);
        target.img5stars = Utils.findRequiredViewAsType(source, R.id.img_5stars, "field 'img5stars'", ImageView.class);
        // The field's type here is Button, so the cast fails if the layout uses another widget for
        // this id.
        view = Utils.findRequiredView(source, R.id.btn_rate_us_5stars, "field 'btnRateUs5stars' and method 'onViewClickedSetting'");
        target.btnRateUs5stars = Utils.castView(view, R.id.btn_rate_us_5stars, "field 'btnRateUs5stars'", Button.class);
        viewRateUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        // The field name llContainerHistory differs from the id prefix ln_, and the description
        // string uses the field name.
        view = Utils.findRequiredView(source, R.id.ln_container_history, "field 'llContainerHistory' and method 'onViewClickedSetting'");
        target.llContainerHistory = Utils.castView(view, R.id.ln_container_history, "field 'llContainerHistory'", LinearLayout.class);
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        target.rateTitle = Utils.findRequiredViewAsType(source, R.id.rate_title, "field 'rateTitle'", TextView.class);
        target.textRate = Utils.findRequiredViewAsType(source, R.id.text_rate, "field 'textRate'", TextView.class);
        // This row's click reaches onViewClickedSetting, which opens the timer dialog.
        view = Utils.findRequiredView(source, R.id.ll_container_timer, "field 'llContainerTimer' and method 'onViewClickedSetting'");
        target.llContainerTimer = Utils.castView(view, R.id.ll_container_timer, "field 'llContainerTimer'", LinearLayout.class);
        viewTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_container_tip, "field 'lnContainerTip' and method 'onViewClickedSetting'");
        target.lnContainerTip = Utils.castView(view, R.id.ln_container_tip, "field 'lnContainerTip'", LinearLayout.class);
        viewTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        target.imgBannerWifiManager = Utils.findRequiredViewAsType(source, R.id.img_banner_wifi_manager, "field 'imgBannerWifiManager'", RoundedImageView.class);
        target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
        target.txtBody = Utils.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
        // This last clickable view is a TextView used as a button. Its click opens a store page
        // through AppStoreUtils.openUrl.
        view = Utils.findRequiredView(source, R.id.txt_call_to_action_wifi_manager, "field 'txtCallToActionWifiManager' and method 'onViewClickedSetting'");
        target.txtCallToActionWifiManager = Utils.castView(view, R.id.txt_call_to_action_wifi_manager, "field 'txtCallToActionWifiManager'", TextView.class);
        viewCallToAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClickedSetting(clicked);
            }
        });
        // Like the other non-clicking fields, this must be set before onCreate's Picasso call
        // loads the background into it.
        target.imgWave = Utils.findRequiredViewAsType(source, R.id.img_wave, "field 'imgWave'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
