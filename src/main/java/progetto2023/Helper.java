package progetto2023;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Scanner;

public class Helper {
	private static Random rnd = new Random();
	// variabili globali che regolano quanto grossi sono i polinomi in input.
	// i polinomi in input hanno almeno minDegree+1 righe e al piu' minDegree+maxAdditionalDegree righe/colonne
	private static int minDegree = 5;
	private static int maxAdditionalDegree = 10;
	// in quest'altro caso ho cercato di fare in modo che in media sono parametrizzati a 120 monomi per ogni polinomio con un
	// massimo di 1200 monomi
	private static int averageNumberOfCoefficients = 120;
	private static int maxNumberOfCoefficients = 1200;
	// si prevede di avere dei coefficienti di valore assoluto fino a 150 (numeri positivi e negativi).
	private static int maxAbsValCoefficient = 150; 
	/**
	 * Holds the description of the last failure and is overwritten by every reader and test;
	 * stampaErrore prints it.
	 */
	private static String errore = "Nessun errore";
	
/**
 * legge un polinomio in x e y dal file e lo mette in
 * formato usabile in memoria
 * @param filename cioè il nome del file da cui viene letto il polinomio
 * @return una matrice di long, ognuna di esse coincide con il coefficente del corrispettivo monomio:
 * la riga indica l'esponente della x e la colonna l'esponente della y.
 */
	private static long[][] leggi_polinomio_da_file(String filename) {
		long[][] mat = null;

		try (Scanner scan = new Scanner(new File(filename))) {
			int nRow = scan.nextInt();
			int nCol = scan.nextInt();
			mat = new long[nRow][nCol];
			// The first line holds the declared dimensions, e.g. "3 4" gives a matrix for x^0..x^2
			// and y^0..y^3; the whole polynomial must then sit on the second line.
			scan.nextLine(); //salto il resto della riga delle dimensioni
			String polinomio = scan.nextLine(); // leggo la riga con la stringa del polinomio
			String[] monomi = polinomio.split(" ");
			for(int i = 0; i < monomi.length; i++) {
				long coeff = Long.parseLong(monomi[i]);
				i++; //x^
				int row = Integer.parseInt(monomi[i].substring(2));
				if (!(monomi[i].substring(0, 2).equals("x^"))) {errore = "Formato polinomio errato";return null;} 
				i++; //y^
				int col = Integer.parseInt(monomi[i].substring(2));
				if (!(monomi[i].substring(0, 2).equals("y^"))) {errore = "Formato polinomio errato";return null;}
				// Repeated monomials are summed, so "2 x^1 y^0 + 3 x^1 y^0" stores 5. Exponents
				// must be below the declared dimensions or the file is rejected as malformed.
				mat[row][col] += coeff;
				i++;
				// Monomials are "coeff x^i y^j" triples joined by " + ", so after each triple the
				// next token must be "+" unless the line ends there.
				if (i < (monomi.length -1)) {
					if (!monomi[i].equals("+")) {errore = "Formato polinomio errato, ";return null;}	
				} else if(i == monomi.length -1) {
					// Exactly one token left after a monomial can only be a dangling separator, so
					// a line ending in "+" is rejected; zero tokens left means the line ended
					// cleanly.
					errore = "Formato polinomio errato: problemi nella terminazione del file";
					return null;
				}
			}
			return mat;
		} catch (NumberFormatException | IndexOutOfBoundsException | NoSuchElementException e) {
			// token illeggibile, monomio incompleto, esponente fuori dalle dimensioni o riga mancante
			errore = "Formato polinomio errato";
			return null;
		} catch (IOException e) {
			errore = "Problemi di lettura file: "+e.toString();
			System.out.println("Errore lettura file: "+e);
		}

		return mat;
	}
	
	/**
	 * Same format as the two-variable reader, but only one dimension and "y^" exponents, producing
	 * the vector a result of applica_valore is compared against.
	 */
	private static long[] leggi_polinomio_y_da_file(String filename) {
		long[] vec = null;

		try (Scanner scan = new Scanner(new File(filename))) {
			int nRow = scan.nextInt();
			vec = new long[nRow];
			scan.nextLine(); //salto il resto della riga delle dimensioni
			String polinomio = scan.nextLine(); // leggo la riga con la stringa del polinomio
			String[] monomi = polinomio.split(" ");
			for(int i = 0; i < monomi.length; i++) {
				long coeff = Long.parseLong(monomi[i]);
				i++; //y^
				int row = Integer.parseInt(monomi[i].substring(2));
				if (!(monomi[i].substring(0, 2).equals("y^"))) {errore = "Formato polinomio errato";return null;} 
				vec[row] += coeff;
				i++;
				if (i < (monomi.length -1)) {
					if (!monomi[i].equals("+")) {errore = "Formato polinomio errato, ";return null;}	
				} else if(i == monomi.length -1) {
					errore = "Formato polinomio errato: problemi nella terminazione del file";
					return null;
				}
			}
			return vec;
		} catch (NumberFormatException | IndexOutOfBoundsException | NoSuchElementException e) {
			errore = "Formato polinomio errato";
			return null;
		} catch (IOException e) {
			errore = "Problemi di lettura file: "+e.toString();
			System.out.println("Errore lettura file: "+e);
		}

		return vec;
	}

	//questa funzione considerato due matrici contenenti coeff dei polinomi indicati li moltiplica tra di loro.
	private static long[][] moltiplica_polinomi(long[][] mat1, long[][] mat2) {
		// Degrees add, so a 3x2 matrix times a 4x5 one gives (3+4-1)x(2+5-1) = 6x6. Both inputs
		// must have at least one row.
		long[][] result = new long[mat1.length+mat2.length-1][mat1[0].length+mat2[0].length-1];
		for (int i = 0; i < mat1.length; i++) {
			for (int j = 0; j < mat2.length; j++) {
				for (int k = 0; k < mat1[0].length; k++) {
					for (int h = 0; h < mat2[0].length; h++) {
						// il monomio x^i y^k del primo per il monomio x^j y^h del secondo finisce in x^(i+j) y^(k+h).
						// quindi per ogni elemento del primo moltiplico ogni elemento del secondo.
						result[i+j][k+h] += mat1[i][k] * mat2[j][h];
					}
				}
			}
		}
		return result;
	}
	
	private static long[] applica_valore(long[][] mat, long val) {
		// With val = 2 and three rows the powers are [1, 2, 4]. Products wrap silently on long
		// overflow, both here and in the sums below.
		long[] vec = new long[mat.length]; //vettore delle potenze di val
		vec[0] = 1;
		for(int i = 1; i < vec.length; i++) {
			vec[i] = vec[i-1]*val;
		}
		// res[i] e' il coefficiente di y^i dopo aver sostituito x = val:
		// somma su j di mat[j][i] * val^j
		long[] res = new long[mat[0].length];
		for (int i = 0; i < res.length; i++) {
			for (int j = 0; j < vec.length; j++) {
				res[i]+=mat[j][i]*vec[j];
			}
		}
		return res;
	}

/**
 * stampa la descrizione dell'ultimo errore rilevato.
 */
	
	public static void stampaErrore() {
		System.out.println(errore);
	}
	
	public static void setSeed(long seed) {
		rnd.setSeed(seed);
	}
	
	public static long genValueApply() {
		// Exponents of the powers of val are at most the row count minus one, which keeps these
		// powers small for the low-degree polynomials of genPolyApply.
		return rnd.nextInt(512); // valore casuale tra 0 e 511
	}
	
	public static void genPolySimple(String pol) {
		try {
			// Dimensions 1..4, and every exponent is drawn below them, so the file always reads
			// back without index errors.
			int row = rnd.nextInt(4)+1;
			int col = rnd.nextInt(4)+1;
			FileWriter fw = new FileWriter(new File(pol));
			fw.write(row+" "+col+"\n");

			// scrive il coefficiente che è un intero tra -4 a 5
			// scrivo pure il primo monomio
			int coeff = rnd.nextInt(10) - 4;
			fw.write(coeff+" x^"+rnd.nextInt(row)+" y^"+rnd.nextInt(col));
			// altri tre monomi con le stesse dimensioni di riga e colonna.
			for (int k = 0; k < 3; k++) 
			{
				int i = rnd.nextInt(row);
				int j = rnd.nextInt(col);
				coeff = rnd.nextInt(10) - 4;
				fw.write(" + "+coeff+" x^"+i+" y^"+j);
			}

		fw.close();
		} catch (IOException ex) {
			System.err.println("Exception: "+ex);
		}
	}

	 public static void genPolyMultiply(String pol) {
		try {
			// With the defaults rows and columns fall between 6 and 15.
			int row = rnd.nextInt(maxAdditionalDegree)+minDegree+1;
			int col = rnd.nextInt(maxAdditionalDegree)+minDegree+1;
			FileWriter fw = new FileWriter(new File(pol));
			fw.write(row+" "+col+"\n");
			int coeff = 0;
			int n = 0;
			int flag;

			// nextInt(300) - 150 gives coefficients from -150 to 149.
			coeff = rnd.nextInt(maxAbsValCoefficient*2) - maxAbsValCoefficient; //genero coeff positivo o negativo
			int i = rnd.nextInt(row);
			int j = rnd.nextInt(col);
			fw.write(coeff+" x^"+i+" y^"+j);

			do {
				// The loop ends when flag is 0, a 1-in-120 chance per step, so on average about
				// 120 extra monomials are written.
				flag = rnd.nextInt(averageNumberOfCoefficients); // genero un numero
				// se è diverso da zero procedo altrimenti finisco
				i = rnd.nextInt(row);
				j = rnd.nextInt(col);
				coeff = rnd.nextInt(maxAbsValCoefficient*2) - maxAbsValCoefficient; //genero coeff positivo o negativo
				fw.write(" + "+coeff+" x^"+i+" y^"+j);
								
				n++;
			//come piano B faccio fare al massimo maxNumberOfCoefficients monomi
			} while (flag > 0 && n < maxNumberOfCoefficients);
			if (n > 1000) {
				System.out.println(n+" coefficienti");
			}

			fw.close();
		} catch (IOException ex) {
			System.err.println("Exception: "+ex);
		}
	}
	
	public static void genPolyApply(String pol) {
		try {
			// Rows 1..5 keep the powers of the value applied to x bounded.
			int row = rnd.nextInt(5)+1; // qui il grado nella x resta basso
			int col = rnd.nextInt(maxAdditionalDegree)+minDegree+1;
			FileWriter fw = new FileWriter(new File(pol));
			fw.write(row+" "+col+"\n");

			int coeff = 0;
			int n = 0;
			int flag;

			coeff = rnd.nextInt(maxAbsValCoefficient*2) - maxAbsValCoefficient; //genero coeff positivo o negativo
			int i = rnd.nextInt(row);
			int j = rnd.nextInt(col);
			fw.write(coeff+" x^"+i+" y^"+j);

			do {
				flag = rnd.nextInt(averageNumberOfCoefficients); // genero un numero
				// se è diverso da zero procedo altrimenti finisco
				i = rnd.nextInt(row);
				j = rnd.nextInt(col);
				coeff = rnd.nextInt(maxAbsValCoefficient*2) - maxAbsValCoefficient; //genero coeff positivo o negativo
				fw.write(" + "+coeff+" x^"+i+" y^"+j);
								
				n++;
			//come piano B faccio fare max 500 monomi
			} while (flag > 0 && n < 500);
			if (n > 1000) {
				System.out.println(n+" coefficienti");
			}

			fw.close();
		} catch (IOException ex) {
			errore = "Problemi di lettura file: "+ex.toString();
			System.err.println("Exception: "+ex);
		}
	}
	
	public static boolean testMultiply(String poly1, String poly2, String result) {
		long[][] p1 = leggi_polinomio_da_file(poly1);
		long[][] p2 = leggi_polinomio_da_file(poly2);
		long[][] candidate = leggi_polinomio_da_file(result);
		if (candidate != null && p1 != null && p2 != null) { //controllo se falliva la lettura dei file
			long[][] correct = moltiplica_polinomi(p1, p2);
			// Dimensions are compared before the elements so candidate is never indexed beyond its
			// size.
			if (correct.length != candidate.length || correct[0].length != candidate[0].length) {
				System.out.println(correct.length+" == "+candidate.length);
				System.out.println(correct[0].length+" == "+candidate[0].length);
				errore = "Le dimensioni della matrice risultato sono errate.";
				return false;
			}
			boolean b = true;
			// errore accumulates every wrong monomial and returns to "Nessun errore" only when all
			// of them match.
			errore = "I seguenti monomi hanno coefficiente errato:";
			for(int i = 0; i < correct.length; i++) {
				for (int j = 0; j < correct[0].length; j++) {
					if (correct[i][j] != candidate[i][j]) {
						errore+=" x^"+i+"y^"+j+",";
						b = false;
					}
				}
			}
			if (b) {errore = "Nessun errore";}
			return b;
		}
		// A failed read returns false with errore already set by the reader.
		return false;
	}

	public static boolean testApply(String pol, long val, String result) {
		long[][] p = leggi_polinomio_da_file(pol);
		long[] candidate = leggi_polinomio_y_da_file(result);
		if (candidate != null && p != null) {
			long[] correct = applica_valore(p, val);
			// The vector length must equal the column count of the input, one entry per power of
			// y.
			if (correct.length != candidate.length) {
				errore = "Le dimensioni del vettore risultato sono errate.";
				return false;
			}
			boolean b = true;
			errore = "I seguenti monomi hanno coefficiente errato:";
			for(int i = 0; i < correct.length; i++) {
				if (correct[i] != candidate[i]) {
					errore+=" y^"+i+",";
					b = false;
				}
			}
			if (b) {errore = "Nessun errore";}
			return b;
		}
		return false;
	}
}
