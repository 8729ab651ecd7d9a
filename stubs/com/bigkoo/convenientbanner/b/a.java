package com.bigkoo.convenientbanner.b;

/**
 * Stand-in for the banner library's holder creator (com.bigkoo.convenientbanner.b.a): makes a new
 * page holder (a {@link b}) for each page.
 */
public interface a {
    Object a();
}
