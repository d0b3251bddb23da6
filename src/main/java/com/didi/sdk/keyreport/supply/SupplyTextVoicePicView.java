/*
 * Builds a report panel in which the user adds a short text or a voice clip, and optionally a
 * picture, and then confirms. Each constructor wires a VoiceRecorder and a PicPicker to listeners
 * and inflates the card. updateInputViews redraws the input area from voiceMode and the recorder
 * status. onClick routes every tap through one shared debounce. The confirm tap either waits for a
 * recorder callback or calls confirmReport at once; confirmReport hands the text or voice path,
 * plus the picture path, to the listener and then releases the recorder. The destroyed flag, set
 * on detach, turns every callback into a no-op.
 */
package com.didi.sdk.keyreport.supply;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.supply.voice.VoiceRecorder;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.RecordConfig;
import com.didi.sdk.keyreport.tools.ReportTracker;
import com.didi.sdk.keyreport.ui.widge.RoundImageView;
import com.didi.sdk.keyreport.ui.widge.UglyToast;
import com.peltelin.driver.util.SystemServiceUtils;

import java.io.File;

import picker.PicPicker;
import picker.PicSourceDialog;

import log.LogUtil2;

/**
 * One instance listens for clicks on all of its own child controls and for the picture-source
 * choice; PicPicker is built by casting the context, so the context must be a FragmentActivity.
 */
public class SupplyTextVoicePicView extends ConstraintLayout
        implements View.OnClickListener, PicSourceDialog.SourceSelectListener {

    public static final String TAG = "SupplyTextVoicePicView";

    /**
     * 文本输入的最大字符长度
     */
    public static final int MAX_TEXT_LENGTH = 60;

    /**
     * 图片规定最大大小：3M
     */
    public static final int MAX_PIC_SIZE = 3 * 1024 * 1024;

    /**
     * 录音最大时长（秒）
     */
    public static int maxRecordSeconds = 30;

    /**
     * 调试日志开关
     */
    public static boolean debugLog = false;

    /**
     * Read when showing toasts and copied into PicPicker in initControllers and setReportContext;
     * assigning the field directly does not reach the picker.
     */
    public boolean toastEnabled = true;
    /**
     * userId and orderId are appended to every logInfo line and passed to ReportTracker voice
     * events; both stay null until setReportContext is called.
     */
    public String userId;
    public String orderId;

    /**
     * 点击间隔时长 300ms 内不能连续点击按钮
     */
    public static final int CLICK_INTERVAL_MS = 300;
    /**
     * 速度达到 20km/h 时限制使用此面板功能
     */
    public static final float SPEED_LIMIT = 5.5555553F; // 20/3.6

    /**
     * 是否已点击上报按钮
     */
    public boolean reportClicked = false;
    /**
     * 暂存点击上报时的文本，等处理完流程后返回回调
     */
    public String pendingText;

    /**
     * 点击顶部描述时是否收起键盘
     */
    public static boolean descClickEnabled = false;
    /**
     * Time in millis of the last accepted click, 0 before the first; onClick drops taps that come
     * within CLICK_INTERVAL_MS of it.
     */
    public long lastClickTime = 0L;
    /**
     * Set in onDetachedFromWindow and never cleared; every recorder, picker and timer callback
     * checks it first, so no child view is touched after detach.
     */
    public boolean destroyed = false;
    /**
     * Selects the day or night drawables and colors in every update method; changed through
     * setIsNightMode.
     */
    public boolean nightMode = false;
    /**
     * True for voice input, false for text input; flipped by the voice/keyboard icon, and read by
     * confirmReport to decide whether text or the voice file path is sent.
     */
    public boolean voiceMode = true;

    /**
     * Child view fields are filled by initViews and stay null until the layout is inflated.
     */
    public View inputContentLayout;
    public ImageView voiceInputIcon;
    public EditText textInput;
    public TextView textRemaining;

    public TextView voiceStartButton;

    public View voiceRecordingLayout;
    public ImageView recordingWave1;
    public TextView recordingText;
    public ImageView recordingWave2;

    public View voicePlayingLayout;
    public ImageView playingIcon;
    public TextView playingText;
    public ImageView playingRemoveIcon;

    public ImageView picInputIcon;
    public RoundImageView picInputResult;

    public TextView confirmButton;

    /**
     * 录音最大时长的倒计时
     */
    public CountDownTimer countDownTimer;
    /**
     * Becomes null once released in confirmReport or onDetachedFromWindow; updateInputViews then
     * returns early, so the panel keeps its last look.
     */
    public VoiceRecorder voiceRecorder;
    public PicPicker picPicker;
    /**
     * URI of the currently shown picture, null after clearing; previewing passes it to PicPicker.
     */
    public Uri picUri;

    /**
     * For a view made in code: sets up recorder, picker and views as the inflating constructors do.
     */
    public SupplyTextVoicePicView(@NonNull Context context) {
        super(context);

        // Same setup as the inflating path: the recorder and picker are built first, and initViews
        // runs last.
        initControllers();
    }

    /**
     * Chains to the four-argument constructor with zero style attribute and resource, so each path
     * ends in initControllers.
     */
    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SupplyTextVoicePicView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initControllers();
    }

    /**
     * Every log line carries the user and order ids, so entries from different reports can be told
     * apart.
     */
    private void logInfo(String msg) {
        LogUtil2.info(TAG, msg + ", userId: " + userId + ", orderId: " + orderId);
        if (debugLog) {
            new StringBuilder().append(TAG).append("  ").append(msg);
        }
    }

    private void initControllers() {
        // debugLog is static, so each new panel turns it off for all instances.
        debugLog = false;
        // voice
        maxRecordSeconds = RecordConfig.getMaxRecordSeconds();
        // Each recorder callback returns at once after detach; otherwise it cancels the countdown
        // where needed and redraws through updateInputViews.
        voiceRecorder = new VoiceRecorder(getContext(), new VoiceRecorder.RecorderListener() {

            @Override
            public void onRecordStart() {
                if (destroyed) {
                    return;
                }
                updateInputViews();
            }

            @Override
            public void onRecordProgress(long time) {
                // A pending report is finished here before the destroyed check, so a confirm tap
                // made during recording still reaches the listener even if the view was detached
                // meanwhile; onDetachedFromWindow leaves the recorder for confirmReport to release
                // in that case.
                if (reportClicked) {
                    confirmReport();

                    return;
                }
                if (destroyed) {
                    return;
                }

                // Any running countdown is stopped so its ticks no longer write into
                // recordingText.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                updateInputViews();
            }

            @Override
            public void onRecordStop() {
                if (destroyed) {
                    return;
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                updateInputViews();
            }

            @Override
            public void onError(int errorTag, String errorWarning, Exception e) {
                // An error while a report is pending still completes the report, with whatever
                // voice path the recorder then returns.
                if (reportClicked) {
                    confirmReport();

                    return;
                }

                if (destroyed) {
                    return;
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                updateInputViews();
            }

            @Override
            public void onPlayStart() {
                if (destroyed) {
                    return;
                }

                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }

                // The countdown lasts one second longer than the limit and ticks every second.
                // With 30 s it runs 31000 ms, and a tick with 30400 ms left shows 30 through
                // integer division. onFinish calls processVoiceFlow, the same call a tap on the
                // voice controls makes.
                countDownTimer = new CountDownTimer(maxRecordSeconds * 1000L + 1000L, 1000L) {

                    @Override
                    public void onFinish() {
                        if (destroyed) {
                            return;
                        }
                        if (voiceRecorder != null) {
                            voiceRecorder.processVoiceFlow();
                        }
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (destroyed) {
                            return;
                        }
                        // Writes the whole seconds left into the recording label, formatted by the
                        // string resource.
                        recordingText.setText(String.format(getResources()
                                        .getString(R.string.report_supply_card_click_end_record),
                                millisUntilFinished / 1000));
                    }
                };
                // Started before the redraw so the timer exists while the new layout state is
                // drawn.
                countDownTimer.start();

                updateInputViews();

                // Shows the full limit right away; the timer posts its ticks through a Handler, so
                // the first tick overwrites this label later.
                recordingText.setText(String.format(getResources()
                                .getString(R.string.report_supply_card_click_end_record),
                        maxRecordSeconds));

            }

            @Override
            public void onPlayStop() {
                if (destroyed) {
                    return;
                }

                updateInputViews();
            }

        });

        // pic
        picPicker = new PicPicker((FragmentActivity) getContext(), new PicPicker.PickCallback() {

            @Override
            public void onPicked(@Nullable File newFile, @Nullable Uri newUri) {
                if (destroyed) {
                    return;
                }

                // The add-picture icon is swapped for the thumbnail, so a second tap goes to
                // preview rather than to the source dialog.
                picInputIcon.setVisibility(GONE);
                picInputResult.setVisibility(VISIBLE);
                picInputResult.setImageURI(newUri);
                picUri = newUri;
            }

            @Override
            public void onPicCleared() {
                if (destroyed) {
                    return;
                }

                // Reverses onPicked: the icon comes back, and the thumbnail and the stored URI are
                // cleared.
                picInputIcon.setVisibility(VISIBLE);
                picInputResult.setVisibility(GONE);
                picInputResult.setImageURI(null);
                picUri = null;
            }

        });
        picPicker.setToastEnabled(toastEnabled);
        // Caps pictures at MAX_PIC_SIZE, which is 3 * 1024 * 1024 = 3,145,728 bytes.
        picPicker.setMaxSize(MAX_PIC_SIZE, 1024, 1024);

        // Must run after voiceRecorder is assigned; otherwise the first updateInputViews inside it
        // would return early and leave the default layout.
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the card's children directly, so every lookup
        // below searches this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.report_supply_text_voice_pic_card, this);

        // The top description tap only hides the keyboard when the static descClickEnabled is
        // true.
        view.findViewById(R.id.top_desc_text).setOnClickListener(this);

        inputContentLayout = view.findViewById(R.id.input_content_layout);
        voiceInputIcon = view.findViewById(R.id.text_voice_input_icon);
        textInput = view.findViewById(R.id.text_input_view);
        textRemaining = view.findViewById(R.id.text_input_remaining);

        voiceStartButton = view.findViewById(R.id.voice_input_start_to_record);
        voiceRecordingLayout = view.findViewById(R.id.voice_input_recording_layout);
        recordingWave1 = view.findViewById(R.id.voice_input_recording_wave1);
        recordingText = view.findViewById(R.id.voice_input_recording_text);
        recordingWave2 = view.findViewById(R.id.voice_input_recording_wave2);

        voicePlayingLayout = view.findViewById(R.id.voice_input_playing_layout);
        playingIcon = view.findViewById(R.id.voice_input_playing_icon);
        playingText = view.findViewById(R.id.voice_input_playing_text);
        playingRemoveIcon = view.findViewById(R.id.voice_input_playing_remove);

        picInputIcon = view.findViewById(R.id.pic_input_icon);
        picInputResult = view.findViewById(R.id.pic_input_result);
        confirmButton = view.findViewById(R.id.confirm_report_button);

        // All clickable children share onClick, and so share its single debounce timestamp.
        voiceInputIcon.setOnClickListener(this);

        // 文本
        textInput.setOnClickListener(this);

        // voice
        voiceStartButton.setOnClickListener(this);
        voiceRecordingLayout.setOnClickListener(this);
        voicePlayingLayout.setOnClickListener(this);
        playingRemoveIcon.setOnClickListener(this);

        // 图片
        picInputIcon.setOnClickListener(this);
        picInputResult.setOnClickListener(this);

        confirmButton.setOnClickListener(this);

        // 单独处理文本输入框
        setupTextListeners();

        // The icon is set first from the initial mode; updateInputViews then picks the layout for
        // the current recorder status.
        updateVoiceIcon();
        // 视情况展示文本输入、按住说话、已录语音 布局
        updateInputViews();
    }

    /**
     * 设置文本输入框的状态变化监听器
     */
    public final void setupTextListeners() {
        // Keeps the remaining-characters counter in step with the text. With 55 chars, remaining
        // is 5, which is below 10, so "5" is shown; with 50 chars, remaining is 10 and the counter
        // is hidden.
        textInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Changes made while the field is hidden, such as the clearing done in voice mode,
                // leave the counter alone.
                if (textInput.getVisibility() != VISIBLE) {
                    return;
                }

                int size = s == null ? 0 : s.length();
                int remaining = MAX_TEXT_LENGTH - size;

                if (remaining < 10) {
                    textRemaining.setVisibility(View.VISIBLE);
                } else {
                    textRemaining.setVisibility(View.GONE);
                }
                textRemaining.setText(String.valueOf(remaining));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        // On focus, length above 50 means fewer than 10 left, the same threshold as the watcher:
        // 51 chars gives 9 and shows the counter. Losing focus hides the counter and the keyboard.
        textInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (textInput.length() > 50) {
                        textRemaining.setVisibility(View.VISIBLE);
                    } else {
                        textRemaining.setVisibility(View.GONE);
                    }
                } else {
                    textRemaining.setVisibility(View.GONE);

                    // 失焦时收起键盘
                    hideKeyboard();
                }
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public final void updateNightModeViews() {
        // Backgrounds are swapped first; the icon and input-area refreshes then redraw their own
        // day or night resources.
        if (nightMode) {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_night_bg);
            confirmButton.setBackgroundResource(R.drawable.report_supply_card_confirm_night_bg);
        } else {
            inputContentLayout.setBackgroundResource(R.drawable.report_supply_card_content_day_bg);
            confirmButton.setBackgroundResource(R.drawable.report_supply_card_confirm_day_bg);
        }

        updateVoiceIcon();

        updateInputViews();

        updateCameraIcon();
    }

    /**
     * Type 0 opens the camera and 1 the gallery; any other value is ignored.
     */
    @Override
    public void onSourceSelected(int sourceType) {
        if (sourceType == 0) {
            picPicker.openCamera(true);
        } else if (sourceType == 1) {
            picPicker.openGallery();
        }
    }

    /**
     * Picks one of four camera drawables from night mode and the enabled state that
     * setInputEnabled sets.
     */
    public final void updateCameraIcon() {
        if (nightMode) {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_night_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_night_icon);
            }
        } else {
            if (picInputIcon.isEnabled()) {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_day_icon);
            } else {
                picInputIcon.setImageResource(R.drawable.report_supply_cam_gray_day_icon);
            }
        }
    }

    /**
     * 根据当前输入模式和录音器状态刷新输入区域
     */
    @SuppressLint("SetTextI18n")
    public final void updateInputViews() {
        // After confirmReport or detach the recorder is null, and nothing is redrawn.
        if (voiceRecorder == null) {
            return;
        }

        if (voiceMode) {
            // voice mode

            // 当前录音器状态
            int status = voiceRecorder.getStatus();
            // Only text mode is handled outside this switch; unknown status values leave the views
            // as they are, and statuses 3 and 4 touch only the playing icon.
            switch (status) {

                case 0: {
                    // 初始状态，只显示开始录音按钮
                    setInputEnabled(true);

                    voiceStartButton.setVisibility(View.VISIBLE);
                    if (nightMode) {
                        voiceStartButton.setTextColor(Color.parseColor("#CCFFFFFF"));
                        voiceStartButton.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                    } else {
                        voiceStartButton.setTextColor(Color.parseColor("#333333"));
                        voiceStartButton.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                    }

                    setTextInputMode(true);
                    textInput.setVisibility(View.GONE);
                    textRemaining.setVisibility(View.GONE);

                    // The wave drawables are cast without a check, so the layout must give both
                    // wave images an AnimationDrawable or a ClassCastException follows.
                    if ((((AnimationDrawable) recordingWave1.getDrawable())).isRunning()) {
                        ((AnimationDrawable) recordingWave1.getDrawable()).stop();
                    }
                    if (((AnimationDrawable) recordingWave2.getDrawable()).isRunning()) {
                        ((AnimationDrawable) recordingWave2.getDrawable()).stop();
                    }
                    voiceRecordingLayout.setVisibility(View.GONE);

                    // The playing icon may hold a static frame, set in status 2, so the type is
                    // checked before stopping it.
                    if (playingIcon.getDrawable() instanceof AnimationDrawable) {
                        if (((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                            ((AnimationDrawable) playingIcon.getDrawable()).stop();
                        }
                    }
                    voicePlayingLayout.setVisibility(View.GONE);

                    break;
                }

                // While recording, the mode switch and picture controls are disabled; the confirm
                // button stays active, and handleClickReport then waits for the recorder.
                case 1: {
                    // 开始录音，屏蔽入口，关闭按住说话，关闭已录语音，显示录音中气泡
                    setInputEnabled(false);

                    voiceStartButton.setVisibility(View.GONE);

                    // 如果动画还未停止，先停止
                    if (playingIcon.getDrawable() instanceof AnimationDrawable) {
                        if (((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                            ((AnimationDrawable) playingIcon.getDrawable()).stop();
                        }
                    }
                    voicePlayingLayout.setVisibility(View.GONE);

                    voiceRecordingLayout.setVisibility(View.VISIBLE);
                    // 如果动画还未开始，开始播放
                    if (!(((AnimationDrawable) recordingWave1.getDrawable())).isRunning()) {
                        ((AnimationDrawable) recordingWave1.getDrawable()).start();
                    }
                    if (!(((AnimationDrawable) recordingWave2.getDrawable())).isRunning()) {
                        ((AnimationDrawable) recordingWave2.getDrawable()).start();
                    }

                    if (nightMode) {
                        voiceRecordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_night_bg);
                        recordingText.setTextColor(Color.parseColor("#CCFF6435"));
                    } else {
                        voiceRecordingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_recording_day_bg);
                        recordingText.setTextColor(Color.parseColor("#FF6435"));
                    }

                    break;
                }

                case 2: {
                    // 录音完成，展示入口，关闭录音中气泡，显示已录语音
                    setInputEnabled(true);

                    // 如果动画还未停止，先停止
                    if ((((AnimationDrawable) recordingWave1.getDrawable())).isRunning()) {
                        ((AnimationDrawable) recordingWave1.getDrawable()).stop();
                    }
                    if (((AnimationDrawable) recordingWave2.getDrawable()).isRunning()) {
                        ((AnimationDrawable) recordingWave2.getDrawable()).stop();
                    }
                    voiceRecordingLayout.setVisibility(View.GONE);

                    voicePlayingLayout.setVisibility(View.VISIBLE);

                    // 实际可能没录满
                    playingText.setText(Math.min(voiceRecorder.getRecordedSeconds(), maxRecordSeconds) + "s");

                    if (nightMode) {
                        voicePlayingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
                        // A static frame replaces any playback animation, so the icon rests once
                        // playback has ended.
                        playingIcon.setImageResource(R.drawable.report_supply_playing_voice_night_3);

                        playingText.setTextColor(Color.parseColor("#CCFFFFFF"));
                        playingRemoveIcon.setImageResource(R.drawable.driver_report_popup_half_dialog_night_close);
                    } else {
                        voicePlayingLayout.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
                        playingIcon.setImageResource(R.drawable.report_supply_playing_voice_day_3);

                        playingText.setTextColor(Color.parseColor("#333333"));
                        playingRemoveIcon.setImageResource(R.drawable.driver_report_popup_half_dialog_day_close);
                    }

                    break;
                }

                // The animation resource is set again each time playback starts and is then cast,
                // so these resources must be animation lists.
                case 3: {
                    // 开始播放，重新开始播放动画
                    if (playingIcon.getDrawable() instanceof AnimationDrawable) {
                        if (((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                            ((AnimationDrawable) playingIcon.getDrawable()).stop();
                        }
                    }
                    if (nightMode) {
                        playingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_night);
                    } else {
                        playingIcon.setImageResource(R.drawable.report_supply_playing_voice_anim_day);
                    }
                    ((AnimationDrawable) playingIcon.getDrawable()).start();

                    break;
                }

                // Only stops the animation; the animation drawable stays until a status 2 redraw
                // sets the static frame.
                case 4: {
                    // 播放停止，停止播放动画
                    if (playingIcon.getDrawable() instanceof AnimationDrawable) {
                        if (((AnimationDrawable) playingIcon.getDrawable()).isRunning()) {
                            ((AnimationDrawable) playingIcon.getDrawable()).stop();
                        }
                    }

                    break;
                }

                default:
                    break;

            }
        } else {
            // text mode

            setTextInputMode(false);
        }

    }

    /**
     * With clearText, the text is emptied and the hint reset; the day or night colors are applied
     * either way. Text mode passes false so typed text survives a redraw.
     */
    public final void setTextInputMode(boolean clearText) {
        if (clearText) {
            textInput.setText("");
            textInput.setHint(getResources().getText(R.string.report_supply_card_text_hint));
        }
        if (nightMode) {
            textInput.setBackgroundResource(R.drawable.report_supply_card_voice_night_bg);
            textInput.setTextColor(Color.parseColor("#CCFFFFFF"));
            textInput.setHintTextColor(Color.parseColor("#33FFFFFF"));

            textRemaining.setTextColor(Color.parseColor("#33FFFFFF"));
        } else {
            textInput.setBackgroundResource(R.drawable.report_supply_card_voice_day_bg);
            textInput.setTextColor(Color.parseColor("#333333"));
            textInput.setHintTextColor(Color.parseColor("#CCCCCC"));

            textRemaining.setTextColor(Color.parseColor("#CCCCCC"));
        }
    }

    /**
     * Enables or disables the mode switch and both picture controls; the text field and confirm
     * button are left as they are. The icons are redrawn because their drawables depend on the
     * enabled state.
     */
    public final void setInputEnabled(boolean enabled) {
        voiceInputIcon.setEnabled(enabled);
        picInputIcon.setEnabled(enabled);
        picInputResult.setEnabled(enabled);

        // icon 根据 enabled 也刷新一次
        updateVoiceIcon();
        updateCameraIcon();
    }

    /**
     * In voice mode the icon shows the keyboard (the mode a tap switches to), grayed when
     * disabled; in text mode it shows the voice icon whatever the enabled state.
     */
    public final void updateVoiceIcon() {
        if (nightMode) {
            if (voiceMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_night_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_night_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_night_icon);
            }
        } else {
            if (voiceMode) {
                if (voiceInputIcon.isEnabled()) {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_day_icon);
                } else {
                    voiceInputIcon.setImageResource(R.drawable.report_supply_keyboard_gray_day_icon);
                }
            } else {
                voiceInputIcon.setImageResource(R.drawable.report_supply_voice_day_icon);
            }
        }
    }

    /**
     * Debounce across all buttons. With clicks at 1000 and 1250 ms, the gap is 250, not above 300,
     * so the second is dropped without moving lastClickTime; a third at 1310 gives 310 and is
     * accepted.
     */
    @Override
    public void onClick(View view) {
        if (lastClickTime == 0L) {
            lastClickTime = System.currentTimeMillis();
        } else {
            long currClickTime = System.currentTimeMillis();
            long duration = currClickTime - lastClickTime;
            if (duration <= CLICK_INTERVAL_MS) {
                return; // 点的太快
            }
        }
        lastClickTime = System.currentTimeMillis();

        if (view.getId() == R.id.top_desc_text) {
            // top desc
            if (descClickEnabled) {
                hideKeyboard();
            }

        } else if (view.getId() == R.id.text_voice_input_icon) {
            // 切换文本输入 和 语音输入

            // 收起键盘
            if (listener != null) {
                listener.onDismiss();
            }

            // Only leaving voice mode is limited by speed; switching back to voice is always
            // allowed.
            if (voiceMode) {
                // 切换到文本输入前，限制速度
                if (isViolateSpeedConstraint()) {
                    return;
                }

            }

            boolean wasVoiceMode = voiceMode;
            voiceMode = !wasVoiceMode;

            // Going to voice mode: the text is cleared and hidden, and only the start button
            // shows.
            if (!wasVoiceMode) {
                // to voice mode
                setTextInputMode(true);// 清空文本输入

                textInput.setVisibility(View.GONE);
                textRemaining.setVisibility(View.GONE);

                voiceStartButton.setVisibility(View.VISIBLE);
                voiceRecordingLayout.setVisibility(View.GONE);
                voicePlayingLayout.setVisibility(View.GONE);
            } else {
                // to text mode
                textInput.setVisibility(View.VISIBLE);
                setTextInputMode(true);// 清空文本输入

                voiceStartButton.setVisibility(View.GONE);
                voiceRecordingLayout.setVisibility(View.GONE);
                voicePlayingLayout.setVisibility(View.GONE);
                if (voiceRecorder != null) {
                    // The recorder is reset with its first flag false; the remove button passes
                    // true.
                    voiceRecorder.resetVoice(false, true);
                }
            }

            // Only the icon is redrawn; visibilities were set directly above instead of through
            // updateInputViews.
            updateVoiceIcon();

        } else if (view.getId() == R.id.voice_input_start_to_record
                || view.getId() == R.id.voice_input_recording_layout
                || view.getId() == R.id.voice_input_playing_layout) {
            // 收起键盘
            if (listener != null) {
                listener.onDismiss();
            }

            // 按住说话 或 播放语音

            if (view.getId() == R.id.voice_input_start_to_record) {

                // The audio permission is checked only for the start button; taps on the recording
                // or playing layouts skip it. Tracker code 2 marks this path.
                if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(),
                        Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    UglyToast.show(getContext(),
                            R.string.report_supply_card_no_audio_permission_toast, toastEnabled);

                    logInfo("Err, Click to record voice, but has no permission");
                    ReportTracker.trackVoiceEvent(userId, orderId, String.valueOf(System.currentTimeMillis()),
                            2);
                    return;
                }
            }

            if (voiceRecorder != null) {
                // One call serves start, stop and playback, chosen by the recorder from its own
                // state; the result is tracked only for the start button, with code 1 when
                // accepted and 3 when refused.
                boolean actionResult = voiceRecorder.processVoiceFlow();
                logInfo("processVoiceFlow as of result: " + actionResult
                        + ", state: " + voiceRecorder.getState());

                if (view.getId() == R.id.voice_input_start_to_record) {
                    // 点击开始录音时上报埋点
                    if (actionResult) {
                        ReportTracker.trackVoiceEvent(userId, orderId, String.valueOf(System.currentTimeMillis()),
                                1);
                    } else {
                        UglyToast.showNotAllowed(getContext(),
                                R.string.report_supply_card_voice_report_not_allowed, toastEnabled);

                        ReportTracker.trackVoiceEvent(userId, orderId, String.valueOf(System.currentTimeMillis()),
                                3);
                    }
                }

            }

        } else if (view.getId() == R.id.voice_input_playing_remove) {
            // 收起键盘
            if (listener != null) {
                listener.onDismiss();
            }

            // 删除已录语音
            if (voiceRecorder != null) {
                // The remove icon resets the recorder with both flags true.
                voiceRecorder.resetVoice(true, true);
            }

        } else if (view.getId() == R.id.pic_input_icon) {
            // 收起键盘
            if (listener != null) {
                listener.onDismiss();
            }

            // 添加图片，启动前限制速度
            if (isViolateSpeedConstraint()) {
                return;
            }

            // The user's choice comes back through onSourceSelected, since this view is the
            // dialog's listener.
            PicSourceDialog dialog = new PicSourceDialog(getContext());
            dialog.setNightMode(nightMode);
            dialog.setSourceSelectListener(this);
            dialog.show();

        } else if (view.getId() == R.id.pic_input_result) {
            // 收起键盘
            if (listener != null) {
                listener.onDismiss();
            }

            // 预览图片
            picPicker.previewPic(picUri);

        } else if (view.getId() == R.id.confirm_report_button) {
            handleClickReport();

        }
    }

    /**
     * 检查限速
     */
    public final boolean isViolateSpeedConstraint() {
        // Speed comes from CommonUtil and is compared with SPEED_LIMIT inclusively. A reading of
        // 5.6 is at least 5.5555553, so a toast is shown and true is returned; 5.5 passes.
        float curSpeed = CommonUtil.getCurrentSpeed(getContext());

        logInfo("isViolateSpeedConstraint  curSpeed: " + curSpeed
                + ", SpeedConstraint: " + SPEED_LIMIT);

        if (curSpeed >= SPEED_LIMIT) {
            // 限制速度不得超过 20km/h
            UglyToast.show(getContext(), R.string.report_supply_speed_constraint_toast, toastEnabled);

            return true;
        }

        return false;
    }

    /**
     * Text is captured at the tap, so edits made while waiting are not sent. When recording is
     * running, the report is finished by the next onRecordProgress or onError callback, which sees
     * reportClicked. reportClicked stays true from then on.
     */
    public final void handleClickReport() {
        // 点击上报
        reportClicked = true;

        pendingText = textInput.getText().toString();

        if (voiceRecorder != null && voiceRecorder.isRecording()) {
            // 录音中，等待录音结束的回调后再上报
            logInfo("handleClickReport  isInRecording, stop and waiting callback");

        } else {
            confirmReport();
        }
    }

    public final void confirmReport() {
        if (listener != null) {
            // Voice mode sends only the voice path and text mode only the text; the picture path
            // is sent in either mode.
            String text = voiceMode ? null : pendingText;
            String voiceFilePath = (voiceMode && voiceRecorder != null) ? voiceRecorder.getVoiceFilePath() : null;
            String picFilePath = picPicker.getPicFilePath();

            logInfo("onConfirmReport"
                    + "  mode: " + voiceMode
                    + ", text: " + text
                    + ", voiceFilePath: " + voiceFilePath
                    + ", picFilePath: " + picFilePath);

            listener.onConfirm(text, voiceFilePath, picFilePath);
        }

        // 释放录音器
        if (voiceRecorder != null) {
            voiceRecorder.release();
            voiceRecorder = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        logInfo("onDetachedFromWindow");

        // Marking destroyed first makes any callback that arrives during the releases below return
        // early.
        destroyed = true;

        hideKeyboard();

        // When a report is pending, the recorder is left for confirmReport to release, so the
        // awaited callback can still arrive.
        if (!reportClicked) {
            // 已点击上报时由上报流程释放录音器
            if (voiceRecorder != null) {
                voiceRecorder.release();
                voiceRecorder = null;
            }
        }

        if (picPicker != null) {
            picPicker.release();
        }

        // Cancelling stops onFinish from calling the recorder after detach.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 收起键盘
     */
    public void hideKeyboard() {
        if (textInput != null) {
            // A null window token means the field is not attached, and nothing is hidden.
            if (textInput.getWindowToken() != null) {
                InputMethodManager imm = ((InputMethodManager) SystemServiceUtils.
                        getSystemService(getContext(), Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(textInput.getWindowToken(), 0);
            }
        }
    }

    /**
     * 切换夜间模式，更新本类中所有受夜间模式影响的控件UI
     */
    public void setIsNightMode(boolean isNightMode) {
        // Redraws only on a real change, and only while visible; a hidden view keeps its old
        // styles until updateNightModeViews or a later state redraw runs.
        if (isNightMode != nightMode) {
            nightMode = isNightMode;

            if (getVisibility() == View.VISIBLE) {
                updateNightModeViews();
            }
        }
    }

    /**
     * 传入 toast 开关、用户id和订单id，供各个控件中使用
     */
    public void setReportContext(boolean toastEnabled, String userId, String orderId) {
        this.toastEnabled = toastEnabled;
        this.userId = userId;
        this.orderId = orderId;
        // The picker gets the toast switch too, so its own messages follow the same setting.
        picPicker.setToastEnabled(toastEnabled);
    }

    /**
     * Each use checks for null, so the panel works without a listener but then reports nothing.
     */
    public SupplyTextVoicePicListener listener;

    /**
     * Callbacks of this panel: onConfirm comes from confirmReport, and onDismiss comes from
     * onClick before most actions.
     */
    public interface SupplyTextVoicePicListener {

        /**
         * 点击上报
         *
         * @param text 文本输入内容，语音模式下为 null
         * @param voiceFilePath 录音文件路径，文本模式下为 null
         * @param picPath 图片文件路径
         */
        void onConfirm(@Nullable String text, @Nullable String voiceFilePath, @Nullable String picPath);

        /**
         * Called before mode, voice and picture actions; the click handler's comments treat it as
         * the signal to collapse the keyboard.
         */
        void onDismiss();

    }

    /**
     * Replaces any previous listener; null stops both callbacks.
     */
    public void setSupplyTextVoicePicListener(SupplyTextVoicePicListener supplyTextVoicePicListener) {
        listener = supplyTextVoicePicListener;
    }

}
