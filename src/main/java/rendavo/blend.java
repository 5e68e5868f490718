/*
 * Pixel operations on packed 0xRRGGBB int arrays for a w by h frame: fades, crossfades, averaging,
 * saturating add and subtract, a per-channel fold, alpha overlays, grain noise and clipped image
 * copies. Most blends mask red and blue together with 0x00ff00ff and scale them with one multiply,
 * then scale green alone. Results carry a zero top byte, except where a pixel is left or copied
 * whole. w and h are used only by blendSub and the two drawImg methods. noise reads noisemap, so
 * initNoise must run first.
 */
package rendavo;

public class blend {

	/**
	 * Frame size, used as row stride and clip bounds by blendSub, drawImg and drawImgAdd; the
	 * other methods go by dest.length.
	 */
	int w,h;
	/**
	 * Filled by initNoise with 65536 values in 0..255, and null until then.
	 */
	int[] noisemap;

	// luo blend objekti
	public blend(int width, int height)
	{
		w=width;
		h=height;
	}

	// fade to black
	public void fadeToBlack(int amount,int[] dest)
	{
		// The factor is amount/256, so 128 halves each channel, and 0 or any value outside 1..255
		// leaves dest unchanged. Blue's product spills into bits 8-15 and red's into bits 24-31,
		// and the masks drop both: 0x00FF00FF at 128 gives 0x007F007F.
		if(amount>0 && amount<256)
			for(int i=0;i<dest.length;i++)
			{
				dest[i] =(((amount*(dest[i]&0x00ff00ff))>>8) & 0x00ff00ff) 
							|(((((dest[i]&0x0000ff00)*amount)>>8)) & 0x0000ff00);
			}
	}

	public void fadeToWhite(int amount,int[] dest)
	{
		if(amount>0 && amount<256)
		for(int i=0;i<dest.length;i++)
		{
				// Each channel becomes c*amount/256 + (255-amount). At amount 128, 255 turns into
				// 127+127=254 and 0 turns into 127, so small amounts approach white.
				int a = (255-amount)&255;
				int c = dest[i];
				int r=((c&0x00ff00ff) * amount >>8)+ (a<<16) + a;
				int g=((c&0x0000ff00) * amount >>8)+ (a<<8) ;
				dest[i]=(r&0x00ff00ff)|(g&0x0000ff00)  ;
		}
	}

	// linear crossfade, amount 0-255
	public void crossfade(int amount,int[] to,int[] from,int[] dest)
	{
		// p weights from and p2 weights to, so amount 255 shows almost only from. Each channel
		// sums to at most 255*p/256 + 255*p2/256, which is under 256, so adding the masked parts
		// cannot carry into the next channel.
		int p=amount,p2=255-amount;
		if(amount>0 && amount<256)
		for(int i=0;i<dest.length;i++)
		{
				int c1 = from[i];
				int c2 = to[i];
				int r1 = ((p*(c1&0x00ff00ff)>>8) & 0x00ff00ff )+ ((p2*(c2&0x00ff00ff)>>8) & 0x00ff00ff);
				int g1 = (((c1&0x0000ff00)*p>>8) & 0x0000ff00 )+ (((c2&0x0000ff00)*p2>>8) & 0x0000ff00);
				dest[i]= r1 | g1;
		}
	}

	// average the two images
	public void blendAvg(int[] to,int[] from,int[] dest)
	{
		for(int i=0;i<dest.length;i++)
		{
				int c1 = from[i];
				int c2 = to[i];
				// Each half is masked after the shift so red's low bit does not fall into green.
				// Two halves add to at most 254, so two 255s give 254.
				int r1 = ((c1&0x00ff00ff)>>1 & 0x00ff00ff)+ ((c2&0x00ff00ff)>>1 & 0x00ff00ff);
				int g1 = ((c1&0x0000ff00)>>1 & 0x0000ff00)+ ((c2&0x0000ff00)>>1 & 0x0000ff00);
				dest[i]= r1 | g1;
		}

	}

	// add colours
	public void blendAdd(int[] src1,int[] src2,int[] dest)
	{
		int r,g,b;
		// Both source arrays must be at least as long as dest.
		for(int i=0;i<dest.length;i++)
		{
				int c1 = src1[i];
				int c2 = src2[i];
				// Channels are summed separately and clamped to 255, so 200+100 gives 255, and the
				// alpha byte is dropped.
				r = ((c1>>16)&0xff)+((c2>>16)&0xff);
				g = ((c1>>8)&0xff)+((c2>>8)&0xff);
				b = ( c1 &0xff)+ (c2&0xff);
				if(r>255) r = 255;
				if(g>255) g = 255;
				if(b>255) b = 255;
				dest[i] = (r<<16) | (g<<8) | b;
		}
	}

	// subtract pixelcolours
	public void blendSub(int[] src1,int[] src2,int[] dest)
	{
		int r,g,b;
		// Runs over w*h pixels rather than dest.length, so all three arrays need at least w*h
		// entries. Each channel of src2 is subtracted from src1 and clamped at 0.
		for(int i=0;i<w*h;i++)
		{
				int c1 = src1[i];
				int c2 = src2[i];
				r = ((c1>>16)&0xff)-((c2>>16)&0xff);
				g = ((c1>>8)&0xff)-((c2>>8)&0xff);
				b = (c1&0xff)-(c2&0xff);
				if(r<0) r = 0;
				if(g<0) g = 0;
				if(b<0) b = 0;
				dest[i]= (r<<16) | (g<<8) | b;
		}
	}

	// thresholded mirror
	public void krome(int[] dest)
	{
		for(int i=0;i<dest.length;i++)
		{
				int r = (dest[i]>>16)&0xff;
				int g = (dest[i]>>8)&0xff;
				int b = dest[i]&0xff;

				// 128-(r-127) equals 255-r, folding 128..255 back down to 127..0. The shift one
				// bit further then doubles each channel, so 200 becomes 55 and then 110, and no
				// channel exceeds 254.
				if(r>127)
					r = 128-(r-127);
				if(g>127)
					g = 128-(g-127);
				if(b>127)
					b = 128-(b-127);

				dest[i] = (r<<17) | (g<<9) | (b<<1);
		}
	}


	// overlay image, using the alpha channel
	public void overlay(int[] src,int[] dest)
	{
		for(int i=0;i<dest.length;i++)
		{
			// Alpha 0 leaves dest alone and 255 copies the source pixel with its alpha. Anything
			// between mixes the two pixels by p/256 against (255-p)/256, as crossfade does.
			int p=(src[i]>>24)&0xff;
			if(p>0)
				if(p>254) dest[i]=src[i];
				else
				{
					int p2=255-p;
					int c1 = src[i];
					int c2 = dest[i];
					int r1 = ((p*(c1&0x00ff00ff)>>8) & 0x00ff00ff )+ ((p2*(c2&0x00ff00ff)>>8) & 0x00ff00ff);
					int g1 = (((c1&0x0000ff00)*p>>8) & 0x0000ff00 )+ (((c2&0x0000ff00)*p2>>8) & 0x0000ff00);
					dest[i]= r1 |  g1 ;
				}
		}
	}

	// overlay image, using the alpha channel, with additional alpha value
	public void overlay(int s,int[] src,int[] dest)
	{
		for(int i=0;i<dest.length;i++)
		{
			int p=(src[i]>>24)&0xff;
			if(p>0)
			{
				// s scales the alpha by s/256. With s below 256, full alpha drops to at most 254,
				// so the pixel is blended instead of copied.
				p=(p*s)>>8;
				if(p>254) dest[i]=src[i];
				else
				{
					int p2=255-p;
					int c1 = src[i];
					int c2 = dest[i];
					int r1 = ((p*(c1&0x00ff00ff)>>8) & 0x00ff00ff )+ ((p2*(c2&0x00ff00ff)>>8) & 0x00ff00ff);
					int g1 = (((c1&0x0000ff00)*p>>8) & 0x0000ff00 )+ (((c2&0x0000ff00)*p2>>8) & 0x0000ff00);
					dest[i]= r1 | g1;
				}
			}
		}
	}

	//noise
	public void initNoise()
	{
		int col=0;
		noisemap=new int[65536];
		for(int i=0;i<65536;i++)
		{
			// Each value averages the previous one with a random byte, so col stays within 0..255
			// ((255+255)>>1 is 255) and neighbouring entries change gradually.
			col+=(int)(Math.random()*256.0);
			col=col>>1;
			noisemap[i]=col;
		}
	}

	//noise overlay, use amount 0-255
	public void noise(int baseAmount,int[] dest)
	{
		// The cast truncates a value in [-2,2), so amount moves by -2 to 1. It is clamped at 255
		// above, and a result of 0 or less skips the loop.
		int amount=baseAmount+(int)(Math.random()*4-2);
		if(amount>255) amount=255;
		int p=amount,p2=255-amount;
		// Random start offset, masked to 0..65535, so that (i+r)&65535 wraps around the table.
		int r=((int)(Math.random()*65535))+amount*232151 & 0xffff;
		
		if(amount>0 && amount<256)
			for(int i=0;i<dest.length;i++)
			{
				int c1 = dest[i];
				// Noise scaled by amount is added as gray to all three channels while the image is
				// scaled by 255-amount, so amount 255 gives almost pure noise.
				int c2 = ((p * noisemap[(i+r)&65535]) >>8 );
				int r1 = ((p2*(c1&0x00ff00ff)>>8) & 0x00ff00ff )+ (c2<<16) + c2;
				int g1 = (((c1&0x0000ff00)*p2>>8) & 0x0000ff00 )+ (c2<<8);
				dest[i]= r1 |  g1 ;
			}
	}


	// draw an image on another, fast
	public void drawImg(int imgw,int imgh,int posx,int posy,int[] img,int[] dest)
	{
		// ax and ay are the visible width and height, and bx and by are the columns and rows
		// skipped in img. With w=320 and imgw=100, posx=-30 gives ax=70 and bx=30, and posx=280
		// gives ax=60. An image wholly past an edge leaves ax or ay at 0 or below, and nothing is
		// drawn.
		int ax=imgw,ay=imgh,bx=0,by=0;
		if(posx<0) {ax=imgw+posx;bx=-posx;}
		if(posx> w) return;
		if(posy<0) {ay=imgh+posy;by=-posy;}
		if(posy> h) return;
		if((posx+imgw)>w) ax-=((posx+imgw)-w);
		if((posy+imgh)>h) ay-=((posy+imgh)-h);
		// Clamped only after the right and bottom clipping, which needs the original position:
		// with imgw=400 and posx=-30, ax must come out as 320, not 290.
		if(posx<0) posx=0;
		if(posy<0) posy=0;
			for(int y=0;y<ay;y++)
			{
				// a and b are the row starts in dest (stride w) and in img (stride imgw). Pixels
				// are copied raw, alpha byte included.
				int a = (y+posy)*w+posx;
				int b = (by+y)*imgw+bx;
				for(int x=0;x<ax;x++)
					dest[a+x] = img[b+x];
			}
	}

	// draw an image on another, fast, using additive blending
	public void drawImgAdd(int imgw,int imgh,int posx,int posy,int[] img,int[] dest)
	{
		int ax=imgw,ay=imgh,bx=0,by=0;
		if(posx<0) {ax=imgw+posx;bx=-posx;}
		if(posx> w) return;
		if(posy<0) {ay=imgh+posy;by=-posy;}
		if(posy> h) return;
		if((posx+imgw)>w) ax-=((posx+imgw)-w);
		if((posy+imgh)>h) ay-=((posy+imgh)-h);
		if(posx<0) posx=0;
		if(posy<0) posy=0;
		for(int y=0;y<ay;y++)
		{
			int a = (y+posy)*w+posx;
			int b = (by+y)*imgw+bx;
			for(int x=0;x<ax;x++)
			{
				int c1 = (img[b+x])&0xffffff;
				// Pixels whose colour bits are all zero are skipped, so black leaves dest
				// untouched. Any other pixel is added to dest with each channel clamped at 255.
				if(c1!=0)
				{
					int c2 = dest[a+x];
					int r = ((c1>>16)&0xff)+((c2>>16)&0xff);
					int g = ((c1>>8)&0xff)+((c2>>8)&0xff);
					int bb = ( c1 &0xff)+ (c2&0xff);
					if(r>255) r = 255;
					if(g>255) g = 255;
					if(bb>255) bb = 255;
					dest[a+x] = (r<<16) | (g<<8) | bb;
				}
			}
		}
	}

	
}
