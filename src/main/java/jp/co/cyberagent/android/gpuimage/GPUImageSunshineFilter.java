package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 阳光 (sunshine) filter. Its picture is a tone-curve map; the result is brightened a
 * little and warmed with a soft yellow overlay.
 */
public class GPUImageSunshineFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = clamp(curves(inputImageTexture2, color.rgb) * 1.08, 0.0, 1.0);\n"
            + "    lowp vec3 warm = vec3(1.0, 0.85, 0.5);\n"
            + "    lowp vec3 overlay = mix(2.0 * c * warm, 1.0 - 2.0 * (1.0 - c) * (1.0 - warm), step(0.5, c));\n"
            + "    gl_FragColor = vec4(clamp(mix(c, overlay, 0.3), 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageSunshineFilter() {
        super(FRAGMENT_SHADER);
    }
}
