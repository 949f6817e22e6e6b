/*
 * Full-screen ad screen that plays a cached campaign video, then shows an end-card image with its
 * controls. onCreate restores the sdk, campaign, orientation and scene id from SessionStore and
 * wires listener classes that share its package-private views and flags (preRewardDone,
 * skipRequested, completed, replayed, skippable). Playback starts in onResume through resumeAd,
 * which reports the start once; completion, skip, end button or error lead to showInterstitial,
 * and the close button leads to finishAd, which sends the close callback. Rewarded ads can first
 * show a pre-reward dialog that holds playback until OK, and playback pauses on activity pause
 * and, with READ_PHONE_STATE, on ringing calls.
 */
package com.pridalor.sdk.videoads;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.pridalor.sdk.PridaLorSdk;
import com.pridalor.sdk.SdkConfig;
import com.pridalor.sdk.campaign.Campaign;
import com.pridalor.sdk.campaign.Campaign.AdType;
import com.pridalor.sdk.campaign.InterstitialCampaign;
import com.pridalor.sdk.campaign.VideoCampaign;
import com.pridalor.sdk.logging.Logger;
import com.pridalor.sdk.session.SessionStore;
import com.consoliads.dalsazo.R;
import com.guardanis.imageloader.ImageLoader;
import com.guardanis.imageloader.ImageRequest;
import com.logging.core.LogManager;
import com.logging.core.LogSupport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends Activity implements CloseListener {
    /**
     * Shared with the listener classes, which pause, seek and read its position.
     */
    VideoView videoView;
    /**
     * Hidden at start. ProgressTimer shows it after 5 s for skippable video ads, and a replay
     * shows it at once for non-skippable ones.
     */
    ImageView skipButton;
    private ImageView closeButton;
    /**
     * Hidden at start, wired to EndClickListener, and shown on replay of a rewarded ad.
     */
    ImageView endVideoButton;
    private ImageView replayButton;
    private ImageView adImageView;
    private TextView preRewardText;
    private ImageView closePreRewardButton;
    private Button preRewardOkButton;
    ProgressBar progressBar;
    TextView skipTimerText;
    /**
     * End-card controls, shown by showInterstitial and hidden again on replay.
     */
    RelativeLayout controlsLayout;
    RelativeLayout postRewardLayout;
    RelativeLayout preRewardLayout;
    RelativeLayout skipTimerLayout;
    private RelativeLayout clickProgressLayout;
    private TextView postRewardText;
    /**
     * The ProgressTimer. It is cancelled on pause, completion and ringing calls, and restarted
     * from its full length by resumeAd and replay, since CountDownTimer.start counts from the
     * beginning.
     */
    CountDownTimer countDownTimer;

    private PridaLorSdk sdk;
    private Campaign campaign;
    /**
     * Requested orientation constant from the session, or 0 (SCREEN_ORIENTATION_LANDSCAPE) when
     * absent; applyOrientation may adjust it.
     */
    private int rotationState;
    private String sceneId;
    /**
     * Set by reportAdStart only when an sdk exists; it limits the start report and phone-listener
     * setup in resumeAd to the first call.
     */
    private boolean startReported;

    private TelephonyManager telephonyManager;
    /**
     * Created by resumeAd only with phone-state permission. While it is non-null, onPause
     * unregisters it and onResume registers a fresh one.
     */
    private PhoneCallListener phoneCallListener;

    /**
     * Playback position in ms, saved on pause and on a ringing call; resumeAd seeks to it and
     * resetAdState sets it back to 0.
     */
    private int resumePosition = 0;
    private String logTag = "info_VideoActivity";
    TextView privacyPolicyView;

    /**
     * True once no pre-reward dialog is needed or OK is tapped; rewarded ads resume only when it
     * is set.
     */
    boolean preRewardDone;
    /**
     * Set by skip, end button and error; it lets back close the ad and stops automatic resume, and
     * replay clears it.
     */
    boolean skipRequested;
    /**
     * Set when the video ends; it has the same effect as skipRequested on back and on resume.
     */
    boolean completed;
    /**
     * Set by replay; it suppresses a repeat completion report, the post-reward message and the
     * skip countdown.
     */
    boolean replayed;
    /**
     * True only for video ads while SdkConfig.skippableVideo is set; false for every other ad
     * type.
     */
    boolean skippable;
    private String videoUrl;
    AdType adType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, which throws otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video);

        videoView = findViewById(R.id.video_view);
        closeButton = findViewById(R.id.btn_close);
        controlsLayout = findViewById(R.id.rl_interstitial_controls);
        adImageView = findViewById(R.id.iv_ad_image);

        progressBar = findViewById(R.id.progress_bar);
        endVideoButton = findViewById(R.id.btn_end_video);
        replayButton = findViewById(R.id.btn_replay);
        postRewardLayout = findViewById(R.id.rl_container_post_rewarded_message);
        postRewardText = findViewById(R.id.tv_post_rewarded_message);

        preRewardLayout = findViewById(R.id.rl_prereward_container);
        preRewardText = findViewById(R.id.tv_text_dialog);
        closePreRewardButton = findViewById(R.id.btn_close_pre_reward);
        preRewardOkButton = findViewById(R.id.btn_ok_rewarded);

        clickProgressLayout = findViewById(R.id.click_progress_layout);

        skipButton = findViewById(R.id.btn_skip_video);
        skipTimerLayout = findViewById(R.id.rl_skip_timer);
        skipTimerText = findViewById(R.id.tv_text_timer);

        privacyPolicyView = findViewById(R.id.btn_privacy_policy);
        telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);

        privacyPolicyView.setOnClickListener(new PrivacyClickListener(this));
        endVideoButton.setVisibility(View.GONE);
        // Setting a null listener still makes the view clickable, so the overlay swallows taps
        // instead of passing them to views beneath.
        clickProgressLayout.setOnClickListener(null);
        skipTimerLayout.setOnClickListener(null);

        skipButton.setOnClickListener(new SkipClickListener(this));
        skipButton.setVisibility(View.GONE);
        skipTimerLayout.setVisibility(View.GONE);

        // Must run before anything reads campaign, sdk, rotationState or sceneId.
        restoreCampaign();
        if (campaign == null) { // the ad was lost with the process that started this activity
            finish();
            return;
        }
        adType = campaign.getAdType();

        // With the dialog shown, preRewardDone stays false and onResume holds playback until OK;
        // otherwise it is true and playback starts on the first onResume.
        if (adType == AdType.RewardedAd && SdkConfig.showPreRewardDialog)
            showPreRewardLayout();
        else
            preRewardDone = true;

        // Uses rotationState, so it must follow restoreCampaign.
        applyOrientation();

        // Both branches read the URL through VideoCampaign; only skippable differs.
        if (adType == AdType.VideoAd) {
            videoUrl = ((VideoCampaign) campaign).getVideoUrl();
            skippable = SdkConfig.skippableVideo;
        }
        else {
            videoUrl = ((VideoCampaign) campaign).getVideoUrl();
            skippable = false;
        }

        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));
        endVideoButton.setOnClickListener(new EndClickListener(this));
        adImageView.setOnClickListener(new ImageClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
        replayButton.setOnClickListener(new ReplayClickListener(this));

        // The video plays from the local file that ImageLoader's cache maps to this URL, not
        // streamed from the URL.
        File downloadedMediaFile = ImageLoader.getInstance(SdkConfig.appContext).getFileCache().getFileFromUrl(videoUrl);
        videoView.setVideoPath(downloadedMediaFile.getAbsolutePath());

        // Ticks every 50 ms and finishes after 35000 ms, whatever the video length.
        countDownTimer = new ProgressTimer(this, 35000, 50);

        // Skippable video ads show the countdown, whose text ProgressTimer fills in; non-skippable
        // ones show a fixed notice in smaller text; rewarded ads leave the layout hidden.
        if (adType == AdType.VideoAd && SdkConfig.skippableVideo)
        {
            skipTimerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.1f);
            skipTimerLayout.setVisibility(View.VISIBLE);
        }
        else
        if (adType == AdType.VideoAd && !SdkConfig.skippableVideo)
        {
            skipTimerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.7f);
            skipTimerText.setText("Your game will resume after this ad");
            skipTimerLayout.setVisibility(View.VISIBLE);
        }
        Logger.getInstance().log(logTag, "Oncreate called ", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored during playback; it closes the ad only after skip, end button, error or
        // completion.
        if (skipRequested || completed)
        {
            finishAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the activity is destroyed.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (sdk != null)
            sdk.setVideoActivityOpen(false);

        // Saved before pausing so resumeAd can seek back to it.
        resumePosition = videoView.getCurrentPosition();

        if (countDownTimer != null)
            countDownTimer.cancel();

        videoView.pause();

        // Stops call callbacks while the activity is not in front.
        if (phoneCallListener != null)
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.getInstance().log(logTag, "OnResume called ", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);

        // Re-registers only when a listener was set up earlier, which requires the permission; the
        // new instance starts with ringing false.
        if (phoneCallListener != null) {
            phoneCallListener = new PhoneCallListener();
            telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        // Same gate as the call-idle path: no resume after skip or completion, and a rewarded ad
        // waits for the pre-reward OK.
        if (!skipRequested && !completed && (preRewardDone || adType != AdType.RewardedAd))
            resumeAd();
    }

    private void restoreCampaign() {
        // Each value falls back when its key is absent: sdk and campaign to null, rotation to 0,
        // scene id to "1". The casts assume the stored types.
        if (SessionStore.getInstance().has("key_sdk_object")) {
            sdk = (PridaLorSdk) SessionStore.getInstance().get("key_sdk_object");
        } else {
            sdk = null;
        }

        if (SessionStore.getInstance().has("key_campaign")) {
            campaign = (Campaign) SessionStore.getInstance().get("key_campaign");
        } else {
            campaign = null;
        }

        if (SessionStore.getInstance().has("key_rotation_state")) {
            rotationState = (int) SessionStore.getInstance().get("key_rotation_state");
        } else {
            rotationState = 0;
        }

        if (SessionStore.getInstance().has("key_scene_id")) {
            sceneId = (String) SessionStore.getInstance().get("key_scene_id");
        } else {
            sceneId = "1";
        }
    }

    private void applyOrientation() {
        // Fits the orientation to the ad unit: "16_9" with portrait becomes landscape, "9_16" with
        // landscape or reverse landscape becomes portrait, and any other pair keeps the session
        // value.
        if (SdkConfig.adUnitId.equalsIgnoreCase("16_9") && rotationState == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            rotationState = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        else
        if (SdkConfig.adUnitId.equalsIgnoreCase("9_16") && (rotationState == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || rotationState == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE))
            rotationState = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        setRequestedOrientation(rotationState);
    }

    /**
     * Resets state and sends the close callback before finishing; used by the close button, back
     * and onClose.
     */
    final void finishAd() {
        resetAdState();
        this.finish();
    }

    /**
     * Shows the end card with the privacy link and loads one campaign image into it; called on
     * completion, skip, end button and error.
     */
    final void showInterstitial() {
        controlsLayout.setVisibility(View.VISIBLE);

        privacyPolicyView.setVisibility(View.VISIBLE);

        HashMap<String, Object> mediaMap = campaign.getMediaMap();
        List<String> urls = new ArrayList<>();

        // Takes the first key, in HashMap iteration order, whose value is non-null, then stops;
        // only if there is none are all keys used.
        for (Map.Entry<String, Object> entry : mediaMap.entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                urls.add(entry.getKey());
                break;
            }
        }
        if (urls.isEmpty()) // no image cached: it is loaded from its url
            urls.addAll(mediaMap.keySet());

        // The cast truncates toward zero; with one URL the value lies in [-1, 0) and gives index
        // 0.
        double randomValue = Math.random() * urls.size() - 1;
        int index = (int) randomValue;
        String url = urls.get(index);

        LogManager.getInstance().log("Showing interstitial for url : " + url + " : Index generated : " + index, LogSupport.LogLevel.DEBUG);

        ImageRequest.create(adImageView)
                .setTargetUrl(url)
                .execute();

        // Impression time is recorded only when an sdk was restored.
        if (sdk != null)
            sdk.recordImpressionTime();
    }

    /**
     * Rewarded ads only. On the first play, when SdkConfig.showPostRewardMessage is set, it shows
     * the earned prefix, amount and label joined by spaces, which PostRewardTimer hides after 3500
     * ms.
     */
    final void showPostRewardMessage() {
        if (adType == AdType.RewardedAd) {
            // The null listener makes the layout consume taps.
            postRewardLayout.setOnClickListener(null);

            if (!replayed && SdkConfig.showPostRewardMessage) {
                postRewardLayout.setVisibility(View.VISIBLE);
                postRewardText.setText(SdkConfig.earnedPrefix + " " + SdkConfig.rewardAmount + " " + SdkConfig.coinsLabel);

                new PostRewardTimer(this, 3500, 1000).start();
            }
        }
    }

    /**
     * Starts or continues playback. The first call sets up call handling and reports the start;
     * every call hides the privacy link, seeks to resumePosition, starts the video and restarts
     * the progress timer.
     */
    final void resumeAd() {
        if (!startReported)
        {
            if (hasPhoneStatePermission())
            {
                Logger.getInstance().log(logTag, "Has permission. Video would pause on call", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
                // The null check keeps to one registered listener.
                if (telephonyManager != null && phoneCallListener == null) {
                    phoneCallListener = new PhoneCallListener();
                    telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
            else
            {
                Logger.getInstance().log(logTag, "Has not permission. Video would not pause on call", Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
            }
            // reportAdStart sets startReported only when an sdk exists; without one, this block
            // runs again on each call.
            reportAdStart();
        }

        if (videoView != null)
        {
            privacyPolicyView.setVisibility(View.GONE);
            videoView.seekTo(resumePosition);
            videoView.start();
        }

        if (countDownTimer != null)
            countDownTimer.start();
    }

    /**
     * Sends the shown callback that matches the ad type; any other type sends nothing but still
     * marks the start as reported.
     */
    private void reportAdStart() {
        if (sdk != null) {
            if (adType == AdType.VideoAd)
                sdk.onAdShown(campaign, sceneId);
            else if (adType == AdType.RewardedAd)
                sdk.onRewardedAdShown(campaign, sceneId);
            startReported = true;
        }
    }

    /**
     * Reports a click for the ad type, shows the progress overlay and hands off to
     * redirectToBrowser; does nothing without an sdk.
     */
    final void showClickProgress() {
        if (sdk != null) {
            if (adType == AdType.VideoAd)
                sdk.onAdClicked(campaign, sceneId);
            else if (adType == AdType.RewardedAd)
                sdk.onRewardedAdClicked(campaign, sceneId);
            clickProgressLayout.setVisibility(View.VISIBLE);
            sdk.redirectToBrowser(campaign, sceneId, clickProgressLayout, this);
        }
    }

    /**
     * Clears the playback flags and saved position, then tells the sdk the activity is closed and
     * sends the close callback for the ad type.
     */
    private void resetAdState() {
        skipRequested = false;
        completed = false;
        replayed = false;
        resumePosition = 0;
        if (sdk != null) {
            sdk.setVideoActivityOpen(false);
            if (adType == AdType.VideoAd)
                sdk.onAdClosed(sceneId);
            else if (adType == AdType.RewardedAd)
                sdk.onRewardedAdClosed(sceneId);
        }
    }

    /**
     * Called from CompletionListener only on a first full play; sends the completion callback for
     * the ad type and shows the privacy link.
     */
    final void reportAdComplete() {
        if (sdk != null) {
            if (adType == AdType.RewardedAd)
                sdk.onRewardedAdCompleted(campaign, sceneId);
            else if (adType == AdType.VideoAd)
                sdk.onVideoCompleted(campaign, sceneId);
            privacyPolicyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows the rewarded prompt (the watch prompt, reward amount and coins label joined by spaces)
     * and wires OK and close; the null listener makes the overlay consume taps.
     */
    private void showPreRewardLayout() {
        LogManager.getInstance().log("Entering showPreRewardedlayout for appkey  " + SdkConfig.appKey, LogSupport.LogLevel.DEBUG);

        preRewardLayout.setVisibility(View.VISIBLE);
        preRewardLayout.setOnClickListener(null);

        preRewardText.setText(SdkConfig.watchPrompt + " " + SdkConfig.rewardAmount + " " + SdkConfig.coinsLabel);
        preRewardOkButton.setOnClickListener(new PreRewardOkListener(this));
        closePreRewardButton.setOnClickListener(new PreRewardCloseListener(this));

        LogManager.getInstance().log("Exiting showPreRewardedDailog for appkey  " + SdkConfig.appKey, LogSupport.LogLevel.DEBUG);
    }

    @Override
    public void onClose() {
        finishAd();
    }

    /**
     * Any result other than PERMISSION_DENIED counts as granted.
     */
    private boolean hasPhoneStatePermission() {
        return ContextCompat.checkSelfPermission(VideoActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED;
    }

    // Pauses playback while a call rings and resumes it once the line is idle again.
    class PhoneCallListener extends PhoneStateListener {
        /**
         * Set on RINGING. An IDLE state resumes playback only after a ring, so the IDLE reported
         * when listening begins is ignored.
         */
        private boolean ringing;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Call is ringing
                ringing = true;
                // Position saved so resumeAd continues from here after the call.
                resumePosition = videoView.getCurrentPosition();
                Logger.getInstance().log(logTag, "Call ringing or in call : " + resumePosition, Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
                if (countDownTimer != null)
                    countDownTimer.cancel();
                videoView.pause();
            } else if (state == TelephonyManager.CALL_STATE_IDLE && ringing) {
                //Call disconnected
                ringing = false;
                Logger.getInstance().log(logTag, "Call disconnected : " + resumePosition, Logger.LogLevel.INFO, Logger.LogScope.LOCAL);
                // Same gate as onResume: no resume after skip, completion or a pending pre-reward
                // dialog.
                if (!skipRequested && !completed && (preRewardDone || adType != AdType.RewardedAd))
                    resumeAd();
            }
        }
    }
}
