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

	// Job 15: the menu exit ends the MIDlet and saves everything into record store datos.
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

	// Job 16: a new start reads language, record tables, picture and the unfinished board back, and
	// play offers to continue it.
	@Test
	public void volverAEmpezar() throws Exception {
		arrancar();
		hastaMenu(1);
		nuevaPartida(2, 1, 1);
		mover(3, 2);
		int[][] antes = tablero();
		c.puntos7[1] = 3;
		c.palabras7[1] = "ana";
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
		assertEquals("ana", c.palabras7[1]);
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
