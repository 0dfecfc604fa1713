/*
 * Moves water between each wet interior cell and its lowest neighbour by surface height, sweeping
 * the grid several times per update. If the terrain step is at least the pair's combined depth,
 * all the water goes to the lower terrain; otherwise both surfaces get one common level. Cells
 * change in place, row by row, so later cells see earlier results.
 */
package ralvafen;

final class StealingUpdater extends Updater {
	private final Cell[] around = new Cell[4];
	
	@Override
	final void updateInternal(final double from, final double to) {
		final Cell[] data = area.getData();
		final int width = area.getWidth(), height = area.getHeight();		
		final int max = height - 1;
		// Sweep count is a thousand per simulated second, kept between 1 and 100: dt 0.05 gives
		// 50.
		final int steps = (int)Math.max(1, Math.min((to - from) * 1000, 100));
		
		for (int i = 0; i < steps; ++i) {
			for (int y = 1; y < max; ++y) {
				final int top = (y - 1) * width;
				final int row = y * width;
				final int down = (y + 1) * width;
				
				for (int x = 1; x < width - 1; ++x) {
					final Cell cell = data[x + row];
					
					if (cell.isDry())
						continue;
					
					around[0] = data[x - 1 + row];
					around[1] = data[x + 1 + row];
					around[2] = data[x + top];
					around[3] = data[x + down];
					
					// find lowest part
					int id = 0;
					double low = Double.MAX_VALUE;
					
					for (int j = 0; j < around.length; ++j)
						if (low > around[j].getTopLevel())
							low = around[id = j].getTopLevel();
					
					// check if higher
					
					final Cell lowest = around[id];
					
					final double terrain = cell.getTerrainLevel();
					final double level = cell.getWaterLevel();
					final double lowestLevel = lowest.getWaterLevel();
					final double lowestTerrain = lowest.getTerrainLevel();
					final double water = lowestLevel + level;
					
					final double terrainStep = Math.abs(terrain - lowestTerrain);
					
					if (terrainStep >= water) {
						// lower one
						if (lowestTerrain < terrain) {
							lowest.setWaterLevel(water);
							cell.setWaterLevel(0);
						} else {
							lowest.setWaterLevel(0);
							cell.setWaterLevel(water);
						}
					} else {
						// Both surfaces share the combined water: terrains 2 and 4 with 3 water
						// give (3 + 2 + 4) / 2 = 4.5.
						final double middle = (water + lowestTerrain + terrain) / 2;
						lowest.setTopLevel(middle);
						cell.setTopLevel(middle);
					}
				}
			}
		}
	}
}
