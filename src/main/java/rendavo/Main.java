/*
 * Reads command-line flags and dialog answers into display settings, then opens a frame holding a
 * DemoPanel. The frame is either a centred 640x502 window or an undecorated full-screen window
 * switched to a 640x480 mode. The music and widescreen choices go to the panel; fullscreen and bit
 * depth only shape the frame and display mode.
 */
package rendavo;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class Main {

	public static void main(String[] args) {
		boolean fullscreen=true; 
		boolean musicOnOff=true;
		boolean askconfig=true;
		boolean widescreen=false;
		int bitdepth=32;
		
    // Flags match case-insensitively, and a later flag overrides an earlier one, so -windowed
    // -fullscreen ends in fullscreen.
    for(int i = 0; i < args.length; i++ ){
  	  if (args[i].equalsIgnoreCase("-nofullscreen")) fullscreen=false;
  	  if (args[i].equalsIgnoreCase("-windowed")) fullscreen=false;
  	  if (args[i].equalsIgnoreCase("-fullscreen")) fullscreen=true;
  	  if (args[i].equalsIgnoreCase("-24bit")) bitdepth=24;
  	  if (args[i].equalsIgnoreCase("-16bit")) bitdepth=16;
  	  if (args[i].equalsIgnoreCase("-8bit")) bitdepth=8;
  	  
  	  if (args[i].equalsIgnoreCase("-mute")) musicOnOff=false;
  	  if (args[i].equalsIgnoreCase("-nosound")) musicOnOff=false;
  	  
  	  if (args[i].equalsIgnoreCase("-askconfig")) askconfig=true;
  	  
  	  if (args[i].equalsIgnoreCase("-widescreen")) widescreen=true;
  	  
    }
    
    if (askconfig) {
    	int question;
    	// showConfirmDialog returns 0 for yes and 1 for no; cancel (2) or closing the dialog (-1)
    	// keeps the current value.
    	question=JOptionPane.showConfirmDialog(null,"fullscreen?");
    	if (question==0) fullscreen=true;
    	if (question==1) fullscreen=false;
    	
    	// The widescreen question is asked only for fullscreen; a window keeps the -widescreen
    	// flag value.
    	if (fullscreen) {
    	question=JOptionPane.showConfirmDialog(null,"do you have a widescreen (16:10) display? (select 'no' to letterbox to 4:3)");
    		if (question==0) widescreen=true;
    		if (question==1) widescreen=false;
      }
    }
  	System.out.println("gfx settings: bitdepth:"+bitdepth+" fullscreen:"+fullscreen);

		JFrame frame = new JFrame();
		
		frame.setTitle("rendavo");
		frame.setResizable(false);
  
		
		DemoPanel panel = new DemoPanel(musicOnOff,widescreen);
		
		frame.getContentPane().add(panel);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE); 
		
		
		if (fullscreen==false) {
			frame.setSize(640,502);
			Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
 
 		int w = frame.getSize().width;
 		int h = frame.getSize().height;
 		// Centres the window: a 1920x1080 screen gives x=(1920-640)/2=640 and y=(1080-502)/2=289.
 		int x = (dim.width-w)/2;
 		int y = (dim.height-h)/2;
 

	 	
 		frame.setLocation(x, y);
		}

	
 		if (fullscreen==true) {
 			frame.setUndecorated(true); // kiinteä borderless fullscreen
 			frame.setSize(640,480);
 			// fullscreen
 			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
 			GraphicsDevice gs = ge.getDefaultScreenDevice();
 			// The window enters full-screen exclusive mode first, because a display mode change
 			// needs that mode.
 			gs.setFullScreenWindow(frame); 
 			
 			DisplayMode displayMode =
            gs.getDisplayMode();
		  
        displayMode = new DisplayMode(640,480,bitdepth,displayMode.getRefreshRate());
      

        try 
          { gs.setDisplayMode(displayMode); }
        catch(Exception e) {
        	gs.setFullScreenWindow(null);
        	System.out.println("graffamoodi=fail");
        }
		}
	frame.setVisible(true);
	}

}
