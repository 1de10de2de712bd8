package com.zalveren.miaolive.model.event;

/**
 * The cash balance changed on the server; subscribers fetch it again.
 */
public class EventCash {
}
