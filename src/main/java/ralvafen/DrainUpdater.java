package ralvafen;

/**
 * Nastaví zadané body do stavu blízkeho stavu bez vody
 */
final class DrainUpdater extends Updater {
	private int xmax, ymax, xmin, ymin;
	private double value;
	
	/**
	 * Konstruktor
	 * @param xmin left
	 * @param ymin top
	 * @param xmax right
	 * @param ymax bottom
	 */
	DrainUpdater(final int xmin, final int ymin, final int xmax, final int ymax) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
	}
	
	/**
	 * Priblizi hladinu vody v oblasti k terenu
	 */
	@Override
	final void updateInternal(final double from, final double to) {
		// Bounds are inclusive and are not clamped to the grid.
		for (int y = ymin; y <= ymax; ++y) {
			final int pos = y * area.getWidth();
			
			for (int x = xmin; x <= xmax; ++x) {
				final Cell data = area.getData(x + pos);
				
				// priblizit vodu so zemou
				data.setTopLevel((9 * data.getTopLevel() + data.getTerrainLevel()) / 10);
			}
		}
	}
}
