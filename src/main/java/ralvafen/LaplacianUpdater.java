package ralvafen;

/**
 * Rýchly series updater
 */
final class LaplacianUpdater extends Updater {
	private final double[] nextTop, top;
	private final boolean dry[], nextDry[];
	
	/**
	 * size must equal width times height of the area being updated.
	 */
	public LaplacianUpdater(final int size) {
		nextTop = new double[size];
		top = new double[size];
		dry = new boolean[size];
		nextDry = new boolean[size];
	}
	
	private final double getTopWater(final Cell src, final Cell dest) {
		return src.isDry() ? dest.getTopLevel() : src.getTopLevel();
	}

	@Override
	final void updateInternal(final double start, final double stop) {
		final Cell[] data = area.getData();
		final int w = area.getWidth(), h = area.getHeight();
		
		// dt times 10000, clamped to 1..100 iterations: dt 0.005 gives 50.
		final int steps = (int)Math.max(1, Math.min((stop - start) * 10000, 100));
		
		final int lastColumn = w - 1;
		
		final int proc = Runtime.getRuntime().availableProcessors();
		Thread[] threads = new Thread[proc];
		
		// nextTop starts as a copy of top, so border cells, which no thread writes, keep their
		// values.
		for (int i = 0; i < top.length; ++i) {
			top[i] = data[i].getTopLevel();
			dry[i] = data[i].isDry();
			nextDry[i] = dry[i];
			nextTop[i] = top[i];
		}
		
		// iteracie vyhladzovania, riadky su rozdelene medzi vlakna
		for (int i = 0; i < steps; ++i) {
			for (int z = 0; z < proc; ++z) {
				final int offset = z;
				threads[z] = new Thread(new Runnable() {
					@Override
					public void run() {
						// Thread z handles rows 1+z, 1+z+proc, and so on. The first and last rows
						// and columns are never smoothed.
						for (int y = 1 + offset; y < h - 1; y += proc) {
							final int rup = (y - 1) * w;
							final int row = rup + w;
							final int rdown = row + w;
							
							for (int x = 1; x < lastColumn; ++x) {
								final int o = x + row, tp = x + rup, td = x + rdown, l = x - 1 + row, r = x + 1 + row;
								
								if (!dry[o] || !dry[tp] || !dry[td] || !dry[l] || !dry[r]) {
									// A dry neighbour counts as this cell's own level, so it
									// neither pulls water in nor pushes it out.
									final double vtop = (dry[tp] ? top[o] : top[tp]) +
														(dry[td] ? top[o] : top[td]) +
													    (dry[l] ? top[o] : top[l]) +
													    (dry[r] ? top[o] : top[r]);
									
									// 90% of the neighbour mean plus 10% of the own level. Own 10
									// with neighbours 12, 12, 8 and one dry gives 0.9 * 10.5 + 1 =
									// 10.45.
									nextTop[o] = 0.9 * vtop * 0.25 + (1 - 0.9) * top[o];
									nextDry[o] &= nextTop[o] < top[o];
								}
							}
						}
					}
				});
				
				threads[z].start();
			}
			
			for (int z = 0; z < proc; ++z)
				try {
					threads[z].join();
				} catch (final InterruptedException e) {}
			
			// Results and dry flags are copied back only after all threads join, so each iteration
			// reads only the previous one.
			for (int o = 0; o < data.length; ++o)
				top[o] = nextTop[o];
			System.arraycopy(nextDry, 0, dry, 0, dry.length);
		}
		
		for (int o = 0; o < data.length; ++o)
			data[o].setTopLevel(top[o]);
	}
}
