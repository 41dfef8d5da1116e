/*
 * Tests AudioPlayer through Robolectric's ShadowMediaPlayer. The create listener records each
 * player's shadow in creation order, so index 0 is the first player AudioPlayer makes and index 1
 * the next. The media-info provider decides whether the shadow accepts a data source.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws ReflectiveOperationException {
        Singletons.reset();
        context = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void playStopsAndReleasesTheEarlierPlaybackAndStopReleases() throws IOException {
        List<byte[]> sources = new ArrayList<>();
        // The provider runs while the data source is being set, so it copies the bytes then, to
        // prove that the played bytes sit in a cache file whose name starts with "sound".
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // the cache file the player reads from, while it is being set as the source
            File[] cached = context.getCacheDir().listFiles((dir, name) -> name.startsWith("sound"));
            try {
                sources.add(Files.readAllBytes(cached[0].toPath()));
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            // A duration of 1000 ms and a preparation delay of 0 make the shadow accept the
            // source.
            return new MediaInfo(1000, 0);
        });
        AudioPlayer audio = AudioPlayer.getInstance(context);
        byte[] mp3 = {1, 2, 3};
        audio.play(mp3);
        assertEquals(State.STARTED, players.get(0).getState());
        assertArrayEquals(mp3, sources.get(0));

        audio.play(mp3);
        // A second play is expected to end the first player and start a new one, not reuse it.
        assertEquals(State.END, players.get(0).getState());
        assertEquals(State.STARTED, players.get(1).getState());
        audio.stop();
        assertEquals(State.END, players.get(1).getState());
    }

    @Test
    public void failureIsSwallowed() {
        // without media info, the host's player refuses the data source
        AudioPlayer.getInstance(context).play(new byte[]{1});
        // IDLE means the source was refused and play went no further, while no exception reached
        // the test.
        assertEquals(State.IDLE, players.get(0).getState());
    }
}
