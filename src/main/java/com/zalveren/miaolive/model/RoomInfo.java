package com.zalveren.miaolive.model;

/**
 * Base of the user's chat rooms (multi-player and voice rooms).
 */
public class RoomInfo {
}
