package com.zalveren.miaolive.model;

/**
 * One of the lotteries the user created (JSON).
 */
public class LotteryManagerItem {
}
