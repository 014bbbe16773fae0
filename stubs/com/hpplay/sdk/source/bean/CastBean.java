// Stand-in for the Hpplay (Lebo) cast SDK, which no registry here serves: written from the app's
// callers.
package com.hpplay.sdk.source.bean;

/**
 * Names the cast a player event is about. The app only passes it on.
 */
public class CastBean {
}
