package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 波普 (pop art) filter. It needs no picture: colours are pushed to high saturation and
 * then posterized to four levels per channel.
 */
public class GPUImagePopArtFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.SATURATE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = clamp(saturate(color.rgb, 1.8), 0.0, 1.0);\n"
            + "    c = floor(c * 4.0 + 0.5) / 4.0;\n"
            + "    gl_FragColor = vec4(c, color.a);\n"
            + "}\n";

    public GPUImagePopArtFilter() {
        super(FRAGMENT_SHADER);
    }
}
