package rendavo;

/**
 * Draws a 640x400 screen from 41x26 grid maps (a point every 16 pixels, index x+y*41), as
 * plasma and tunnel fill them. u and v are 16.16 coordinates into a 256x256 texture that wraps,
 * shade is 0-255 <<16.
 */
public class grid {

	static int[] glowscreen=new int[640*400];

	// texture mapped grid, shade fades to black
	public static void grid16x(int[] umap,int[] vmap,int[] shade,int[] dest,int[] tex)
	{
		rendaa(umap,vmap,shade,dest,tex,false);
	}

	// texture mapped grid, shade fades to white
	public static void grid16xWhite(int[] umap,int[] vmap,int[] shade,int[] dest,int[] tex)
	{
		rendaa(umap,vmap,shade,dest,tex,true);
	}

	// adds a grid map of colours to dest, interpolated over each block
	public static void scale16xAdd(int[] glow,int[] dest)
	{
		for(int y=0;y<400;y++)
			for(int x=0;x<640;x++)
			{
				int i=(x>>4)+(y>>4)*41;
				glowscreen[x+y*640]=lerp(glow,i,0x00ff00ff,x&15,y&15)|lerp(glow,i,0x0000ff00,x&15,y&15);
			}
		new blend(640,400).blendAdd(glowscreen,dest,dest);
	}

	static void rendaa(int[] umap,int[] vmap,int[] shade,int[] dest,int[] tex,boolean white)
	{
		for(int y=0;y<400;y++)
			for(int x=0;x<640;x++)
			{
				int i=(x>>4)+(y>>4)*41;
				int u=lerp(umap,i,-1,x&15,y&15);
				int v=lerp(vmap,i,-1,x&15,y&15);
				int p=lerp(shade,i,-1,x&15,y&15)>>16;
				int c=tex[((v>>16)&255)*256+((u>>16)&255)];
				// p+1 out of 256, so 255 keeps the texel and 0 gives black
				c=(((p+1)*(c&0x00ff00ff)>>>8) & 0x00ff00ff) | (((p+1)*(c&0x0000ff00)>>>8) & 0x0000ff00);
				// the share lost becomes white, at most 255 a channel
				if(white) c+=((255-p)<<16)+((255-p)<<8)+255-p;
				dest[x+y*640]=c;
			}
	}

	// value at (fx,fy) 0-15 inside the block whose top left point is i; mask picks the channels,
	// and int overflow of u and v only touches bits above those used
	static int lerp(int[] map,int i,int mask,int fx,int fy)
	{
		return ((map[i]&mask)*(16-fx)*(16-fy)+(map[i+1]&mask)*fx*(16-fy)
				+(map[i+41]&mask)*(16-fx)*fy+(map[i+42]&mask)*fx*fy)>>>8 & mask;
	}
}
