package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 炽黄 (blazing yellow) filter. Its picture is a tone-curve map; after the curves red
 * and green are raised and blue lowered, so the picture glows yellow.
 */
public class GPUImageBlazingYellowFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = c * vec3(1.08, 1.05, 0.82) + vec3(0.03, 0.02, 0.0);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageBlazingYellowFilter() {
        super(FRAGMENT_SHADER);
    }
}
