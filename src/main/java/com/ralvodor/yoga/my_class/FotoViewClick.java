/*
 * Single-method callback that takes an int position; implementers decide what happens when it is
 * called.
 */
package com.ralvodor.yoga.my_class;

public interface FotoViewClick {
    public void wantViewFoto(int position_view);
}
