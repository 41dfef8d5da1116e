/*
 * Plays an MP3 given as a byte array through one shared MediaPlayer. play writes the bytes to a
 * temp file in the cache directory, stops and releases any previous player, then prepares and
 * starts a new one from that file; stop releases the current player. The singleton keeps the
 * context from its first creation.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * This singleton class plays mp3 data.
 */
public class AudioPlayer {
    private static AudioPlayer instance;
    private MediaPlayer player;
    private Context appContext;

    private AudioPlayer(Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_SAME leaves the music stream's volume unchanged; FLAG_SHOW_UI only displays the
        // system volume panel.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        appContext = context;
    }

    public static AudioPlayer getInstance(Context context) {
        if(instance == null)
            instance = new AudioPlayer(context);
        return instance;
    }

    public void stop() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public void play(byte[] b) {
        try {
            File tempMp3 = File.createTempFile("sound", "mp3", appContext.getCacheDir());
            tempMp3.deleteOnExit();
            try (FileOutputStream fos = new FileOutputStream(tempMp3)) {
                fos.write(b);
            }
            // Called only after the file is written, so a failed write throws past it and leaves
            // the current playback running.
            stop();
            player = new MediaPlayer();
            try (FileInputStream fis = new FileInputStream(tempMp3)) {
                player.setDataSource(fis.getFD());
            }
            // The player keeps its own descriptor, so the file is no longer needed.
            tempMp3.delete();
            player.prepare();
            player.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
