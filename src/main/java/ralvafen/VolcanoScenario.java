/*
 * Builds an area from volcano.png with the stealing updater and one strong water source at the
 * grid's centre.
 */
package ralvafen;

final class VolcanoScenario implements IScenario {
	@Override
	public final Area scenario() {
		final Area area = new Area(new ImageGenerator("volcano.png"), new StealingUpdater(), 1.5, 1.3, 100, 200);
		
		area.addModifyingUpdater(new WaterSourceUpdater("Source", area.getWidth() / 2, area.getHeight() / 2, 1000000.0));
		
		return area;
	}
}
