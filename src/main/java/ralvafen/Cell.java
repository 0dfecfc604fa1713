package ralvafen;

/**
 * Jedna bunka z mapy w x, y
 */
public final class Cell {
	/**
	 * topLvl is the absolute water surface. Depth is derived from it and is not stored.
	 */
	private double terrainLvl, topLvl;
	/**
	 * Any depth below this counts as dry, including zero and negative depth.
	 */
	private static final double THRESHOLD = 1e-18; // kvoli double chybam

	// gradient
	private final Vector2D<Double> gradient, result_grad;
	/**
	 * gradient holds a running sum of samples, and gradient_cnt holds how many were added.
	 */
	private int gradient_cnt;

	// aby sa nemuseli objekty furt vytvarat a zarovnat a nemasakrovat GC
	Cell() {
		this(0.0, 0.0);
	}

	Cell(final double terrain, final double top) {
		terrainLvl = terrain;
		topLvl = top;
		
		gradient = new Vector2D<>(0.0, 0.0);
		result_grad = new Vector2D<>(0.0, 0.0);
		gradient_cnt = 0;
	}

	/**
	 * Vrati vysku terenu
	 * @return vyska
	 */
	public final double getTerrainLevel() {
		return terrainLvl;
	}

	/**
	 * Vrati vysku vody nad zemou. Hodnota moze byt zaporna!
	 * @return vyska vody
	 */
	public final double getWaterLevel() {
		return topLvl - terrainLvl;
	}

	/**
	 * Indikuje, ci je bunka sucha.
	 * @return true pokial je sucha
	 */
	public final boolean isDry() {
		return getWaterLevel() < THRESHOLD;
	}

	/**
	 * Zdvihnúť terén o danú hodnotu
	 * @param add pridana vyska terenu
	 */
	public final void raiseTerrain(double add) {
		// Terrain never drops below 0, and the surface rises with it so depth never ends negative.
		// Terrain 5, top 6, add 3 gives terrain 8, top 8.
		terrainLvl = Math.max(0, terrainLvl + add);
		topLvl = Math.max(topLvl, terrainLvl);
	}

	/**
	 * Vrati textovu reprezentaciu
	 * @return textova reprezentacia
	 */
	@Override
	public final String toString() {
		return "Vypis bunky:\n\tVyska zeme: " + terrainLvl + "\n\tVyska vody: " + getWaterLevel();
	}
	
	/**
	 * Vrati priemerny gradient zo vsetkych pridanych
	 * @return gradient
	 */
	public final Vector2D<Double> getGradient() {
        // result_grad is the same object on every call and is overwritten by the next call.
        result_grad.x = gradient.x / gradient_cnt;
        result_grad.y = gradient.y / gradient_cnt;
		
        return result_grad;
	}
	
	/**
	 * Pridať aktualny gradient
	 * @param grad pridavany gradient
	 */
	final void addGradient(final Vector2D<Double> grad) {
		gradient.x += grad.x;
		gradient.y += grad.y;
		gradient_cnt++;
	}
	
	/**
	 * Vrati vyssiu hranicu
	 * @return vyska vody i s terenom
	 */
	final double getTopLevel() {
		return topLvl;
	}
	
	/**
	 * Nastavit vysku terenu
	 * @param terrainLvl nova vyska
	 */
	final void setTerrainLevel(final double terrainLvl) {
		this.terrainLvl = terrainLvl;
	}
	
	/**
	 * Nastavit maximalnu cast(vysku) vody
	 * @param topLvl nova vyska vody
	 */
	final void setTopLevel(final double topLvl) {
		this.topLvl = topLvl;
	}
	
	/**
	 * Nastavi relativnu hodnotu vody
	 * @param waterLevel nova hodnota relativnej vody
	 */
	final void setWaterLevel(final double waterLevel) {
		// This is relative to the current terrain, so set the terrain first when changing both.
		topLvl = terrainLvl + waterLevel;
	}
}
