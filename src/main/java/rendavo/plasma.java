/*
 * Fills a 41 by 26 grid in umap, vmap and smap for time t, so each array needs at least 1066
 * entries. z, ranging 0 to 192, weights two centred spans of 300*mz and 150*mz in 8.8 fixed point,
 * and y scrolls with time.
 */
package rendavo;

public class plasma {

	public plasma() {
		
	}

	/**
	 * Declared with a return type, so this is a method, not a constructor.
	 */
	public void plasma(int t,int[] umap,int[] vmap,  int[] smap) {
		int i, x, y, z, x1, y1, x2, y2;
		double aika=(double)t/500;
		double mz=2.0+(Math.sin(0.8*aika+2523)/1.4),a1,a2;
		
		for(y=0;y<26;y++){
			a1=3+Math.sin(y/(4.8+Math.sin(aika))+aika);
			a2=1+Math.sin(y/2.4)/2.0;
			for(x=0;x<41;x++){
				i=x+y*41;
				z=(int)(64*a2*(1+Math.sin(x/a1+aika)));
				x1=(int)((x/41.0*(300*mz)-(300*mz*.5))*256);
				y1=(int)((y/26.0*(300*mz)-(300*mz*.5))*256+aika*5000);
				x2=(int)((x/41.0*(150*mz)-(150*mz*.5))*256);
				y2=(int)((y/26.0*(150*mz)-(150*mz*.5))*256+aika*5000);
				umap[i]=(z*x1+(255-z)*x2);
				vmap[i]=(z*y1+(255-z)*y2);
				smap[i]=(255-z) << 16;
			}
		}
	}

}
