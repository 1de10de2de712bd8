package com.zalveren.miaolive.model.event;

/**
 * Asks the open room screen to leave the room.
 */
public class EventExitRoom {
}
