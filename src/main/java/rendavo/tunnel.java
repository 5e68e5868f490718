package rendavo;

/**
 * Fills 41x26 grid maps (see grid) with a tunnel: u is the angle about the centre, one turn the
 * texture's 256 columns, v the depth plus t, shade dims toward the far end.
 */
public class tunnel {

	int w,h;

	public tunnel(int width, int height)
	{
		w=width;
		h=height;
	}

	public void rendaaTunneliGrid(int t,int[] umap,int[] vmap,int[] shade)
	{
		rendaa(t,w/2,h/2,0,umap,vmap,shade);
	}

	// the centre sways and the walls ripple as t goes on, so the tunnel bends
	public void rendaaTunneliGridDist(int t,int[] umap,int[] vmap,int[] shade)
	{
		rendaa(t,w/2+Math.sin(t/700.)*120,h/2+Math.cos(t/900.)*70,0.2,umap,vmap,shade);
	}

	void rendaa(int t,double cx,double cy,double warp,int[] umap,int[] vmap,int[] shade)
	{
		int i=0;
		for(int y=0;y<=h;y+=16)
			for(int x=0;x<=w;x+=16,i++)
			{
				double a=Math.atan2(y-cy,x-cx);
				double d=Math.sqrt((x-cx)*(x-cx)+(y-cy)*(y-cy))*(1+warp*Math.sin(a*3+t/300.));
				umap[i]=(int)(a/(2*Math.PI)*(256<<16));
				vmap[i]=(int)(8192/d*65536)+(t<<16);
				shade[i]=Math.min(255,(int)d*2)<<16;
			}
	}
}
