import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RecordsTest extends Emulador {

	// A new 3x3 game at difficulty 3 (table 3), played into picture order.
	private void resuelto() throws Exception {
		arrancar();
		hastaMenu(5);
		nuevaPartida(1, 1, 3);
		resolver();
	}

	// The name being typed, without the blinking cursor.
	private String nombre() throws Exception {
		frames(1);
		String p = c.palabra;
		return p.endsWith("_") ? p.substring(0, p.length()-1) : p;
	}

	// The solved board shows str[3] bouncing and takes no more moves; the left
	// soft key opens the record entry, which stores name and moves in table 3 and shows it.
	@Test
	public void resolverYGuardarRecord() throws Exception {
		resuelto();
		assertEquals(1, c.tiempopuzzle);
		int movimientos = c.movimientos;
		int y = c.mensajey;
		frames(2);
		assertNotEquals(y, c.mensajey);
		mover(1, 1);
		assertEquals(movimientos, c.movimientos);
		assertEquals(1, c.matriz[1][1]);
		tecla(MENU_IZQ);
		assertEquals(101, c.fase);
		assertEquals(1, c.escribiendo);
		tecla(Canvas.KEY_NUM2);
		tecla(MENU_IZQ);
		assertEquals(0, c.escribiendo);
		assertEquals(3, c.posicion_indicador_records);
		assertEquals("a", c.palabras3[1]);
		assertEquals(movimientos, c.puntos3[1]);
		assertEquals("el1", c.palabras3[2]);
		assertEquals(0, c.num_piezas);
		tecla(SELECCION);
		assertEquals(59, c.fase);
	}

	// Name entry: the same digit within a second cycles its letters, another digit or a later press
	// starts a new one, the name stops at 15 characters and the right soft key deletes.
	@Test
	public void escribirNombre() throws Exception {
		resuelto();
		tecla(MENU_IZQ);
		teclas(Canvas.KEY_NUM2, 3);
		assertEquals("c", nombre());
		tecla(Canvas.KEY_NUM3);
		assertEquals("cd", nombre());
		Thread.sleep(1100);
		tecla(Canvas.KEY_NUM3);
		assertEquals("cdd", nombre());
		tecla(MENU_DER);
		assertEquals("cd", nombre());
		for (int i=0; i<7; i++) {
			tecla(Canvas.KEY_NUM4);
			tecla(Canvas.KEY_NUM5);
		}
		assertEquals("cdgjgjgjgjgjgjg", nombre());
		assertEquals(1, c.maximo_palabra_alcanzado);
		tecla(Canvas.KEY_NUM6);
		assertEquals(15, nombre().length());
		tecla(MENU_DER);
		tecla(Canvas.KEY_NUM6);
		assertEquals("cdgjgjgjgjgjgjm", nombre());
	}

	// The new score goes before the first entry it beats and after equal ones, the eighth entry
	// drops off, and a score no better than all is not stored; each table keeps its own scores.
	@Test
	public void ordenDeLaTabla() throws Exception {
		resuelto();
		int m = c.movimientos;
		tecla(MENU_IZQ);
		for (int i=1; i<=8; i++) {
			c.puntos3[i] = m + i - 2;
			c.palabras3[i] = "n" + i;
		}
		tecla(Canvas.KEY_NUM2);
		tecla(MENU_IZQ);
		String[] nombres = {null, "n1", "n2", "a", "n3", "n4", "n5", "n6", "n7"};
		for (int i=1; i<=8; i++) {
			assertEquals(nombres[i], c.palabras3[i]);
			assertEquals(i <= 2 ? m + i - 2 : m + i - 3, c.puntos3[i]);
		}
		c.movimientos = m + 6;
		c.escribiendo = 1;
		tecla(MENU_IZQ);
		assertEquals("n7", c.palabras3[8]);
		assertEquals(m + 5, c.puntos3[8]);
		for (int tabla=1; tabla<=9; tabla++) {
			c.tipo_records = (byte) tabla;
			c.movimientos = 0;
			c.escribiendo = 1;
			tecla(MENU_IZQ);
			assertEquals(tabla, c.posicion_indicador_records);
		}
		int[][] puntos = {c.puntos1, c.puntos2, c.puntos3, c.puntos4, c.puntos5, c.puntos6, c.puntos7, c.puntos8, c.puntos9};
		for (int tabla=0; tabla<9; tabla++) {
			assertEquals(0, puntos[tabla][1]);
			assertNotEquals(0, puntos[tabla][2]);
		}
	}

	// The records screen picks one of nine tables and select shows its entries.
	@Test
	public void verRecords() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(5);
		assertEquals(100, c.fase);
		assertEquals(1, c.posicion_indicador_records);
		tecla(ARRIBA);
		assertEquals(9, c.posicion_indicador_records);
		tecla(SELECCION);
		assertEquals(101, c.fase);
		assertEquals(0, c.escribiendo);
		tecla(SELECCION);
		assertEquals(59, c.fase);
	}

}
