/*
 * Items that report their own view type to multi-layout adapters.
 */
package com.zalveren.miaolive.base;

public interface MultiItemEntity2 {
    int getItemType();
}
