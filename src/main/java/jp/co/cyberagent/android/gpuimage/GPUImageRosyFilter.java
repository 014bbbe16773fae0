package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 红润 (rosy) filter. It reads two tone-curve maps (see FilterShaders): the first
 * picture (hongrun) sets the overall tone, the second (redline) is applied in full to red and half
 * to green, warming skin tones.
 */
public class GPUImageRosyFilter extends GPUImageMultiInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + ""
            + "uniform sampler2D inputImageTexture3;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    lowp vec3 rosy = curves(inputImageTexture3, c);\n"
            + "    gl_FragColor = vec4(rosy.r, mix(c.g, rosy.g, 0.5), c.b, color.a);\n"
            + "}\n";

    public GPUImageRosyFilter() {
        super(FRAGMENT_SHADER, 1);
    }
}
