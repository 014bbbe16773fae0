package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 蓝调 (blues) filter. It needs no picture: the picture's brightness is re-coloured
 * along a dark-blue to pale-blue ramp and mixed two thirds over the original.
 */
public class GPUImageBluesFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luma = dot(color.rgb, LUMA);\n"
            + "    lowp vec3 tone = mix(vec3(0.02, 0.06, 0.2), vec3(0.8, 0.9, 1.0), luma);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, tone, 0.65), color.a);\n"
            + "}\n";

    public GPUImageBluesFilter() {
        super(FRAGMENT_SHADER);
    }
}
