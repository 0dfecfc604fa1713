/*
 * Checks that before any scenario has started, every Simulator getter and nextStep print one
 * refusal line and return null or an empty array. It also checks that out-of-range ids start
 * nothing; out captures standard output for these checks.
 */
package ralvafen;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * Job 11 pred spustenim scenara: v tomto JVM ziadny scenar nebezi.
 */
class NotRunningTest {
	static String out(final Runnable action) {
		final PrintStream old = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			// Restoring in finally limits the redirection to the action itself, even when the
			// action throws.
			System.setOut(old);
		}
		return buffer.toString();
	}
	
	private static void assertRefused(final Supplier<Object> getter, final Object expected) {
		// A one-element array serves as a holder, since the lambda can only assign through an
		// effectively final reference.
		final Object[] result = new Object[1];
		assertEquals("Scenario is not running!" + System.lineSeparator(), out(() -> result[0] = getter.get()));
		if (expected == null)
			assertNull(result[0]);
		else
			assertArrayEquals((Object[])expected, (Object[])result[0]);
	}
	
	@Test
	void gettersAndStepRefuseWithoutScenario() {
		assertRefused(Simulator::getDelta, null);
		assertRefused(Simulator::getStart, null);
		assertRefused(Simulator::getDimension, null);
		assertRefused(() -> Simulator.getGradient(0), null);
		assertRefused(Simulator::getData, new Cell[0]);
		assertRefused(Simulator::getWaterSources, new WaterSourceUpdater[0]);
		// nextStep returns nothing, so the block returns null to fit the Supplier.
		assertRefused(() -> { Simulator.nextStep(0.01); return null; }, null);
	}
	
	@Test
	void unknownIdStartsNothing() {
		assertEquals("Scenario with index 4 does not exist!" + System.lineSeparator(), out(() -> Simulator.runScenario(4)));
		assertEquals("Scenario with index -1 does not exist!" + System.lineSeparator(), out(() -> Simulator.runScenario(-1)));
		assertRefused(Simulator::getData, new Cell[0]);
	}
}
