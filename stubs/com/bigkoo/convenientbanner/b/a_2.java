// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves:
// written from the app's callers.
// a_2 is the name the app's code uses for the library's holder creator.
package com.bigkoo.convenientbanner.b;

/**
 * Makes the holder that builds and fills one page of a ConvenientBanner.
 */
public interface a_2<H extends b_2<?>> {
    H createHolder();
}
