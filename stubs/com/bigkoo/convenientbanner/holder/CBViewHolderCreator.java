// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry here serves:
// written from the app's callers.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes the holder that builds and fills one page of a ConvenientBanner.
 */
public interface CBViewHolderCreator<H extends Holder<?>> {
    H createHolder();
}
