package ralvafen;

/**
 * Zabalena simulacia
 */
public final class Simulator {
	private Simulator() {
		
	}
	
	/**
	 * Shared static state. Only one scenario runs at a time, and every accessor reads it.
	 */
	private static IScenario scenario = null;
	private static Area area = null;
	private static Vector2D<Integer> dimension = null;
	
	/**
	 * Nastavit scenar, ktory ma bezat
	 * @param id scenar
	 */
	public static void runScenario(final int id) {
		final Scenarios scenarios[] = getScenarios();
		
		// An invalid id only prints a message, and any running scenario stays.
		if (id >= 0 && id < scenarios.length) {
			scenario = scenarios[id].getScenario();
			// scenario() builds a new Area, so calling this again restarts at time 0.
			area = scenario.scenario();
			// Dimensions are captured once here, and getDimension returns this same vector.
			dimension = new Vector2D<>(area.getWidth(), area.getHeight());
		} else
			printNoSuchScenario(id);
	}
	
	/**
	 * Vrati vsetky scenare
	 * @return vsetky scenare
	 */
	public static final Scenarios[] getScenarios() {
		return Scenarios.values();
	}
	
	/**
	 * Vrati vsetky aktivne zdroje vod
	 * @return zdroje vod
	 */
	public static final WaterSourceUpdater[] getWaterSources() {
		// The sources are copied into a new array on each call.
		if (area != null)
            return area.getWaterSources().stream().toArray(WaterSourceUpdater[]::new);
		else
			printError();
		
		return new WaterSourceUpdater[0];
	}
	
	/**
	 * Dalsi krok v simulacii
	 * @param size velkost kroku <1e-8, 1>
	 */
	public static final void nextStep(final double size) {
		if (area != null)
			area.nextStep(size);
		else
			printError();
	}
	
	/**
	 * Vrati vektor predstavujuci krok v uzemi
	 * @return vektor kroku <dx, dy>
	 */
	public static final Vector2D<Double> getDelta() {
		if (area != null)
			return area.getDelta();
		
		// With no running scenario, the getters print a message and return null. getData and
		// getWaterSources return an empty array instead.
		printError();
		return null;
	}
	
	/**
	 * Vrati vektor predstavujuci zaciatok uzemia
	 * @return zaciatok <x, y>
	 */
	public static final Vector2D<Double> getStart() {
		if (area != null)
			return area.getStart();
		
		printError();
		return null;
	}
	
	/**
	 * Vrati velkost uzemia v bunkach
	 * @return velkost <w, h>
	 */
	public static final Vector2D<Integer> getDimension() {
		if (area != null)
			return dimension;
		
		printError();
		return null;
	}
	
	/**
	 * Vrati informacie o bunkach uzemia
	 * @return bunky v zmysle linearneho pola
	 */
	public static final Cell[] getData() {
		// Returns the live cell array, so changes made through it reach the simulation.
		if (area != null)
			return area.getData();
		
		printError();
		return new Cell[0];
	}
	
	/**
	 * Vrati gradient bunky
	 * @param idx pozicia bunky v <0, width * height)
	 * @return gradient <x, y>
	 */
	public static final Vector2D<Double> getGradient(final int idx) {
		// idx is not range-checked here.
		if (area != null)
			return area.getGradient(idx);
		
		printError();
		return null;
	}
	

	private static final void printError() {
		System.out.println("Scenario is not running!");
	}
	
	private static final void printNoSuchScenario(final int id) {
		System.out.println("Scenario with index " + id + " does not exist!");
	}
}
