package ralvafen;

/**
 * Zdroj vody
 */
public final class WaterSourceUpdater extends Updater {
	private int x, y;
	/**
	 * Nine weights, row-major from row y-1 to y+1. The array is held by reference, not copied.
	 */
	private double values[];
    private final String name;
	private final double mult;
	
	/**
	 * Konstruktor pre jednoduche rozliate zdroje
	 * @param mult sila zdroja vod
	 */
	WaterSourceUpdater(final String name, final int x, final int y, final double mult) {
		this(name, x, y, new double[] { 0, 0, 0,
										0, 1, 0,
										0, 0, 0 }, mult);
	}
	
	/**
	 * Zdroje vody
	 * @param x pozicia x
	 * @param y pozicia y
	 * @param values matica hodnot, ktorymi sa nasobi sila zdroja
	 * @param mult sila zdroja vod
	 */
	WaterSourceUpdater(final String name, final int x, final int y, final double[] values, final double mult) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.values = values;
		this.mult = mult;
	}
	
	@Override
	final void updateInternal(final double from, final double to) {
		int i = 0;
		// There is no clamping, so (x, y) must be at least one cell inside every edge. Otherwise
		// the stamp wraps rows or leaves the array.
		for (int my = y - 1; my <= y + 1; ++my)
			for (int mx = x - 1; mx <= x + 1; ++mx, ++i) {
				final int pos = mx + my * area.getWidth();
				final Cell writeTo = area.getData(pos);
				// pridat vodu umerne dlzke kroku a vahe v matici
				
				final double add = mult * (to - from) * values[i];
				// add is mult * dt * weight: mult 100, dt 0.01 and weight 0.65 add 0.65.
				writeTo.setTopLevel(writeTo.getTopLevel() + add);
			}
	}
	
	/**
	 * Vrati informacie v textovej forme
	 * @return textova reprezentacia
	 */
	@Override
	public final String toString() {
		return name + ": [ x=" + x + " ; y=" + y + " ]";
	}
	
	/**
	 * Vrati index zdroja vody v mape
	 * @return index zdroja vody
	 */
	public final int getIndex() {
		// area is set only by addModifyingUpdater, so this throws NullPointerException before the
		// source is added.
		return x + area.getWidth() * y;
	}
	
	/**
	 * Vrati nazov prameňa
	 * @return nazov pramena vody
	 */
	public final String getName() {
		return name;
	}
}
