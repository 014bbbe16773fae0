/*
 * Sets up a camera AR screen: it drives a camera renderer, draws through a GLSurfaceView, and
 * gives the DuMix controller a paired input and output texture. onViewCreated obtains the
 * controller and installs the GL renderer. The renderer then reports its two textures, and the
 * first surface size report calls controller.setup with the callback a subclass stored, so
 * setCallback must run before that. Each new output frame requests one redraw. Pause and resume
 * stop and restart the camera renderer and the controller's scene, and destroy releases everything
 * and clears both readiness flags.
 */
package com.brarofen.eyepetizerar;

import android.Manifest;
import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.baidu.ar.DefaultParams;
import com.baidu.ar.DuMixCallback;
import com.baidu.ar.DuMixController;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.baidu.ar.bean.DuMixARConfig;
import com.brarofen.eyepetizer.ui.fragment.BaseTrackingFragment;
import com.brarofen.eyepetizerar.camera.ArRenderer;
import com.brarofen.eyepetizerar.render.GlRenderer;
import com.brarofen.eyepetizercard.MainActivity;
import com.brarofen.eyepetizercard.widget.permissionxutil.PermissionXUtil;

import shared.util.text.helper.StringUtil;

public class ArBaseFragment extends BaseTrackingFragment implements GlRenderer.RenderCallback,
        SurfaceTexture.OnFrameAvailableListener {

    protected Activity activity;
    /**
     * Simple name of the runtime subclass, so log tags name the concrete fragment.
     */
    protected final String tag = getClass().getSimpleName();

    TextView infoText;
    private TextView permissionText;
    GLSurfaceView glView;
    View permissionHint;
    protected View rootView;

    /**
     * Frame size given to both the camera renderer and the DuMix input; the output is built with
     * these two swapped, giving 720 by 1280.
     */
    private int frameWidth = 1280;
    private int frameHeight = 720;
    /**
     * false selects camera index 0 in startRendering, true selects 1; the input is also told which
     * camera it is.
     */
    private boolean frontCamera = false;

    protected DuMixInput duMixInput;
    protected DuMixOutput duMixOutput;
    protected DuMixController controller;

    private ArRenderer arRenderer;
    private GlRenderer renderer;
    SurfaceTexture inputTexture;

    /**
     * Set once controller.setup has run for the current view; onViewCreated and onDestroy clear it
     * so the next surface size report runs setup again.
     */
    protected boolean pipelineReady = false;
    /**
     * Set when a result has been shown; it decides whether the clear button appears after a case
     * loads.
     */
    protected boolean resultReady = false;
    private DuMixCallback callback;

    /**
     * Restarts the camera renderer on the given texture, creating a new one if onPause or
     * onDestroy dropped it; forceFixed leaves out the display rotation. Every caller here passes
     * false.
     */
    final void startRendering(SurfaceTexture inputTexture, boolean forceFixed) {
        if (arRenderer == null) {
            arRenderer = new ArRenderer();
        }

        arRenderer.reset();

        // Rotation of the current display, used only in the non-fixed branch.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        if (forceFixed) {
            arRenderer.configureFixed(frontCamera ? 1 : 0, frameWidth, frameHeight);
        } else {
            arRenderer.configure(frontCamera ? 1 : 0, frameWidth, frameHeight, rotation);
        }

        arRenderer.setInputTexture(inputTexture);
        arRenderer.start();
    }

    protected void log(String logStr) {
        StringUtil.logTagged(" ARLog :", logStr, getClass().getName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pg_fragment_ar, container, false);
    }

    /**
     * Tears down the camera renderer, the GL renderer and then the controller; nulling each makes
     * a second call skip them, and the touch listener's null check stops forwarding once the
     * controller is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        log("onDestroy");
        if (arRenderer != null) {
            arRenderer.reset();
            arRenderer.stop();
            arRenderer.destroy();
            arRenderer = null;
        }

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (controller != null) {
            controller.release();
            controller = null;
        }
        resultReady = false;
        pipelineReady = false;
    }

    /**
     * With RENDERMODE_WHEN_DIRTY set in onViewCreated, this listener on the output texture
     * triggers each redraw; without it the view would draw only when the surface is created or
     * changes.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glView.requestRender();
    }

    /**
     * GlRenderer calls this with its two textures; the input wraps the camera texture at 1280 by
     * 720 and the output wraps the other texture, whose new frames then reach onFrameAvailable.
     */
    @Override
    public void onSurfaceTexturesCreated(SurfaceTexture input, SurfaceTexture output) {
        log(" Step 3 onSurfaceTextureCreated");
        inputTexture = input;

        duMixInput = new DuMixInput(inputTexture, frameWidth, frameHeight);
        duMixInput.setFrontCamera(frontCamera);

        // Height comes before width here, the reverse of the input.
        duMixOutput = new DuMixOutput(output, frameHeight, frameWidth);
        output.setOnFrameAvailableListener(this);
    }

    /*
     * 步骤4：Surface尺寸变化时初始化DuMix控制器，输出大小随Surface的大小变化
     */
    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        log(" Step 4 onSurfaceChanged");

        // The first call after a view is created sets the output size and runs setup; later calls
        // only resize when the size differs. Example: 1080x1920 runs setup, a second 1080x1920
        // does nothing, then 1920x1080 calls changeOutputSize. Exceptions are printed and
        // swallowed; if one is thrown before the flag is set, pipelineReady stays false and the
        // next size report tries setup again.
        try {
            if (!pipelineReady) {

                duMixOutput.setOutputWidth(width);
                duMixOutput.setOutputHeight(height);

                if (duMixInput != null && duMixOutput != null) {
                    controller.setup(duMixInput, duMixOutput, callback);
                }

                pipelineReady = true;
            } else if (duMixOutput.getOutputWidth() != width
                    || duMixOutput.getOutputHeight() != height) {
                controller.changeOutputSize(width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the scene and then the controller, and destroys the camera renderer; onResume builds
     * a new one through startRendering.
     */
    @Override
    public void onPause() {
        super.onPause();
        log("onPause");
        if (controller != null) {
            controller.pauseScene();
            controller.pause();
        }
        if (arRenderer != null) {
            arRenderer.reset();
            arRenderer.stop();
            arRenderer.destroy();
            arRenderer = null;
        }
    }

    /**
     * Must be called before the first surface size report, because onSurfaceSizeChanged passes the
     * stored callback to setup only once per view.
     */
    protected void setCallback(DuMixCallback callback) {
        this.callback = callback;
    }

    /**
     * Restarts rendering and the controller only with camera permission; without it the hint stays
     * visible, and a grant through the permission text repeats these same steps.
     */
    @Override
    public void onResume() {
        super.onResume();
        log("onResume");
        if (PermissionXUtil.hasPermissions(Manifest.permission.CAMERA)) {
            permissionHint.setVisibility(View.GONE);
            startRendering(inputTexture, false);
            if (controller != null) {
                controller.resumeScene();
                controller.resume();
            }
        }
    }

    /**
     * Posts the text to infoText on the UI thread, so callers on other threads can use it.
     */
    protected void showMessage(final String txt) {
        activity.runOnUiThread(new SetTextRunnable(ArBaseFragment.this, txt));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view.findViewById(R.id.root_view);
        infoText = view.findViewById(R.id.info);
        glView = view.findViewById(R.id.surfaceView);

        // Back leaves the AR screen: inside the main activity it switches to tab 1, inside
        // ARActivity it finishes the activity.
        view.findViewById(R.id.back).setOnClickListener(v -> {
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).selectTab(1);
            }
            if (activity instanceof ARActivity) {
                activity.finish();
            }
        });

        permissionHint = view.findViewById(R.id.permission_hint);
        permissionText = view.findViewById(R.id.permission_text);

        // Hides the permission hint at once when camera access is already granted.
        if (PermissionXUtil.hasPermissions(Manifest.permission.CAMERA)) {
            permissionHint.setVisibility(View.GONE);
        }
        log(" Step 1 initAR");

        DuMixARConfig.setAppId("YOUR_APP_ID");
        DuMixARConfig.setAPIKey("YOUR_API_KEY");
        DuMixARConfig.setSecretKey("YOUR_SECRET_KEY");

        DefaultParams params = new DefaultParams();

        // Obtained with the application context; its state listener reports the camera input
        // texture, which starts rendering.
        controller = DuMixController.getInstance(requireContext().getApplicationContext(), params);
        controller.setStateListener(new CameraStateListener(this));
        // Cleared so the first surface size report for this view runs setup.
        pipelineReady = false;

        log(" Step 2 initGlSurfaceView");

        // GLES 2 context; frames are drawn only on requestRender, which onFrameAvailable calls.
        glView.setEGLContextClientVersion(2);
        GlRenderer glRenderer = new GlRenderer(this);
        glView.setRenderer(glRenderer);
        glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Touches on the GL view are forwarded to the controller.
        glView.setOnTouchListener(new ArTouchListener(this));
        // Tapping the permission text asks for camera access; only when everything is granted does
        // it hide the hint and repeat onResume's start steps.
        permissionText.setOnClickListener(v ->
                new PermissionXUtil().fromActivity((FragmentActivity) activity)
                .setPermissions(Manifest.permission.CAMERA).requestWithAgreement((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        permissionHint.setVisibility(View.GONE);
                        startRendering(inputTexture, false);
                        if (controller != null) {
                            controller.resumeScene();
                            controller.resume();
                        }
                    }
                }));
    }
}
