/*
 * Shows a full-screen ad page that the user can dismiss only after a five-second countdown.
 * onCreate looks up the views, wires the close controls, starts a Handler countdown on the main
 * thread, and asks AdManager to fill adLayout with the "ad_start" ad. Two parts share the
 * countdown field. The ticking Runnable hides the counter and reveals the close controls when it
 * reaches zero, and onBackPressed ignores Back until then.
 */
package com.elbera.wifihotspot.wifimobile.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.elbera.wifihotspot.wifimobile.AdManager;
import com.elbera.wifihotspot.wifimobile.R;

public class AdStartActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView closeImage;
    ImageView waveImage;
    TextView closeText;
    TextView countDownText;
    ImageView backgroundImage;
    /**
     * Seconds left before closing is allowed; the Runnable decrements it and onBackPressed reads
     * it.
     */
    private int countDown = 5;
    RelativeLayout adLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_start);
        // Must run before setClickListeners and startCountDown, which dereference the view fields
        // it fills.
        findViews();
        setClickListeners();
        startCountDown();
        showAd();
    }

    private void setClickListeners() {
        closeText.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    private void findViews() {
        adLayout = findViewById(R.id.rl_ad);
        closeImage = findViewById(R.id.img_close);
        closeText = findViewById(R.id.txt_close);
        countDownText = findViewById(R.id.txt_count_down);
        backgroundImage = findViewById(R.id.img_background);
        waveImage = findViewById(R.id.img_wave);
        Picasso.with(this).load(R.drawable.bg_wave_adsfull).into(waveImage);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_close:
            case R.id.img_close:
                finish();
                break;
        }
    }


    public void startCountDown() {
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (countDown == 0) {
                    closeImage.setVisibility(View.VISIBLE);
                    closeText.setVisibility(View.VISIBLE);
                    countDownText.setVisibility(View.INVISIBLE);
                    // Drops any still-pending posts on this handler so the ticking stops after the
                    // swap.
                    handler.removeCallbacksAndMessages(null);
                    return;
                }
                countDownText.setText(countDown + "");
                countDown--;
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(runnable);
    }

    @Override
    public void onBackPressed() {
        // Back leaves only once the countdown has reached zero; before that the press is
        // swallowed.
        if(countDown<=0){
            super.onBackPressed();
        }
        return;
    }
    private void showAd() {
        AdManager.showAd(this,"ad_start",adLayout,R.layout.layout_ad_start);
    }

}
