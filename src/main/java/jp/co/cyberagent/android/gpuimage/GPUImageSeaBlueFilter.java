package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 海蓝 (sea blue) filter. Its picture is a tone-curve map; the shadows and mid-tones
 * are then pulled towards blue.
 */
public class GPUImageSeaBlueFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    lowp float luma = dot(c, LUMA);\n"
            + "    lowp vec3 blue = vec3(0.1, 0.35, 0.75);\n"
            + "    c = mix(c, c * 0.6 + blue * 0.4, (1.0 - luma) * 0.6);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageSeaBlueFilter() {
        super(FRAGMENT_SHADER);
    }
}
