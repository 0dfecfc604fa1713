/*
 * Reads a scenario id, a step count and a time step from the command line, then lists the
 * scenarios and runs the chosen one through the static Simulator. It then steps the scenario and
 * reports the grid, its sources and a summary of the water.
 */
import ralvafen.Cell;
import ralvafen.Scenarios;
import ralvafen.Simulator;
import ralvafen.Vector2D;
import ralvafen.WaterSourceUpdater;

/**
 * Priklad: spusti scenar, odsimuluje zadany pocet krokov a vypise stav vody
 */
public final class Example {
	public static void main(final String[] args) {
		// All three arguments are required, and the parsing below throws NumberFormatException on
		// text that is not a number.
		if (args.length < 3) {
			System.out.println("usage: java -cp target/classes example/Example.java <scenario id> <steps> <dt>");
			return;
		}
		final int id = Integer.parseInt(args[0]);
		final int steps = Integer.parseInt(args[1]);
		final double dt = Double.parseDouble(args[2]);
		
		final Scenarios[] scenarios = Simulator.getScenarios();
		for (int i = 0; i < scenarios.length; ++i)
			System.out.println(i + ": " + scenarios[i]);
		
		// neexistujuci scenar vypise hlasku kniznice
		Simulator.runScenario(id);
		// runScenario has already printed its message for a bad id, so this range check only stops
		// the program before the getters run.
		if (id < 0 || id >= scenarios.length)
			return;
		
		final Vector2D<Integer> size = Simulator.getDimension();
		System.out.println("running " + scenarios[id] + ": " + size.x + " x " + size.y + " cells, step "
				+ Simulator.getDelta().x + " x " + Simulator.getDelta().y + ", origin "
				+ Simulator.getStart().x + ", " + Simulator.getStart().y);
		for (final WaterSourceUpdater source : Simulator.getWaterSources())
			System.out.println("source " + source.getName() + " at index " + source.getIndex());
		
		for (int i = 0; i < steps; ++i)
			Simulator.nextStep(dt);
		
		final Cell[] cells = Simulator.getData();
		double total = 0;
		int wet = 0, deepest = 0;
		for (int i = 0; i < cells.length; ++i) {
			total += cells[i].getWaterLevel();
			if (!cells[i].isDry())
				++wet;
			// The strict comparison keeps the first cell of greatest depth when depths tie.
			if (cells[i].getWaterLevel() > cells[deepest].getWaterLevel())
				deepest = i;
		}
		final Vector2D<Double> gradient = Simulator.getGradient(deepest);
		System.out.println("after " + steps + " steps of " + dt + ": total water " + total + ", wet cells " + wet);
		// Cells are row-major, so on a grid 256 columns wide, index 600 gives x = 600 % 256 = 88
		// and y = 600 / 256 = 2.
		System.out.println("deepest cell (" + deepest % size.x + ", " + deepest / size.x + "): depth "
				+ cells[deepest].getWaterLevel() + ", gradient (" + gradient.x + ", " + gradient.y + ")");
	}
}
