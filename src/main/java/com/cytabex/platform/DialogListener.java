package com.cytabex.platform;

/**
 * Handed to channelExit by the game.
 */
public interface DialogListener {
}
