package com.zalveren.miaolive.model;

/**
 * A guest login went through.
 */
public class TouristLoginSuccess {
}
