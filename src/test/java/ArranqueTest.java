/*
 * Runs a first start of the puzzle MIDlet from logo to main menu with English chosen, and checks
 * that its strings match the first 66 lines of the english.txt resource.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;

public class ArranqueTest extends Emulador {

	// Logo, title, language list on a first run, English fills str[] and the menu.
	@Test
	public void delLogoAlMenuEnIngles() throws Exception {
		arrancar();
		assertEquals(57, c.fase);
		assertNotNull(c.logo.sprites[1]);
		tecla(SELECCION);
		assertEquals(58, c.fase);
		tecla(SELECCION);
		assertEquals(80, c.fase);
		assertEquals(5, c.posicion_indicador_idioma);
		// Down then up leaves the cursor back on entry 5.
		tecla(ABAJO);
		tecla(ARRIBA);
		tecla(SELECCION);
		frames(2);
		assertEquals(59, c.fase);
		assertEquals(5, c.idioma);
		// Read as UTF-8 to compare non-ASCII lines correctly.
		BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/english.txt"), "UTF-8"));
		for (int i=0; i<66; i++) assertEquals(r.readLine(), c.str[i]);
		assertEquals("Play", c.str[13]);
	}

}
