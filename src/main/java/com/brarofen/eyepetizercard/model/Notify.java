package com.brarofen.eyepetizercard.model;

import java.io.Serializable;

/**
 * Marker for the rows of the notification lists; NotifyAdapter picks a holder by the concrete
 * class.
 */
public interface Notify extends Serializable {
}
