// Stand-in for the soft-keyboard library: told when the keyboard shows or hides.
package com.view.keyboard;

public interface KeyboardListener {
    /** The soft keyboard was shown. */
    void onKeyboardShown();

    /** The soft keyboard was hidden. */
    void onKeyboardHidden();
}
