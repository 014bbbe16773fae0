/*
 * Puts the AR engine's output on screen with OpenGL ES 2.0, on the view's GL thread.
 * onSurfaceCreated makes two external textures with linear filtering and edge clamping, wraps them
 * as the input and output SurfaceTextures, builds the shader program and hands both textures to
 * the callback. onSurfaceChanged matches the viewport to the surface and forwards the size. Each
 * onDrawFrame clears to black, then, once the output texture and program exist, latches the newest
 * output frame and draws it on a full-screen quad.
 */
package com.brarofen.eyepetizerar.render;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the AR output on the GL view. When the GL surface is made it creates two external
 * textures, the input one the camera streams into and the output one the AR engine draws into,
 * and hands both to the callback; each frame then shows the latest output full screen.
 */
public class GlRenderer implements GLSurfaceView.Renderer {

    private static final String TAG = "GlRenderer";

    /**
     * The position goes through unchanged; the texture coordinate is multiplied by the
     * SurfaceTexture's transform matrix, which fits it to the frame's orientation and crop.
     */
    private static final String VERTEX_SHADER = ""
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * SurfaceTexture content can only be sampled through samplerExternalOES, which needs this
     * extension line.
     */
    private static final String FRAGMENT_SHADER = ""
            + "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";

    /**
     * A full-screen quad as a triangle strip, and the texture corner of each vertex.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Both arrays are read in pairs in the same order: bottom-left, bottom-right, top-left,
     * top-right. As a strip this gives two triangles covering clip space from -1 to 1, and each
     * corner samples the matching corner of the texture.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final RenderCallback callback;
    private final FloatBuffer vertexBuffer = floatBuffer(VERTICES);
    private final FloatBuffer texCoordBuffer = floatBuffer(TEX_COORDS);
    /**
     * A 4x4 column-major matrix, filled again from the output texture on every frame.
     */
    private final float[] texMatrix = new float[16];

    private SurfaceTexture inputTexture;
    private SurfaceTexture outputTexture;
    private int outputTextureId;
    private int program;

    public GlRenderer(RenderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Element 0 becomes the input texture and element 1 the output texture.
        int[] textures = new int[2];
        GLES20.glGenTextures(2, textures, 0);
        for (int texture : textures) {
            // External textures accept only linear or nearest filtering and clamp-to-edge
            // wrapping, so these settings stay within what the target allows.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        inputTexture = new SurfaceTexture(textures[0]);
        outputTextureId = textures[1];
        outputTexture = new SurfaceTexture(outputTextureId);
        // The program is built before the callback runs, so a frame drawn just after the handover
        // can already be shown.
        program = buildProgram();
        callback.onSurfaceTexturesCreated(inputTexture, outputTexture);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // The quad is given in clip coordinates, so a viewport matching the surface stretches it
        // over the whole view.
        GLES20.glViewport(0, 0, width, height);
        callback.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Before the surface exists, after release, or when the program failed to build, each
        // frame stays plain black.
        if (outputTexture == null || program == 0) {
            return;
        }
        // Latches only the newest frame the engine produced, so frames that came in between are
        // skipped. It has to run on this GL thread, which owns the texture.
        outputTexture.updateTexImage();
        outputTexture.getTransformMatrix(texMatrix);

        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, outputTextureId);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, tightly packed, so a stride of 0.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // Texture unit 0, matching the glActiveTexture call above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        // Four vertices in a strip give the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);
    }

    /**
     * Releases both textures; the GL objects go with the view's GL context.
     */
    public void release() {
        // Nulling the fields makes onDrawFrame return early from then on.
        if (inputTexture != null) {
            inputTexture.release();
            inputTexture = null;
        }
        if (outputTexture != null) {
            outputTexture.release();
            outputTexture = null;
        }
    }

    /**
     * Returns 0 when a shader does not compile or the program does not link; nothing is drawn
     * then.
     */
    private static int buildProgram() {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        // A failed shader has already been deleted and logged by compileShader, so 0 is passed on.
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // A link status of 0 means the link failed; the info log says why.
        if (status[0] == 0) {
            Log.w(TAG, "program not linked: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    private static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w(TAG, "shader not compiled: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    private static FloatBuffer floatBuffer(float[] values) {
        // GL reads direct buffers in the platform's native byte order, at 4 bytes per float: the 8
        // values here take 32 bytes. Resetting the position to 0 makes GL read from the first
        // value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Hears when the textures exist and when the surface size changes.
     */
    public interface RenderCallback {
        void onSurfaceTexturesCreated(SurfaceTexture input, SurfaceTexture output);

        void onSurfaceSizeChanged(int width, int height);
    }
}
