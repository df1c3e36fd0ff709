package com.dorvizo.earthquake.utils;

/**
 * Outcome of a finished game, by how many players won.
 */
public enum WinType {

    /**
     * Arena has one winner.
     */
    SINGLE,

    /**
     * Arena has two or more winners.
     */
    TIE,

    /**
     * Arena has no winners.
     */
    NONE,
}
