package com.dorrivan.android;

/**
 * Marks the activity as the game's Android side; the methods it serves are declared by its other
 * interfaces.
 */
public interface AndroidInterfaces {
}
