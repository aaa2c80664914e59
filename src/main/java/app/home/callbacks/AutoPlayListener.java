/*
 * Starts playback as soon as a media player finishes preparing, unless it is already playing; the
 * listener keeps no state, so one shared instance serves every player.
 */
package app.home.callbacks;

import android.media.MediaPlayer;

public final class AutoPlayListener implements MediaPlayer.OnPreparedListener {
    public static final AutoPlayListener INSTANCE;

    @Override
    public final void onPrepared(MediaPlayer player) {
        if (!player.isPlaying()) {
            player.start();
        }
    }

    public AutoPlayListener() {
    }

    static {
        INSTANCE = new AutoPlayListener();
    }
}
