import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RegistroTest extends Emulador {

	// Demo mode: the choosers keep their entry; on the register screen nine wrong digits show
	// str[60] and clear the entry, the right soft key deletes a digit and only the left one leaves;
	// leaving it while the cursor shows, a new solved game still takes a name.
	@Test
	public void modoDemo() throws Exception {
		arrancar();
		hastaMenu(5);
		c.modo_demo = 1;
		menu(1);
		tecla(DERECHA);
		assertEquals(1, c.posicion_indicador_imagen);
		tecla(SELECCION);
		tecla(ABAJO);
		assertEquals(1, c.posicion_indicador_matriz);
		tecla(SELECCION);
		tecla(ARRIBA);
		assertEquals(3, c.posicion_indicador_dificultad);
		tecla(SELECCION);
		assertEquals(1, c.fase);
		tecla(MENU_IZQ);
		menu(6);
		assertEquals(110, c.fase);
		teclas(Canvas.KEY_NUM1, 9);
		assertTrue(c.password_incorrecto > 0);
		assertEquals(1, c.indice_password);
		assertEquals(1, c.modo_demo);
		teclas(Canvas.KEY_NUM2, 2);
		tecla(MENU_DER);
		assertEquals(2, c.indice_password);
		assertEquals(2, c.password[1]);
		assertTrue(c.palabra.startsWith("2"));
		assertTrue(c.palabra.length() < 3);
		tecla(SELECCION);
		assertEquals(110, c.fase);
		tecla(Canvas.KEY_NUM3);
		tecla(MENU_IZQ);
		assertEquals(59, c.fase);
		nuevaPartida(1, 1, 3);
		resolver();
		tecla(MENU_IZQ);
		tecla(Canvas.KEY_NUM2);
		tecla(MENU_IZQ);
		assertEquals("a", c.palabras3[1]);
	}

}
