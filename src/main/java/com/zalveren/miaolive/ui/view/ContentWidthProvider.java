/*
 * Declares one accessor through which an implementer reports a content width as a float.
 */
package com.zalveren.miaolive.ui.view;

public interface ContentWidthProvider {
    float getContentWidth();
}
