package com.zalveren.miaolive.model;

/**
 * A game of the game center (AppConfig gameCenter).
 */
public class Game {
}
