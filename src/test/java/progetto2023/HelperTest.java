/*
 * Exercises Helper's polynomial generators and checkers through files written into a per-test
 * temporary directory. Each generator is checked by reading the dimensions on the file's first
 * line and by multiplying the polynomial by the constant 1, which must give the same file back.
 * Each checker gets fixed inputs, and the message Helper keeps from its last check is then read by
 * capturing what stampaErrore prints. Each checker call must therefore be followed by errore()
 * before the next check.
 */
package progetto2023;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelperTest {
	/**
	 * JUnit injects a fresh empty directory for each test, so names like r.txt never clash across
	 * tests; within one test, writing the same name again overwrites it.
	 */
	@TempDir
	Path dir;

	// (1 + x) e (1 + x + y), il loro prodotto 1 + y + 2x + xy + x^2 (2x scritto come x + x), e 1 + 3 x^2 y con x = 2
	private static final String P1 = "2 1\n1 x^0 y^0 + 1 x^1 y^0";
	private static final String P2 = "2 2\n1 x^0 y^0 + 1 x^1 y^0 + 1 x^0 y^1";
	private static final String PRODOTTO = "3 2\n1 x^0 y^0 + 1 x^0 y^1 + 1 x^1 y^0 + 1 x^1 y^0 + 1 x^1 y^1 + 1 x^2 y^0";
	private static final String P = "3 2\n1 x^0 y^0 + 3 x^2 y^1";
	private static final String APPLICATO = "2\n1 y^0 + 12 y^1";
	private static final String UNO = "1 1\n1 x^0 y^0";

	// scrive il testo in un file della cartella temporanea e ne restituisce il percorso
	private String scrivi(String nome, String testo) throws IOException {
		// Files.writeString returns the written path, so its string can be passed straight to
		// Helper.
		return Files.writeString(dir.resolve(nome), testo).toString();
	}

	// cio' che stampaErrore scrive su System.out
	private String errore() {
		// System.out is restored in finally so that a throwing stampaErrore cannot leave later
		// tests printing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			Helper.stampaErrore();
		} finally {
			System.setOut(out);
		}
		// trim drops the line ending added by the print, leaving just the message to compare.
		return buf.toString().trim();
	}

	// le dimensioni del file generato sono negli intervalli dati e il polinomio si rilegge:
	// moltiplicato per 1 da' se stesso
	private void generatoBene(String file, int minRighe, int maxRighe, int minColonne, int maxColonne) throws IOException {
		// The header line is split on single spaces: d[0] is the row count, d[1] the column count.
		String[] d = Files.readAllLines(Path.of(file)).get(0).split(" ");
		compreso(minRighe, maxRighe, Integer.parseInt(d[0]));
		compreso(minColonne, maxColonne, Integer.parseInt(d[1]));
		// Multiplying by UNO and expecting the file itself proves the body parses and agrees with
		// its header.
		assertTrue(Helper.testMultiply(file, scrivi("uno.txt", UNO), file));
	}

	/**
	 * valore is a long so it also accepts the result of genValueApply.
	 */
	private static void compreso(int min, int max, long valore) {
		assertTrue(valore >= min && valore <= max, valore+" fuori da "+min+".."+max);
	}

	@Test
	void genPolySimpleScriveQuattroMonomiPiccoli() throws IOException {
		String f = dir.resolve("s.txt").toString();
		Helper.genPolySimple(f);
		generatoBene(f, 1, 4, 1, 4);
		// Splitting the second line on " + " counts the monomials: four are expected.
		assertEquals(4, Files.readAllLines(Path.of(f)).get(1).split(" \\+ ").length);
	}

	@Test
	void genPolyMultiplyScriveUnPolinomioGrande() throws IOException {
		String f = dir.resolve("m.txt").toString();
		Helper.genPolyMultiply(f);
		generatoBene(f, 6, 15, 6, 15);
	}

	@Test
	void genPolyApplyTieneBassoIlGradoInXeGenValueApplyUnValore() throws IOException {
		String f = dir.resolve("a.txt").toString();
		Helper.genPolyApply(f);
		generatoBene(f, 1, 5, 6, 15);
		compreso(0, 511, Helper.genValueApply());
	}

	@Test
	void loStessoSemeRipeteFileEValore() throws IOException {
		Path a = dir.resolve("a.txt");
		Path b = dir.resolve("b.txt");
		// Reseeding with the same value before each generation must reproduce both the file and
		// the value for x.
		Helper.setSeed(42);
		Helper.genPolyApply(a.toString());
		long va = Helper.genValueApply();
		Helper.setSeed(42);
		Helper.genPolyApply(b.toString());
		assertEquals(va, Helper.genValueApply());
		assertEquals(Files.readString(a), Files.readString(b));
	}

	@Test
	void testMultiplyAccettaIlProdottoEStampaNessunErrore() throws IOException {
		assertTrue(Helper.testMultiply(scrivi("p1.txt", P1), scrivi("p2.txt", P2), scrivi("r.txt", PRODOTTO)));
		assertEquals("Nessun errore", errore());
	}

	@Test
	void testApplyAccettaIlPolinomioInY() throws IOException {
		assertTrue(Helper.testApply(scrivi("p.txt", P), 2, scrivi("r.txt", APPLICATO)));
		assertEquals("Nessun errore", errore());
	}

	@Test
	void dimensioniErrateDannoFalse() throws IOException {
		String p1 = scrivi("p1.txt", P1);
		String p2 = scrivi("p2.txt", P2);
		// The result header "2 2" differs from the expected "3 2" for the product.
		assertFalse(Helper.testMultiply(p1, p2, scrivi("r.txt", "2 2\n1 x^0 y^0")));
		assertEquals("Le dimensioni della matrice risultato sono errate.", errore());
		assertFalse(Helper.testApply(scrivi("p.txt", P), 2, scrivi("v.txt", "3\n1 y^0 + 12 y^1")));
		assertEquals("Le dimensioni del vettore risultato sono errate.", errore());
	}

	@Test
	void coefficienteErratoElencaIlMonomio() throws IOException {
		// Only the xy coefficient changes, so the message names x^1y^1 alone, written without a
		// space and followed by a comma.
		String sbagliato = PRODOTTO.replace("1 x^1 y^1", "5 x^1 y^1");
		assertFalse(Helper.testMultiply(scrivi("p1.txt", P1), scrivi("p2.txt", P2), scrivi("r.txt", sbagliato)));
		assertEquals("I seguenti monomi hanno coefficiente errato: x^1y^1,", errore());
		assertFalse(Helper.testApply(scrivi("p.txt", P), 2, scrivi("v.txt", "2\n1 y^0 + 11 y^1")));
		assertEquals("I seguenti monomi hanno coefficiente errato: y^1,", errore());
	}

	@Test
	void formatoErratoDaFalse() throws IOException {
		String uno = scrivi("uno.txt", UNO);
		// UNO times UNO has header "1 1", yet each case expects a format message, so a malformed
		// body is reported ahead of the dimension mismatch; x^2 under a "2 1" header exceeds the
		// declared degree.
		String[][] casi = {
			{"2 1\n1 x^0 y^0 * 1 x^1 y^0", "Formato polinomio errato,"},
			{"2 1\n1 x^0 y^0 +", "Formato polinomio errato: problemi nella terminazione del file"},
			{"2 1\n1 z^1 y^0", "Formato polinomio errato"},
			{"2 1\n1 x1 y^0", "Formato polinomio errato"},
			{"2 1\n1 x^0", "Formato polinomio errato"},
			{"2 1\n1 x^2 y^0", "Formato polinomio errato"},
			{"2 1\n", "Formato polinomio errato"},
		};
		// r.txt is overwritten on each pass, so every case is checked on its own.
		for (String[] caso : casi) {
			assertFalse(Helper.testMultiply(uno, uno, scrivi("r.txt", caso[0])), caso[0]);
			assertEquals(caso[1], errore(), caso[0]);
		}
		String p = scrivi("p.txt", P);
		String[][] casiY = {
			{"2\n1 y^0 * 12 y^1", "Formato polinomio errato,"},
			{"2\n1 y^0 +", "Formato polinomio errato: problemi nella terminazione del file"},
			{"2\n1 z^1", "Formato polinomio errato"},
			{"2\n1 y1", "Formato polinomio errato"},
			{"2\n1", "Formato polinomio errato"},
			{"2\n1 y^2", "Formato polinomio errato"},
		};
		for (String[] caso : casiY) {
			assertFalse(Helper.testApply(p, 2, scrivi("v.txt", caso[0])), caso[0]);
			assertEquals(caso[1], errore(), caso[0]);
		}
	}

	@Test
	void fileMancanteDaFalse() throws IOException {
		// These files are never created; the message starts with the FileNotFoundException text
		// and the missing path.
		String manca1 = dir.resolve("manca1.txt").toString();
		String manca2 = dir.resolve("manca2.txt").toString();
		String p = scrivi("p.txt", P);
		assertFalse(Helper.testMultiply(p, p, manca1));
		assertTrue(errore().startsWith("Problemi di lettura file: java.io.FileNotFoundException: "+manca1));
		assertFalse(Helper.testApply(p, 2, manca2));
		assertTrue(errore().startsWith("Problemi di lettura file: java.io.FileNotFoundException: "+manca2));
	}
}
