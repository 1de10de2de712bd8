/*
 * An empty class: it carries no data and declares no members.
 */
package com.zalveren.miaolive.ui.voiceroom.model;

public class TakeEvent {
}
