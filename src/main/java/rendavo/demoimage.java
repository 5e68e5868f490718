/*
 * Static helpers that load images from disk or from a zip archive and return the image or its
 * pixels as an int array of width times height in row order. A name that does not exist is retried
 * under ./data/. Pixels come from PixelGrabber in the default ARGB layout, whose top byte is the
 * alpha that blend.overlay reads.
 */
package rendavo;

import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class demoimage {

	public static Image loadImage(String fileName)  
	{
		// A missing file is only reported, and an ImageIcon is still built from the name and
		// returned.
		if(!(new File(fileName)).exists()) 
			fileName="./data/"+fileName;

		if(!(new File(fileName)).exists()) 
			System.out.println("image file not found: "+fileName);

		return (new ImageIcon(fileName)).getImage();	
	}

	public static int[] getPixels(Image img)
	{
		int w=img.getWidth(null);
		int h=img.getHeight(null);
		int[] pixels = new int[w * h];
		PixelGrabber grab = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
		// If grabbing fails, the message is printed and the array is returned anyway, with any
		// unfilled entries left zero.
		try {
				grab.grabPixels();
			} catch (Exception e) {
				System.out.println("Error converting image (demoimage.getPixels)");
			}
		return pixels;
	}

	public static int[] loadPixels(String fileName)  
	{
		if(!(new File(fileName)).exists()) 
			fileName="./data/"+fileName;

		if(!(new File(fileName)).exists()) 
			System.out.println("image file not found: "+fileName);

		Image img= (new ImageIcon(fileName)).getImage();	
		
		int w=img.getWidth(null);
		int h=img.getHeight(null);
		int[] pixels = new int[w * h];
		PixelGrabber grab = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
		try {
				// Errors are ignored here, so a failed grab returns pixels that may still be zero.
				grab.grabPixels();
			} catch (Exception e) {}
		return pixels;
	}
	
	public static int[] loadPixelsFromZip(String zip, String file)  
	{
		// A missing archive only shows a dialog; opening it then fails and null is returned.
		// A missing entry or unreadable image gives null too; closing the archive closes its stream.
		if(!(new File(zip)).exists()) 
			zip="./data/"+zip;
		
		if(!(new File(zip)).exists()) 
			JOptionPane.showMessageDialog(null,"image file not found: "+zip);
		
		Image img;
		try(ZipFile zippi=new ZipFile(zip)){
			ZipEntry zipentry=zippi.getEntry(file);
			if(zipentry==null) return null;
			InputStream in=zippi.getInputStream(zipentry);
			img= ImageIO.read(in);
		}
		catch(IOException ex){ex.printStackTrace(); return null;}	
		if(img==null) return null;
		
		int w=img.getWidth(null);
		int h=img.getHeight(null);
		int[] pixels = new int[w * h];
		PixelGrabber grab = new PixelGrabber(img, 0, 0, w, h, pixels, 0, w);
		try {
				grab.grabPixels();
			} catch (Exception e) {}
		return pixels;
	}
	
}
