/*
 * Builds an area from waterfall.png with the stealing updater and two water sources near the top
 * corners.
 */
package ralvafen;

final class WaterfallScenario implements IScenario {
	@Override
	public final Area scenario() {
		final Area area = new Area(new ImageGenerator("waterfall.png"), new StealingUpdater(), -1.1, 1.3, -1000, -2047);
		
		final WaterSourceUpdater levy = new WaterSourceUpdater("Levy pritok", area.getWidth() / 10, area.getHeight() / 10, 100000);
		// The source adds water only while a step's start time is below 0.1, then stops.
		levy.setTimeEnd(0.1);
		area.addModifyingUpdater(levy);
		
		final WaterSourceUpdater pravy = new WaterSourceUpdater("Pravy pritok", 9 * area.getWidth() / 10, area.getHeight() / 10, 100000);
		pravy.setTimeEnd(0.1);
		area.addModifyingUpdater(pravy);
		
		return area;
	}
}
