/*
 * Declares an empty marker interface with no methods to implement.
 */
package com.zx.loansupermarket.data;

public interface DataProvider {}
