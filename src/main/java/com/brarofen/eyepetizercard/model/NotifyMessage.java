package com.brarofen.eyepetizercard.model;

/**
 * Message row of the notification centre; it is drawn like a NotifyNormal row.
 */
public class NotifyMessage extends NotifyNormal {
}
