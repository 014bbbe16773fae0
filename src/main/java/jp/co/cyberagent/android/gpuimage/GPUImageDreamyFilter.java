/*
 * Blurs the photo with the same 4-2-1 weights as the plain blur, but with taps three output pixels
 * apart. It then blends that blur with a screen of the sharp pixel and a dimmed copy of the blur,
 * so bright detail glows through the softness.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 迷糊 (dreamy haze) filter. It needs no picture: a wide blur (taps three pixels apart)
 * screened over the sharp picture, so it looks soft and glowing.
 */
public class GPUImageDreamyFilter extends GPUImageTexelInputFilter {

    /**
     * The screen term 1 - (1 - a)(1 - b) never falls below the sharp colour and stays within 0..1,
     * so no clamp follows. With colour and blur both 0.5: dreamy = 1 - 0.5 x 0.7 = 0.65, and the
     * final value is 0.45 x 0.5 + 0.55 x 0.65 = 0.5825.
     */
    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.TEXEL + ""
            + "void main() {\n"
            + "    highp vec2 dx = vec2(texelWidth, 0.0) * 3.0;\n"
            + "    highp vec2 dy = vec2(0.0, texelHeight) * 3.0;\n"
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
            + "    lowp vec3 dreamy = 1.0 - (1.0 - color.rgb) * (1.0 - blurred * 0.6);\n"
            + "    gl_FragColor = vec4(mix(blurred, dreamy, 0.55), color.a);\n"
            + "}\n";

    public GPUImageDreamyFilter() {
        super(FRAGMENT_SHADER);
    }
}
