package rendavo;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class RendavoTest {

	@Test
	void playsThroughItsScenes() {
		Rendavo demo=new Rendavo(new JPanel(),640,400,false);
		// the images in data/ are black: a checkerboard of the test's own, and white to subtract from
		int[] tex=new int[256*256];
		for(int i=0;i<tex.length;i++) tex[i]=((i>>5)+(i>>13)&1)*0xffffff;
		demo.merkki=demo.texture2=demo.texture4=demo.texture5=demo.plasmatxt=demo.plasmatxt2=tex;
		java.util.Arrays.fill(demo.valoi,0xffffff);
		Graphics g=new BufferedImage(640,480,BufferedImage.TYPE_INT_RGB).getGraphics();
		demo.demota(g);
		// one frame in each scene, and another 300 ms on: each shows its texture and moves
		for(int beat:new int[]{6,50,70,100,140,170,200})
		{
			demo.starttime=System.currentTimeMillis()-demo.beatToMs(beat);
			demo.demota(g);
			int[] first=demo.blit.screen.clone();
			demo.starttime-=300;
			demo.demota(g);
			int bright=0,moved=0;
			for(int i=0;i<first.length;i++)
			{
				if((first[i]&0xff)>100) bright++;
				if(Math.abs((first[i]&0xff)-(demo.blit.screen[i]&0xff))>60) moved++;
			}
			assertTrue(bright>10000,"beat "+beat);
			assertTrue(moved>10000,"beat "+beat);
		}
		// black after beat 240
		demo.starttime=System.currentTimeMillis()-demo.beatToMs(241);
		for(int i=0;i<256;i++) demo.demota(g);
		for(int c:demo.blit.screen) assertEquals(0,c&0xffffff);
	}
}
