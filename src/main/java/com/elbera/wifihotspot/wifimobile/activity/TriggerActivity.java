/*
 * Plays a gift animation while a native ad under "ad_trigger" loads, and shows the ad once both
 * the animation and the load have finished, whichever ends last. If the native ad fails to load, a
 * full ad under "full_trigger" is loaded, shown and the screen closes; if that also fails, a short
 * toast is shown before closing. Showing the ad zooms the container in and hides the animations.
 * Refresh replays them and starts a new load.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.elbera.wifihotspot.wifimobile.AdListener;
import com.elbera.wifihotspot.wifimobile.AdManager;
import com.elbera.wifihotspot.wifimobile.R;
import com.view.animator.AnimationListener;
import com.view.animator.ViewAnimator;

public class TriggerActivity extends AppCompatActivity {
    @BindView(R.id.ad_container)
    RelativeLayout adContainer;
    @BindView(R.id.layout_container)
    RelativeLayout layoutContainer;
    @BindView(R.id.gift_animation_view)
    LottieAnimationView giftAnimationView;
    @BindView(R.id.light_box_animation)
    LottieAnimationView lightBoxAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_trigger);
        ButterKnife.bind(this);

        // Covers the case where the ad loaded while the animation was still running; the ad is
        // shown only if it is loaded by the time the animation ends.
        giftAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (AdManager.isNativeAdLoaded(TriggerActivity.this, "ad_trigger")) {
                    showTriggerAd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Called after the listener is attached, so an ad that loads during the animation is still
        // picked up when the animation ends.
        loadTriggerAd();
    }

    private void loadTriggerAd() {
        AdManager.loadNativeAd(this, "ad_trigger", new AdListener() {
            @Override
            public void onAdLoaded() {
                // If giftAnimationView.isAnimating() is true, the ad is left for the
                // animation-end listener to show.
                if (!giftAnimationView.isAnimating()) {
                    showTriggerAd();
                }
            }

            @Override
            public void onAdFailed() {
                // A failed native load falls back to a full ad, and the activity finishes once
                // that load succeeds or fails.
                showFullAd();
            }
        });
    }

    private void showTriggerAd() {
        // Starts the zoom-in and then fills adContainer with the native ad layout.
        playOpenAnimation();
        AdManager.showNativeAd(this, "ad_trigger", adContainer, R.layout.layout_ad_trigger);
    }

    private void showFullAd() {
        AdManager.loadFullAd(this, "full_trigger", new AdListener() {
            @Override
            public void onAdLoaded() {
                AdManager.showFullAd(TriggerActivity.this, "full_trigger");
                finish();
            }

            @Override
            public void onAdFailed() {
                Toast.makeText(TriggerActivity.this, "Oops… Try again later…", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void playOpenAnimation() {
        layoutContainer.setVisibility(View.VISIBLE);
        // Zooms the container in over 300 ms and hides both animations only when the zoom stops.
        ViewAnimator.animate(layoutContainer).zoomIn().duration(300L).onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                lightBoxAnimation.setVisibility(View.GONE);
                giftAnimationView.setVisibility(View.GONE);
            }
        }).start();
        lightBoxAnimation.cancelAnimation();
        giftAnimationView.cancelAnimation();
    }

    private void playCloseAnimation() {
        // Slides the container 200 px left while fading it out over 200 ms, then brings back and
        // replays both animations.
        ViewAnimator.animate(layoutContainer).translationX(0f, -200f).alpha(1f, 0f).duration(200L).start();
        lightBoxAnimation.setVisibility(View.VISIBLE);
        giftAnimationView.setVisibility(View.VISIBLE);
        lightBoxAnimation.playAnimation();
        giftAnimationView.playAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    @OnClick({R.id.btn_close, R.id.iv_refresh})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.iv_refresh:
                playCloseAnimation();
                loadTriggerAd();
                break;
            default:
                break;
        }
    }
}
