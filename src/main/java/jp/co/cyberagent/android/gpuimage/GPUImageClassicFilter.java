package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/**
 * The app's own 经典 (classic) filter. It reads four pictures, set with setBitmaps(): the first is a
 * tone-curve map (see FilterShaders), the second a texture laid over the frame in overlay mode at
 * 30%, the third a light map multiplied over the frame (a vignette), and the fourth a finishing
 * tone-curve map.
 */
public class GPUImageClassicFilter extends GPUImageMultiInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "uniform sampler2D inputImageTexture3;\n"
            + "uniform sampler2D inputImageTexture4;\n"
            + "uniform sampler2D inputImageTexture5;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    lowp vec3 grain = texture2D(inputImageTexture3, textureCoordinate).rgb;\n"
            + "    lowp vec3 overlay = mix(2.0 * c * grain, 1.0 - 2.0 * (1.0 - c) * (1.0 - grain), step(0.5, c));\n"
            + "    c = mix(c, overlay, 0.3);\n"
            + "    c *= texture2D(inputImageTexture4, textureCoordinate).rgb;\n"
            + "    c = curves(inputImageTexture5, c);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageClassicFilter() {
        super(FRAGMENT_SHADER, 3);
    }

    /**
     * The four pictures in the order described above: curves, texture, light map, finishing
     * curves.
     */
    public void setBitmaps(Bitmap curves, Bitmap texture, Bitmap light, Bitmap finish) {
        setBitmap(curves);
        setExtraBitmaps(texture, light, finish);
    }
}
