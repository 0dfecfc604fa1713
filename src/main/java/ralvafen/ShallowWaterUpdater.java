/*
 * Updater whose update step leaves the area unchanged; it holds gravity 9.8 and steps 0.0001
 * beside four three-dimensional arrays.
 */
package ralvafen;

/**
 * Updater pre rovnice plytkej vody
 */
final class ShallowWaterUpdater extends Updater {
    private static final double dx = 0.0001;
    private static final double dy = 0.0001;
    private static final double g  = 9.8;
    
    private double[][][] U;
    private double[][][] F;
    private double[][][] G;
    private double[][][] S;

    @Override
    final void updateInternal(final double from, final double to) {
	}
}
