import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

public class IdiomasTest {

	Emulador e;

	@After
	public void cerrar() throws Exception {
		if (e != null) e.cerrar();
	}

	// Every entry of the language list loads its file through fase 81, and the file has 66 lines.
	@Test
	public void cadaIdiomaCargaSusLineas() throws Exception {
		e = Emulador.arrancar();
		e.hastaMenu(5);
		e.teclas(Emulador.DERECHA, 2);
		e.tecla(Emulador.SELECCION);
		e.teclas(Emulador.ARRIBA, 1);
		String anterior = null;
		for (int idioma=1; idioma<=34; idioma++) {
			assertEquals(70, e.c.fase);
			e.tecla(Emulador.SELECCION);
			assertEquals(80, e.c.fase);
			e.c.posicion_indicador_idioma = idioma;
			for (int i=0; i<e.c.str.length; i++) e.c.str[i] = null;
			e.tecla(Emulador.SELECCION);
			assertEquals("idioma " + idioma, 70, e.c.fase);
			assertEquals(idioma, e.c.idioma);
			assertNotNull("idioma " + idioma, e.c.str[65]);
			assertNull("idioma " + idioma, e.c.str[66]);
			assertNotEquals(anterior, e.c.str[0]);
			anterior = e.c.str[0];
		}
	}

}
