package com.brarofen.eyepetizer.cards.net;

import java.io.Serializable;

/**
 * Result of the card actions (like, collect, follow and their undo) that report only through the
 * code of their NetResult; the result object carries no field the app reads.
 */
public class NetResultImpl implements Serializable {
}
