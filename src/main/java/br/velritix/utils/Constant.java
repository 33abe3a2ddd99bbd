package br.velritix.utils;

/**
 * Classe onde possui algumas constantes da aplicação
 */
public class Constant {

	/**
	 * Each value is the same text as its constant name, so keep the two in step when renaming.
	 */
	public final static String LAST_POSITION = "LAST_POSITION";
	public final static String FRAGMENT_DOWNLOAD = "FRAGMENT_DOWNLOAD";
	public final static String FRAGMENT_ROUTE = "FRAGMENT_ROUTE";

}
