/*
 * Checks a running scenario through Simulator: the order of work within one step, refusal of bad
 * time steps, grid geometry and live cell arrays. It also covers gradient averaging, raised
 * terrain and unknown ids. Most tests start the Vulkan scenario, whose single source sits at
 * CENTRE; the gradient test uses UPG instead. The helpers top and totalWater come from
 * ScenariosTest.
 */
package ralvafen;

import static org.junit.jupiter.api.Assertions.*;
import static ralvafen.ScenariosTest.top;
import static ralvafen.ScenariosTest.totalWater;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * Jobs 6, 7, 8, 10 and 11 on a running scenario, through Simulator.
 */
class SimulationTest {
	/**
	 * Index of cell (128, 128) on the 256-wide grid, where the Vulkan source sits.
	 */
	private static final int CENTRE = 128 + 256 * 128;
	
	private static double[] waterLevels() {
		final Cell[] cells = Simulator.getData();
		final double[] levels = new double[cells.length];
		for (int i = 0; i < cells.length; ++i)
			levels[i] = cells[i].getWaterLevel();
		return levels;
	}
	
	@Test
	void stepRunsSourceThenSpreadThenGradients() {
		Simulator.runScenario(3);
		Simulator.nextStep(0.01);
		
		final Cell[] cells = Simulator.getData();
		// the spreading ran after the source in the same step, so the water left the centre
		assertFalse(cells[CENTRE + 1].isDry());
		// The source put in 1000000 * 0.01 = 10000 units. The centre holds less while the total
		// stays at 10000, which shows the spreading moved water out without losing any.
		assertTrue(cells[CENTRE].getWaterLevel() < 10000);
		assertEquals(10000, totalWater(), 1e-6);
		assertFalse(Double.isNaN(Simulator.getGradient(CENTRE).x));
	}
	
	@Test
	void refusedStepChangesNothing() {
		Simulator.runScenario(3);
		final double[] before = waterLevels();
		final PrintStream old = System.err;
		final ByteArrayOutputStream err = new ByteArrayOutputStream();
		System.setErr(new PrintStream(err, true));
		try {
			// Each of these four time steps is refused with one error line on standard error, and
			// none of them changes the water.
			for (final double dt : new double[] { 1e-8, 1, 0, -0.01 })
				Simulator.nextStep(dt);
		} finally {
			System.setErr(old);
		}
		// A split limit of -1 keeps trailing empty pieces, so the piece count minus one equals the
		// number of error prefixes.
		assertEquals(4, err.toString().split("\\[ERROR\\] nextStep: ", -1).length - 1);
		assertArrayEquals(before, waterLevels());
		// no gradient sample was taken
		assertTrue(Double.isNaN(Simulator.getGradient(CENTRE).x));
	}
	
	@Test
	void gridGeometryAndLiveCells() {
		Simulator.runScenario(3);
		assertEquals(256, Simulator.getDimension().x);
		assertEquals(256, Simulator.getDimension().y);
		assertEquals(1.5, Simulator.getDelta().x);
		assertEquals(1.3, Simulator.getDelta().y);
		assertEquals(100.0, Simulator.getStart().x);
		assertEquals(200.0, Simulator.getStart().y);
		
		final Cell[] cells = Simulator.getData();
		Simulator.nextStep(0.01);
		// getData hands back the same array, updated in place, so references taken before a step
		// see its result.
		assertSame(cells, Simulator.getData());
		assertFalse(cells[CENTRE].isDry());
		assertTrue(cells[0].isDry());
		assertEquals("Vypis bunky:\n\tVyska zeme: 0.0\n\tVyska vody: 0.0", cells[0].toString());
	}
	
	@Test
	void gradientIsMeanOfCentralDifferences() {
		// UPG: steps dx = dy = -0.1, terrain falls toward x = 255; column 0 clamps its left
		// neighbour to itself
		Simulator.runScenario(1);
		final Cell[] cells = Simulator.getData();
		final int w = 256;
		final int[][] watched = { { 100, 100 }, { 0, 10 } };
		final double[][] sum = new double[watched.length][2];
		
		for (int step = 0; step < 3; ++step) {
			Simulator.nextStep(0.01);
			for (int i = 0; i < watched.length; ++i) {
				final int x = watched[i][0], y = watched[i][1];
				// These are central differences over twice the step of -0.1. At x = 0 the left
				// neighbour is clamped to the cell itself. Tops of 5 and 3 on either side give (5
				// - 3) / -0.2 = -10.
				sum[i][0] += (top(cells[x + 1 + w * y]) - top(cells[Math.max(x - 1, 0) + w * y])) / (2 * -0.1);
				sum[i][1] += (top(cells[x + w * (y + 1)]) - top(cells[x + w * (y - 1)])) / (2 * -0.1);
			}
		}
		for (int i = 0; i < watched.length; ++i) {
			final Vector2D<Double> gradient = Simulator.getGradient(watched[i][0] + w * watched[i][1]);
			// The reported gradient must equal the mean of the three per-step samples.
			assertEquals(sum[i][0] / 3, gradient.x, 1e-9);
			assertEquals(sum[i][1] / 3, gradient.y, 1e-9);
		}
	}
	
	@Test
	void raisedTerrainHoldsTheWater() {
		Simulator.runScenario(3);
		final Cell[] cells = Simulator.getData();
		// a wall around the source
		for (final int idx : new int[] { CENTRE - 1, CENTRE + 1, CENTRE - 256, CENTRE + 256 })
			cells[idx].raiseTerrain(1e7);
		
		Simulator.nextStep(0.01);
		Simulator.nextStep(0.01);
		// With the four neighbours raised by 1e7 the water cannot leave, so both steps' 10000
		// units each stay at the centre.
		assertEquals(20000, cells[CENTRE].getWaterLevel(), 1e-6);
		assertTrue(cells[CENTRE + 1].isDry());
	}
	
	@Test
	void unknownIdKeepsRunningScenario() {
		Simulator.runScenario(3);
		final Cell[] cells = Simulator.getData();
		// An out-of-range id prints its message and leaves the running scenario, its cell array
		// and its source in place.
		assertEquals("Scenario with index 4 does not exist!" + System.lineSeparator(), NotRunningTest.out(() -> Simulator.runScenario(4)));
		assertSame(cells, Simulator.getData());
		assertEquals("Source", Simulator.getWaterSources()[0].getName());
	}
}
