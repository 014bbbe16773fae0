package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 优雅 (elegant) filter. Its picture is a tone-curve map; the result is slightly muted
 * and split-toned: cool shadows, warm highlights.
 */
public class GPUImageElegantFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = saturate(c, 0.9);\n"
            + "    lowp float luma = dot(c, LUMA);\n"
            + "    lowp vec3 shadowTint = vec3(-0.02, 0.0, 0.04) * (1.0 - luma);\n"
            + "    lowp vec3 lightTint = vec3(0.04, 0.02, -0.02) * luma;\n"
            + "    gl_FragColor = vec4(clamp(c + shadowTint + lightTint, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageElegantFilter() {
        super(FRAGMENT_SHADER);
    }
}
