package com.albelix.utils;

/**
 * Builds the embedded engine's injector; kind says which one (25 for the engine loader that
 * ComputeEngine.getInstance sets up).
 */
public final class InjectorFactory {
    public final int kind;

    public InjectorFactory(int kind) {
        this.kind = kind;
    }
}
