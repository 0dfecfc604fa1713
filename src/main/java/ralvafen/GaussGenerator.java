/*
 * Fills a 256 by 256 grid with one bell-shaped hill and covers every cell with one unit of water;
 * the peak has height 256 and sits at cell (76, 153).
 */
package ralvafen;

/**
 * Generuj zvonovitý terén
 */
final class GaussGenerator extends Generator {
	private double fx = 0.3, fy = 0.6;
	private double shape = 0.001;
	
	@Override
	final int getWidth() {
		return 256;
	}
	
	@Override
	final int getHeight() {
		return 256;
	}
	
	@Override
	final void generate(final Area area) {
		pregenerate(area);
		final Cell[] data = area.getData();
	
		final int cx = (int)(fx * getWidth());
		final int cy = (int)(fy * getHeight());
		
		for (int y = 0; y < getHeight(); ++y) {
			final int row = y * getWidth();
			final int sy = y - cy;
			final int sy2 = sy * sy;
			
			for (int x = 0; x < getWidth(); ++x) {
				final int sx = x - cx;
				
				// Height falls with squared distance from the peak: ten cells away, 256 *
				// exp(-0.001 * 100) is about 231.6.
				final double value = getWidth() * Math.exp(-shape * (sx * sx + sy2));
				
				data[row + x].setTerrainLevel(value);
				data[row + x].setTopLevel(1.0 + value);
			}
		}
	}
}
