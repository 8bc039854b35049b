package com.miralia.gossip.homeplatform.gui2;

import com.miralia.util.MiraliaResource;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays the program's sounds. Without a sound device the program goes on silently.
 */
public class SoundPlayer {
	private static SoundPlayer instance;

	public static synchronized SoundPlayer initSingleton() {
		if (instance == null)
			instance = new SoundPlayer();
		return instance;
	}

	/**
	 * Plays the sound file of the class path once, in the background.
	 */
	public static void playSoundOnce(String name) {
		// The stream closes when this block ends. By then open has already read the sound into the
		// clip.
		try (InputStream in = MiraliaResource.getResourceAsStream(name)) {
			final Clip clip = AudioSystem.getClip();
			clip.open(AudioSystem.getAudioInputStream(new BufferedInputStream(in)));
			// Closing on STOP frees the line once the sound has played out.
			clip.addLineListener(new LineListener() {
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.STOP)
						clip.close();
				}
			});
			clip.start();
		} catch (Exception e) {
			// Any failure, such as having no sound device, is only printed, so the program goes on
			// silently.
			System.err.println("Could not play " + name + ": " + e);
		}
	}
}
