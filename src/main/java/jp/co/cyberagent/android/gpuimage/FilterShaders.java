package jp.co.cyberagent.android.gpuimage;

/**
 * Shader pieces shared by the app's own filters in this package (the presets that GetFilterBitmap
 * names). Every filter there is a GPUImageTwoInputFilter, so its fragment shader
 * declares both inputs even when it samples only the picture.
 *
 * Picture filters read their drawable as a tone-curve map: for each channel the input value is
 * the x position in the map and the same channel of the map's colour there is the output, so a
 * map whose colour rises from black on the left to white on the right leaves the picture as it
 * is. Any map width works; the map's vertical middle row is read.
 */
final class FilterShaders {

    static final String HEADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "varying highp vec2 textureCoordinate2;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "const lowp vec3 LUMA = vec3(0.2125, 0.7154, 0.0721);\n";

    /** curves(map, colour): each channel looked up in the tone-curve map, as described above. */
    static final String CURVES = ""
            + "lowp vec3 curves(sampler2D map, lowp vec3 c) {\n"
            + "    return vec3(texture2D(map, vec2(c.r, 0.5)).r,\n"
            + "                texture2D(map, vec2(c.g, 0.5)).g,\n"
            + "                texture2D(map, vec2(c.b, 0.5)).b);\n"
            + "}\n";

    /** saturate(colour, amount): 0 is grey, 1 unchanged, above 1 more vivid. */
    static final String SATURATE = ""
            + "lowp vec3 saturate(lowp vec3 c, lowp float amount) {\n"
            + "    return mix(vec3(dot(c, LUMA)), c, amount);\n"
            + "}\n";

    /** vignette(point): 1 in the middle, falling to about 0.35 in the corners. */
    static final String VIGNETTE = ""
            + "lowp float vignette(highp vec2 p) {\n"
            + "    highp float d = distance(p, vec2(0.5));\n"
            + "    return 1.0 - smoothstep(0.35, 0.85, d) * 0.65;\n"
            + "}\n";

    /** Declared by the filters that need the size of one output pixel. */
    static final String TEXEL = ""
            + "uniform highp float texelWidth;\n"
            + "uniform highp float texelHeight;\n";

    private FilterShaders() {
    }
}
