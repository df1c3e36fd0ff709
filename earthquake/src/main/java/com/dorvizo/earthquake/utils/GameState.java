package com.dorvizo.earthquake.utils;

/**
 * Phases of an arena; declaration order follows a round from empty to regenerating.
 */
public enum GameState {
    /**
     * Arena is empty
     */
    EMPTY,

    /**
     * Arena is waiting for players to join.
     */
    WAITING_FOR_PLAYERS,

    /**
     * Arena is starting it's start delay.
     */
    STARTING,

    /**
     * The Game is playing.
     */
    INGAME,

    /**
     * The Game is ended and regenerating.
     */
    REGENERATING,
}
