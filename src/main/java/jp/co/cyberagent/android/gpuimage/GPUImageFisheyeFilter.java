package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 鱼眼 (fisheye) filter. It needs no picture: a round fisheye lens, the middle
 * magnified and the edge squeezed, black outside the circle.
 */
public class GPUImageFisheyeFilter extends GPUImageTexelInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.TEXEL + ""
            + "void main() {\n"
            + "    highp vec2 q = textureCoordinate - 0.5;\n"
            + "    q.y *= texelWidth / texelHeight;\n"
            + "    highp float rn = length(q) / 0.5;\n"
            + "    if (rn > 1.0) {\n"
            + "        gl_FragColor = vec4(0.0, 0.0, 0.0, 1.0);\n"
            + "    } else {\n"
            + "        highp vec2 s = q * (pow(rn, 1.6) / max(rn, 0.0001));\n"
            + "        s.y *= texelHeight / texelWidth;\n"
            + "        gl_FragColor = texture2D(inputImageTexture, s + 0.5);\n"
            + "    }\n"
            + "}\n";

    public GPUImageFisheyeFilter() {
        super(FRAGMENT_SHADER);
    }
}
