package ralvafen;

/**
 * Enum scenarov
 */
public enum Scenarios {
	/**
	 * A constant's position is its id in Simulator.runScenario, so reordering changes ids. Each
	 * scenario object is created once, but its scenario() builds a new Area on every call.
	 */
	PLZEN("Plzen", new PlzenScenario()),
	UPG("UPG", new UPGScenario()),
	WATERFALL("Waterfall", new WaterfallScenario()),
	VOLCANO("Vulkan", new VolcanoScenario());
	
	/**
	 * Nazov
	 */
	public final String name;
	
	/**
	 * Scenar
	 */
	public final IScenario scenario;
	
	/**
	 * Konstruktor enumu
	 * @param name nazov
	 * @param scenario scenar
	 */
	private Scenarios(final String name, final IScenario scenario) {
		this.name = name;
		this.scenario = scenario;
	}
	
	/**
	 * Vrati nazov scenara
	 * @return nazov
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Vrati nazov scenara.
	 * @return nazov scenara
	 */
	@Override
	public final String toString() {
		// Returns the display name, not the constant name that name() returns.
		return name;
	}
	
	/**
	 * Vrati scenar
	 * @return scenar
	 */
	public final IScenario getScenario() {
		return scenario;
	}
}
