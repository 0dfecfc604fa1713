package ralvafen;

import java.util.ArrayList;
import java.util.List;

/**
 * Data uzemi
 */
final class Area {
	/**
	 * Row-major grid of width times height cells. It stays null until the generator calls build(),
	 * which happens inside the constructor.
	 */
	private Cell cells[];
	private double time = 0;
	private Updater updater;
	private Generator generator;
	private List<Updater> modifiers = new ArrayList<>();
	
	// predpocitane prevratene hodnoty kroku
	private final double inverseDx, inverseDy;
	private final Vector2D<Double> diff, start;
	
	/**
	 * Konstruktor
	 * @param generator generator dat
	 * @param updater hlavny updater
	 * @param dx, dy krok v kazde dimenzi
	 */
	Area(final Generator generator, final Updater updater, final double dx, final double dy, final double start_x, final double start_y) {
		// The generator must be set first. generate() calls build() and reads the size through the
		// generator, and the updater may need the filled grid.
		setGenerator(generator);
		setMainUpdater(updater);
		
		// Reciprocals let setGradient multiply instead of divide. A zero step gives infinity here.
		inverseDx = 1.0 / dx;
		inverseDy = 1.0 / dy;
		start = new Vector2D<>(start_x, start_y);
		diff = new Vector2D<>(dx, dy);
	}
	
	/**
	 * Vrati pole buniek
	 * @return pole buniek s dimenziami W x H zarovnane riadkovo
	 */
	final Cell[] getData() {
		return cells;
	}
	
	/**
	 * Vrati vsetky modifikatory zdroja vody
	 * @return modifikatory
	 */
	final List<WaterSourceUpdater> getWaterSources() {
		return getModifiers(WaterSourceUpdater.class);
	}
	
	/**
	 * Vrati gradient bunky
	 * @param idx pozicia bunky
	 * @return gradient
	 */
	final Vector2D<Double> getGradient(final int idx) {
		return cells[idx].getGradient();
	}
	
	/**
	 * Dalsi krok simulacie
	 * @param dt velkost kroku v sekundach
	 */
	final void nextStep(final double dt) {
		// Outside the open range (1e-8, 1) the step is refused and time does not advance.
		if (dt > 1e-8 && dt < 1) {
			// Modifiers run first, so the main updater spreads the water they add in the same
			// step.
			for(final Updater updater : modifiers)
				updater.update(time, time + dt);
			
			// Arguments are evaluated left to right. With time 0.5 and dt 0.1 this calls
			// update(0.5, 0.6) and leaves time at 0.6.
			updater.update(time, time += dt);
			
			// aktualizovat gradienty
			updateGradients();
		} else
			System.err.println("[ERROR] nextStep: Please select value between 1e-8 and 1");
	}
	
	/**
	 * Aktualizovat gradienty bodov
	 */
	final void updateGradients() {
        final int width = getWidth(), height = getHeight();
        // One vector is reused for all cells. addGradient only adds its components, so no cell
        // keeps a reference to it.
        final Vector2D<Double> tmp = new Vector2D<>(0.0, 0.0);

        for (int y = 0; y < height; y++) {
            final int row = y * width;
            
            for (int x = 0; x < width; x++) {
                setGradient(x, y, tmp);
                
                // Each call adds one sample per cell, so getGradient returns the mean over every
                // call so far.
                cells[row + x].addGradient(tmp);
            }
        }
    }

	/**
	 * Pridat dynamicky modifikator
	 * @param updater modifikator
	 */
	final void addModifyingUpdater(final Updater updater) {
		modifiers.add(updater);
		// The updater reads the grid through this reference, so it must be set before its first
		// update.
		updater.setArea(this);
	}
	
	/**
	 * Velkost kroku
	 * @return x, y krok
	 */
	final Vector2D<Double> getDelta() {
		return diff;
	}
	
	/**
	 * Zaciatok simulacie
	 * @return zaciatocna pozicia x, y
	 */
	final Vector2D<Double> getStart() {
		return start;
	}
	
	/**
	 * Vrati bunku na danej linearnej pozici z rozsahu <0, W * H)
	 * @param idx ID bunky
	 * @return bunka
	 */
	final Cell getData(final int idx) {
		return cells[idx];
	}
	
	/**
	 * Nastavit generator
	 * @param generator novy generator
	 */
	final void setGenerator(final Generator generator) {
		this.generator = generator;
		this.generator.generate(this);
	}
	
	/**
	 * Nastavit hlavny updater
	 * @param updater updater
	 */
	final void setMainUpdater(final Updater updater) {
		this.updater = updater;
		this.updater.setArea(this);
	}
	
	/**
	 * Odstranit updater
	 * @param updater dynamicky modifikator
	 */
	final void removeUpdater(final Updater updater) {
		// Removes the first occurrence only; an updater not in the list is ignored.
		modifiers.remove(updater);
	}
	
	/**
	 * Pripravit data na rozmery
	 */
	final void build() {
		cells = new Cell[this.getWidth() * this.getHeight()];
	}
	
	/**
	 * Vrati bunku na danej pozicii x, y
	 * @param x pozicia x
	 * @param y pozicia y
	 * @return bunka s hodnotami
	 */
	final Cell getData(final int x, final int y) {
		// There is no bounds check. An x outside the row wraps into a neighbouring row.
		return cells[x + y * generator.getWidth()];
	}
	
	/**
	 * getData(x, y) bez moznosti nastavit problemovu hodnotu x alebo y (mimo rozsah <0, W) alebo <0, H))
	 * @param x pozicia x
	 * @param y pozicia y
	 * @return bunka s hodnotami
	 */
	final Cell getDataSafe(final int x, final int y) {
		// Clamps each coordinate. With width 256, x = -1 reads column 0 and x = 256 reads column
		// 255.
		return getData(Math.max(Math.min(x, getWidth() - 1), 0),
					   Math.max(Math.min(y, getHeight() - 1), 0));
	}
	
	/**
	 * Vrati sirku uzemia
	 * @return W
	 */
	final int getWidth() {
		return generator.getWidth();
	}
	
	/**
	 * Vrati vysku uzemia
	 * @return H
	 */
	final int getHeight() {
		return generator.getHeight();
	}
	
	/**
	 * Vypocitat gradient v x, y
	 * @param x pozicia x
	 * @param y pozicia y
	 * @param out vystupny parameter
	 */
	final void setGradient(final int x, final int y, Vector2D<Double> out) {
		// Central difference over two steps. With dx 0.5 (inverseDx 2) and neighbour tops 3 and 1, the
		// result is 2 * 0.5 * 2 = 2.
		out.x = inverseDx * 0.5 * (getDataSafe(x + 1, y).getTopLevel() - getDataSafe(x - 1, y).getTopLevel());
		out.y = inverseDy * 0.5 * (getDataSafe(x, y + 1).getTopLevel() - getDataSafe(x, y - 1).getTopLevel());
	}
	

	// pomocny getter
	private final <T extends Updater> List<T> getModifiers(final Class<T> type) {
        // A new list is built on each call, so callers cannot change the modifier list through it.
        final List<T> list = new ArrayList<>();

        for (final Updater modifier : modifiers) {
            if (type.isInstance(modifier)) {
                list.add(type.cast(modifier));
            }
        }

        return list;
    }
}
