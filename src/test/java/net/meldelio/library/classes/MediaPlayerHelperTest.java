package net.meldelio.library.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.media.MediaPlayer;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHelperTest {

	private static final String SOUND = "stubs/data/files/reader/media/sound.wav";

	@Test
	public void playsAndStops() throws Exception {
		// the device knows the sound: a quarter of a second
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SOUND), new ShadowMediaPlayer.MediaInfo(250, 0));
		MediaPlayerHelper helper = MediaPlayerHelper.getInstance();
		Field player = MediaPlayerHelper.class.getDeclaredField("mPlayer");
		player.setAccessible(true);

		helper.init(SOUND);
		helper.playOrStopSound();
		assertEquals(true, ((MediaPlayer) player.get(helper)).isPlaying());
		helper.init(SOUND);
		helper.playOrStopSound();
		assertNull(player.get(helper));

		helper.playOrStopSound();
		helper.stopSound();
		assertNull(player.get(helper));
	}
}
