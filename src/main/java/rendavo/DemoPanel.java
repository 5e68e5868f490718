/*
 * Shows a gray LOADING screen with a sliding picture for the first paints, then builds a 640x400
 * Rendavo and hands every later paint to its demota, starting the music once if enabled. Each
 * paint calls repaint, so painting runs continuously; any mouse click ends the program.
 */
package rendavo;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

class DemoPanel extends JPanel {
	public Rendavo demo; 
	MP3 mp3=new MP3("biisi.mp3"); 
	Image latauskuva=demoimage.loadImage("load.png");
	boolean music;
	boolean wide;
	
	boolean initialized=false;
	boolean latausruutu=false;
	int anim=0;
	public DemoPanel(boolean musicOnOff, boolean widescreen) {
		addMouseListener(new MouseHandler());     
		
		music=musicOnOff;
		wide=widescreen;
		
	
	}
	public void paintComponent(Graphics g) {
		
		if (latausruutu) {
			
			if (!initialized) {
  		  // Built inside a later paint rather than in the constructor, so the loading frames are
  		  // shown before the demo's images load.
  		  demo=new Rendavo(this,640,400,wide);
  		  if (music) mp3.play();
  		  initialized=true;
			}
  		demo.demota(g); 
		}
		if (!latausruutu) {
			
			g.setFont(new Font("Helvetica", Font.BOLD, 32));
	    g.setColor(Color.GRAY);
	    g.fillRect(0, 0 , 640,480);
	    
	    // The picture's centre sits at x = -320+20*anim, so it moves 40 px per frame and reaches x
	    // 320 at anim 32.
	    g.drawImage(latauskuva,-320+20*anim-latauskuva.getWidth(null)/2,240-latauskuva.getHeight(null)/2,null);
	    
	    g.setColor(Color.WHITE);
	    g.drawString("LOADING",5,28);
	    anim+=2;
	    // After 17 loading frames (anim 0 to 32 in steps of 2) the next paint builds Rendavo and
	    // starts the music.
	    if (anim>32) latausruutu=true;
		}
	    
    repaint(); 
	  
	}
	private class MouseHandler extends MouseAdapter {
    public void mouseClicked(MouseEvent event) {
      System.exit(0);
    }
	}
}
