package com.zalveren.miaolive.model;

/**
 * An invite (split) red packet entry.
 */
public class InviteRedPkgInfo {
}
