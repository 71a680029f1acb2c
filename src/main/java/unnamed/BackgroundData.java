package unnamed;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 数据类：封装游戏背景配置
 * <p>
 * 包含背景尺寸信息及所有渲染图层集合。
 */
public final class BackgroundData implements ImageConstants {

	/**
	 * 背景唯一标识名称
	 */
	private String name;
	/**
	 * 背景宽度（像素）
	 */
	private int width;
	/**
	 * 背景高度（像素）
	 */
	private int height;

	/**
	 * 渲染图层集合
	 */
	private SpriteSet[] layers;

	/**
	 * 构造函数
	 * 
	 * @param stream 数据输入流
	 * @throws IOException 流读取异常
	 */
	public BackgroundData(final DataInputStream stream) throws IOException {
		// The fields are read in a fixed order: UTF name, two signed shorts, a byte count of
		// layers, then each layer. The file must match this order.
		name = stream.readUTF();
		width = stream.readShort();
		height = stream.readShort();
		// The count is a signed byte, so a stored value above 127 reads as negative and makes the
		// array allocation throw.
		layers = new SpriteSet[stream.readByte()];
		for (int i = 0; i < layers.length; i++) {
			// Each layer gets this object, so it can refer back to its background while reading.
			layers[i] = new SpriteSet(this, stream);
		}
	}

	/**
	 * 获取背景名称
	 * 
	 * @return 背景唯一标识名称
	 */
	public final String getName() {
		return name;
	}

	/**
	 * 获取背景宽度
	 * 
	 * @return 宽度（像素）
	 */
	public final int getWidth() {
		return width;
	}

	/**
	 * 获取背景高度
	 * 
	 * @return 高度（像素）
	 */
	public final int getHeight() {
		return height;
	}

	/**
	 * 获取图层总数
	 * 
	 * @return 图层数量
	 */
	public final int getLayerCount() {
		return layers.length;
	}

	/**
	 * 获取指定图层
	 * 
	 * @param index 图层索引
	 * @return 图层对象
	 */
	public final SpriteSet getLayer(final int index) {
		return layers[index];
	}

	/**
	 * 加载所有精灵图片
	 * <p>
	 * 遍历所有图层并调用其图片加载方法。
	 * </p>
	 */
	public final void load() {
		for (int i = 0; i < layers.length; i++) {
			layers[i].loadImages();
		}
	}

	/**
	 * 释放所有精灵图片资源
	 * <p>
	 * 遍历所有图层并调用其图片释放方法。
	 * </p>
	 */
	public final void release() {
		for (int i = 0; i < layers.length; i++) {
			layers[i].releaseImages();
		}
	}
}
