package com.zalveren.miaolive.model.im;

/**
 * 空的标记类
 */
public class ImMarker {
}
