/*
 * Runs the AR scene screen on top of the base fragment. It picks a case type, cloud image
 * recognition by default, loads or downloads the AR case once the controller reports setup, and
 * binds a recognition algorithm whose events come back to this fragment. A round button takes a
 * photo on click and records for up to 15 seconds on long press, and each opens the preview
 * activity with the saved file. Lua messages from the running case reveal a service button, turn
 * on speech input, or speak text. Work done on other threads reaches the views through
 * runOnUiThread, mostly via SetTextRunnable on the info text.
 */
package com.brarofen.eyepetizerar;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import shared.util.text.helper.StringUtil;

import com.baidu.ar.ARProxyManager;
import com.baidu.ar.ARType;
import com.baidu.ar.DefinedLuaListener;
import com.baidu.ar.DuMixCallback;
import com.baidu.ar.DuMixErrorType;
import com.baidu.ar.DuMixInput;
import com.baidu.ar.DuMixOutput;
import com.baidu.ar.content.ContentCloud;
import com.baidu.ar.content.IARCaseInfo;
import com.baidu.ar.lua.LuaMsgListener;
import com.baidu.ar.record.RecordCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.brarofen.eyepetizer.manager.ConfigsManager;
import com.brarofen.eyepetizer.manager.version.model.CommonInitBean;
import com.brarofen.eyepetizer.util.CommonUtils;
import com.brarofen.eyepetizerar.module.speech.SpeechRecognizer;
import com.brarofen.eyepetizerar.widget.CircleButtonView;
import com.brarofen.eyepetizerar.loader.CaseLoader;
import com.brarofen.eyepetizerar.algorithm.ArAlgorithm;
import com.brarofen.eyepetizerar.algorithm.CloudIrAlgorithm;
import com.brarofen.eyepetizerar.algorithm.OnDeviceIrAlgorithm;
import com.brarofen.eyepetizerar.algorithm.Track2DAlgorithm;
import com.brarofen.eyepetizerar.algorithm.tts.TtsPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ArFragment extends ArBaseFragment implements View.OnClickListener, ArAlgorithm.AlgorithmListener {

    private ImageView loadingImage;
    private ImageView previewImage;
    private CircleButtonView recordButton;
    private ImageView clearButton;
    private TextView hintText;
    private Button micButton;
    private Button micCancelButton;
    /**
     * Local case file; when it is empty and the type is not image recognition, onSetup downloads
     * by caseId instead.
     */
    private String casePath = "";
    private String caseId = "";
    //录制状态 true表示正在录制
    private boolean recording = false;

    private ContentCloud contentCloud;
    private ARType arType;
    private CaseLoader caseLoader;

    private TtsPlayer ttsPlayer;
    private SpeechRecognizer speechRecognizer;
    private ArAlgorithm.AlgorithmListener arListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pg_fragment_ar, container, false);
    }

    TextView statusText;
    /**
     * Set by IntroLoadCallback when the common settings carry a non-empty intro text.
     */
    boolean hasIntro = false;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must come before the GL surface reports its size, because the base class gives this
        // callback to controller.setup on that first report.
        setCallback(caseCallback);
        contentCloud = new ContentCloud(requireContext().getApplicationContext());
        caseLoader = new CaseLoader();

        // Kept in a field so the Lua listener can pass this fragment to the speech and TTS helpers
        // as their listener.
        arListener = this;
        loadingImage = view.findViewById(R.id.loading_image);
        statusText = view.findViewById(R.id.status);
        previewImage = view.findViewById(R.id.preview);
        clearButton = view.findViewById(R.id.clear);
        recordButton = view.findViewById(R.id.record);
        hintText = view.findViewById(R.id.hintText);
        micButton = view.findViewById(R.id.mic);
        micCancelButton = view.findViewById(R.id.mic_cancel);

        view.findViewById(R.id.clear).setOnClickListener(this);
        view.findViewById(R.id.serviceTextView).setOnClickListener(this);
        micButton.setOnClickListener(this);
        micCancelButton.setOnClickListener(this);

        // Default type, used by onSetup; startAr can replace it.
        arType = ARType.CLOUD_IR;

        // The controller exists here because super.onViewCreated obtained it.
        if (controller != null) {
            controller.setDefinedLuaListener(luaListener);
            controller.addLuaMsgListener(luaMessageListener);
        }

        // This replaces the click listener set on the same view above. Clearing resets resultReady
        // so the clear button stays hidden after the reload, which uses empty paths as onSetup
        // does for image recognition.
        clearButton.setOnClickListener(v -> {
            clearButton.setVisibility(View.GONE);
            controller.clearCase();
            resultReady = false;
            controller.loadCase(arType, "", "");
        });

        recordButton.setOnClickListener(new CircleButtonView.ClickListener() {
            @Override
            public void onClick() {
                Log.i(tag, "点击事件");
                statusText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);

                // Saved in the app's files directory as picture_<millis>.jpg.
                String path = new File(activity.getFilesDir(), StringUtil.prefixBuilder("picture_").append(System.currentTimeMillis()).append(".jpg").toString()).getPath();
                // The second string of the result is given to the preview activity as its path.
                controller.takePicture(path, (s, s1) -> activity.runOnUiThread(() -> {
                    showMessage("拍照结束");
                    Intent intent = new Intent(activity, ARPreviewActivity.class);
                    intent.putExtra("path", s1);
                    startActivity(intent);
                }));
            }

        });

        recordButton.setOnLongClickListener(new CircleButtonView.LongPressListener() {
            @Override
            public void onTooShort(int ms) {
                CommonUtils.showToast("录制时间过短");
                Log.i(tag, "录制时间过短");
            }

            @Override
            public void onRecordEnd() {
                Log.i(tag, "录制结束");
                controller.stopRecord();
            }

            @Override
            public void onRecordStart() {
                Log.i(tag, "开始录制");
                statusText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                String path = new File(activity.getFilesDir(), StringUtil.prefixBuilder("record_").append(System.currentTimeMillis()).append(".mp4").toString()).getPath();
                // 15 * 1000L caps the recording at 15000 ms.
                controller.startRecord(path, 15 * 1000L, new RecordCallback() {

                    @Override
                    public void onRecorderComplete(boolean b, String s) {
                        // recording tells onPause whether it has to stop the recorder.
                        recording = false;
                        activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "录制结束"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(activity, ARPreviewActivity.class);
                                intent.putExtra("path", s);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onRecorderStart(boolean b) {
                        recording = true;
                        activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "开始录制"));
                    }

                    @SuppressLint("StringFormatInvalid")
                    @Override
                    public void onRecorderProcess(int i) {
                        // The percent sign is added outside the format string, so format does not
                        // treat it as a conversion; for i = 40 the text ends with "40 %".
                        showMessage(String.format("录制进度 %d", i) + " %");
                    }
                });
            }

        });

        // Fetches the common settings; IntroLoadCallback shows or hides the intro in statusText.
        ConfigsManager.getInstance().getCommonInit(new IntroLoadCallback(this, CommonInitBean.class));
    }

    /**
     * The callback given to controller.setup; onSetup is where case loading starts for the view's
     * first surface.
     */
    private DuMixCallback caseCallback = new DuMixCallback() {
        @Override
        public void onSetup(boolean b, DuMixInput duMixInput, DuMixOutput duMixOutput) {
            log("onSetup" + b);
            if (arType == ARType.CLOUD_IR || arType == ARType.ON_DEVICE_IR) {
                //图像识别不需要设置文件路径
                controller.loadCase(arType, "", "");
            } else {
                //指定了本地路径时直接加载，否则先下载case
                if (!TextUtils.isEmpty(casePath)) {
                    controller.loadCase(arType, casePath, "");
                } else {
                    loadCase(arType, caseId);
                }
            }
            bindAlgorithm(arType);
        }

        @Override
        public void onCaseCreate(boolean b, String s, String s1) {
            activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "加载case完成"));
            activity.runOnUiThread(() -> {
                loadingImage.setVisibility(View.GONE);

                if (resultReady) {
                    clearButton.setVisibility(View.VISIBLE);
                }
            });

            log("onCaseCreate : " + b + " path = " + s + " caseid =" + s1);
        }

        @Override
        public void onCaseDestroy() {
            log("onCaseDestroy");
        }

        @Override
        public void onError(DuMixErrorType duMixErrorType, String s, String s1) {
            log("onError : " + "duMixErrorType = " + duMixErrorType + " s :" + s);
        }

        @Override
        public void onRelease() {
            log("onRelease");
        }
    };

    /**
     * Downloads a case by id through the content cloud and shows the animated loading image
     * meanwhile. The loader's callback loads the downloaded path into the controller, or shows a
     * download error and hides the loading image when the result failed or came back without case
     * info.
     */
    private void loadCase(ARType arType, String caseId) {
        CaseLoader.Callback callback = new CaseLoader.Callback() {
            @Override
            public void onCaseInfo(IARCaseInfo iarCaseInfo, boolean b) {
                //对当前的机型是否支持做出判定
                if (iarCaseInfo != null && (iarCaseInfo.isRefused() || !iarCaseInfo.isHardwareSatisfied())) {
                    // A refused case or unmet hardware requirements show a toast and finish the
                    // activity.
                    activity.runOnUiThread(new UnsupportedDeviceToast(ArFragment.this));
                    activity.finish();
                }

                if (b && iarCaseInfo != null) {
                    activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "开始加载case"));
                    controller.loadCase(arType, iarCaseInfo.getArCasePath(), "");
                } else {//加载case异常处理
                    activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "下载异常"));
                    activity.runOnUiThread(() -> loadingImage.setVisibility(View.GONE));
                }
            }

            @Override
            public void onProgress(String s, int i) {
                log("arKey = " + s + "progress = " + i);
            }
        };
        // The callback is set before the fetch starts.
        caseLoader.setCallback(callback);
        activity.runOnUiThread(new SetTextRunnable(ArFragment.this, "开始下载case"));
        ((RequestBuilder) Glide.with(requireContext()).asGif().load(2131886080)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)).into(loadingImage);
        loadingImage.setVisibility(View.VISIBLE);
        previewImage.setVisibility(View.GONE);
        caseLoader.fetchCase(contentCloud, caseId);
    }

    /**
     * 根据不同的case类型，绑定不同case的算法
     */
    private void bindAlgorithm(ARType arType) {
        // Only ordinals 0, 6 and 7 build an algorithm, each wrapping the matching proxy from the
        // controller. Any other type, a null type or a missing proxy manager leaves it null, and
        // nothing is bound. A new algorithm reports to this fragment through setListener.
        ArAlgorithm arAlgorithm = null;
        ARProxyManager proxyManager = controller.getARProxyManager();
        if (arType != null && proxyManager != null) {
            //按 ARType 的序号选择对应的算法
            switch (arType.ordinal()) {
                case 0:
                    arAlgorithm = new Track2DAlgorithm(proxyManager.getTrack2DAR());
                    break;
                case 6:
                    arAlgorithm = new OnDeviceIrAlgorithm(proxyManager.getOnDeviceIRAR());
                    break;
                case 7:
                    arAlgorithm = new CloudIrAlgorithm(proxyManager.getCloudIRAR());
                    break;
            }
        }

        if (arAlgorithm != null) {
            arAlgorithm.setListener(this);
        }
    }

    DefinedLuaListener luaListener = new DefinedLuaListener() {
        @Override
        public void onRequireSwitchCamera(int i) {

        }

        @Override
        public void onOpenUrl(String url, int i, HashMap<String, Object> map) {
            //定制化处理url
            Log.e("url =", url);
            // Opens the URL sent by the case in whatever app handles ACTION_VIEW.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    };

    LuaMsgListener luaMessageListener = new LuaMsgListener() {
        //监听lua返回的消息
        @Override
        public List<String> getMsgKeyListened() {
            // Only messages carrying an event_id key reach onLuaMessage.
            return StringUtil.keyList("event_id");
        }

        //获取字段监听收到的Lua消息，消息已经封装为Map形式返回到监听者，直接取值使用即可
        @Override
        public void onLuaMessage(HashMap<String, Object> map) {
            // click_me reveals the service button; show_mic creates one speech recognizer on first
            // use and shows both mic buttons; tts creates one TTS player on first use and speaks
            // event_text. Other ids are ignored.
            if (map.get("event_id").toString().equals("click_me")) {
                CommonUtils.showToast("click_me");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        rootView.findViewById(R.id.serviceTextView).setVisibility(View.VISIBLE);
                    }
                });
            } else if (map.get("event_id").toString().equals("show_mic")) { //监听是否开启麦克风
                if (speechRecognizer == null) {
                    // Created on first use and reused, so repeated show_mic events keep a single
                    // recognizer.
                    speechRecognizer = new SpeechRecognizer(requireContext().getApplicationContext(), controller);
                    speechRecognizer.setListener(arListener);
                }

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示麦克风按钮
                        micButton.setVisibility(View.VISIBLE);
                        micCancelButton.setVisibility(View.VISIBLE);
                    }
                });
            } else if (map.get("event_id").toString().equals("tts")) { //语音合成的接口
                if (ttsPlayer == null) {
                    ttsPlayer = new TtsPlayer(requireContext().getApplicationContext(), controller);
                    ttsPlayer.setListener(arListener);
                }
                Log.e("tts", map.get("event_text").toString());
                ttsPlayer.speak(map.get("event_text").toString());
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Only the service text and the two mic buttons are handled here; other ids fall through.
        switch (view.getId()) {
            case R.id.serviceTextView:
                //点击返回消息
                HashMap<String, Object> eventMsg = StringUtil.singleEntryMap("event_name", "click_me");
                // Sent to Lua as a map with event_name click_me and an event_data map holding
                // msg_id.
                HashMap<String, Object> eventData = new HashMap<>();
                eventData.put("msg_id", "自定义message");
                eventMsg.put("event_data", eventData);

                controller.sendMsg2Lua(eventMsg);
                break;
            case R.id.mic:
                //点击麦克风事件
                if (speechRecognizer != null) {
                    speechRecognizer.startListening();
                }
                break;
            case R.id.mic_cancel:
                //松开麦克风的事件
                if (speechRecognizer != null) {
                    // The case path is given to the recognizer before listening stops.
                    speechRecognizer.setCasePath(casePath);
                    speechRecognizer.stopListening();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // super releases the camera renderer and the controller first. The speech and TTS helpers
        // are released afterward but stay referenced, while caseLoader is nulled.
        super.onDestroy();

        if (ttsPlayer != null) {
            ttsPlayer.release();
        }

        if (speechRecognizer != null) {
            speechRecognizer.release();
        }

        if (caseLoader != null) {
            caseLoader.release();
            caseLoader = null;
        }
    }

    @Override
    public void onResume() {
        // super restarts rendering when permission allows it; the TTS player resumes either way.
        super.onResume();
        if (ttsPlayer != null) {
            ttsPlayer.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // A recording in progress is stopped when the screen pauses.
        if (recording) {
            if (controller != null) {
                controller.stopRecord();
            }
        }

        if (speechRecognizer != null) {
            speechRecognizer.pause();
        }
        if (ttsPlayer != null) {
            ttsPlayer.pause();
        }
    }

    //供外部调用
    public void startAr(ARType arType, String caseId) {
        this.arType = arType;
        this.caseId = caseId;
        loadCase(arType, caseId);
        bindAlgorithm(arType);
    }

    public void showStatus(final String txt) {
        activity.runOnUiThread(new SetTextRunnable(ArFragment.this, txt));
    }

    /**
     * Marks that a result has been shown, so the next onCaseCreate reveals the clear button, and
     * shows the preview image.
     */
    public void showResultImage() {
        resultReady = true;

        activity.runOnUiThread(() -> {
            previewImage.setVisibility(View.VISIBLE);
        });
    }
}
