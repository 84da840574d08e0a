/*
 * Holds at most one MediaPlayer at a time, plus the url to play. play() always tears down the
 * previous player, builds a new one for the stored url and starts it once asynchronous preparation
 * finishes. pause and resume act only while a player exists; stop and release free it and clear
 * the field, so later calls do nothing.
 */
package unnamed;

import android.media.MediaPlayer;

/**
 * Plays one voice intro by url over MediaPlayer. play(url) or setSource(url) then play() starts
 * it; pause/resume/stop act on the current clip; release frees the player.
 */
public class VoicePlayer {

    private MediaPlayer mediaPlayer;
    private String source;

    public void setSource(String url) {
        this.source = url;
    }

    public void play(String url) {
        setSource(url);
        play();
    }

    public void play() {
        // Stopping first frees the old player, so at most one clip plays at a time.
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(source);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparing asynchronously keeps the calling thread from waiting on a network url;
            // playback starts in onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            AppLogger.log("VoicePlayer", "播放失败" + e.getMessage());
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            // reset comes before release; the field is then cleared so that pause, resume and stop
            // become no-ops.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        stop();
    }
}
