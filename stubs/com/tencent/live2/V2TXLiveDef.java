// Stand-in for Tencent LiteAV's V2TXLiveDef (com.tencent.live2), which no registry here serves:
// written from the app's callers (com.tencent.live2.convert.V2TXLiveSwitchMaps).
package com.tencent.live2;

/**
 * Holds only these five enums; the public LiteAV class also defines many other types, such as
 * video resolutions.
 */
public class V2TXLiveDef {
    private V2TXLiveDef() {
    }

    public enum V2TXLiveMixInputType {
        V2TXLiveMixInputTypeAudioVideo,
        V2TXLiveMixInputTypePureVideo,
        V2TXLiveMixInputTypePureAudio
    }

    public enum V2TXLiveBufferType {
        V2TXLiveBufferTypeUnknown,
        V2TXLiveBufferTypeTexture,
        V2TXLiveBufferTypeByteArray,
        V2TXLiveBufferTypeByteBuffer
    }

    public enum V2TXLivePixelFormat {
        V2TXLivePixelFormatUnknown,
        V2TXLivePixelFormatI420,
        V2TXLivePixelFormatTexture2D
    }

    public enum V2TXLiveFillMode {
        V2TXLiveFillModeFill,
        V2TXLiveFillModeFit
    }

    public enum V2TXLiveRotation {
        V2TXLiveRotation0,
        V2TXLiveRotation90,
        V2TXLiveRotation180,
        V2TXLiveRotation270
    }
}
