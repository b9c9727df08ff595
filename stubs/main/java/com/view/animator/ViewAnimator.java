// Stand-in for the view-animation library: a chained builder over android.animation
// that animates one or more views together (one ObjectAnimator per view and property, played in
// one AnimatorSet).
package com.view.animator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ViewAnimator {
    private final AnimatorSet animatorSet;

    private ViewAnimator(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    /** Starts a builder for the given views. */
    public static Builder animate(View... views) {
        return new Builder(views);
    }

    /** Cancels the animation; its end callback runs. */
    public void cancel() {
        animatorSet.cancel();
    }

    public static class Builder {
        private final View[] views;
        private final List<Track> tracks = new ArrayList<>();
        private boolean dp;
        private long duration = -1;
        private long startDelay;
        private int repeatCount;
        private int repeatMode = ValueAnimator.RESTART;
        private Interpolator interpolator;
        private AnimationListener.Stop endCallback;

        Builder(View... views) {
            this.views = views;
        }

        /** Alpha values. */
        public Builder alpha(float... values) {
            return add(View.ALPHA, values, false);
        }

        /** Scale values, for X and Y alike. */
        public Builder scale(float... values) {
            add(View.SCALE_X, values, false);
            return add(View.SCALE_Y, values, false);
        }

        /** Translation X values (in dp after dp()). */
        public Builder translationX(float... values) {
            return add(View.TRANSLATION_X, values, dp);
        }

        /** Translation Y values (in dp after dp()). */
        public Builder translationY(float... values) {
            return add(View.TRANSLATION_Y, values, dp);
        }

        /** Rotation values, in degrees. */
        public Builder rotation(float... values) {
            return add(View.ROTATION, values, false);
        }

        /** The translation values given after this call are in dp. */
        public Builder dp() {
            dp = true;
            return this;
        }

        /** An opening zoom-in: scale 0.45 to 1 while fading in. */
        public Builder zoomIn() {
            scale(0.45f, 1f);
            return alpha(0f, 1f);
        }

        /** Duration in ms. */
        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Start delay in ms. */
        public Builder startDelay(long startDelay) {
            this.startDelay = startDelay;
            return this;
        }

        /** Repeat count; -1 (ValueAnimator.INFINITE) repeats endlessly. */
        public Builder repeatCount(int repeatCount) {
            this.repeatCount = repeatCount;
            return this;
        }

        /** Repeat mode: 1 restart, 2 reverse (as ValueAnimator). */
        public Builder repeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public Builder interpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        /** Called when the animation ends, or is cancelled. */
        public Builder onStop(AnimationListener.Stop endCallback) {
            this.endCallback = endCallback;
            return this;
        }

        /** Builds the animators, starts them together and returns the running animation. */
        public ViewAnimator start() {
            List<Animator> animators = new ArrayList<>();
            for (View view : views) {
                for (Track track : tracks) {
                    float[] values = track.values.clone();
                    if (track.dp) {
                        for (int i = 0; i < values.length; i++) {
                            values[i] = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, values[i],
                                    view.getResources().getDisplayMetrics());
                        }
                    }
                    ObjectAnimator animator = ObjectAnimator.ofFloat(view, track.property, values);
                    if (duration >= 0) {
                        animator.setDuration(duration);
                    }
                    if (interpolator != null) {
                        animator.setInterpolator(interpolator);
                    }
                    animator.setRepeatCount(repeatCount);
                    animator.setRepeatMode(repeatMode);
                    animators.add(animator);
                }
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(animators);
            set.setStartDelay(startDelay);
            if (endCallback != null) {
                final AnimationListener.Stop callback = endCallback;
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        callback.onStop();
                    }
                });
            }
            set.start();
            return new ViewAnimator(set);
        }

        private Builder add(Property<View, Float> property, float[] values, boolean inDp) {
            tracks.add(new Track(property, values, inDp));
            return this;
        }
    }

    private static class Track {
        final Property<View, Float> property;
        final float[] values;
        final boolean dp;

        Track(Property<View, Float> property, float[] values, boolean dp) {
            this.property = property;
            this.values = values;
            this.dp = dp;
        }
    }
}
