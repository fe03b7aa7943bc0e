import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.After;
import org.junit.Test;

public class ArranqueTest {

	Emulador e;

	@After
	public void cerrar() throws Exception {
		if (e != null) e.cerrar();
	}

	// Jobs 1 and 2: logo, title, language list on a first run, English fills str[] and the menu.
	@Test
	public void delLogoAlMenuEnIngles() throws Exception {
		e = Emulador.arrancar();
		assertEquals(57, e.c.fase);
		assertNotNull(e.c.logo.sprites[1]);
		e.tecla(Emulador.SELECCION);
		assertEquals(58, e.c.fase);
		e.tecla(Emulador.SELECCION);
		assertEquals(80, e.c.fase);
		assertEquals(5, e.c.posicion_indicador_idioma);
		e.tecla(Emulador.ABAJO);
		e.tecla(Emulador.ARRIBA);
		e.tecla(Emulador.SELECCION);
		e.frames(2);
		assertEquals(59, e.c.fase);
		assertEquals(5, e.c.idioma);
		BufferedReader r = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/english.txt"), "UTF-8"));
		for (int i=0; i<66; i++) assertEquals(r.readLine(), e.c.str[i]);
		assertEquals("Play", e.c.str[13]);
	}

}
