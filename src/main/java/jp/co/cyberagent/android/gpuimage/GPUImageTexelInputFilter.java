package jp.co.cyberagent.android.gpuimage;

import android.opengl.GLES20;

/**
 * Base of the app's own filters that sample neighbouring pixels (mosaic, sketch, blur, haze,
 * fisheye): it keeps the uniforms texelWidth and texelHeight at the size of one output pixel in
 * texture coordinates, e.g. 1/1080 and 1/1920 for a 1080x1920 output.
 */
public abstract class GPUImageTexelInputFilter extends GPUImageTwoInputFilter {

    private int texelWidthLocation;
    private int texelHeightLocation;

    protected GPUImageTexelInputFilter(String fragmentShader) {
        super(fragmentShader);
    }

    @Override
    public void onInit() {
        super.onInit();
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidth");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeight");
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (width > 0 && height > 0) {
            setFloat(texelWidthLocation, 1.0f / width);
            setFloat(texelHeightLocation, 1.0f / height);
        }
    }
}
