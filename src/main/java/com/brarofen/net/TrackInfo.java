package com.brarofen.net;

/**
 * Timing of one connection attempt of a transaction; a redirect starts a new one. Durations are
 * milliseconds between consecutive stages, 0 for a stage not reached.
 */
public class TrackInfo {
    public String url;
    public String ip;
    public long ipResolveDuration;
    public long connectDuration;
    public long headerReceiveDuration;
    public long bodyReceiveDuration;
}
