package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 麦茶 (barley tea) filter. Its picture is a tone-curve map; the result is mixed a
 * third of the way towards a brown sepia tone.
 */
public class GPUImageBarleyTeaFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    lowp vec3 sepia = vec3(dot(c, vec3(0.393, 0.769, 0.189)),\n"
            + "                           dot(c, vec3(0.349, 0.686, 0.168)),\n"
            + "                           dot(c, vec3(0.272, 0.534, 0.131)));\n"
            + "    gl_FragColor = vec4(clamp(mix(c, sepia, 0.35), 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageBarleyTeaFilter() {
        super(FRAGMENT_SHADER);
    }
}
