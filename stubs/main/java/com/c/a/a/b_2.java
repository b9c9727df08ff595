// Stand-in for the com.c.a.a view-animation library: holds its end callback type.
package com.c.a.a;

public class b_2 {

    /** Called once the animation has ended (also when it was cancelled). */
    public interface b_3 {
        void a();
    }
}
