/*
 * Adds a version field to BaseBox, set to 1 on construction and by resetVersion.
 */
package media.mp4.box;

import container.BaseBox;

public abstract class VersionedBox extends BaseBox {
	protected int version;

	protected VersionedBox(String type) {
		super(type);
		this.version = 1;
	}

	public final void resetVersion() {
		this.version = 1;
	}
}
