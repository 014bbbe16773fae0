// Stand-in for Baidu DuMix AR (com.baidu.ar), which no registry here serves: written from the
// app's callers.
package com.baidu.ar;

/**
 * The kind of AR case. The app picks its recognition algorithm by position: 0 is 2D tracking,
 * 6 on-device image recognition, 7 cloud image recognition. The kinds between have no caller and
 * only hold those positions.
 */
public enum ARType {
    TRACK_2D,
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5,
    ON_DEVICE_IR,
    CLOUD_IR
}
