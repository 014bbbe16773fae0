package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 光圈 (aperture) filter. It needs no picture: a round aperture, bright in a circle in
 * the middle and dark outside it with a soft edge.
 */
public class GPUImageApertureFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    highp float d = distance(textureCoordinate, vec2(0.5));\n"
            + "    lowp float open = 1.0 - smoothstep(0.3, 0.55, d);\n"
            + "    gl_FragColor = vec4(color.rgb * mix(0.15, 1.0, open), color.a);\n"
            + "}\n";

    public GPUImageApertureFilter() {
        super(FRAGMENT_SHADER);
    }
}
