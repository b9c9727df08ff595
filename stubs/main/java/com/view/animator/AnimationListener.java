// Stand-in for the view-animation library: holds its end callback type.
package com.view.animator;

public class AnimationListener {

    /** Called once the animation has ended (also when it was cancelled). */
    public interface Stop {
        void onStop();
    }
}
