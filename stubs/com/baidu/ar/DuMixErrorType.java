// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

public enum DuMixErrorType {
    /**
     * No AR engine can run on this build.
     */
    ENGINE_UNAVAILABLE
}
