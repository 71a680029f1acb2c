package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * A named maze map: grid size, tile size and its tile layers.
 */
public final class MapInfo {

	private String name;
	private int cols;
	private int rows;
	private int tileWidth;
	private int tileHeight;
	private TileLayer[] layers;

	/**
	 * Read order: UTF name, four shorts (columns, rows, tile width, tile height), a byte count of
	 * layers, then each layer, which reads its grid using the sizes read before.
	 */
	public MapInfo(final DataInputStream stream) throws IOException {
		name = stream.readUTF();
		cols = stream.readShort();
		rows = stream.readShort();
		tileWidth = stream.readShort();
		tileHeight = stream.readShort();
		// The count is a signed byte, so at most 127 layers.
		layers = new TileLayer[stream.readByte()];
		for (int i = 0; i < layers.length; i++) {
			// Layers come after the four sizes because each layer reads its grid with them.
			layers[i] = new TileLayer(this, stream);
		}
	}

	public final String getName() {
		return name;
	}

	public final int getCols() {
		return cols;
	}

	public final int getRows() {
		return rows;
	}

	public final int getTileWidth() {
		return tileWidth;
	}

	public final int getTileHeight() {
		return tileHeight;
	}

	public final TileLayer getLayer(final int index) {
		return layers[index];
	}

	public final void onAttached() {
		for (int i = 0; i < layers.length; i++) {
			// Loading happens on attach; detach and release unload every layer.
			layers[i].load();
		}
	}

	public final void onDetached() {
		release();
	}

	public final void release() {
		for (int i = 0; i < layers.length; i++) {
			layers[i].unload();
		}
	}

	/**
	 * Cells are drawn straight from the layers, so nothing needs rebuilding after an edit.
	 */
	public final void rebuild() {
	}

	public final void paint(final Painter painter, final int x, final int y) {
		for (int i = 0; i < layers.length; i++) {
			// Every layer covers the full grid in array order, so later layers draw over earlier
			// ones.
			layers[i].drawTiled(painter, x, y, 0, 0, cols, rows);
		}
	}
}
