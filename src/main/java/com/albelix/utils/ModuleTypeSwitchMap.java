/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.albelix.utils;

public abstract class ModuleTypeSwitchMap {
}
