package com.brarofen.eyepetizer.cards;

/**
 * Told by CardListFragment, as the list scrolls, whether the bar of its first item is still in
 * view under the host's bar: true while it is, which the host shows as its dark theme.
 */
public interface PageBarWatcher {
    void notifyPageBarChanged(boolean dark);
}
