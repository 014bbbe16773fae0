package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 海盐 (sea salt) filter. Its picture is a tone-curve map; after the curves the colours
 * are cooled and a little washed out, like a seaside photo.
 */
public class GPUImageSeaSaltFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = saturate(c, 0.8);\n"
            + "    c = c * vec3(0.96, 1.0, 1.06) + vec3(0.0, 0.01, 0.03);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageSeaSaltFilter() {
        super(FRAGMENT_SHADER);
    }
}
