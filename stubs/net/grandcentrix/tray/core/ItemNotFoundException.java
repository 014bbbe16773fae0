// Stand-in for Tray (net.grandcentrix.tray), which no registry here serves: written from the
// app's callers.
package net.grandcentrix.tray.core;

/**
 * Thrown when a preference asked for has never been stored.
 */
public class ItemNotFoundException extends Exception {

    public ItemNotFoundException(String message) {
        super(message);
    }
}
