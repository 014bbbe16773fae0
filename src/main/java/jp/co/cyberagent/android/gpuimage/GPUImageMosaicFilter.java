package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 马赛克 (mosaic) filter. It needs no picture: the picture is cut into square blocks
 * 1/40 of its width, each filled with the colour at its centre.
 */
public class GPUImageMosaicFilter extends GPUImageTexelInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.TEXEL + ""
            + "void main() {\n"
            + "    highp vec2 block = vec2(0.025, 0.025 * texelHeight / texelWidth);\n"
            + "    highp vec2 cell = (floor(textureCoordinate / block) + 0.5) * block;\n"
            + "    gl_FragColor = texture2D(inputImageTexture, cell);\n"
            + "}\n";

    public GPUImageMosaicFilter() {
        super(FRAGMENT_SHADER);
    }
}
