/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value straight to
 * that function.
 */
package com.albelix.achievements.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(val callback: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        callback(value)
    }

    override fun getFunctionDelegate(): Function<*> = callback

override fun equals(other: Any?): Boolean {
    // Equality and hashing follow the wrapped function, so adapters around one lambda match.
    return if (other is Observer<*> && other is FunctionAdapter) {
        getFunctionDelegate() == other.functionDelegate
    } else false
}

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
