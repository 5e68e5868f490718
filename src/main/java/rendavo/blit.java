/*
 * Holds the w by h frame buffer that effects draw into and turns it into an AWT Image through a
 * MemoryImageSource. In plain mode the source wraps screen itself. In widescreen mode getImage
 * first stretches 400 rows of screen into a 640 by 480 buffer. Each getImage call runs newPixels
 * so the Image shows the current buffer.
 */
package rendavo;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.DirectColorModel;
import java.awt.image.MemoryImageSource;

public class blit {

	int[] screen;
	int[] screen2;
	int[] screenscaled;
	int i=0,w,h;
	MemoryImageSource screenImgSrc;
	Image screenImg;
	Component component;
	boolean widescreen;

	public blit(Component con,int width,int height,boolean scaleaspect)
	{
		w=width;
		h=height;
		widescreen=scaleaspect;
		component=con;
		screen=new int[w*h];
		screen2=new int[w*h];
		// The masks take red, green and blue from the low 24 bits and give no alpha, so the top
		// byte of each pixel is not shown.
		DirectColorModel dcm=new DirectColorModel(32,0x00FF0000,0x0000FF00,0xff); 
		if(widescreen)
		{
			screenscaled=new int[640*480];
			screenImgSrc=new MemoryImageSource(w,480,dcm,screenscaled,0,w);
		}
		else screenImgSrc=new MemoryImageSource(w,h,dcm,screen,0,w);

		screenImgSrc.setAnimated(true);
		screenImgSrc.setFullBufferUpdates(true);

		screenImg=component.createImage(screenImgSrc);
	}

	public Image getImage()
	{
		int y2,i=0;
		if(widescreen)
		{
			// stretch 400 source lines to 480 output lines
			for(int y=0;y<480;y++)
			{
				y2=y*640;
				// Output row y reads source row y*400/480, so row 6 reads 5 and row 479 reads 399.
				// Rows are taken as 640 pixels wide, so screen must hold 640*400 entries and w
				// must be 640.
				i=(y*400/480)*640;
				for(int x=0;x<640;x++)
					screenscaled[y2+x]=screen[i+x];
			}
			screenImgSrc.newPixels();
		}
		else screenImgSrc.newPixels();
		return screenImg;
	}
}
