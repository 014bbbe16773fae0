package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 粉桃 (peach pink) filter. Its picture is a tone-curve map; the result gets a soft
 * pink tint, red and blue raised a little over green.
 */
public class GPUImagePeachPinkFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = mix(c, c * vec3(1.08, 0.94, 1.02) + vec3(0.04, 0.0, 0.03), 0.8);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImagePeachPinkFilter() {
        super(FRAGMENT_SHADER);
    }
}
