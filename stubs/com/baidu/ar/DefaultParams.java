// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

/**
 * Start-up options of the AR engine; the app keeps the defaults.
 */
public class DefaultParams {
}
