import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite with up to n frames, indexed from 1. draw paints the current frame with its top-left
 * corner at x, y.
 */
public class Sprit {

	public int x;
	public int y;
	public int frame = 1;
	public Image[] sprites;

	public Sprit(int n) {
		sprites = new Image[n+1];
	}

	// Loads the image resource at ruta into frame k; if it cannot be read the frame stays empty.
	public void addFrame(int k, String ruta) {
		try {
			sprites[k] = Image.createImage(ruta);
		}
		catch (Exception e) {
		}
	}

	public void draw(Graphics g) {
		g.drawImage(sprites[frame], x, y, Graphics.TOP|Graphics.LEFT);
	}

}
