package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 鲜果 (fresh fruit) filter. It reads two tone-curve maps (see FilterShaders): the
 * first picture (qingxin, fresh) and then the second (xianguo, fruit) are applied in turn, and
 * saturation is raised a little.
 */
public class GPUImageFreshFruitFilter extends GPUImageMultiInputFilter {

    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.CURVES + FilterShaders.SATURATE + ""
            + "uniform sampler2D inputImageTexture3;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp vec3 c = curves(inputImageTexture2, color.rgb);\n"
            + "    c = curves(inputImageTexture3, c);\n"
            + "    gl_FragColor = vec4(clamp(saturate(c, 1.15), 0.0, 1.0), color.a);\n"
            + "}\n";

    public GPUImageFreshFruitFilter() {
        super(FRAGMENT_SHADER, 1);
    }
}
