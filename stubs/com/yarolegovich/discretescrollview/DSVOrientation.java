// Stand-in for com.yarolegovich's DiscreteScrollView orientation (not served).
package com.yarolegovich.discretescrollview;

public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
