package com.zalveren.miaolive.model;

/**
 * Lottery limits of the room (JSON).
 */
public class LotteryParamsModel {
}
