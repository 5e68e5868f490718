package rendavo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import javazoom.jl.player.Player;

/**
 * Plays an mp3 file with JLayer on a thread of its own. A missing file or a failing sound device
 * is printed and the demo goes on silent.
 */
public class MP3 {

	String fileName;
	Player player;

	public MP3(String name)
	{
		// as demoimage: the file as given, else from the data folder
		if(!(new File(name)).exists()) 
			name="./data/"+name;
		fileName=name;
	}

	public void play()
	{
		try {
			player=new Player(new BufferedInputStream(new FileInputStream(fileName)));
		} catch (Exception e) {
			System.out.println("music not played: "+e);
			return;
		}
		new Thread() {
			public void run() {
				try {
					player.play();
				} catch (Exception e) {
					System.out.println("music stopped: "+e);
				}
			}
		}.start();
	}
}
