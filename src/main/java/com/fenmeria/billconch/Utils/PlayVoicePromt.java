/*
 * Plays an alarm sound through one shared MediaPlayer, reached through getInstance. createMP3Play
 * starts playback and installs error and completion listeners that release the player and clear
 * isPlaying, and stopMP3Play does the same from outside. isPlaying is the gate: while it is true,
 * new play requests are ignored, so sounds never overlap.
 */
package com.fenmeria.billconch.Utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.fenmeria.billconch.R;

public class PlayVoicePromt {
    private MediaPlayer mediaPlayer;
    /**
     * Set true only after start() returns; cleared by stopMP3Play and by both listeners.
     */
    private boolean isPlaying;
    public static final int CMD_WARN_SOUND =0x100;

    public static PlayVoicePromt promt;
    public static PlayVoicePromt getInstance() {
        // Lazily creates the single shared instance under the class lock, so concurrent first
        // calls get the same object.
        synchronized (PlayVoicePromt.class){
            if(promt == null){
                synchronized (PlayVoicePromt.class){
                    if(promt == null)
                        promt = new PlayVoicePromt();
                }
            }
        }
        return promt;
    }

    public PlayVoicePromt() {
        mediaPlayer = null;
        isPlaying = false;
    }

    public void stopMP3Play() {
        if (isPlaying && mediaPlayer != null) {
            try {
                // Cleared first so the flag reads idle even if stop, reset or release throws.
                isPlaying =false;
                if (mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createMP3Play(Context mContext, int tag) {
        try {
            // A second request while a sound is playing is dropped, not queued.
            if (isPlaying) {
                return;
            }
            if (mediaPlayer != null)
                mediaPlayer = null;
            int media = 0;
            if ((media = getSoundResId(tag)) != 0) {
                mediaPlayer = MediaPlayer.create(mContext, media);
                // On error the player is torn down and the flag cleared; returning true marks the
                // error as handled, so the completion listener is not invoked afterwards.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        TbLog.i("Play", "---onError");
                        mediaPlayer.reset();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        isPlaying = false;
                        return true;
                    }

                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        TbLog.i("Play", "---onCompletion");
                        mp.release();
                        mediaPlayer = null;
                        isPlaying = false;
                    }
                });
                mediaPlayer.start();
                isPlaying = true;
            }
        } catch (Exception e) {
            TbLog.e("---Play voice error -- " + e.getMessage());
            e.printStackTrace();
        }
    }

    private int getSoundResId(int tag) {
        TbLog.i("Play", "---play tag : " + tag);
        // Every tag, CMD_WARN_SOUND and unknown values alike, resolves to R.raw.alarm, so the
        // non-zero check in createMP3Play always passes.
        switch (tag) {
            case CMD_WARN_SOUND:
                return R.raw.alarm;
            default:
                break;
        }
        return R.raw.alarm;
    }
}
