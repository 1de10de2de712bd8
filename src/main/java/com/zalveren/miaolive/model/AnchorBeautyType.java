/*
 * Stores a broadcaster's beauty settings: a map from integer keys to strength values, plus a
 * filter mode, name and strength. When no map has been set, getBeautyArray builds and keeps a
 * default one. The class is Serializable so the settings can be stored or passed as a whole.
 */
package com.zalveren.miaolive.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 主播美颜配置
 */
public class AnchorBeautyType implements Serializable {

    private HashMap<Integer, Float> beautyArray;
    /**
     * Used as the filter strength until setFilterValue or deserialization replaces it.
     */
    private float filterValue = 0.65f;
    private String filterMode;
    private String filterName;

    public HashMap<Integer, Float> getBeautyArray() {
        // Fills the default map only when the field is null, then stores it, so later calls return
        // the same map. Edits a caller makes to the returned map persist, and setBeautyArray(null)
        // makes the next call rebuild the defaults.
        if (beautyArray == null){
            // 默认美颜参数
            beautyArray = new HashMap<>();
            beautyArray.put(4, 0.8f);
            beautyArray.put(1, 0.75f);
            beautyArray.put(3, 0.9f);

            beautyArray.put(6, 1.0f);
            beautyArray.put(5, 0.47f);
            beautyArray.put(7, 0.0f);
            beautyArray.put(11,0.70f);
        }
        return beautyArray;
    }

    public String getFilterMode() {
        return filterMode;
    }

    public String getFilterName() {
        return filterName;
    }

    public float getFilterValue() {
        return filterValue;
    }

    public void setBeautyArray(HashMap<Integer, Float> beautyArray) {
        this.beautyArray = beautyArray;
    }

    public void setFilterMode(String filterMode) {
        this.filterMode = filterMode;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterValue(float filterValue) {
        this.filterValue = filterValue;
    }

    @Override
    public String toString() {
        // Reads the field directly rather than through getBeautyArray, so it prints
        // beautyArray=null until a map has been set or built.
        return "AnchorBeautyType{" +
                "beautyArray=" + beautyArray +
                ", filterValue=" + filterValue +
                ", filterMode='" + filterMode + '\'' +
                ", filterName='" + filterName + '\'' +
                '}';
    }
}
