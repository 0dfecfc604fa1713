package ralvafen;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Generuje udolie a kopce z obrazku
 */
final class ImageGenerator extends Generator {
	private int width, height;
	/**
	 * If the image is missing or cannot be read, this 1x1 image stays and the grid is a single cell.
	 */
	private BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
	
	/**
	 * Nacita obrazok terenu
	 * @param filename nazov suboru
	 */
	ImageGenerator(final String filename) {
		try {
			final BufferedImage tmp = ImageIO.read(ClassLoader.getSystemResource(filename));
			// ImageIO.read gives null when no reader supports the format.
			if (tmp == null)
				throw new IOException(filename);
			
			// Redrawing into TYPE_INT_ARGB gives an int raster of packed 0xAARRGGBB pixels, which
			// generate casts to DataBufferInt.
			img = new BufferedImage(tmp.getWidth(), tmp.getHeight(), BufferedImage.TYPE_INT_ARGB);
			final Graphics2D g = img.createGraphics();
			g.drawImage(tmp, 0, 0, null);
			g.dispose();
		} catch (final IOException | IllegalArgumentException e) {
			System.err.println("Image " + filename + " not found or corrupted!");
		}
	}
	
	@Override
	final int getWidth() {
		return img.getWidth();
	}
	
	@Override
	final int getHeight() {
		return img.getHeight();
	}
	
	@Override
	final void generate(final Area area) {
		final int[] pixels = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
		pregenerate(area);
		final Cell[] cells = area.getData();
		
		for (int i = 0; i < pixels.length; ++i) {
			// The green byte gives terrain and the blue byte gives water depth, each 0 to 255.
			// Pixel 0xFF203040 gives terrain 48 and top 112.
			cells[i].setTerrainLevel((pixels[i] & 0xFF00) >> 8);
			cells[i].setTopLevel(cells[i].getTerrainLevel() + (pixels[i] & 0x00FF));
		}
	}
}
