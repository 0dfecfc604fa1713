package ralvafen;

import java.util.Random;

/**
 * Adds water to randomly chosen cells of an inclusive rectangle. One cell may be hit several times
 * in a call.
 */
final class RainUpdater extends Updater {
	private int xmax, ymax, xmin, ymin;
	private int drops;
	private double value;
	private final Random random = new Random();
	
	/**
	 * Konstruktor
	 * @param xmin left
	 * @param ymin top
	 * @param xmax right
	 * @param ymax bottom
	 */
	RainUpdater(final int xmin, final int ymin, final int xmax, final int ymax, final double value, final int drops) {
		this.xmin = xmin;
		this.ymin = ymin;
		this.xmax = xmax;
		this.ymax = ymax;
		this.value = value;
		this.drops = drops;
	}
	
	@Override
	final void updateInternal(final double from, final double to) {
		for (int d = 0; d < drops; ++d) {
			// nextInt needs a positive bound, so xmax >= xmin and ymax >= ymin.
			final int x = random.nextInt(xmax - xmin + 1) + xmin;
			final int y = random.nextInt(ymax - ymin + 1) + ymin;
			
			// Each drop adds dt * value, so value 1000 with dt 0.01 adds 10.
			final Cell data = area.getData(x + y * area.getWidth());
			
			// pridat vodu umerne dlzke kroku
			data.setTopLevel(data.getTopLevel() + (to - from) * value);
		}
	}
}
