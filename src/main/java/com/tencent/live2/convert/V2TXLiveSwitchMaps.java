/*
 * Builds five lookup tables, one per V2TXLiveDef enum. Each table is indexed by a constant's
 * ordinal() and holds a fixed small number for that constant. All tables are filled once, in the
 * static initializer, when the class loads. Each assignment sits in its own try, so a constant
 * missing from the loaded enum throws a NoSuchFieldError that is swallowed: that slot stays 0 and
 * the other constants still map.
 */
package com.tencent.live2.convert;

import com.tencent.live2.V2TXLiveDef;

// Maps the ordinals of the V2TXLiveDef enums to switch case numbers (1-based, 0 = no case).
class V2TXLiveSwitchMaps {
    /**
     * The field initializer runs before the static block, so this array exists before its first
     * store. Sizing by values().length makes every ordinal a valid index.
     */
    static final int[] MIX_INPUT_TYPE = new int[V2TXLiveDef.V2TXLiveMixInputType.values().length];
    static final int[] BUFFER_TYPE;
    static final int[] PIXEL_FORMAT;
    static final int[] FILL_MODE;
    static final int[] ROTATION;

    static {
        try {
            MIX_INPUT_TYPE[V2TXLiveDef.V2TXLiveMixInputType.V2TXLiveMixInputTypeAudioVideo.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            MIX_INPUT_TYPE[V2TXLiveDef.V2TXLiveMixInputType.V2TXLiveMixInputTypePureVideo.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            MIX_INPUT_TYPE[V2TXLiveDef.V2TXLiveMixInputType.V2TXLiveMixInputTypePureAudio.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Each blank final array must be allocated before its own try blocks write into it.
        BUFFER_TYPE = new int[V2TXLiveDef.V2TXLiveBufferType.values().length];
        try {
            // Unknown gets 1, not 0, so it stays distinguishable from an unmapped slot.
            BUFFER_TYPE[V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeUnknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            BUFFER_TYPE[V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeTexture.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            BUFFER_TYPE[V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteArray.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            BUFFER_TYPE[V2TXLiveDef.V2TXLiveBufferType.V2TXLiveBufferTypeByteBuffer.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        PIXEL_FORMAT = new int[V2TXLiveDef.V2TXLivePixelFormat.values().length];
        try {
            PIXEL_FORMAT[V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatUnknown.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PIXEL_FORMAT[V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatI420.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PIXEL_FORMAT[V2TXLiveDef.V2TXLivePixelFormat.V2TXLivePixelFormatTexture2D.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        FILL_MODE = new int[V2TXLiveDef.V2TXLiveFillMode.values().length];
        try {
            FILL_MODE[V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            FILL_MODE[V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        ROTATION = new int[V2TXLiveDef.V2TXLiveRotation.values().length];
        try {
            // The rotations map in order, so V2TXLiveRotation180 reads back as 3 whatever its
            // position in the enum.
            ROTATION[V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ROTATION[V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
