package ralvafen;

/**
 * Abstraktny generator terenov a ich priradenie na uzemie
 */
abstract class Generator {
	/**
	 * Predpripraví oblasti na predpoklad budúceho generovania - nastavenia šírky a výšky.
	 * @param area oblast
	 */
	final void pregenerate(final Area area) {
		// build() sizes the grid from getWidth and getHeight, so these must already be valid here.
		area.build();
		// Every cell is replaced by a fresh one, so generate must call this before setting any
		// level.
		final Cell[] data = area.getData();
		
		// initialize
		for (int i = 0; i < data.length; ++i)
			data[i] = new Cell();
	}
	
	/**
	 * Vygeneruje teren do oblasti
	 * @param area oblast terenu
	 */
	abstract void generate(final Area area);
	
	/**
	 * Vrát šírku
	 * @return šírku
	 */
	abstract int getWidth();
	
	/**
	 * Vrát výšku
	 * @return výšku
	 */
	abstract int getHeight();
}
