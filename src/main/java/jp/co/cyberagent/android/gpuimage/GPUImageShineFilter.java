package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 闪耀 (shine) filter. Its picture is a tone-curve map; contrast is raised around the
 * middle grey and the highlights are lifted so bright parts sparkle.
 */
public class GPUImageShineFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = (c - 0.5) * 1.15 + 0.5;\n"
            + "    lowp float luma = dot(c, LUMA);\n"
            + "    c += smoothstep(0.6, 1.0, luma) * 0.12;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageShineFilter() {
        super(FRAGMENT_SHADER);
    }
}
