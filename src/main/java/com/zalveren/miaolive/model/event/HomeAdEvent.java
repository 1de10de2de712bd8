/*
 * Carries no fields, so its type alone is the signal to subscribers.
 */
package com.zalveren.miaolive.model.event;

public class HomeAdEvent {
}
