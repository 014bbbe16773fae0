package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 胶片 (film) filter. It needs no picture: blacks are lifted and whites lowered like
 * print film, the colours warmed a touch and a fine grain added.
 */
public class GPUImageFilmFilter extends GPUImageTwoInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + ""
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = color.rgb * 0.86 + 0.06;\n"
            + "    c *= vec3(1.04, 1.0, 0.94);\n"
            + "    highp float noise = fract(sin(dot(textureCoordinate, vec2(12.9898, 78.233))) * 43758.5453);\n"
            + "    c += (noise - 0.5) * 0.06;\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageFilmFilter() {
        super(FRAGMENT_SHADER);
    }
}
