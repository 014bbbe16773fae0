package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 浓烈 (intense) filter. Its picture is a tone-curve map; saturation and contrast are
 * then pushed up for strong colours.
 */
public class GPUImageIntenseFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = saturate(c, 1.45);\n"
            + "    c = (c - 0.5) * 1.2 + 0.5;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageIntenseFilter() {
        super(FRAGMENT_SHADER);
    }
}
