/*
 * Holds a printer's identifying strings and a table of named control codes stored as char arrays.
 */
package es.draretro.draretro3ventas.print.engine;

import java.util.Hashtable;
import java.util.Map;

public class PrinterConfig {

	public String PrinterId;
	public String CodePage;
	
	public String NewLine;
	public String CodeSeparator;
	
	private Map<String, char[]> codes = new Hashtable<>();
	
	
	/**
	 * Replaces any code with the same name; Hashtable throws on a null name or array.
	 */
	public void AddCode(String name, char[] data) {
		this.codes.put(name, data);
	}
	
	public Iterable<String> getCodesKeys() {
		return this.codes.keySet();
	}
	
	public char[] getCodes(String key) {
		return this.codes.get(key);
	}
}
