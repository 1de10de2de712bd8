package com.zalveren.miaolive.ui.voiceroom.model;

/**
 * The local user's place on the voice-room mic: on it, off it, or waiting in the queue.
 */
public enum UpMicType {
    UP, DOWN, WAIT
}
