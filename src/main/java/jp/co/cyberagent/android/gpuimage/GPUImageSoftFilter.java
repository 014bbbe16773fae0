package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 柔柔 (soft) filter. Its picture is a tone-curve map; contrast is lowered and a
 * soft-light glow of the picture's own brightness is laid over it.
 */
public class GPUImageSoftFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = (c - 0.5) * 0.85 + 0.5;\n"
            + "    lowp vec3 glow = vec3(dot(c, LUMA));\n"
            + "    lowp vec3 soft = mix(2.0 * c * glow + c * c * (1.0 - 2.0 * glow),\n"
            + "                         sqrt(c) * (2.0 * glow - 1.0) + 2.0 * c * (1.0 - glow), step(0.5, glow));\n"
            + "    gl_FragColor = vec4(clamp(mix(c, soft, 0.5), 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageSoftFilter() {
        super(FRAGMENT_SHADER);
    }
}
