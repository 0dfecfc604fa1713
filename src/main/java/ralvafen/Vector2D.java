package ralvafen;

/**
 * Dvojrozmerny vektor
 * @param <T> typ zloziek
 */
public final class Vector2D<T> {
	/**
	 * Zlozky vektora
	 */
	public T x, y;
	
	/**
	 * Konstruktor
	 * @param x zlozka x
	 * @param y zlozka y
	 */
	public Vector2D(final T x, final T y) {
		this.x = x;
		this.y = y;
	}
}
