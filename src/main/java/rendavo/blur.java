package rendavo;

/**
 * Blurs on packed 0xRRGGBB screens of w x h; the glow map is a 16 pixel grid as in grid.
 */
public class blur {

	int w,h;
	int[] copy;

	public blur(int width, int height)
	{
		w=width;
		h=height;
		copy=new int[w*h];
	}

	// horizontal box blur over n pixels of each row, edge pixels repeat
	public void hblur(int n,int[] src,int[] dest)
	{
		for(int y=0;y<h;y++)
		{
			int row=y*w,r=0,g=0,b=0;
			for(int k=-n/2;k<n-n/2;k++)
			{
				int c=src[row+Math.max(0,Math.min(k,w-1))];
				r+=(c>>16)&0xff; g+=(c>>8)&0xff; b+=c&0xff;
			}
			for(int x=0;x<w;x++)
			{
				dest[row+x]=((r/n)<<16) | ((g/n)<<8) | (b/n);
				// slide the window: drop its first pixel, take the next
				int c1=src[row+Math.max(0,Math.min(x-n/2,w-1))];
				int c2=src[row+Math.min(x-n/2+n,w-1)];
				r+=((c2>>16)&0xff)-((c1>>16)&0xff);
				g+=((c2>>8)&0xff)-((c1>>8)&0xff);
				b+=(c2&0xff)-(c1&0xff);
			}
		}
	}

	// average colour of the 16x16 block around each grid point, each channel >>shift
	public void genGlowMap(int shift,int[] src,int[] glow)
	{
		int i=0;
		for(int gy=0;gy<=h;gy+=16)
			for(int gx=0;gx<=w;gx+=16,i++)
			{
				int r=0,g=0,b=0,n=0;
				for(int y=Math.max(gy-8,0);y<Math.min(gy+8,h);y++)
					for(int x=Math.max(gx-8,0);x<Math.min(gx+8,w);x++,n++)
					{
						int c=src[x+y*w];
						r+=(c>>16)&0xff; g+=(c>>8)&0xff; b+=c&0xff;
					}
				glow[i]=((r/n>>shift)<<16) | ((g/n>>shift)<<8) | (b/n>>shift);
			}
	}

	// zoom blur about (cx,cy): samples points from each pixel toward the centre, the last at
	// scale/256 of its distance
	public void radialBlur(int scale,int samples,int cx,int cy,int[] dest)
	{
		System.arraycopy(dest,0,copy,0,w*h);
		int[] f=new int[samples];
		for(int k=0;k<samples;k++)
			f[k]=(int)((256L*(samples-1)-k*(256-scale)<<16)/(256*(samples-1)));
		for(int y=0;y<h;y++)
			for(int x=0;x<w;x++)
			{
				int r=0,g=0,b=0;
				for(int k=0;k<samples;k++)
				{
					int c=copy[cx+((x-cx)*f[k]>>16)+(cy+((y-cy)*f[k]>>16))*w];
					r+=(c>>16)&0xff; g+=(c>>8)&0xff; b+=c&0xff;
				}
				dest[x+y*w]=((r/samples)<<16) | ((g/samples)<<8) | (b/samples);
			}
	}
}
