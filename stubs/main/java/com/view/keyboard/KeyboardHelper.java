// Stand-in for the soft-keyboard library: watches an activity's root view and reports
// the soft keyboard showing or hiding from the window's visible frame.
package com.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
    /** A covered part larger than this share of the root's height is taken as the keyboard. */
    private static final float KEYBOARD_MIN_SHARE = 0.15f;

    private View rootView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int keyboardHeight;
    private boolean shown;

    public KeyboardHelper() {
    }

    /** Starts watching the activity's root view; the listener hears each change. */
    public void watch(Activity activity, final KeyboardListener listener) {
        stop();
        final View root = activity.getWindow().getDecorView().getRootView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int rootHeight = root.getHeight();
                int covered = rootHeight - visible.bottom;
                boolean nowShown = rootHeight > 0 && covered > rootHeight * KEYBOARD_MIN_SHARE;
                keyboardHeight = nowShown ? covered : 0;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) {
                        listener.onKeyboardShown();
                    } else {
                        listener.onKeyboardHidden();
                    }
                }
            }
        };
        rootView = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops watching. */
    public void stop() {
        if (rootView != null && layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        rootView = null;
        layoutListener = null;
    }

    /** The keyboard's height in px (0 while hidden). */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /** Whether the keyboard is shown. */
    public boolean isKeyboardShown() {
        return shown;
    }

    /** Hides the soft keyboard from the given view's window. */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
