// Stand-in for the com.b.a soft-keyboard library: told when the keyboard shows or hides.
package com.b.a;

public interface a_2 {
    /** The soft keyboard was shown. */
    void a();

    /** The soft keyboard was hidden. */
    void b();
}
