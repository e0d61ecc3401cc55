package progetto2023;

/**
 * esempio d'uso di Helper dalla riga di comando: il primo argomento sceglie la chiamata,
 * gli altri sono i suoi argomenti.
 */
public class Esempio {
	public static void main(String[] args) {
		// With fewer than two arguments the command stays empty and only the usage is printed, so
		// every branch can read args[1].
		String comando = args.length > 1 ? args[0] : "";
		// con il seme la generazione si puo' ripetere
		if (comando.startsWith("gen") && args.length > 2) {
			// The seed is set before generating, so it fixes both the file and the later
			// genValueApply.
			Helper.setSeed(Long.parseLong(args[2]));
		}
		if (comando.equals("genPolySimple")) {
			Helper.genPolySimple(args[1]);
		} else if (comando.equals("genPolyMultiply")) {
			Helper.genPolyMultiply(args[1]);
		} else if (comando.equals("genPolyApply")) {
			Helper.genPolyApply(args[1]);
			System.out.println(Helper.genValueApply()); // il valore da mettere al posto della x
		} else if (comando.equals("testMultiply")) {
			System.out.println(Helper.testMultiply(args[1], args[2], args[3]));
			Helper.stampaErrore();
		} else if (comando.equals("testApply")) {
			System.out.println(Helper.testApply(args[1], Long.parseLong(args[2]), args[3]));
			Helper.stampaErrore();
		} else {
			System.out.println("uso: genPolySimple|genPolyMultiply|genPolyApply FILE [SEME]");
			System.out.println("     testMultiply P1 P2 RISULTATO | testApply P VALORE RISULTATO");
		}
	}
}
