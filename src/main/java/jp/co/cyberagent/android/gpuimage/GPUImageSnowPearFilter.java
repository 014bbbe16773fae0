package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 雪梨 (snow pear) filter. Its picture is a tone-curve map; the result is made pale:
 * brighter, lower in contrast and a little less saturated.
 */
public class GPUImageSnowPearFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = saturate(c, 0.85);\n"
            + "    c = c * 0.88 + 0.12;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageSnowPearFilter() {
        super(FRAGMENT_SHADER);
    }
}
