package ralvafen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules the jobs rest on, on grids of three rows: only the inner cells are changed by updaters.
 */
class RulesTest {
	/**
	 * Builds an area of three rows with the given terrain and water depth, row-major.
	 */
	private static Area grid(final double[] terrain, final double[] water, final Updater updater) {
		final Generator generator = new Generator() {
			@Override
			void generate(final Area area) {
				pregenerate(area);
				for (int i = 0; i < terrain.length; ++i) {
					area.getData(i).setTerrainLevel(terrain[i]);
					area.getData(i).setWaterLevel(water[i]);
				}
			}
			
			@Override
			int getWidth() {
				return terrain.length / 3;
			}
			
			@Override
			int getHeight() {
				return 3;
			}
		};
		return new Area(generator, updater, 1, 1, 0, 0);
	}
	
	@Test
	void stealingLevelsOrDrainsToLowestNeighbour() {
		// neighbour left at 9 is the lowest; the others are walls at 100
		final double[] terrain = { 100, 100, 100, 9, 10, 100, 100, 100, 100 };
		Area area = grid(terrain, new double[] { 0, 0, 0, 0, 2, 0, 0, 0, 0 }, new StealingUpdater());
		area.nextStep(0.001);
		assertEquals(10.5, area.getData(4).getTopLevel(), 1e-12);
		assertEquals(10.5, area.getData(3).getTopLevel(), 1e-12);
		
		// a step at least as high as the water: all of it goes down
		terrain[3] = 5;
		area = grid(terrain, new double[] { 0, 0, 0, 0, 2, 0, 0, 0, 0 }, new StealingUpdater());
		area.nextStep(0.001);
		assertEquals(0, area.getData(4).getWaterLevel());
		assertEquals(2, area.getData(3).getWaterLevel());
	}
	
	@Test
	void laplacianSmoothsWetCellsOnly() {
		// centre 10, wet neighbours up 12, left 12, right 8, dry neighbour down; the corners dry
		final Area area = grid(new double[] { 50, 0, 50, 0, 0, 0, 50, 20, 50 },
							   new double[] { 0, 12, 0, 12, 10, 8, 0, 0, 0 }, new LaplacianUpdater(9));
		area.nextStep(1e-5);
		assertEquals(0.9 * 10.5 + 1, area.getData(4).getTopLevel(), 1e-12);
		// the border is never smoothed
		assertEquals(12, area.getData(1).getTopLevel());
		assertEquals(20, area.getData(7).getTopLevel());
		
		// 4 x 3: dry cell 5 gets wet in this pass, yet cell 6 beside it still sees it dry until the next
		final Area wider = grid(new double[] { 50, 0, 50, 50, 50, 0, 0, 50, 50, 50, 50, 50 },
								new double[] { 0, 12, 0, 0, 0, 0, 10, 0, 0, 0, 0, 0 }, new LaplacianUpdater(12));
		wider.nextStep(1e-5);
		assertEquals(0.9 * (12 + 10) / 4, wider.getData(5).getTopLevel(), 1e-12);
		assertEquals(10, wider.getData(6).getTopLevel(), 1e-12);
	}
	
	@Test
	void sourceSpreadsByItsWeights() {
		final double[] weights = { 0.1, 0.2, 0.0, 0.05, 0.65, 0.0, 0.0, 0.0, 0.0 };
		final Area area = grid(new double[9], new double[9], new StealingUpdater());
		final WaterSourceUpdater source = new WaterSourceUpdater("s", 1, 1, weights, 100);
		area.addModifyingUpdater(source);
		source.update(0, 0.01);
		for (int i = 0; i < 9; ++i)
			assertEquals(weights[i], area.getData(i).getWaterLevel(), 1e-12);
	}
	
	@Test
	void raiseTerrainKeepsTerrainAndDepthNonNegative() {
		final Cell cell = new Cell(5, 6);
		cell.raiseTerrain(3);
		assertEquals(8, cell.getTerrainLevel());
		assertEquals(0, cell.getWaterLevel());
		cell.raiseTerrain(-20);
		assertEquals(0, cell.getTerrainLevel());
		assertEquals(8, cell.getWaterLevel());
	}
}
