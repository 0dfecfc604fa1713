package ralvafen;

/**
 * Scenar Plzen
 */
final class PlzenScenario implements IScenario {
	private static final double STRENGTH = 100.0;
	
	@Override
	public final Area scenario() {
		final Generator generator = new ImageGenerator("plzen.png");
		// The updater's arrays are sized from the same generator, so they match the grid.
		final Area area = new Area(generator, new LaplacianUpdater(generator.getWidth() * generator.getHeight()), 1, 1, 49.39, 13.64);

		// pridat zdroje
		
		final WaterSourceUpdater uhlava = new WaterSourceUpdater("Uhlava", 438, 420, new double[] { 0.1, 0.2, 0.0,
																								   0.05, 0.65, 0.0,
																								   0.0, 0.0, 0.0	}, STRENGTH);
		
		// Each 3x3 weight table runs row-major from the row above to the row below and sums to 1.
		// A source therefore adds STRENGTH * dt per step, and must lie at least one cell inside the edge.
		final WaterSourceUpdater uslava = new WaterSourceUpdater("Uslava", 105, 495, new double[] { 0.0, 0.2, 0.1,
																								   0.0, 0.65, 0.05,
																								   0.0, 0.0, 0.0	}, STRENGTH);
		
		final WaterSourceUpdater radbuza = new WaterSourceUpdater("Radbuza", 34, 348, new double[] { 0.0, 0.05, 0.1,
																									 0.0, 0.65, 0.2,
																									 0.0, 0.0, 0.0	}, STRENGTH);
		final WaterSourceUpdater mze = new WaterSourceUpdater("Mze", 3, 178, new double[] { 0.0, 0.05, 0.1,
																							0.0, 0.65, 0.2,
																							0.0, 0.0, 0.0	}, STRENGTH);
		
		area.addModifyingUpdater(uhlava);
		area.addModifyingUpdater(uslava);
		area.addModifyingUpdater(radbuza);
		area.addModifyingUpdater(mze);

		return area;
	}
}
