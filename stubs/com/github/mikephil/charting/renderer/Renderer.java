// Stand-in for MPAndroidChart's Renderer (com.github.mikephil.charting, not served here): the base
// of the axis renderers, which draw into the chart's content area.
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Renderer {

    protected ViewPortHandler mViewPortHandler;

    public Renderer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }
}
