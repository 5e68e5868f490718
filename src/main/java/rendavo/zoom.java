package rendavo;

/**
 * Maps a 256x256 texture that wraps onto a w x h screen, about the screen centre.
 */
public class zoom {

	int w,h;

	public zoom(int width, int height)
	{
		w=width;
		h=height;
	}

	// rotated by angle, one screen pixel steps scale texels
	public void rotoZoom(double angle,double scale,int[] src,int[] dest)
	{
		int ca=(int)Math.round(Math.cos(angle)*scale*65536);
		int sa=(int)Math.round(Math.sin(angle)*scale*65536);
		for(int y=0;y<h;y++)
		{
			int u=-w/2*ca-(y-h/2)*sa;
			int v=-w/2*sa+(y-h/2)*ca;
			for(int x=0;x<w;x++,u+=ca,v+=sa)
				dest[x+y*w]=src[((v>>16)&255)*256+((u>>16)&255)];
		}
	}

	// endless zoom: two layers a factor 2 apart, the nearer fading out as the farther grows into
	// its place; t and t+1024 give the same picture
	public void pilviZoom(int t,int[] src,int[] dest)
	{
		int p=(t&1023)>>2;
		int s1=(int)(65536*Math.pow(2,-p/256.)),s2=s1/2;
		for(int y=0;y<h;y++)
		{
			int u1=-w/2*s1+(128<<16),v1=(y-h/2)*s1+(128<<16);
			int u2=-w/2*s2+(128<<16),v2=(y-h/2)*s2+(128<<16);
			for(int x=0;x<w;x++,u1+=s1,u2+=s2)
			{
				int c1=src[((v1>>16)&255)*256+((u1>>16)&255)];
				int c2=src[((v2>>16)&255)*256+((u2>>16)&255)];
				dest[x+y*w]=((p*(c1&0x00ff00ff)+(256-p)*(c2&0x00ff00ff)>>>8) & 0x00ff00ff)
						| ((p*(c1&0x0000ff00)+(256-p)*(c2&0x0000ff00)>>>8) & 0x0000ff00);
			}
		}
	}
}
