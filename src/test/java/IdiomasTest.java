import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class IdiomasTest extends Emulador {

	// Every entry of the language list, opened from options, loads its own file of 66 lines
	// through fase 81 and returns to options.
	@Test
	public void cadaIdiomaCargaSusLineas() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(3);
		tecla(ARRIBA);
		String anterior = null;
		for (int idioma=1; idioma<=34; idioma++) {
			assertEquals(70, c.fase);
			tecla(SELECCION);
			assertEquals(80, c.fase);
			c.posicion_indicador_idioma = idioma;
			for (int i=0; i<c.str.length; i++) c.str[i] = null;
			tecla(SELECCION);
			assertEquals("idioma " + idioma, 70, c.fase);
			assertEquals(idioma, c.idioma);
			assertNotNull("idioma " + idioma, c.str[65]);
			assertNull("idioma " + idioma, c.str[66]);
			assertNotEquals(anterior, c.str[0]);
			anterior = c.str[0];
		}
		assertEquals("Eesti", c.str[0]);
	}

}
