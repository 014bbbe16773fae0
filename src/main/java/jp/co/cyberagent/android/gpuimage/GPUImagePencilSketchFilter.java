/*
 * Turns the photo into a grey-scale line drawing. Each pixel's brightness gradient is measured
 * from its eight immediate neighbours: strong gradients come out dark and flat areas white, and
 * the centre pixel supplies only alpha.
 */
package jp.co.cyberagent.android.gpuimage;

/**
 * The app's own 素描 (pencil sketch) filter. It needs no picture: the edges of the picture's
 * brightness (a Sobel operator over the 3x3 neighbourhood) are drawn dark on white, like a pencil
 * drawing.
 */
public class GPUImagePencilSketchFilter extends GPUImageTexelInputFilter {

    /**
     * h weighs the right column against the left and v weighs the next row against the previous
     * one, each with 1-2-1 weights. A hard black-to-white step across columns gives h = 4 and v =
     * 0, so length x 1.5 clamps to 1 and pencil is 0. A 0.1 luma step gives h = 0.4, so pencil is
     * 1 - 0.6 = 0.4.
     */
    static final String FRAGMENT_SHADER = FilterShaders.HEADER + FilterShaders.TEXEL + ""
            + "void main() {\n"
            + "    highp vec2 dx = vec2(texelWidth, 0.0);\n"
            + "    highp vec2 dy = vec2(0.0, texelHeight);\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float tl = dot(texture2D(inputImageTexture, textureCoordinate - dx - dy).rgb, LUMA);\n"
            + "    lowp float t = dot(texture2D(inputImageTexture, textureCoordinate - dy).rgb, LUMA);\n"
            + "    lowp float tr = dot(texture2D(inputImageTexture, textureCoordinate + dx - dy).rgb, LUMA);\n"
            + "    lowp float l = dot(texture2D(inputImageTexture, textureCoordinate - dx).rgb, LUMA);\n"
            + "    lowp float r = dot(texture2D(inputImageTexture, textureCoordinate + dx).rgb, LUMA);\n"
            + "    lowp float bl = dot(texture2D(inputImageTexture, textureCoordinate - dx + dy).rgb, LUMA);\n"
            + "    lowp float b = dot(texture2D(inputImageTexture, textureCoordinate + dy).rgb, LUMA);\n"
            + "    lowp float br = dot(texture2D(inputImageTexture, textureCoordinate + dx + dy).rgb, LUMA);\n"
            + "    lowp float h = -tl - 2.0 * l - bl + tr + 2.0 * r + br;\n"
            + "    lowp float v = -tl - 2.0 * t - tr + bl + 2.0 * b + br;\n"
            + "    lowp float pencil = 1.0 - clamp(length(vec2(h, v)) * 1.5, 0.0, 1.0);\n"
            + "    gl_FragColor = vec4(vec3(pencil), color.a);\n"
            + "}\n";

    public GPUImagePencilSketchFilter() {
        super(FRAGMENT_SHADER);
    }
}
