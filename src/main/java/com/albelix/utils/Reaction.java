package com.albelix.utils;

/**
 * The root of the app's embedded-screen sessions (BaseSession and what extends it). It holds no
 * state of its own.
 */
public abstract class Reaction {
}
