package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

/**
 * Base of the app's own filters that read more than one picture besides the photo
 * (GPUImageFreshFruitFilter, GPUImageRosyFilter, GPUImageClassicFilter). The first picture goes
 * where GPUImageTwoInputFilter keeps it (inputImageTexture2, unit 3); the others become
 * inputImageTexture3, inputImageTexture4, ... on units 4, 5, ... and are read with the photo's
 * texture coordinates.
 */
public abstract class GPUImageMultiInputFilter extends GPUImageTwoInputFilter {

    private final int extraCount;
    private final int[] extraTextures;
    private final int[] extraUniforms;
    private final Bitmap[] extraBitmaps;

    protected GPUImageMultiInputFilter(String fragmentShader, int extraCount) {
        super(fragmentShader);
        this.extraCount = extraCount;
        extraTextures = new int[extraCount];
        extraUniforms = new int[extraCount];
        extraBitmaps = new Bitmap[extraCount];
        for (int i = 0; i < extraCount; i++) {
            extraTextures[i] = OpenGlUtils.NO_TEXTURE;
        }
    }

    /**
     * The two pictures of a two-picture filter: the first as inputImageTexture2, the second as
     * inputImageTexture3.
     */
    public void setBitmaps(Bitmap first, Bitmap second) {
        setBitmap(first);
        setExtraBitmaps(second);
    }

    /**
     * Pictures after the first, in the order of inputImageTexture3, inputImageTexture4, ...; a
     * missing one leaves its texture empty.
     */
    protected void setExtraBitmaps(Bitmap... bitmaps) {
        for (int i = 0; i < extraCount && i < bitmaps.length; i++) {
            extraBitmaps[i] = bitmaps[i];
        }
        if (isInitialized()) {
            loadExtraTextures();
        }
    }

    private void loadExtraTextures() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < extraCount; i++) {
                    Bitmap bitmap = extraBitmaps[i];
                    if (extraTextures[i] == OpenGlUtils.NO_TEXTURE && bitmap != null && !bitmap.isRecycled()) {
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE4 + i);
                        extraTextures[i] = OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
                    }
                }
            }
        });
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < extraCount; i++) {
            extraUniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 3));
        }
        loadExtraTextures();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < extraCount; i++) {
            if (extraTextures[i] != OpenGlUtils.NO_TEXTURE) {
                GLES20.glDeleteTextures(1, new int[]{extraTextures[i]}, 0);
                extraTextures[i] = OpenGlUtils.NO_TEXTURE;
            }
        }
    }

    @Override
    protected void onDrawArraysPre() {
        super.onDrawArraysPre();
        for (int i = 0; i < extraCount; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, extraTextures[i]);
            GLES20.glUniform1i(extraUniforms[i], 4 + i);
        }
    }
}
