/*
 * Runs a sliding-piece puzzle game as a MIDlet. It creates the game canvas, runs it on its own
 * thread and shows it when the app starts. When the app is destroyed, it replaces the record store
 * with a single record holding the canvas's game state, scores and words. The record is written in
 * a fixed order, so any reader must read the fields back in exactly that order.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class puzzle extends MIDlet implements CommandListener
{
	public Display		display;
	public SSCanvas  	screen;
	/**
	 * Opened only inside destroyApp; it stays null until then.
	 */
	RecordStore  		rs             = null;      
	static final String	BD             = "datos"; 

	public puzzle()
	{
		display = Display.getDisplay(this);
		screen = new SSCanvas();
		Thread thread = new Thread(screen);     
		// Set before start() so the canvas thread already has its back-reference when it begins
		// running.
		screen.midlet = this;
		thread.start();
	} 

	public void startApp() throws MIDletStateChangeException 
	{
		display.setCurrent(screen);

	}  

	public void pauseApp(){} 

	public void destroyApp(boolean unconditional)
	{
		/*BORRA RECORDSTORE*/
		try{
			// Dropping the store first means the reopened store holds only the fresh record; if no
			// store exists yet, the exception is ignored.
			RecordStore.deleteRecordStore(BD);
		}
		catch (Exception e){}  
		/*GUARDA RECORDSTORE*/
		try
		{ 
			rs = RecordStore.openRecordStore(BD, true);
			try
			{
				// 1000 is just the starting capacity; the buffer grows if the state is larger.
				ByteArrayOutputStream baos = new ByteArrayOutputStream(1000);
				DataOutputStream dos = new DataOutputStream(baos);
				dos.writeInt(screen.tiempopuzzle);
				dos.writeInt(screen.num_piezas);
				dos.writeInt(screen.num_filas);
				dos.writeInt(screen.num_columnas);
				dos.writeInt(screen.ancho_pieza);
				dos.writeInt(screen.alto_pieza);
				dos.writeInt(screen.fila_flecha);
				dos.writeInt(screen.columna_flecha);
				dos.writeInt(screen.fila_hueco);
				dos.writeInt(screen.columna_hueco);
				dos.writeInt(screen.movimientos);
				dos.writeInt(screen.dificultad);
				// writeByte keeps only the low eight bits of its argument.
				dos.writeByte(screen.aleat);
				dos.writeByte(screen.elegir_aleat);
				dos.writeByte(screen.tipo_records);
				dos.writeInt(screen.posicion_indicador_records);
				dos.writeInt(screen.posicion_indicador_imagen);
				dos.writeInt(screen.pixeles_izquierda);
				dos.writeInt(screen.idioma);
				dos.writeByte(screen.modo_demo);
				// Indices start at 1, so row and column 0 are never saved; this writes 5×5 = 25
				// ints.
				for(int y=1; y<=5; y++)    
				{
					for(int x=1; x<=5; x++) 
					{
						dos.writeInt(screen.matriz[y][x]);
					}
				}
				// Nine score arrays follow, eight entries each (indices 1..8), so 72 ints in
				// total.
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos1[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos2[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos3[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos4[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos5[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos6[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos7[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos8[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeInt(screen.puntos9[x]);
				}
				// writeUTF throws on a null element; the catch below then skips addRecord and
				// leaves the store empty.
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras1[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras2[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras3[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras4[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras5[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras6[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras7[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras8[x]);
				}
				for(int x=1; x<=8; x++)
				{
					dos.writeUTF(screen.palabras9[x]);
				}
				dos.flush();
				byte[] b = baos.toByteArray();
				// In a freshly created store this becomes record id 1.
				rs.addRecord(b, 0, b.length); 
				baos.close();
				dos.close();
			}
			catch (Exception e) {} 
			// Reached even when writing failed, but skipped if opening the store threw.
			rs.closeRecordStore();
		}  
		catch (RecordStoreException e)
		{
			System.out.println(e);
		}
		/*       FIN GUARDA RECORDSTORE*/
		try {
			Display.getDisplay(this).setCurrent(null);
			notifyDestroyed(); 
		}
		catch (Exception e){}
	}

	/**
	 * Commands are ignored; the canvas drives all interaction.
	 */
	public void commandAction(Command c, Displayable s) {}

	public void PeticionSalir()
	{
		// Saves the state through destroyApp before signalling termination.
		destroyApp(false);
		notifyDestroyed();       
	}

}
