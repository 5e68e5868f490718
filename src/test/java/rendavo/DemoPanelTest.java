/*
 * Checks the panel's start-up and its music. Before any test, JLayer's sound device is replaced by
 * a counting one. The panel is then painted until the loading screen hands over to Rendavo. MP3
 * must play off the calling thread, and must print rather than throw when the file is missing or
 * the device fails.
 */
package rendavo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.AudioDeviceFactory;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.JavaSoundAudioDeviceFactory;
import javazoom.jl.player.NullAudioDevice;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DemoPanelTest {

	// takes JLayer's place as the sound device: counts what is played, or fails
	static class TestDevice extends NullAudioDevice {
		int samples;
		boolean fail;
		Thread writer;
		protected void writeImpl(short[] s,int offs,int len) throws JavaLayerException {
			if(fail) throw new JavaLayerException("no sound card");
			samples+=len;
			writer=Thread.currentThread();
		}
	}
	/**
	 * One device is shared by every Player the tests create, so its fail flag and counts carry
	 * over between tests.
	 */
	static TestDevice device=new TestDevice();

	@BeforeAll
	static void soundDevice() {
		// Without removing the JavaSound factory, Player could get a real sound device instead of
		// this one.
		FactoryRegistry.systemRegistry().removeFactoryType(JavaSoundAudioDeviceFactory.class);
		FactoryRegistry.systemRegistry().addFactory(new AudioDeviceFactory() {
			public AudioDevice createAudioDevice() { return device; }
		});
	}

	static BufferedImage frame=new BufferedImage(640,480,BufferedImage.TYPE_INT_RGB);

	// paints until the loading screen has handed over to Rendavo
	static DemoPanel start(boolean music) {
		DemoPanel panel=new DemoPanel(music,false);
		Graphics g=frame.getGraphics();
		// Seventeen paints still show the grey loading screen with no demo; the next paint creates
		// it.
		for(int i=0;i<17;i++) panel.paintComponent(g);
		assertNull(panel.demo);
		assertEquals(0x808080,frame.getRGB(600,400)&0xffffff); // grey loading screen
		panel.paintComponent(g);
		return panel;
	}

	@Test
	void loadingScreenHandsOverToRendavo() {
		DemoPanel panel=start(false);
		assertNotNull(panel.demo);
		assertEquals(0,frame.getRGB(600,10)&0xffffff); // the demo's black bar
		assertNull(panel.mp3.player); // music off
	}

	@Test
	void musicPlaysOnAThreadOfItsOwn() throws Exception {
		// Reset because another test may have left the shared device failing.
		device.fail=false;
		DemoPanel panel=start(true);
		// Polls up to 100 times at 50 ms, 5 s in all, for the song to finish.
		for(int i=0;i<100 && !panel.mp3.player.isComplete();i++) Thread.sleep(50);
		assertTrue(panel.mp3.player.isComplete());
		assertTrue(device.samples>40000); // about a second of data/biisi.mp3
		assertNotSame(Thread.currentThread(),device.writer);
	}

	@Test
	void missingSongOrFailingDeviceIsPrintedAndTheDemoGoesOnSilent() throws Exception {
		PrintStream out=System.out;
		ByteArrayOutputStream printed=new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed,true));
		try {
			// This name does not exist as given, so the constructor falls back to
			// ./data/eiole.mp3, which is also missing.
			MP3 missing=new MP3("eiole.mp3");
			missing.play();
			assertNull(missing.player);
			device.fail=true;
			MP3 mp3=new MP3("biisi.mp3");
			mp3.play();
			// The failure happens on the player's own thread, so the test polls for its message.
			for(int i=0;i<100 && !printed.toString().contains("stopped");i++) Thread.sleep(50);
		} finally {
			// Restored before the asserts, so a failing check reports to the real output.
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("music not played: java.io.FileNotFoundException: ./data/eiole.mp3"));
		assertTrue(printed.toString().contains("music stopped: javazoom.jl.decoder.JavaLayerException: no sound card"));
	}
}
