/*
 * Runs each built-in scenario through the static Simulator and checks that its grid matches its
 * source image. It also checks that its water sources have the expected names and indices, and
 * that a step adds the expected amount of water. Each test that reads the grid first calls
 * runScenario, because Simulator holds the running scenario in static state. The helpers top and
 * totalWater are shared with SimulationTest.
 */
package ralvafen;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Jobs 1 to 5 and 9: the scenarios as a caller runs them through Simulator.
 */
class ScenariosTest {
	/**
	 * These are row-major indices x + 512 * y on the 512-wide Plzen grid, e.g. 438 + 512 * 420 =
	 * 215478, in the same order as the source names below.
	 */
	private static final int[] PLZEN_SOURCES = { 438 + 512 * 420, 105 + 512 * 495, 34 + 512 * 348, 3 + 512 * 178 };
	
	/**
	 * Runs the scenario and checks that its grid is the image: size, green byte as terrain, blue
	 * byte as water, row-major.
	 */
	static void runAndCheckImage(final int id, final String image) throws IOException {
		Simulator.runScenario(id);
		// The lookup goes through the system class loader, so the image must be on the test class
		// path.
		final BufferedImage img = ImageIO.read(ClassLoader.getSystemResource(image));
		final int w = img.getWidth(), h = img.getHeight();
		assertEquals(w, Simulator.getDimension().x);
		assertEquals(h, Simulator.getDimension().y);
		
		final Cell[] cells = Simulator.getData();
		assertEquals(w * h, cells.length);
		for (int y = 0; y < h; ++y)
			for (int x = 0; x < w; ++x) {
				final int rgb = img.getRGB(x, y);
				// Green occupies bits 8 to 15 and blue the low byte, so a pixel 0x003C80 gives
				// terrain 60 and water 128.
				assertEquals((rgb >> 8) & 0xFF, cells[x + w * y].getTerrainLevel());
				assertEquals(rgb & 0xFF, cells[x + w * y].getWaterLevel());
			}
	}
	
	static double top(final Cell cell) {
		return cell.getTerrainLevel() + cell.getWaterLevel();
	}
	
	static double totalWater() {
		double sum = 0;
		for (final Cell cell : Simulator.getData())
			sum += cell.getWaterLevel();
		return sum;
	}
	
	/**
	 * Steps once and checks that the total water grew by added.
	 */
	static void assertStepAdds(final double dt, final double added) {
		final double before = totalWater();
		Simulator.nextStep(dt);
		// The tolerance is an absolute 1e-6 for additions up to 1 and relative above that, e.g.
		// 1e-2 for an addition of 10000.
		assertEquals(before + added, totalWater(), 1e-6 * Math.max(1, added));
	}
	
	@Test
	void listsScenariosInIdOrder() {
		final Scenarios[] scenarios = Simulator.getScenarios();
		final String[] names = { "Plzen", "UPG", "Waterfall", "Vulkan" };
		assertEquals(names.length, scenarios.length);
		for (int i = 0; i < names.length; ++i) {
			assertEquals(names[i], scenarios[i].getName());
			assertEquals(names[i], scenarios[i].toString());
		}
	}
	
	@Test
	void imageThatCannotBeReadLeavesOneCell() {
		// a missing resource, and one that no image reader supports
		for (final String name : new String[] { "missing.png", "ralvafen/Cell.class" }) {
			final ImageGenerator generator = new ImageGenerator(name);
			assertEquals(1, generator.getWidth());
			assertEquals(1, generator.getHeight());
		}
	}
	
	@Test
	void plzenSurfaceMovesAtItsSourcesOnly() throws IOException {
		runAndCheckImage(0, "plzen.png");
		final Cell[] cells = Simulator.getData();
		final double[] before = new double[PLZEN_SOURCES.length];
		for (int i = 0; i < PLZEN_SOURCES.length; ++i)
			before[i] = top(cells[PLZEN_SOURCES[i]]);
		// the dry middle of the bowl is far from every source
		final double middle = top(cells[256 + 512 * 256]);
		
		// One short step must change the surface at each of the four sources while leaving the
		// middle cell exactly as it was.
		Simulator.nextStep(0.001);
		for (int i = 0; i < PLZEN_SOURCES.length; ++i)
			assertNotEquals(before[i], top(cells[PLZEN_SOURCES[i]]), "source cell " + PLZEN_SOURCES[i]);
		assertEquals(middle, top(cells[256 + 512 * 256]));
	}
	
	@Test
	void plzenListsItsSources() {
		Simulator.runScenario(0);
		final WaterSourceUpdater[] sources = Simulator.getWaterSources();
		final String[] names = { "Uhlava", "Uslava", "Radbuza", "Mze" };
		assertEquals(names.length, sources.length);
		for (int i = 0; i < names.length; ++i) {
			assertEquals(names[i], sources[i].getName());
			assertEquals(PLZEN_SOURCES[i], sources[i].getIndex());
		}
		// toString recovers x and y from the index: 215478 % 512 = 438 and 215478 / 512 = 420.
		assertEquals("Uhlava: [ x=438 ; y=420 ]", sources[0].toString());
	}
	
	@Test
	void upgRainsHundredDropsAStep() throws IOException {
		runAndCheckImage(1, "upg.png");
		assertEquals(0, Simulator.getWaterSources().length);
		// With no sources, the rain added scales with dt: 1000 units for a step of 0.01 and 2000
		// for a step of 0.02.
		assertStepAdds(0.01, 100 * 1000 * 0.01);
		assertStepAdds(0.02, 100 * 1000 * 0.02);
	}
	
	@Test
	void waterfallSourcesStopAtTimeOneTenth() throws IOException {
		runAndCheckImage(2, "waterfall.png");
		final WaterSourceUpdater[] sources = Simulator.getWaterSources();
		assertEquals("Levy pritok", sources[0].getName());
		assertEquals(25 + 256 * 25, sources[0].getIndex());
		assertEquals("Pravy pritok", sources[1].getName());
		assertEquals(230 + 256 * 25, sources[1].getIndex());
		
		// steps start at 0 and 0.05, both before 0.1; the third starts at 0.1
		assertStepAdds(0.05, 2 * 100000 * 0.05);
		assertStepAdds(0.05, 2 * 100000 * 0.05);
		assertStepAdds(0.05, 0);
	}
	
	@Test
	void vulkanSourceAtCentre() throws IOException {
		runAndCheckImage(3, "volcano.png");
		final WaterSourceUpdater[] sources = Simulator.getWaterSources();
		assertEquals(1, sources.length);
		assertEquals("Source", sources[0].getName());
		assertEquals(128 + 256 * 128, sources[0].getIndex());
		// The single source adds 1000000 per unit time, which is 10000 for each step of 0.01.
		assertStepAdds(0.01, 1000000 * 0.01);
		assertStepAdds(0.01, 1000000 * 0.01);
	}
}
