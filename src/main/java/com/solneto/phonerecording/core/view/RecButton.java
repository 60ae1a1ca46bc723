/*
 * Manages a floating record button drawn over other apps through the WindowManager, and turns taps
 * into start, pause, resume or stop calls on a Listener. Shakes also count as taps when that
 * preference is on. Which call is made depends on the global recording state. The ImageView and
 * its layout params are built lazily once and then reused; showRecButton adds them to the window,
 * removeRecButton takes them away, and the showing flag keeps either from running twice. Dragging
 * moves the button by changing the shared layout params and saves the new position to preferences,
 * which getLayoutParams reads when it first builds them.
 */
package com.solneto.phonerecording.core.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.solneto.phonerecording.R;
import com.solneto.phonerecording.core.ACR;
import com.solneto.phonerecording.core.utils.PrefUtils;
import com.solneto.phonerecording.core.utils.RecordingHelper;
import com.solneto.xbqcore.utils.LogUtils;

public class RecButton {
    public Listener listener;
    public Context context;
    public WindowManager windowManager;
    public ImageView imgView;
    /**
     * Set true only when a single-finger move has actually shifted the attached button; onTouch
     * returns it, so a finished drag consumes ACTION_UP instead of becoming a click.
     */
    public boolean dragging;
    /**
     * True between addView in showRecButton and removeView in removeRecButton; drags only update
     * the window while it is true.
     */
    public boolean showing;
    public WindowManager.LayoutParams layoutParams;

    /**
     * Raw screen position of the latest touch event, used to compute the step of each move.
     */
    public int lastX;
    public int lastY;

    /**
     * Raw screen position where the current touch went down.
     */
    public int downX;
    public int downY;

    public String TAG = "RecButton";
    public ShakeDetector sensorEventListener;
    /**
     * Fixed at construction from the saved recording format, or the device default when none is
     * saved; when false, a tap during recording stops it instead of pausing.
     */
    public boolean supportGainAndPause;

    public RecButton(Context context, Listener listener) {
        dragging = false;
        showing = false;

        this.context = context;
        this.listener = listener;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        String format = PrefUtils.getInstance().getString(PrefUtils.PrefKeys.RECORDING_FORMAT, RecordingHelper.getDeviceRecordingFormat());
        supportGainAndPause = RecordingHelper.doesSupportGainAndPause(format, RecButton.this.context);

        //如果启用了甩动
        boolean useShake = PrefUtils.getInstance().getBoolean(PrefUtils.PrefKeys.SHAKE_TO_START_STOP_REC, false);
        LogUtils.d(TAG, "useShake " + useShake);
        if (useShake) {
            // The detector registers with the accelerometer in its own constructor, so shakes can
            // arrive before the button is shown; ShakeCallback covers that case.
            sensorEventListener = new ShakeDetector(RecButton.this.context);
            sensorEventListener.addListener(new ShakeCallback());
        }
    }

    public void removeRecButton() {
        LogUtils.d(TAG, "removeRecButton called");

        //Only if the button was visible
        if (showing) {
            LogUtils.d(TAG, "removeRecButton removing rec button");
            // Safe to remove here because showing is only true after this same imgView was added.
            windowManager.removeView(imgView);
            showing = false;
            if (sensorEventListener != null) {
                LogUtils.d(TAG, "Pause ShakeDetector");
                // Stops sensor updates while no button is attached, so a shake cannot act on a
                // hidden button.
                sensorEventListener.stopListen();
            }
        }
    }

    public void showRecButton() {
        LogUtils.d(TAG, "showRecButton called");
        //If already showing, do nothing
        if (!showing) {
            LogUtils.d(TAG, "showRecButton showing rec button");
            // Both getters return cached objects after their first call, so showing again reuses
            // the same view and the position left by the last drag.
            windowManager.addView(getImageButton(), getLayoutParams());
            showing = true;

            if (sensorEventListener != null) {
                LogUtils.d(TAG, "Resume ShakeDetector");
                sensorEventListener.startListen();
            }
        }
    }

    /**
     * The params are built once; onTouch then changes x and y in place on this same object, so the
     * position survives remove and show cycles.
     */
    public final WindowManager.LayoutParams getLayoutParams() {
        if (layoutParams != null) {
            return layoutParams;
        }

        layoutParams = new WindowManager.LayoutParams();

        WindowManager.LayoutParams params = layoutParams;

        params.format = PixelFormat.TRANSLUCENT;

        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older versions use
        // TYPE_SYSTEM_ERROR.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // 9999 is the default for an unsaved position; after a drag saves x=120 and y=-40, the
        // next build places the button at that offset with NO_GRAVITY, otherwise it starts
        // centred.
        int prevX = PrefUtils.getInstance().getInt(PrefUtils.PrefKeys.MANUAL_REC_BUTTON_LAST_X_POS, 9999);
        int prevY = PrefUtils.getInstance().getInt(PrefUtils.PrefKeys.MANUAL_REC_BUTTON_LAST_Y_POS, 9999);

        LogUtils.d(TAG, "prevX: " + prevX + ", prevY: " + prevY);

        if (prevX != 9999 && prevY != 9999) {
            params.x += prevX;
            params.y += prevY;
            params.gravity = Gravity.NO_GRAVITY;
        } else {
            layoutParams.gravity = Gravity.CENTER;
        }

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    /**
     * Not recording starts recording with the animated background; paused resumes; recording with
     * pause support pauses with a static background; recording without it stops. The toast says
     * what the next tap will do.
     */
    public final void rectButtonClick() {
        if (!ACR.getRecordGlobal().isRecording()) {
            LogUtils.d(TAG, "Rec button click: Was neither paused nor recording start recording");
            //Change the background to animate
            imgView.setBackgroundResource(R.drawable.recording_button_rec_anim_bg);
            //Get the new background
            AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getBackground();
            frameAnimation.start();
            listener.startRecordingClick();

            if (supportGainAndPause) {
                Toast.makeText(context, R.string.tap_to_pause, Toast.LENGTH_SHORT).show();
            }
        } else {
            if (ACR.getRecordGlobal().isPaused()) {
                LogUtils.d(TAG, "Rec button click: Was paused resume");
                //change to animated bg
                imgView.setBackgroundResource(R.drawable.recording_button_rec_anim_bg);
                //get the new bg
                AnimationDrawable frameAnimation = (AnimationDrawable) imgView.getBackground();
                frameAnimation.start();
                listener.resumeRecordingClick();
                if (supportGainAndPause) {
                    Toast.makeText(context, R.string.tap_to_pause, Toast.LENGTH_SHORT).show();
                }
            } else if (supportGainAndPause) {
                LogUtils.d(TAG, "Rec button click: Was recording pause");
                imgView.setBackgroundResource(R.drawable.record_button_recording_bg);
                listener.pauseRecordingClick();
                if (supportGainAndPause) {
                    Toast.makeText(context, R.string.tap_to_resume, Toast.LENGTH_SHORT).show();
                }
            } else {
                LogUtils.d(TAG, "Rec button click: Was recording but format does not support pause. Stop");
                listener.stopRecordingClick();
            }
        }
    }

    /**
     * Goes through the view's OnClickListener, so getImageButton must already have created
     * imgView.
     */
    public void performClick() {
        imgView.performClick();
    }

    /**
     * Clears the drag flag so every click starts from the non-drag state.
     */
    public void handleClick(View v) {
        dragging = false;
        rectButtonClick();
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleClick(v);
        }
    };

    public final ImageView getImageButton() {
        if (imgView != null) {
            return imgView;
        }

        // Inflated with no parent; the WindowManager params are applied when the view is added.
        imgView = (ImageView) ImageView.inflate(context, R.layout.manual_record_button, null);
        imgView.setOnClickListener(onClickListener);
        imgView.setOnTouchListener(onTouchListener);

        return imgView;
    }

    public View.OnTouchListener onTouchListener = new RecButtonImageViewOnTouchListener();

    class RecButtonImageViewOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Distance from the touch-down point to the previous event, measured before this event
            // updates lastX and lastY.
            int diffX = lastX - downX;
            int diffY = lastY - downY;

            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new touch starts as a tap; an earlier drag must not consume it.
                    dragging = false;
                    // Raw coordinates are screen-relative, so they stay stable while the view
                    // moves under the finger.
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    downX = lastX;
                    downY = lastY;
                    break;

                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = (int) motionEvent.getRawX() - lastX;
                    int dy = (int) motionEvent.getRawY() - lastY;

                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();

                    LogUtils.d(TAG, "lastX: " + lastX + ", lastY: " + lastY);

                    // With a down at x=100 and a previous move at x=110, diffX is 10 and the
                    // button stays put. Once a move has reached x=115, the next move shifts the
                    // button by its own dx.
                    if (Math.abs(diffX) >= 15 || Math.abs(diffY) >= 15) {

                        if (motionEvent.getPointerCount() == 1) {
                            //Just one touch, moving
                            //Update the layout
                            getLayoutParams().x += dx;
                            getLayoutParams().y += dy;

                            // updateViewLayout needs the view to be attached, so the window update
                            // and the saved position happen only while showing.
                            if (showing) {
                                windowManager.updateViewLayout(imgView,
                                        getLayoutParams());
                                PrefUtils.getInstance().putInt(PrefUtils.PrefKeys.MANUAL_REC_BUTTON_LAST_X_POS, getLayoutParams().x);
                                PrefUtils.getInstance().putInt(PrefUtils.PrefKeys.MANUAL_REC_BUTTON_LAST_Y_POS, getLayoutParams().y);
                                dragging = true;
                            }
                        } else {
                            // Moves with more than one finger are never treated as drags.
                            dragging = false;
                        }
                    } else {
                        dragging = false;
                    }
                    break;
            }

            // True consumes the event, so after a drag the ACTION_UP produces no click; a tap
            // returns false and lets onClick run.
            return dragging;
        }
    }

    /**
     * Callbacks for the four recording actions; rectButtonClick picks one from the global
     * recording state.
     */
    public interface Listener {
        void startRecordingClick();

        void pauseRecordingClick();

        void resumeRecordingClick();

        void stopRecordingClick();
    }

    class ShakeCallback extends ShakeListener {

        @Override
        public void onShake() {
            // A shake acts as a tap only while the button is attached; otherwise the detector is
            // stopped, and showRecButton starts it again.
            if (showing && imgView != null) {
                LogUtils.d(TAG, "Shake detected call onRecButtonClicked");
                rectButtonClick();
            } else {
                LogUtils.d(TAG, "Shake detected call, RecButton was not attached or was null! Race condition? Pause ShakeDetector");
                if (sensorEventListener != null) {
                    sensorEventListener.stopListen();
                }
            }
        }
    }
}
