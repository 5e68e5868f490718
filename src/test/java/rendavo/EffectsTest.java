package rendavo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EffectsTest {

	static int[] tex=new int[256*256];
	static { for(int i=0;i<tex.length;i++) tex[i]=i; } // texel colour = its index

	@Test
	void gridMapsTexelsAndShadesToBlackOrWhite() {
		int[] umap=new int[1066],vmap=new int[1066],shade=new int[1066],dest=new int[640*400];
		for(int i=0;i<1066;i++) { umap[i]=(i%41*16)<<16; vmap[i]=(i/41*16)<<16; shade[i]=255<<16; }
		grid.grid16x(umap,vmap,shade,dest,tex);
		assertEquals(100*256+44,dest[300+100*640]); // u 300 wraps to 44
		// shade from 255 to 0 across the block: halfway keeps 128/256
		for(int i=0;i<1066;i++) { shade[i]=(i%2==0 ? 255:0)<<16; umap[i]=vmap[i]=0; }
		tex[0]=0xffffff;
		grid.grid16x(umap,vmap,shade,dest,tex);
		assertEquals(0xffffff,dest[0]);
		assertEquals(0x7f7f7f,dest[8]);
		assertEquals(0,dest[16]);
		tex[0]=0;
		grid.grid16xWhite(umap,vmap,shade,dest,tex);
		assertEquals(0,dest[0]);
		assertEquals(0x808080,dest[8]);
		assertEquals(0xffffff,dest[16]);
	}

	@Test
	void scale16xAddInterpolatesGlowAndClamps() {
		int[] glow=new int[1066],dest=new int[640*400];
		for(int i=0;i<1066;i++) glow[i]=0x204000+i%41*4;
		java.util.Arrays.fill(dest,0xe0c010);
		grid.scale16xAdd(glow,dest);
		assertEquals(0xffff10+37/4,dest[37+5*640]);
	}

	@Test
	void blursAverageTheirPixels() {
		blur b=new blur(4,1);
		int[] dest=new int[4];
		b.hblur(3,new int[]{0,0x030609,0,0xff},dest);
		assertArrayEquals(new int[]{0x010203,0x010203,0x010258,0xaa},dest);
		// zoom blur toward x 0: the last of 2 samples at half the distance, read before writing
		dest=new int[]{0,0x80,0xf0,0};
		new blur(3,1).radialBlur(128,2,0,0,dest);
		assertArrayEquals(new int[]{0,0x40,0xb8,0},dest);
		// glow: the block around each grid point, clipped, >>2
		b=new blur(32,16);
		int[] src=new int[32*16],glow=new int[6];
		for(int i=0;i<src.length;i++) src[i]=i%32<16 ? 0x800000:0x80;
		b.genGlowMap(2,src,glow);
		assertArrayEquals(new int[]{0x200000,0x100010,0x20,0x200000,0x100010,0x20},glow);
	}

	@Test
	void tunnelMapsAngleAndDepth() {
		tunnel t=new tunnel(32,32);
		int[] u=new int[9],v=new int[9],s=new int[9],u2=new int[9],v2=new int[9];
		t.rendaaTunneliGrid(0,u,v,s);
		t.rendaaTunneliGrid(-10,u2,v2,s);
		// right, below, left and above the centre: a quarter turn each
		assertEquals(0,u[5]>>16&255);
		assertEquals(64,u[7]>>16&255);
		assertEquals(128,u[3]>>16&255);
		assertEquals(192,u[1]>>16&255);
		assertEquals(512,v[5]>>16); // 8192/16
		assertEquals(-10<<16,v2[5]-v[5]);
		assertTrue(v[5]>v[8] && s[5]<s[8]); // the nearer the centre, the deeper and darker
		assertArrayEquals(u,u2);
		// the bending one sways as t goes on
		t.rendaaTunneliGridDist(0,u,v,s);
		t.rendaaTunneliGridDist(1000,u2,v,s);
		assertNotEquals(u[5],u2[5]);
	}

	@Test
	void zoomsTurnScaleAndLoop() {
		zoom z=new zoom(4,2);
		int[] dest=new int[8];
		z.rotoZoom(0,1,tex,dest);
		assertEquals(255*256+254,dest[0]); // pixel (0,0) is 2 left, 1 up of the centre
		assertEquals(0,dest[2+4]);
		z.rotoZoom(Math.PI/2,2,tex,dest);
		assertEquals(2*256+2,dest[3]);
		// at phase 0 only the nearer layer, half a texel a pixel about texel (128,128)
		z.pilviZoom(0,tex,dest);
		assertEquals(127*256+127,dest[0]);
		assertEquals(128*256+128,dest[3+4]);
		// the end of one loop meets the start of the next
		z=new zoom(64,2);
		int[] a=new int[128],b=new int[128];
		for(int i=0;i<tex.length;i++) tex[i]=i&255;
		z.pilviZoom(1023,tex,a);
		z.pilviZoom(1024,tex,b);
		for(int i=0;i<128;i++) assertTrue(Math.abs(a[i]-b[i])<=1,"pixel "+i);
		for(int i=0;i<tex.length;i++) tex[i]=i;
	}
}
