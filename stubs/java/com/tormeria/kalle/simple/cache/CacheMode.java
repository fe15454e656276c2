/*
 * Replacement of the Kalle HTTP client's CacheMode (served by no registry here).
 */
package com.tormeria.kalle.simple.cache;

public enum CacheMode {
    NETWORK
}
