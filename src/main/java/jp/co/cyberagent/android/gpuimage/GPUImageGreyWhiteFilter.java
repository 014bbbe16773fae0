package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 灰白 (grey-white) filter. It needs no picture: grey scale with low contrast and
 * lifted tones, a washed-out light grey look.
 */
public class GPUImageGreyWhiteFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float grey = dot(color.rgb, LUMA) * 0.75 + 0.2;\n"
            + "    gl_FragColor = vec4(vec3(grey), color.a);\n"
            + "}\n";

    public GPUImageGreyWhiteFilter() {
        super(FRAGMENT_SHADER);
    }
}
