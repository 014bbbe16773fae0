package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 思念 (longing) filter. Its picture is a tone-curve map; the result is faded (blacks
 * lifted, colours muted) and darkened towards the corners.
 */
public class GPUImageLongingFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + FilterShaders.VIGNETTE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = saturate(c, 0.7);\n"
            + "    c = c * 0.85 + 0.08;\n"
            + "    c *= vignette(textureCoordinate);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageLongingFilter() {
        super(FRAGMENT_SHADER);
    }
}
