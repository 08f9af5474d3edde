/*
 * Data-binding ID table holding only _all, whose value is zero.
 */
package com.syvavan.film;

public class BR {
  public static final int _all = 0;
}
