/*
 * Wires every view of the main screen into fields of a MainActivity, routes its clickable views to
 * the activity's onViewClicked handlers, and undoes all of it on unbind. The constructor looks up
 * each id in the source view, checks the view's type and writes it straight into the target's
 * field. For the eight clickable views it also keeps the view in a private field and attaches a
 * debouncing click listener. unbind sets every target field to null, detaches those eight
 * listeners through the kept references and clears the target, so it can succeed only once after
 * construction.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.gigamole.library.ShadowLayout;
import com.elbera.wifihotspot.wifimobile.R;

/**
 * The type bound lets one binding serve MainActivity or any subclass. Because the binding writes
 * target fields directly from this package, each bound field of the activity must be non-private.
 */
public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared as the last step of unbind; a null value here is what
     * makes a second unbind throw.
     */
    protected T target;

    /**
     * Each of the eight click targets is kept here as well as in the activity's field, because
     * unbind sets the activity fields to null before it detaches listeners and needs these
     * references to reach the views.
     */
    private View viewlistDeviceRightView;

    private View viewclosewDataSession;

    private View viewsettingView;

    private View viewgotItView;

    private View viewtriggerView;

    private View viewmobileDataStateLeftView;

    private View viewcenterView;

    private View viewContentMainView;

    /**
     * Must run on the main thread, since it touches views and sets listeners. Every id must exist
     * in the source hierarchy with a compatible type. The first one that is missing or mismatched
     * stops the binding with an exception, leaving fields bound before it assigned and the rest
     * null.
     */
    @UiThread
    public MainActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view; its value is copied into the
        // matching private field before the next lookup overwrites it.
        View view;
        // Views without a listener use a single lookup-and-cast call. The quoted description only
        // names the field in the error text when the id is absent or the view has another type.
        target.txtStart = Utils.findRequiredViewAsType(source, R.id.txt_start, "field 'txtStart'", TextView.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.lnContainerLotiteView = Utils.findRequiredViewAsType(source, R.id.ln_container_lotite_view, "field 'lnContainerLotiteView'", LinearLayout.class);
        target.edtEnterWifiName = Utils.findRequiredViewAsType(source, R.id.edt_enter_wifi_name, "field 'edtEnterWifiName'", AppCompatEditText.class);
        target.lnContainerWifiName = Utils.findRequiredViewAsType(source, R.id.ln_container_wifi_name, "field 'lnContainerWifiName'", LinearLayout.class);
        target.edtEnterPassword = Utils.findRequiredViewAsType(source, R.id.edt_enter_password, "field 'edtEnterPassword'", AppCompatEditText.class);
        target.lnContainerPassword = Utils.findRequiredViewAsType(source, R.id.ln_container_password, "field 'lnContainerPassword'", LinearLayout.class);
        target.txtWifiWarning = Utils.findRequiredViewAsType(source, R.id.txt_wifi_warning, "field 'txtWifiWarning'", TextView.class);
        target.txtPasswordWarning = Utils.findRequiredViewAsType(source, R.id.txt_password_warning, "field 'txtPasswordWarning'", TextView.class);
        // Clickable views take two steps, a lookup and then a cast, so the raw view can be stored
        // for unbind and given a listener. The description also names the handler, because a
        // missing view leaves that handler unreachable.
        view = Utils.findRequiredView(source, R.id.rl_content_main, "field 'rlContentMain' and method 'onViewClicked'");
        target.rlContentMain = Utils.castView(view, R.id.rl_content_main, "field 'rlContentMain'", RelativeLayout.class);
        viewContentMainView = view;
        // The listener captures the final constructor parameter, not this.target, so clearing
        // this.target in unbind does not silence it; only removing the listener does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets the one shared handler tell the views apart, for example by
                // comparing v.getId() with R.id.rl_content_main.
                target.onViewClicked(v);
            }
        });
        // The on/off button is only bound here. This class sets no click listener on it, so any
        // listener it has must come from the activity.
        target.btnOnOffWifiHotspot = Utils.findRequiredViewAsType(source, R.id.btn_on_off_wifi_hotspot, "field 'btnOnOffWifiHotspot'", Button.class);
        target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_trigger, "field 'imgTrigger' and method 'onViewClicked'");
        // The trigger is a LottieAnimationView, so the layout element with this id must be that
        // class or a subclass for the cast to pass.
        target.imgTrigger = Utils.castView(view, R.id.img_trigger, "field 'imgTrigger'", LottieAnimationView.class);
        viewtriggerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Tapping the center image reaches the same v-taking onViewClicked, with this image as the
        // argument.
        view = Utils.findRequiredView(source, R.id.img_center, "field 'imgCenter' and method 'onViewClicked'");
        target.imgCenter = Utils.castView(view, R.id.img_center, "field 'imgCenter'", ImageView.class);
        viewcenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views bound without a listener get nothing else from this class; whether they respond to
        // taps is left to the layout and the activity.
        target.rlContainerImage = Utils.findRequiredViewAsType(source, R.id.rl_container_image, "field 'rlContainerImage'", RelativeLayout.class);
        target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
        target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txtPassword'", TextView.class);
        target.lnContainerLoading = Utils.findRequiredViewAsType(source, R.id.ln_container_loading, "field 'lnContainerLoading'", LinearLayout.class);
        target.rlContainerContent = Utils.findRequiredViewAsType(source, R.id.rl_container_content, "field 'rlContainerContent'", RelativeLayout.class);
        target.lnContainerInfoWifiOn = Utils.findRequiredViewAsType(source, R.id.ln_container_info_wifi_on, "field 'lnContainerInfoWifiOn'", LinearLayout.class);
        target.imgWifi = Utils.findRequiredViewAsType(source, R.id.img_wifi, "field 'imgWifi'", ImageView.class);
        target.imgPassword = Utils.findRequiredViewAsType(source, R.id.img_password, "field 'imgPassword'", ImageView.class);
        target.lnContainerInfoWifiOff = Utils.findRequiredViewAsType(source, R.id.ln_container_info_wifi_off, "field 'lnContainerInfoWifiOff'", LinearLayout.class);
        // Each id must be present in the inflated layout, not just among the resources, or binding
        // fails here at runtime.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img_1, "field 'img1'", ImageView.class);
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img_2, "field 'img2'", ImageView.class);
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img_5, "field 'img5'", ImageView.class);
        target.img6 = Utils.findRequiredViewAsType(source, R.id.img_6, "field 'img6'", ImageView.class);
        target.img7 = Utils.findRequiredViewAsType(source, R.id.img_7, "field 'img7'", ImageView.class);
        target.img8 = Utils.findRequiredViewAsType(source, R.id.img_8, "field 'img8'", ImageView.class);
        // The left mobile-data area and the right device-list area share one handler, so the view
        // passed in is the only thing that tells them apart there.
        view = Utils.findRequiredView(source, R.id.rl_mobile_data_state_left, "field 'rlMobileDataStateLeft' and method 'onViewClicked'");
        target.rlMobileDataStateLeft = Utils.castView(view, R.id.rl_mobile_data_state_left, "field 'rlMobileDataStateLeft'", RelativeLayout.class);
        viewmobileDataStateLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_list_device_right, "field 'rlListDeviceRight' and method 'onViewClicked'");
        target.rlListDeviceRight = Utils.castView(view, R.id.rl_list_device_right, "field 'rlListDeviceRight'", RelativeLayout.class);
        viewlistDeviceRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These Off edit texts are separate views from edtEnterWifiName and edtEnterPassword
        // above, with their own ids, so text in one pair is not read through the other.
        target.edtEnterWifiNameOff = Utils.findRequiredViewAsType(source, R.id.edt_enter_wifi_name_off, "field 'edtEnterWifiNameOff'", AppCompatEditText.class);
        target.edtEnterPasswordOff = Utils.findRequiredViewAsType(source, R.id.edt_enter_password_off, "field 'edtEnterPasswordOff'", AppCompatEditText.class);
        target.rlMobileDataOff = Utils.findRequiredViewAsType(source, R.id.rl_mobile_data_off, "field 'rlMobileDataOff'", RelativeLayout.class);
        target.imgRada = Utils.findRequiredViewAsType(source, R.id.img_rada, "field 'imgRada'", ImageView.class);
        target.imgCircleAnim1 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_1, "field 'imgCircleAnim1'", ImageView.class);
        target.imgCircleAnim2 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_2, "field 'imgCircleAnim2'", ImageView.class);
        // Each of the eight point images is a separate field with nothing grouping them, so adding
        // another needs a new field, a new line here and a matching null in unbind.
        target.imgPoint1 = Utils.findRequiredViewAsType(source, R.id.img_point1, "field 'imgPoint1'", ImageView.class);
        target.imgPoint2 = Utils.findRequiredViewAsType(source, R.id.img_point2, "field 'imgPoint2'", ImageView.class);
        target.imgPoint3 = Utils.findRequiredViewAsType(source, R.id.img_point3, "field 'imgPoint3'", ImageView.class);
        target.imgPoint4 = Utils.findRequiredViewAsType(source, R.id.img_point4, "field 'imgPoint4'", ImageView.class);
        target.imgPoint5 = Utils.findRequiredViewAsType(source, R.id.img_point5, "field 'imgPoint5'", ImageView.class);
        target.imgPoint6 = Utils.findRequiredViewAsType(source, R.id.img_point6, "field 'imgPoint6'", ImageView.class);
        target.imgPoint7 = Utils.findRequiredViewAsType(source, R.id.img_point7, "field 'imgPoint7'", ImageView.class);
        target.imgPoint8 = Utils.findRequiredViewAsType(source, R.id.img_point8, "field 'imgPoint8'", ImageView.class);
        target.lnContainerWarning = Utils.findRequiredViewAsType(source, R.id.ln_container_warning, "field 'lnContainerWarning'", LinearLayout.class);
        target.txtConnectedDevices = Utils.findRequiredViewAsType(source, R.id.txt_connected_devices, "field 'txtConnectedDevices'", TextView.class);
        target.rlContainerStar = Utils.findRequiredViewAsType(source, R.id.rl_container_star, "field 'rlContainerStar'", RelativeLayout.class);
        target.lnContainerWave1 = Utils.findRequiredViewAsType(source, R.id.ln_container_wave1, "field 'lnContainerWave1'", LinearLayout.class);
        target.lnContainerWave2 = Utils.findRequiredViewAsType(source, R.id.ln_container_wave2, "field 'lnContainerWave2'", LinearLayout.class);
        target.lnContainerWave3 = Utils.findRequiredViewAsType(source, R.id.ln_container_wave3, "field 'lnContainerWave3'", LinearLayout.class);
        // The wave images come in pairs whose ids differ only by the _1_1, _2_2 and _3_3 suffixes.
        // Swapping an id and a field here would bind the wrong image with no error, since every
        // one of them is an ImageView.
        target.imgWave1 = Utils.findRequiredViewAsType(source, R.id.img_wave_1, "field 'imgWave1'", ImageView.class);
        target.imgWave2 = Utils.findRequiredViewAsType(source, R.id.img_wave_2, "field 'imgWave2'", ImageView.class);
        target.imgWave3 = Utils.findRequiredViewAsType(source, R.id.img_wave_3, "field 'imgWave3'", ImageView.class);
        target.imgWave11 = Utils.findRequiredViewAsType(source, R.id.img_wave_1_1, "field 'imgWave11'", ImageView.class);
        target.imgWave22 = Utils.findRequiredViewAsType(source, R.id.img_wave_2_2, "field 'imgWave22'", ImageView.class);
        target.imgWave33 = Utils.findRequiredViewAsType(source, R.id.img_wave_3_3, "field 'imgWave33'", ImageView.class);
        // The scroll view that holds the waves is checked as a HorizontalScrollView, so a plain
        // vertical ScrollView at this id would fail the cast.
        target.svWave = Utils.findRequiredViewAsType(source, R.id.sv_wave, "field 'svWave'", HorizontalScrollView.class);
        target.rlContainerMain = Utils.findRequiredViewAsType(source, R.id.rl_container_main, "field 'rlContainerMain'", RelativeLayout.class);
        // The logo is the second Lottie view bound, beside imgTrigger, but unlike the trigger it
        // gets no click listener.
        target.ltLogo = Utils.findRequiredViewAsType(source, R.id.lt_logo, "field 'ltLogo'", LottieAnimationView.class);
        target.txtWarningNetwork = Utils.findRequiredViewAsType(source, R.id.txt_warning_network, "field 'txtWarningNetwork'", TextView.class);
        target.rlSmallCircleDevice = Utils.findRequiredViewAsType(source, R.id.rl_small_circle_device, "field 'rlSmallCircleDevice'", RelativeLayout.class);
        // The tip copies of the wave images have ids of their own, so the tip overlay can change
        // them without touching the main wave images bound above.
        target.imgWave1Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_1_tip, "field 'imgWave1Tip'", ImageView.class);
        target.imgWave11Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_1_1_tip, "field 'imgWave11Tip'", ImageView.class);
        target.imgWave2Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_2_tip, "field 'imgWave2Tip'", ImageView.class);
        target.imgWave22Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_2_2_tip, "field 'imgWave22Tip'", ImageView.class);
        target.imgWave3Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_3_tip, "field 'imgWave3Tip'", ImageView.class);
        target.imgWave33Tip = Utils.findRequiredViewAsType(source, R.id.img_wave_3_3_tip, "field 'imgWave33Tip'", ImageView.class);
        // The got-it text is the only clickable view wired to the no-argument onViewClicked, so
        // that handler never receives the view; the other seven listeners all pass v.
        view = Utils.findRequiredView(source, R.id.txt_got_it, "field 'txtGotIt' and method 'onViewClicked'");
        target.txtGotIt = Utils.castView(view, R.id.txt_got_it, "field 'txtGotIt'", TextView.class);
        viewgotItView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rlTipBottom = Utils.findRequiredViewAsType(source, R.id.rl_tip_bottom, "field 'rlTipBottom'", RelativeLayout.class);
        target.rlTip = Utils.findRequiredViewAsType(source, R.id.rl_tip, "field 'rlTip'", RelativeLayout.class);
        // Several ids here spell out more than their fields do, such as
        // img_circle_anim_container_device_1 for imgCircleAnimContainDevice1, so search by the id
        // string when tracing one of these views to the layout.
        target.imgCircleAnimContainMobile1 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_contain_mobile_1, "field 'imgCircleAnimContainMobile1'", ImageView.class);
        target.imgCircleAnimContainMobile2 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_contain_mobile_2, "field 'imgCircleAnimContainMobile2'", ImageView.class);
        target.rlContainerAnimLeftTip = Utils.findRequiredViewAsType(source, R.id.rl_container_anim_left_tip, "field 'rlContainerAnimLeftTip'", RelativeLayout.class);
        target.imgCircleAnimContainDevice1 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_container_device_1, "field 'imgCircleAnimContainDevice1'", ImageView.class);
        target.imgCircleAnimContainDevice2 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_container_device_2, "field 'imgCircleAnimContainDevice2'", ImageView.class);
        target.rlContainerAnimRightTip = Utils.findRequiredViewAsType(source, R.id.rl_container_anim_right_tip, "field 'rlContainerAnimRightTip'", RelativeLayout.class);
        target.imgCircleAnimTip1 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_tip_1, "field 'imgCircleAnimTip1'", ImageView.class);
        target.imgCircleAnimTip2 = Utils.findRequiredViewAsType(source, R.id.img_circle_anim_tip_2, "field 'imgCircleAnimTip2'", ImageView.class);
        target.imgCenterTip = Utils.findRequiredViewAsType(source, R.id.img_center_tip, "field 'imgCenterTip'", ImageView.class);
        target.rlContainerAnimCenter = Utils.findRequiredViewAsType(source, R.id.rl_container_anim_center, "field 'rlContainerAnimCenter'", RelativeLayout.class);
        target.rlContainerAnimTip = Utils.findRequiredViewAsType(source, R.id.rl_container_anim_tip, "field 'rlContainerAnimTip'", RelativeLayout.class);
        target.lnContainerTextLeftTip = Utils.findRequiredViewAsType(source, R.id.ln_container_text_left_tip, "field 'lnContainerTextLeftTip'", LinearLayout.class);
        target.lnContainerTextRightTip = Utils.findRequiredViewAsType(source, R.id.ln_container_text_right_tip, "field 'lnContainerTextRightTip'", LinearLayout.class);
        target.lnContainerTextCenterTip = Utils.findRequiredViewAsType(source, R.id.ln_container_text_center_tip, "field 'lnContainerTextCenterTip'", LinearLayout.class);
        target.imgNavi = Utils.findRequiredViewAsType(source, R.id.img_navi, "field 'imgNavi'", ImageView.class);
        // The settings image goes to the shared v-taking handler, like the other clickable views
        // apart from the got-it text.
        view = Utils.findRequiredView(source, R.id.img_setting, "field 'imgSetting' and method 'onViewClicked'");
        target.imgSetting = Utils.castView(view, R.id.img_setting, "field 'imgSetting'", ImageView.class);
        viewsettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlContainerSetting = Utils.findRequiredViewAsType(source, R.id.rl_container_setting, "field 'rlContainerSetting'", RelativeLayout.class);
        // Despite its field name, drawerLayout is bound and type-checked as a RelativeLayout, so
        // the element with this id must be a RelativeLayout or a subclass of one.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", RelativeLayout.class);
        target.imgArrowUp = Utils.findRequiredViewAsType(source, R.id.img_arrow_up, "field 'imgArrowUp'", ImageView.class);
        // The session text views are bound as plain TextViews; this class only finds them and
        // never writes their text.
        target.txtTextDataSession = Utils.findRequiredViewAsType(source, R.id.txt_text_data_session, "field 'txtTextDataSession'", TextView.class);
        target.txtActivate = Utils.findRequiredViewAsType(source, R.id.txt_activate, "field 'txtActivate'", TextView.class);
        target.txtTimeUsage = Utils.findRequiredViewAsType(source, R.id.txt_time_usage, "field 'txtTimeUsage'", TextView.class);
        target.txtDataUsage = Utils.findRequiredViewAsType(source, R.id.txt_data_usage, "field 'txtDataUsage'", TextView.class);
        target.lnContainerInfoSession = Utils.findRequiredViewAsType(source, R.id.ln_container_info_session, "field 'lnContainerInfoSession'", LinearLayout.class);
        target.shadowContainerDataSession = Utils.findRequiredViewAsType(source, R.id.shadow_container_data_session, "field 'shadowContainerDataSession'", ShadowLayout.class);
        target.rlContainerDataSession = Utils.findRequiredViewAsType(source, R.id.rl_container_data_session, "field 'rlContainerDataSession'", RelativeLayout.class);
        // Close control for the data session panel and the last clickable view bound; its kept
        // reference, viewclosewDataSession, is also the last one unbind detaches.
        view = Utils.findRequiredView(source, R.id.txt_close_data_session, "field 'txtCloseDataSession' and method 'onViewClicked'");
        target.txtCloseDataSession = Utils.castView(view, R.id.txt_close_data_session, "field 'txtCloseDataSession'", TextView.class);
        viewclosewDataSession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three hand images end the constructor. unbind sets to null every field bound here,
        // in the same order as they are bound.
        target.imgHandUpMobile = Utils.findRequiredViewAsType(source, R.id.img_hand_up_mobile, "field 'imgHandUpMobile'", ImageView.class);
        target.imgHandUpDevice = Utils.findRequiredViewAsType(source, R.id.img_hand_up_device, "field 'imgHandUpDevice'", ImageView.class);
        target.imgHandUpCenter = Utils.findRequiredViewAsType(source, R.id.img_hand_up_center, "field 'imgHandUpCenter'", ImageView.class);
    }

    /**
     * Releases the activity's view references and listeners, so the activity no longer holds these
     * views and taps no longer reach its handlers.
     */
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting fields to null comes first and must cover every field the constructor set; a
        // field left out keeps its view reachable from the activity after unbind.
        target.txtStart = null;
        target.rlBottom = null;
        target.lnContainerLotiteView = null;
        target.edtEnterWifiName = null;
        target.lnContainerWifiName = null;
        target.edtEnterPassword = null;
        target.lnContainerPassword = null;
        target.txtWifiWarning = null;
        target.txtPasswordWarning = null;
        target.rlContentMain = null;
        target.btnOnOffWifiHotspot = null;
        target.rlToolbar = null;
        target.imgTrigger = null;
        target.imgCenter = null;
        target.rlContainerImage = null;
        target.txtWifiName = null;
        target.txtPassword = null;
        target.lnContainerLoading = null;
        target.rlContainerContent = null;
        target.lnContainerInfoWifiOn = null;
        target.imgWifi = null;
        target.imgPassword = null;
        target.lnContainerInfoWifiOff = null;
        target.img1 = null;
        target.img2 = null;
        target.img5 = null;
        target.img6 = null;
        target.img7 = null;
        target.img8 = null;
        target.rlMobileDataStateLeft = null;
        target.rlListDeviceRight = null;
        target.edtEnterWifiNameOff = null;
        target.edtEnterPasswordOff = null;
        target.rlMobileDataOff = null;
        target.imgRada = null;
        target.imgCircleAnim1 = null;
        target.imgCircleAnim2 = null;
        target.imgPoint1 = null;
        target.imgPoint2 = null;
        target.imgPoint3 = null;
        target.imgPoint4 = null;
        target.imgPoint5 = null;
        target.imgPoint6 = null;
        target.imgPoint7 = null;
        target.imgPoint8 = null;
        target.lnContainerWarning = null;
        target.txtConnectedDevices = null;
        target.rlContainerStar = null;
        target.lnContainerWave1 = null;
        target.lnContainerWave2 = null;
        target.lnContainerWave3 = null;
        target.imgWave1 = null;
        target.imgWave2 = null;
        target.imgWave3 = null;
        target.imgWave11 = null;
        target.imgWave22 = null;
        target.imgWave33 = null;
        target.svWave = null;
        target.rlContainerMain = null;
        target.ltLogo = null;
        target.txtWarningNetwork = null;
        target.rlSmallCircleDevice = null;
        target.imgWave1Tip = null;
        target.imgWave11Tip = null;
        target.imgWave2Tip = null;
        target.imgWave22Tip = null;
        target.imgWave3Tip = null;
        target.imgWave33Tip = null;
        target.txtGotIt = null;
        target.rlTipBottom = null;
        target.rlTip = null;
        target.imgCircleAnimContainMobile1 = null;
        target.imgCircleAnimContainMobile2 = null;
        target.rlContainerAnimLeftTip = null;
        target.imgCircleAnimContainDevice1 = null;
        target.imgCircleAnimContainDevice2 = null;
        target.rlContainerAnimRightTip = null;
        target.imgCircleAnimTip1 = null;
        target.imgCircleAnimTip2 = null;
        target.imgCenterTip = null;
        target.rlContainerAnimCenter = null;
        target.rlContainerAnimTip = null;
        target.lnContainerTextLeftTip = null;
        target.lnContainerTextRightTip = null;
        target.lnContainerTextCenterTip = null;
        target.imgNavi = null;
        target.imgSetting = null;
        target.rlContainerSetting = null;
        target.drawerLayout = null;
        target.imgArrowUp = null;
        target.txtTextDataSession = null;
        target.txtActivate = null;
        target.txtTimeUsage = null;
        target.txtDataUsage = null;
        target.lnContainerInfoSession = null;
        target.shadowContainerDataSession = null;
        target.rlContainerDataSession = null;
        target.txtCloseDataSession = null;
        target.imgHandUpMobile = null;
        target.imgHandUpDevice = null;
        target.imgHandUpCenter = null;

        // Listeners are detached through the kept references because the activity fields are
        // already null. Without this step the captured target would still receive taps on these
        // views.
        viewContentMainView.setOnClickListener(null);
        viewContentMainView = null;
        viewtriggerView.setOnClickListener(null);
        viewtriggerView = null;
        viewcenterView.setOnClickListener(null);
        viewcenterView = null;
        viewmobileDataStateLeftView.setOnClickListener(null);
        viewmobileDataStateLeftView = null;
        viewlistDeviceRightView.setOnClickListener(null);
        viewlistDeviceRightView = null;
        viewgotItView.setOnClickListener(null);
        viewgotItView = null;
        viewsettingView.setOnClickListener(null);
        viewsettingView = null;
        viewclosewDataSession.setOnClickListener(null);
        viewclosewDataSession = null;

        // Cleared last so the binding no longer holds the activity; this null is what the check at
        // the start of unbind relies on.
        this.target = null;
    }
}
