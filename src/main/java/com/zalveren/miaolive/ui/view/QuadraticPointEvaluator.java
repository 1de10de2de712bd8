/*
 * Interpolates integer Points along a quadratic Bezier curve for property animations, bending the
 * path toward the single control point given at construction and returning a new Point for each
 * fraction.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * 二次曲线的Evaluator
 */
public class QuadraticPointEvaluator implements TypeEvaluator<Point> {

    private Point controlPoint;

    public QuadraticPointEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float fraction, Point startValue, Point endValue) {
        float x1 = (1 - fraction)*(1 - fraction)* startValue.x + 2*fraction*(1-fraction)* controlPoint.x
                + fraction*fraction*endValue.x;

        float y1 = (1 - fraction)*(1 - fraction)*startValue.y + 2*fraction*(1-fraction)*controlPoint.y
                + fraction*fraction*endValue.y;
        // The int cast truncates toward zero, so a computed 12.9 becomes 12 and -0.5 becomes 0.
        return new Point((int) x1, (int) y1);
    }
}
