/*
 * Softens the photo by averaging each pixel with eight neighbours two output pixels away, keeping
 * the centre pixel's alpha. The spacing comes from the texel uniforms that the base class updates
 * when the output size changes.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 模糊 (blur) filter. It needs no picture: a Gaussian-weighted 3x3 blur whose taps are
 * two pixels apart.
 */
public class GPUImageBlurFilter extends GPUImageTexelInputFilter {

    /**
     * Weights are 1-2-1 along each axis, giving 4 for the centre, 2 for each edge tap and 1 for
     * each corner. They total 16, so a flat colour passes through unchanged. A lone white pixel on
     * black comes out at 4/16 = 0.25.
     */
    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.TEXEL + ""
            + "void main() {\n"
            + "    highp vec2 dx = vec2(texelWidth, 0.0) * 2.0;\n"
            + "    highp vec2 dy = vec2(0.0, texelHeight) * 2.0;\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 sum = color.rgb * 4.0;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - dx).rgb * 2.0;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + dx).rgb * 2.0;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - dy).rgb * 2.0;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + dy).rgb * 2.0;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - dx - dy).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + dx - dy).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate - dx + dy).rgb;\n"
            + "    sum += texture2D(inputImageTexture, textureCoordinate + dx + dy).rgb;\n"
            + "    lowp vec3 blurred = sum / 16.0;\n"
            + "    gl_FragColor = vec4(blurred, color.a);\n"
            + "}\n";

    public GPUImageBlurFilter() {
        super(FRAGMENT_SHADER);
    }
}
