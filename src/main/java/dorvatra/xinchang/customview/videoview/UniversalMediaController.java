/*
 * A play-control overlay for a UniversalVideoView bound through setMediaPlayer. Button clicks
 * either call the player directly or forward to its callback. The seek bar's progress is treated
 * as thousandths of the player's duration. While the overlay is visible and the video is playing,
 * a self-reposting runnable refreshes the progress, the times and the play icon once a second;
 * show starts that loop and hide stops it. Refreshes are skipped during a drag, so the thumb stays
 * under the finger.
 */
package dorvatra.xinchang.customview.videoview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

import dorvatra.xinchang.R;

/**
 * 视频播放控制条：返回、删除（设置了图标才显示）、播放/暂停、进度条和时间
 */
public class UniversalMediaController extends FrameLayout {
    private UniversalVideoView mPlayer;
    private ImageButton btnPlay;
    private ImageButton btnDelete;
    private SeekBar seekBar;
    private TextView tvCurrent;
    private TextView tvTotal;
    private boolean isDragging;
    private final Handler mHandler = new Handler();
    /**
     * Each run refreshes once, then reposts itself after 1000 ms only while playing and visible;
     * pausing or hiding ends the chain until show posts it again.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (mPlayer != null && mPlayer.isPlaying() && getVisibility() == VISIBLE) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public UniversalMediaController(Context context) {
        this(context, null);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.uvv_player_controller, this);
        btnPlay = (ImageButton) findViewById(R.id.uvv_play_btn);
        btnDelete = (ImageButton) findViewById(R.id.uvv_delete_btn);
        seekBar = (SeekBar) findViewById(R.id.uvv_seekbar);
        tvCurrent = (TextView) findViewById(R.id.uvv_current_time);
        tvTotal = (TextView) findViewById(R.id.uvv_total_time);
        findViewById(R.id.uvv_back_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null && mPlayer.getVideoViewCallback() != null) {
                    mPlayer.getVideoViewCallback().onClosePlayer();
                }
            }
        });
        btnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null && mPlayer.getVideoViewCallback() != null) {
                    mPlayer.getVideoViewCallback().onDeleteVideo();
                }
            }
        });
        btnPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer == null) {
                    return;
                }
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                // show restarts the updater, so the icon flips and progress resumes right after
                // the toggle.
                show();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mPlayer != null) {
                    // During a drag only the time label previews the target. The long cast keeps
                    // duration times progress from overflowing int, for example 3600000 ms times
                    // 1000.
                    tvCurrent.setText(formatTime((int) ((long) mPlayer.getDuration() * progress / 1000)));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isDragging = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isDragging = false;
                if (mPlayer != null) {
                    // The seek happens once, on release: progress 250 of a 20000 ms video seeks to
                    // 5000 ms.
                    mPlayer.seekTo((int) ((long) mPlayer.getDuration() * seekBar.getProgress() / 1000));
                }
                updateProgress();
            }
        });
    }

    void setMediaPlayer(UniversalVideoView player) {
        mPlayer = player;
        updateProgress();
    }

    /**
     * 显示删除按钮，图标为 resId
     */
    public void setDeleteButtonResources(int resId) {
        btnDelete.setImageResource(resId);
        btnDelete.setVisibility(VISIBLE);
    }

    public void show() {
        setVisibility(VISIBLE);
        // Removing any pending run first keeps a single update chain, even when show is called
        // repeatedly.
        mHandler.removeCallbacks(mProgressUpdater);
        mHandler.post(mProgressUpdater);
    }

    public void hide() {
        mHandler.removeCallbacks(mProgressUpdater);
        setVisibility(GONE);
    }

    void updateProgress() {
        if (mPlayer == null || isDragging) {
            return;
        }
        // Negative values from a player that is not ready are clamped to 0, and a zero duration
        // leaves progress at 0 instead of dividing by zero.
        int duration = Math.max(0, mPlayer.getDuration());
        int position = Math.max(0, mPlayer.getCurrentPosition());
        // Example: position 4500 of a 15000 ms video gives progress 300.
        seekBar.setProgress(duration > 0 ? (int) (1000L * position / duration) : 0);
        tvCurrent.setText(formatTime(position));
        tvTotal.setText(formatTime(duration));
        btnPlay.setImageResource(mPlayer.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    private static String formatTime(int millis) {
        // Minutes are not capped at 60: 75000 ms gives 01:15 and 3725000 ms gives 62:05. The fixed
        // locale keeps the digits ASCII.
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
