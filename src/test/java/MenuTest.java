import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MenuTest extends Emulador {

	// Seven entries, left and right wrap around, and select opens each entry's screen (the
	// exit is GuardarTest's).
	@Test
	public void sieteEntradas() throws Exception {
		arrancar();
		hastaMenu(5);
		tecla(IZQUIERDA);
		assertEquals(7, c.posicion_indicador_menu);
		tecla(DERECHA);
		assertEquals(1, c.posicion_indicador_menu);
		int[] fases = {0, 0, 60, 70, 90, 100, 110};
		for (int entrada=2; entrada<=6; entrada++) {
			menu(entrada);
			assertEquals(fases[entrada], c.fase);
			tecla(MENU_IZQ);
			if (c.fase == 101) tecla(MENU_IZQ);
			assertEquals(59, c.fase);
		}
		assertEquals("Full version", c.str[45]);
		menu(1);
		assertEquals(3, c.fase);
	}

	// Help scrolls with down and back with up, between -200 and 0.
	@Test
	public void ayuda() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(2);
		teclas(ABAJO, 3);
		assertEquals(-30, c.posicion_indicador_ayuda);
		teclas(ARRIBA, 4);
		assertEquals(0, c.posicion_indicador_ayuda);
		teclas(ABAJO, 22);
		assertEquals(-200, c.posicion_indicador_ayuda);
		tecla(SELECCION);
		assertEquals(59, c.fase);
	}

	// Sound on starts the song and restarts it after duracion_cancion; off stops it.
	@Test
	public void sonido() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(3);
		tecla(ABAJO);
		tecla(SELECCION);
		assertEquals(71, c.fase);
		tecla(ABAJO);
		tecla(SELECCION);
		assertEquals(1, c.sonidoon);
		assertEquals(70, c.fase);
		long inicio = c.tiempo_musica;
		c.duracion_cancion = 100;
		Thread.sleep(300);
		assertTrue(c.tiempo_musica > inicio);
		tecla(SELECCION);
		tecla(ARRIBA);
		tecla(SELECCION);
		assertEquals(0, c.sonidoon);
		assertEquals(70, c.fase);
		inicio = c.tiempo_musica;
		Thread.sleep(300);
		assertEquals(inicio, c.tiempo_musica);
	}

	// The credits scroll up a pixel a frame, and a key returns to the menu.
	@Test
	public void creditos() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(4);
		int posicion = c.posicion_indicador_creditos;
		frames(3);
		assertTrue(c.posicion_indicador_creditos < posicion);
		tecla(SELECCION);
		assertEquals(59, c.fase);
	}

	// The full version's register screen shows str[64] and str[65] and select leaves it.
	@Test
	public void registroVersionCompleta() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(6);
		assertEquals(110, c.fase);
		assertEquals(0, c.modo_demo);
		assertNotEquals(null, c.str[64]);
		tecla(SELECCION);
		assertEquals(59, c.fase);
	}

}
