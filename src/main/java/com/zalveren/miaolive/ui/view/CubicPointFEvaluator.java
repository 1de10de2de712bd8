/*
 * Interpolates a PointF along a cubic Bezier curve for property animations. The two control points
 * are fixed at construction. Each evaluate call blends the start point, both control points and
 * the end point using the animation fraction, and returns a new point.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 三次贝塞尔曲线
 */
public class CubicPointFEvaluator implements TypeEvaluator<PointF> {

    private PointF controlPoint1;
    private PointF controlPoint2;

    public CubicPointFEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float oppsiteFraction = 1-fraction;
        PointF result = new PointF();
        // The four weights always sum to one. At fraction 0.5 each end gets 0.125 and each control
        // 0.375, so start (0,0), controls (0,100) and (100,100), and end (100,0) give (50,75).
        result.x = oppsiteFraction*oppsiteFraction*oppsiteFraction*startValue.x
                + 3*oppsiteFraction*oppsiteFraction*fraction*controlPoint1.x
                + 3*oppsiteFraction*fraction*fraction*controlPoint2.x
                + fraction*fraction*fraction*endValue.x;
        result.y = oppsiteFraction*oppsiteFraction*oppsiteFraction*startValue.y
                + 3*oppsiteFraction*oppsiteFraction*fraction*controlPoint1.y
                + 3*oppsiteFraction*fraction*fraction*controlPoint2.y
                + fraction*fraction*fraction*endValue.y;
        return result;
    }
}
