/*
 * Builds an area from upg.png with the stealing updater and random rain over every cell except the
 * one-cell border.
 */
package ralvafen;

final class UPGScenario implements IScenario {
	@Override
	public final Area scenario() {
		final Area area = new Area(new ImageGenerator("upg.png"), new StealingUpdater(), -0.1, -0.1, -117, -241);
		
		final RainUpdater rain = new RainUpdater(1, 1, area.getWidth() - 2, area.getHeight() - 2, 1000.0, 100);
		
		area.addModifyingUpdater(rain);
		
		return area;
	}
}
