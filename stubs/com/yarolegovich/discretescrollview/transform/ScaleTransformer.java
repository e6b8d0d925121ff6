// Stand-in for com.yarolegovich's DiscreteScrollView ScaleTransformer (not served): the centred
// item keeps its size and the others shrink towards the minimum scale with their distance.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private float minScale = 0.8f;

    /** distance: 0 for the centred item, 1 for an item one item size or more away. */
    public void transformItem(View item, float distance) {
        float scale = 1f - (1f - minScale) * distance;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
