/*
 * Holds four static caches keyed by name: images loaded on request, and animations, backgrounds
 * and maps read in bulk from data files in /res by the load methods. Each bulk file starts with a
 * short record count followed by that many records, each keyed by its own name. releaseAll empties
 * the image cache but keeps the other entries in their tables, only asking each to drop its
 * contents.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * 资源管理器：统一管理所有游戏资源的加载和缓存。
 * <p>
 * 使用 Hashtable 作为缓存数据结构，支持图片、动画、背景和地图资源的加载与获取。
 * </p>
 */
public final class ResourceManager {

	/**
	 * 图片文件扩展名
	 */
	public static String ext = ".png";

	/**
	 * 图片对象缓存
	 */
	private static Hashtable images = new Hashtable();
	/**
	 * 动画数据缓存
	 */
	private static Hashtable anims = new Hashtable();
	/**
	 * 背景数据缓存
	 */
	private static Hashtable bgs = new Hashtable();
	/**
	 * 地图数据缓存
	 */
	private static Hashtable maps = new Hashtable();

	/**
	 * 加载动画资源。
	 * 
	 * @throws IOException 文件读取异常
	 */
	public static final void loadAnimations() throws IOException {
		// A path starting with / is resolved from the classpath root whatever class loads it.
		InputStream resource = "".getClass().getResourceAsStream("/res/animation.dat");

		DataInputStream input = new DataInputStream(resource);
		final short count = input.readShort();
		for (int i = 0; i < count; i++) {
			SpriteSheet anim = new SpriteSheet(input);
			// A later record with the same name replaces an earlier one in the table.
			anims.put(anim.getName(), anim);
		}

		resource.close();
	}

	/**
	 * 加载背景资源。
	 * 
	 * @throws IOException 文件读取异常
	 */
	public static final void loadBackgrounds() throws IOException {
		InputStream resource = "".getClass().getResourceAsStream("/res/background.dat");

		DataInputStream input = new DataInputStream(resource);
		final short count = input.readShort();
		for (int i = 0; i < count; i++) {
			BackgroundData bg = new BackgroundData(input);
			bgs.put(bg.getName(), bg);
		}
		resource.close();
	}

	/**
	 * 加载地图资源。
	 * 
	 * @throws IOException 文件读取异常
	 */
	public static final void loadMaps() throws IOException {
		InputStream resource = "".getClass().getResourceAsStream("/res/map.dat");

		DataInputStream input = new DataInputStream(resource);
		final short count = input.readShort();
		for (int i = 0; i < count; i++) {
			MapInfo map = new MapInfo(input);
			maps.put(map.getName(), map);
		}
		resource.close();
	}

	/**
	 * 加载单张图片。
	 * 
	 * @param path 图片资源路径
	 * @return 加载的图片对象，若加载失败返回占位图片
	 */
	public static final Image loadImage(final String path) {
		try {
			// Any exception is printed and replaced by ImageConstants.placeholderImage, so load
			// failures do not reach callers.
			return Image.createImage(path);
		} catch (Exception e) {
			e.printStackTrace();
			return ImageConstants.placeholderImage;
		}
	}

	/**
	 * 获取图片对象（带缓存机制）。
	 * <p>
	 * 首先检查缓存，若已存在则直接返回；否则加载并缓存。
	 * 扩展名与 ext 不同时替换为 ext。
	 * </p>
	 * 
	 * @param path 图片资源路径
	 * @return 图片对象
	 */
	public static final Image getImage(final String path) {

		// The cache key is the path as requested, so one file asked for under two extensions is
		// loaded and stored twice.
		if (images.containsKey(path)) {
			return (Image) images.get(path);
		}

		String resource = path;

		if (!path.endsWith(ext)) {
			// Replaces the last four characters, expecting a four-character extension; for example
			// ui_tanhao.img becomes ui_tanhao.png when ext is .png.
			resource = path.substring(0, path.length() - 4) + ext;
		}

		Image image = loadImage("/res/" + resource);
		// A placeholder from a failed load is cached too, so the file is not retried until
		// releaseAll clears the table.
		images.put(path, image);
		return image;
	}

	/**
	 * 获取动画数据。
	 * 
	 * @param name 动画名称
	 * @return 动画数据对象
	 */
	public static final SpriteSheet getAnimation(final String name) {
		return (SpriteSheet) anims.get(name);
	}

	/**
	 * 获取背景数据。
	 * 
	 * @param name 背景名称
	 * @return 背景数据对象
	 */
	public static final BackgroundData getBackground(final String name) {
		// Returns null for a name that loadBackgrounds did not read.
		return (BackgroundData) bgs.get(name);
	}

	/**
	 * 获取地图数据。
	 * 
	 * @param name 地图名称
	 * @return 地图数据对象
	 */
	public static final MapInfo getMap(String name) {
		return (MapInfo) maps.get(name);
	}

	/**
	 * 释放所有已加载的资源。
	 * <p>
	 * 清空缓存并调用垃圾回收。
	 * </p>
	 */
	public static final void releaseAll() {
		images.clear();
		for (Enumeration e = anims.elements(); e.hasMoreElements();) {
			((SpriteSheet) e.nextElement()).unload();
		}
		for (Enumeration e = bgs.elements(); e.hasMoreElements();) {
			((BackgroundData) e.nextElement()).release();
		}
		for (Enumeration e = maps.elements(); e.hasMoreElements();) {
			((MapInfo) e.nextElement()).release();
		}
		System.gc();
	}

}
