import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class GuardarTest extends Emulador {

	private void salir() throws Exception {
		while (c.posicion_indicador_menu != 7) tecla(DERECHA);
		frames(6);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(SELECCION);
		esperarFin();
	}

	// The menu exit ends the MIDlet and saves everything into record store datos.
	@Test
	public void salirGuarda() throws Exception {
		arrancar();
		hastaMenu(5);
		salir();
		RecordStore rs = RecordStore.openRecordStore("datos", false);
		assertEquals(1, rs.getNumRecords());
		assertNotEquals(0, rs.getRecordSize(1));
		rs.closeRecordStore();
	}

	// The name of entry x of table t: 15 characters, so the 72 names make the saved record longer
	// than 1000 bytes.
	private static String nombre(int t, int x) {
		return ("nombre" + t + x + "abcdefghijklmno").substring(0, 15);
	}

	// The nine name tables of the running canvas.
	private String[][] palabras() {
		return new String[][] {c.palabras1, c.palabras2, c.palabras3, c.palabras4, c.palabras5, c.palabras6, c.palabras7, c.palabras8, c.palabras9};
	}

	// A new start reads language, record tables with long names in every entry, picture and
	// the unfinished board back, and play offers to continue it.
	@Test
	public void volverAEmpezar() throws Exception {
		arrancar();
		hastaMenu(1);
		nuevaPartida(2, 1, 1);
		mover(3, 2);
		int[][] antes = tablero();
		c.puntos7[1] = 3;
		String[][] palabras = palabras();
		for (int t=0; t<9; t++) {
			for (int x=1; x<=8; x++) palabras[t][x] = nombre(t, x);
		}
		tecla(MENU_IZQ);
		salir();
		reiniciar();
		assertEquals(57, c.fase);
		tecla(SELECCION);
		tecla(SELECCION);
		frames(2);
		assertEquals(59, c.fase);
		assertEquals("Jugar", c.str[13]);
		assertEquals(3, c.puntos7[1]);
		palabras = palabras();
		for (int t=0; t<9; t++) {
			for (int x=1; x<=8; x++) assertEquals(nombre(t, x), palabras[t][x]);
		}
		assertEquals(2, c.posicion_indicador_imagen);
		assertEquals(0xFFC83232, colorImagen());
		menu(1);
		assertEquals(6, c.fase);
		tecla(SELECCION);
		assertEquals(1, c.fase);
		assertEquals(1, c.movimientos);
		assertArrayEquals(antes, c.matriz);
	}

}
