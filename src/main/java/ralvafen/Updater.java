package ralvafen;

/**
 * Taktovaci update
 */
abstract class Updater {
	/**
	 * The default window covers all times.
	 */
	private double timeStart = -Double.MAX_VALUE, timeEnd = Double.MAX_VALUE;
	protected Area area;
	
	/**
	 * Nastavit oblast, ktoru spravuje
	 * @param area nova oblast
	 */
	final void setArea(final Area area) {
		this.area = area;
	}
	
	/**
	 * Nastavit zaciatok behania
	 * @param start cas zaciatku
	 */
	final void setTimeStart(final double start) {
		this.timeStart = start;
	}
	
	/**
	 * Nastavit cas konca updatera
	 * @param end cas konca
	 */
	final void setTimeEnd(final double end) {
		this.timeEnd = end;
	}
	
	/**
	 * Updatni data v casovom rozmedzi from <= td < to
	 * @param from zaciatokovy cas
	 * @param to konecny cas
	 */
	final void update(final double from, final double to) {
		// Only the interval start is tested, and the interval is not clipped. With timeEnd 0.1, a
		// step from 0.09 to 0.19 runs in full.
		if (from >= timeStart && from < timeEnd)
			updateInternal(from, to);
	}
	
	/**
	 * Interny update
	 * @param from zaciatok intervalu
	 * @param to koniec intervalu
	 */
	abstract void updateInternal(final double from, final double to);
}
