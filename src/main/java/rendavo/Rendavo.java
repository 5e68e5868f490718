/*
 * Plays a beat-timed sequence of pixel effects, one frame per demota call. Each call measures
 * milliseconds since its own first call, converts them to beats at 92 bpm, and runs whichever
 * beat-range sections match. Each section chains calls on the effect objects that build the frame
 * in blit.screen, and the first section also uses blit.screen2. The finished image is drawn to the
 * Graphics, letterboxed unless wide, and the previous frame's time and beat are stored at the end
 * of each call so at and atbeat can detect crossings. The constructor must run first, since it
 * creates the effect objects and loads every image.
 */
package rendavo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class Rendavo {
	boolean firstrun=true;
	boolean wide;
	boolean showfps=false;
	long starttime=0;
	int aika=0, vanhaaika=0, edelaika=0;
	double fps=0;
	float bpm=92;
	/**
	 * 92 bpm gives about 0.00153 beats per ms, so one beat lasts about 652 ms and beat 32 falls
	 * near 20870 ms.
	 */
	float beatsPerMs=bpm / 60f / 1000f;
	float beat, vanhabeat;
	int eff1start;	
	int frame;

	blit blit;
	blend blend;
	blur blur;
	tunnel tunnel;
	zoom zoom;
	table table;
	plasma plasma;
	porno video;
	porno valo;
	
	 int[] plasmatxt;
	 int[] kuva;
	 int[] pieni;
	 int[] pieni2;
	 int[] pieni3;
	 int[] plasmatxt2;
	 int[] texture2;
	 int[] texture4;
	 int[] texture5;
	 int[] pallot;
	 int[] merkki;
	 int[] ovmusta;
	 int[] txtjava;
	 int[] txtjml;
	 int[] txtpresents;
	 int[] txttitle;
	 int[] credit1;
	 int[] credit2;
	 int[] credit3;
	 int[] credit4;
	 int[] ganja1;
	 int[] ganja2;
	 int[] pong;
	 int[] splat;
	 int[] hoo;
	 int[] valoi;
	 int[] shade;int[] umap;int[] vmap;
	 int[] glow;
  

  
  
  public Rendavo(Component Con, int wi, int he, boolean widescreen) {
  
  	wide=widescreen;
  	
	  blit=new blit(Con, wi, he, widescreen);
		blend=new blend(wi, he);
		blur=new blur(wi,he);
		table=new table();
		zoom=new zoom(wi, he);
	  plasma=new plasma();
	  blend.initNoise();
	 
	  tunnel=new tunnel(wi, he);

	  texture2=demoimage.loadPixels("texture2.jpg");
  	plasmatxt=demoimage.loadPixels("cloud.jpg");
  	plasmatxt2=demoimage.loadPixels("plasma2.jpg");
  	texture5=demoimage.loadPixels("texture5.jpg");
  	texture4=demoimage.loadPixels("heijastus2.png");

  	merkki=demoimage.loadPixels("merci.jpg");
  	ovmusta=demoimage.loadPixels("mustaov1.png");
  	
  	txtjava=demoimage.loadPixels("txtjava.png");
  	txtjml=demoimage.loadPixels("txtjml.png");
  	txtpresents=demoimage.loadPixels("txtpresents.png");
  	txttitle=demoimage.loadPixels("txttitle.png");
  	
  	ganja1=demoimage.loadPixels("ganja5000.png");
  	ganja2=demoimage.loadPixels("ganja5000.jpg");
  	
  	pong=demoimage.loadPixels("pong.jpg");
  	splat=demoimage.loadPixels("splat.jpg");
  	hoo=demoimage.loadPixels("hoo.jpg");
  	valoi=demoimage.loadPixels("valoi.jpg");
  	
  	credit1=demoimage.loadPixels("credit1.png");
  	credit2=demoimage.loadPixels("credit2.png");
  	credit3=demoimage.loadPixels("credit3.png");
  	credit4=demoimage.loadPixels("credit4.png");
  	  	
  	// The same four arrays are handed to plasma or tunnel and then to grid within a frame, and are
  	// reused every frame.
  	shade=new int[1066]; // gridin koordit
	  umap=new int[1066];
	  vmap=new int[1066];	  
	  glow=new int[1066];
  }
  
  public void demota(Graphics g) {
  	// Time starts at the first demo frame, so the constructor's image loading takes none of the
  	// timeline.
  	if (firstrun) {starttime=System.currentTimeMillis(); firstrun=false;} // init
  	
  	g.setColor(Color.BLACK);
  	// Without widescreen the 400-pixel image sits between 40-pixel black bars at the top and
  	// bottom of the 480 lines.
  	if (!wide) {
  		g.fillRect(0,0,640,40);
  		g.fillRect(0,440,640,40);
  	}
    
    edelaika=aika;
    aika=(int)(System.currentTimeMillis()-starttime);
    // For example, 20 ms between frames gives 50.
    fps=Math.round(1000.0/(aika-edelaika)+0.001);
    beat=aika*beatsPerMs;
    
    if (atbeat(0,32)) {
    	
    	// Restarts the effect clock when the integer beat reaches a multiple of 8, e.g. vanhabeat
    	// 7.9 and beat 8.05.
    	if ((int)beat%8==0 && (int)vanhabeat%8!=0) eff1start=aika;
    	int eff1aika=(aika-eff1start)/2;
    	// pla runs from -5 to 55; at eff1aika 0 it is sin(0.333)*30+25, about 34.
    	int pla=(int)(Math.sin((eff1aika+200)/600.)*30+25);
    	
    	// With a positive pla the picture is built in screen2 and passed with screen to hblur;
    	// otherwise hblur is skipped and the picture goes straight into screen.
    	if (pla>0) {
    		zoom.rotoZoom(eff1aika/2000.,Math.sin((eff1aika+200)/2800.)/4+0.6, merkki, blit.screen2);
    		blend.overlay(ovmusta, blit.screen2);
    		blur.hblur(pla,blit.screen2, blit.screen);
    	} else {
    		zoom.rotoZoom(eff1aika/2000.,Math.sin((eff1aika+200)/2800.)/4+0.6, merkki, blit.screen);
    		blend.overlay(ovmusta, blit.screen);
    	}
    	
   if (atbeat(9,16)) blend.overlay(txtjml,blit.screen);
   if (atbeat(16,24)) blend.overlay(txtpresents,blit.screen);
   if (atbeat(24,32)) blend.overlay(txttitle,blit.screen);
   	// The splat layer gets a fresh random vertical offset from -799 to 0 each frame, as in every
   	// section below.
   	blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
   	
   	// The fade value rises over the first 3000 ms, e.g. aika 1500 gives 127.
   	if (at(0,3000)) blend.fadeToBlack((int)interpolate(0,3000,0,255),blit.screen);
   	
   	if (atbeat(28,29)) blend.overlay((int)interpolatebeat(28,29,0,255), ganja1, blit.screen);
   	if (atbeat(29,32)) {
   		blend.overlay( ganja1,  blit.screen);
   	}
   	if (atbeat(31,32))  {
   		blend.crossfade((int)interpolatebeat(31,32,255,0), ganja1, blit.screen, blit.screen);
   	}
    }

    if (atbeat(32,48)) {
    	blend.overlay( ganja2,  blit.screen);
    }
    if (atbeat(32,33))  {
   		blend.fadeToBlack((int)interpolatebeat(32,33,0,255), blit.screen);
   	}
    if (atbeat(36,64)) {
    	plasma.plasma(aika,umap,vmap,shade);
   		grid.grid16x(umap,vmap,shade,blit.screen, texture2);
   		blur.genGlowMap(2,blit.screen, glow);
   		grid.scale16xAdd(glow,blit.screen);

   		blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
   		
   		blend.noise((int)(Math.sin(aika/900.)*64+33), blit.screen);
   		if (at(25000,26000)) blend.crossfade((int)interpolate(25000,26000, 0,255), ganja2, blit.screen, blit.screen);
   		
   		// The cross-fade value climbs from 0 at beat 36 to 255 at beat 48.
   		if (beat<48) blend.crossfade((int)interpolatebeat(36,48, 0,255)&255, ganja2, blit.screen, blit.screen);
   		if (atbeat(48,49))  {
   			blend.fadeToWhite((int)interpolatebeat(48,49,0,255), blit.screen);
   		}
   		if (atbeat(63,64))  {
   			blend.fadeToBlack((int)interpolatebeat(63,64,255,0), blit.screen);
   		}
    }

    if (atbeat(64,96)) {
    	if (atbeat(64)) eff1start=aika;
    	// beatToMs(28) is about 18260 ms, so at beat 80 effaika jumps negative and counts up from
    	// there.
    	if (atbeat(80)) eff1start=aika+beatToMs(28);
    	int effaika=aika-eff1start;
    	
    	tunnel.rendaaTunneliGridDist(effaika/3,umap,vmap,shade);
 			grid.grid16x(umap,vmap,shade,blit.screen, texture5);
 			
 			blur.radialBlur( 250,15, (int)(Math.sin(aika/800.)*300+320) ,(int)(Math.cos(aika/1500.)*180+200),blit.screen);
 			
 			 // Pong slides from x 640 to 0 over 44000-50000 ms; interpolate is not clamped, so at
 			 // 42000 ms x is about 853.
 			 blend.drawImgAdd(848, 400, (int)interpolate(44000,50000,640,0), 0,pong,blit.screen);
 			 blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
			
			if (atbeat(64,65)) blend.fadeToBlack((int)interpolatebeat(64,65,0,255), blit.screen);
			if (atbeat(79,80)) blend.fadeToBlack((int)interpolatebeat(79,80,255,0), blit.screen);
			if (atbeat(80,81)) blend.fadeToWhite((int)interpolatebeat(80,81,0,255), blit.screen);
   	
    }

    if (atbeat(96,128)) {
    	if (atbeat(96)) eff1start=aika;
    	// Restarts the clock three beats back (about 1956 ms), and during beats 112-113 the zoom
    	// runs three times faster.
    	if (atbeat(113)) eff1start=aika-beatToMs(1)*3;
    	int effaika=aika-eff1start;
   
    	if (atbeat(112,113)) {
    		zoom.pilviZoom((int)(effaika*.15*3), texture5, blit.screen);
    	}
    	else {
    		zoom.pilviZoom((int)(effaika*.15), texture5, blit.screen);
    	}
    	blur.radialBlur( 245,11, (int)(Math.sin(aika/800.)*300+320) ,(int)(Math.cos(aika/1500.)*180+200),blit.screen);
    blend.noise(20, blit.screen);
    blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
    
    if (atbeat(112,113)) {
			blend.fadeToWhite((int)interpolatebeat(112,113,0,255), blit.screen);
		}
    	
    }
    
    if (atbeat(128,160)) {
   	tunnel.rendaaTunneliGrid(aika/3,umap,vmap,shade);
		grid.grid16xWhite(umap, vmap, shade, blit.screen,plasmatxt2);
		blend.blendAvg(blit.screen, hoo, blit.screen);
		
		// The overlay value swings between -1 and 255.
		blend.overlay((int)(Math.sin((aika/2)/1000.)*128+127), txtjava,blit.screen);
    }
    
    
    if (atbeat(160,192)) {
    	plasma.plasma(aika,umap,vmap,shade);
  		grid.grid16x(umap, vmap, shade, blit.screen, texture4);
  		
  		if (atbeat(163,168))  {
  			blend.overlay(credit1, blit.screen);
  		}
  		if (atbeat(168,176))  {
  			blend.overlay(credit2, blit.screen);
  		}
  		if (atbeat(177,182.5f))  {
  			blend.overlay(credit3, blit.screen);
  		}
	if (atbeat(183,192))  {
  			blend.overlay(credit4, blit.screen);
  		}
    	
    	blend.noise(30, blit.screen);
    	
    blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
    blur.genGlowMap(2,blit.screen, glow);
  	grid.scale16xAdd(glow,blit.screen);
  		
  		if (atbeat(177,178))  {
   			blend.fadeToWhite((int)interpolatebeat(177,178,0,255), blit.screen);
   		}
  	}
  	
  	
  	if (atbeat(192,240)) {
    	
  		// aika>>2 divides the non-negative time by 4.
  		zoom.pilviZoom(aika>>2, plasmatxt, blit.screen); 
  		blend.noise(30, blit.screen);
  		blend.blendSub(valoi, blit.screen, blit.screen);
    blend.drawImgAdd(640, 1200, 0,(int)(Math.random()*-800) ,splat,blit.screen);
     blur.genGlowMap(2,blit.screen, glow);
  	grid.scale16xAdd(glow,blit.screen);
  		
  		if (atbeat(208,212))  {
   			blend.fadeToWhite((int)interpolatebeat(208,212,0,255), blit.screen);
   		}
  		if (atbeat(212,240))  {
   			blend.fadeToBlack((int)interpolatebeat(212,240,255,0), blit.screen);
   		}
  		
    }

    // Beat 240 is about 156520 ms; from here until beat 512 fadeToBlack gets its end value 255.
    if (atbeat(240,512)) {
    	blend.fadeToBlack(255, blit.screen);
    }
    
    // The letterbox offset of 40 matches the black bars drawn above.
    if (wide) g.drawImage(blit.getImage(),0,0,null); // render
    	else g.drawImage(blit.getImage(),0,40,null); // render
    
    if (showfps) {   
	    g.setColor(Color.WHITE);  	 // debug info    
	    g.drawString("fps "+fps, 10,60);
    }
    
 	// Saved last, so the next frame's at and atbeat compare against this frame.
 	vanhaaika=aika;
 	vanhabeat=beat;
  }

  
  /**
   * True only on the frame whose interval (vanhaaika, aika] contains time, so it fires once per
   * pass.
   */
  boolean at(int time) {
 	 if( (time<=aika) & (time>vanhaaika)) return true;
 	 return false;
  }
  boolean at(int start,int end) {
  	// Both ends are exclusive.
  	if((aika>start) & (aika<end)) return true;
  	return false;
  }
  /**
   * Linear and unclamped: interpolate(0,3000,0,255) at aika 1500 is 127.5.
   */
  double interpolate(int time1, int time2, double s1, double s2) {
  	// interpoloi muuttujan arvon aika-arvon perusteella
  	return((double)(aika-time1)/(time2-time1))*(s2-s1)+s1;
  }
  double interpolatebeat(float time1, float time2, double s1, double s2) {
  	return((double)(beat-time1)/(time2-time1))*(s2-s1)+s1;
  }
  /**
   * beatToMs(1) is 652.
   */
  int beatToMs(float beats) {
  	return (int)(beats / beatsPerMs);
  }
  /**
   * Fires on the single frame whose beat step crosses beatPos.
   */
  boolean atbeat(float beatPos) {
 	 if( (beatPos<=beat) & (beatPos>vanhabeat)) return true;
 	 return false;
  }
  /**
   * Includes the frame that first passes to, so neighbouring ranges overlap there: vanhabeat 31.9
   * and beat 32.1 make both atbeat(0,32) and atbeat(32,48) true.
   */
  boolean atbeat(float from, float to) {
 	 if( (beat>=from) & (vanhabeat<to)) return true;
 	 return false;
  }
 
}
