// Stand-in for the Aliyun short-video SDK, which no registry here serves: written from the app's
// callers.
package com.aliyun.svideo.sdk.external.struct.effect;

/**
 * The transition into a clip. The app only ever asks for the plain cut this gives.
 */
public class TransitionBase {
}
