package ralvafen;

/**
 * Abstraktny scenar
 */
interface IScenario {
	/**
	 * Vytvori instaciu simulacie
	 * @return instancia pripravena na simulovanie
	 */
	Area scenario();
}
