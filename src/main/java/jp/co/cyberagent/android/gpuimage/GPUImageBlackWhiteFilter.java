package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 黑白 (black and white) filter. It needs no picture: grey scale with its contrast
 * raised for deep blacks and clean whites.
 */
public class GPUImageBlackWhiteFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luma = clamp((dot(color.rgb, LUMA) - 0.5) * 1.35 + 0.5, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(vec3(luma), color.a);\n"
            + "}\n";

    public GPUImageBlackWhiteFilter() {
        super(FRAGMENT_SHADER);
    }
}
