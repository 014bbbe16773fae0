package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 朝阳 (morning sun) filter. Its picture is a tone-curve map; an orange light is then
 * screened in from the top of the frame, fading out towards the bottom.
 */
public class GPUImageMorningSunFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    lowp float glow = (1.0 - textureCoordinate.y) * 0.35;\n"
            + "    lowp vec3 light = vec3(1.0, 0.6, 0.25) * glow;\n"
            + "    c = 1.0 - (1.0 - c) * (1.0 - light);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageMorningSunFilter() {
        super(FRAGMENT_SHADER);
    }
}
