package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 焦黄 (scorched yellow) filter. It needs no picture: a strong yellow-brown old-photo
 * tone with darkened corners.
 */
public class GPUImageScorchedYellowFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.VIGNETTE + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luma = dot(color.rgb, LUMA);\n"
            + "    lowp vec3 tone = vec3(luma * 1.1, luma * 0.9, luma * 0.5) + vec3(0.06, 0.04, 0.0);\n"
            + "    lowp vec3 c = mix(color.rgb, tone, 0.8) * vignette(textureCoordinate);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageScorchedYellowFilter() {
        super(FRAGMENT_SHADER);
    }
}
