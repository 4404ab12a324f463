/*
 * Holds shared boxed Boolean constants for true and false.
 */
package com.zx.loansupermarket;

public final class BoolConstants {
    public static final Boolean FALSE = false;
    public static final Boolean TRUE = true;
}
